/*
 * Carries whether the ad SDK finished initializing successfully, as one flag fixed at
 * construction.
 */
package com.renralix.daysmatter.event;

/**
 * 说明：广告 SDK 初始化结果
 */
public class GromoreInitEvent {
    private boolean initSuccess;

    public GromoreInitEvent(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
