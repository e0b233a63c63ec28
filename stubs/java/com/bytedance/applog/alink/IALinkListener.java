/*
 * Stand-in for the AppLog attribution and analytics SDK (not served): it accepts the calls, keeps nothing
 * and calls no callback.
 */
package com.bytedance.applog.alink;

import java.util.Map;

public interface IALinkListener {
    void onALinkData(Map<String, String> routingInfo, Exception exception);

    void onAttributionData(Map<String, String> routingInfo, Exception exception);

    void onAttributionFailedCallback(Exception exception);
}
