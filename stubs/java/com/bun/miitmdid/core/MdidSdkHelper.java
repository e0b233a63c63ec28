/*
 * Stand-in for the MSA device-identifier (OAID) SDK, which is not served: this device has no OAID
 * service, so it reports OAID as unsupported.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Collections;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Accepts a certificate when it has one. */
    public static boolean InitCert(Context context, String certPem) {
        return certPem != null && certPem.contains("BEGIN CERTIFICATE");
    }

    /** Hands the listener a supplier that has no id, and answers that the device is not supported. */
    public static int InitSdk(Context context, boolean logEnable, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public boolean isSupportRequestOAIDPermission() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onDenied(Collections.emptyList());
    }
}
