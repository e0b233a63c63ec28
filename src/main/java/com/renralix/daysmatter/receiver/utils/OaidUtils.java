/*
 * Obtains the device OAID through OAIDHelper and, once an id arrives, saves it and starts the
 * app's startup requests. initOaid turns the app certificate into PEM with line breaks, creates
 * the helper with a callback and asks it for device ids. The callback stores the id in SPUtils,
 * calls the HttpUtils requests and posts a SplashOaidEvent on EventBus. It then calls
 * requestOaidPermission, which asks for OAID permission when the device supports the id but limits
 * it. The helper is kept in a field so the later permission calls reuse it.
 */
package com.renralix.daysmatter.receiver.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.renralix.daysmatter.event.SplashOaidEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// oaid
public class OaidUtils {

    private static OaidUtils utils;
    private OAIDHelper oaidHelper;
    /**
     * Passed unchanged to the OAIDHelper constructor.
     */
    private String lib = "msaoaidsec";

    public static OaidUtils getInstance() {
        if (utils == null)
            synchronized (OaidUtils.class) {
                utils = new OaidUtils();
            }
        return utils;
    }


    /**
     * appCertPem must be non-null because contains is called on it; a value that already has line
     * breaks is used as is.
     */
    public void initOaid(Context context, String appCertPem) {
        Log.d("oa_id","appCertPem " + appCertPem);
        //这里直接将证书格式化处理好
        String finalAppCertPem = !appCertPem.contains("\n") ? formatPem(appCertPem) : appCertPem;
        Log.e("oa_id","appCertPem " + finalAppCertPem);
        Log.e("oa_id", "cert: " + CertUtil.getCertInfo(finalAppCertPem));
        oaidHelper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                Log.d("oa_id", "onIdsValid oaid " + oaid);
                // The id is saved before the HTTP calls and the event, so all of them run after
                // SPUtils holds it.
                SPUtils.getInstance().setOaid(oaid);
                HttpUtils.getInstance().sceneConfig(context);
                HttpUtils.getInstance().scenePraise(context);
                HttpUtils.getInstance().expireStatus(context);
                HttpUtils.getInstance().saveAppInfo();
                EventBus.getDefault().post(new SplashOaidEvent());
                Log.e("oa_id", getSysInfo());
                // Permission is requested only after the first ids arrive, with the same helper
                // and the formatted certificate.
                requestOaidPermission(context, finalAppCertPem);
            }
        }, lib);
        oaidHelper.getDeviceIds(context, true, false, false, finalAppCertPem);
    }

    //格式化证书
    private String formatPem(String appCertPem) {
        // For "-----BEGIN CERTIFICATE----- AAA BBB -----END CERTIFICATE-----", the header (with
        // its trailing space) and the footer are removed, leaving "AAA BBB ". split drops the
        // trailing empty piece, so the result is the header, AAA and BBB each on its own line,
        // then the footer.
        appCertPem = appCertPem.replaceAll("-----BEGIN CERTIFICATE----- ", "")
                .replaceAll("-----END CERTIFICATE-----", "");
        String[] split = appCertPem.split(" ");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("-----BEGIN CERTIFICATE-----").append("\n");
        for (String data : split) {
            stringBuilder.append(data).append("\n");
        }
        stringBuilder.append("-----END CERTIFICATE-----");
        return stringBuilder.toString();
    }

    private void requestOaidPermission(Context context, String appCertPem) {
        // Asks only when ids are supported, currently limited and the helper can request
        // permission. On grant the ids are fetched again with the same certificate; denial and
        // ask-again are only logged.
        if (oaidHelper.getIsSupported()) {
            if (oaidHelper.getIsLimited() && oaidHelper.getIsSupportRequestOAIDPermission()) {
                oaidHelper.requestOAIDPermission(context, new IPermissionCallbackListener() {
                    @Override
                    public void onGranted(String[] strArray) {
                        oaidHelper.getDeviceIds(context, appCertPem);
                        Log.d("oa_id", "-------------------> 获取授权成功");
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        Log.e("oa_id", "################# 获取授权失败");
                    }

                    @Override
                    public void onAskAgain(List<String> deniedPermissionsHasAskAgain) {
                        Log.e("oa_id", "################再次询问");
                    }
                });
            }
        } else {
            Log.e("oa_id", "-----------------> 不支持oaid");
        }
    }

    private String getSysInfo() {
        return String.format("Time: %s\nBrand: %s\nManufacturer: %s\nModel: %s\nAndroidVersion: %s",
                SystemInfoUtil.getSystemTime(),
                SystemInfoUtil.getDeviceBrand(),
                SystemInfoUtil.getDeviceManufacturer(),
                SystemInfoUtil.getSystemModel(),
                SystemInfoUtil.getSystemVersion());
    }
}
