/*
 * Shows an ad through AdChaPingAppLooperUtils, using the ad id stored in SPUtils, and finishes
 * when the ad reports it has closed. It registers with MyApplication while alive and unregisters
 * in onDestroy. onDestroy also records in SPUtils that the ad was closed.
 */
package com.renralix.daysmatter.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.listener.OnAdChaPingAppLooperListener;
import com.renralix.daysmatter.receiver.utils.AdChaPingAppLooperUtils;
import com.renralix.daysmatter.receiver.utils.AndroidWorkaround;
import com.renralix.daysmatter.receiver.utils.SPUtils;

public class AppLooperAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_looper_ad);

        immerse();
        setStatusBarFontColor(true);

        // Registered so the application can track this screen; onDestroy removes the registration
        // again.
        MyApplication.app.addAppLooperAdActivity(this);

        AdChaPingAppLooperUtils.getInstance(new OnAdChaPingAppLooperListener() {
            @Override
            public void onAdClose() {
                finish();
            }
        }).showAD(this, SPUtils.getInstance().getAppLooperAdId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.app.removeAppLooperAdActivity();
        // Set on every destroy, whether the ad closed itself or the activity ended some other way.
        SPUtils.getInstance().setAppLooperAdClose(true);
    }

    /**
     * Makes the status bar translucent on API 19 and above, or uses full screen below it. The
     * translucent flag is then added once more on every version. When the device has a navigation
     * bar, AndroidWorkaround adjusts the content view.
     */
    private void immerse() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19以上透明状态栏
            Log.d("base_aty", "1");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            Log.d("base_aty", "2");
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
    }

    /**
     *  设置状态栏字体颜色 true 灰色 false白色
     */
    public void setStatusBarFontColor(boolean isDark) {
        // Does nothing below API 23. setSystemUiVisibility replaces the whole flag set, so both
        // branches also drop any other system UI flags set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (isDark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }
}
