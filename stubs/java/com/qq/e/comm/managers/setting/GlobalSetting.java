/*
 * Stand-in for the GDT ad SDK (an ad service is not rebuilt here): it only holds the values it is given.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static boolean collectAppInstallStatus = true;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
