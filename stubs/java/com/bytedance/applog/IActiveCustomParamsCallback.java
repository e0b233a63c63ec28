/*
 * Stand-in for the AppLog attribution and analytics SDK (not served): it accepts the calls, keeps nothing
 * and calls no callback.
 */
package com.bytedance.applog;

import java.util.Map;

public interface IActiveCustomParamsCallback {
    Map<String, String> getParams();
}
