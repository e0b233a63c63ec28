/*
 * A mutable holder for a splash-screen progress value, set after construction through setProgress.
 */
package com.renralix.daysmatter.event;

/**
 * 说明：启动页进度
 */
public class SplashProgressEvent {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
