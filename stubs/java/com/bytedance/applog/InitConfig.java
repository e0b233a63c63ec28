/*
 * Stand-in for the AppLog attribution and analytics SDK (not served): it accepts the calls, keeps nothing
 * and calls no callback.
 */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setOaidEnabled(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void enableDeferredALink() {
    }
}
