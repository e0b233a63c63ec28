/*
 * Gets the device OAID through the MSA SDK. The caller supplies a certificate, the SDK is
 * initialised, and its asynchronous support callback stores three capability flags and hands an
 * OAID string to AppIdsUpdater. The getters report those flags and return false until that
 * callback has run. libName is used only in the certificate failure log.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 说明：通过 MSA 获取 OAID，不支持或获取不到时回调空串
 */
public class OAIDHelper {
    private static final String TAG = "oa_id";
    private final AppIdsUpdater appIdsUpdater;
    private final String libName;
    private boolean isSupported;
    private boolean isLimited;
    private boolean isSupportRequestOAIDPermission;

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    public OAIDHelper(AppIdsUpdater appIdsUpdater, String libName) {
        this.appIdsUpdater = appIdsUpdater;
        this.libName = libName;
    }

    public void getDeviceIds(Context context, String certPem) {
        getDeviceIds(context, true, false, false, certPem);
    }

    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID, String certPem) {
        // A failed certificate is only logged; InitSdk is still called afterwards.
        if (!MdidSdkHelper.InitCert(context, certPem)) {
            Log.e(TAG, "证书初始化失败 " + libName);
        }
        // The return code is only logged; the OAID arrives later through onSupport.
        int code = MdidSdkHelper.InitSdk(context, true, this::onSupport);
        Log.d(TAG, "InitSdk " + code);
    }

    private void onSupport(IdSupplier supplier) {
        // A null supplier sets all three flags to false, and because isSupported is then false,
        // getOAID is never called on it.
        isSupported = supplier != null && supplier.isSupported();
        isLimited = supplier != null && supplier.isLimited();
        isSupportRequestOAIDPermission = supplier != null && supplier.isSupportRequestOAIDPermission();
        String oaid = isSupported ? supplier.getOAID() : "";
        // The updater never gets null: a supported device with no OAID gives an empty string, the
        // same as an unsupported one.
        appIdsUpdater.onIdsValid(oaid == null ? "" : oaid);
    }

    public boolean getIsSupported() {
        return isSupported;
    }

    public boolean getIsLimited() {
        return isLimited;
    }

    public boolean getIsSupportRequestOAIDPermission() {
        return isSupportRequestOAIDPermission;
    }

    public void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        MdidSdkHelper.requestOAIDPermission(context, listener);
    }
}
