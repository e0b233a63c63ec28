/*
 * Base activity that builds every screen in a fixed order. It sets the layout from getViewId,
 * makes the status bar translucent, switches to dark status-bar icons, leaves orientation to the
 * system, and then calls initDialogs and initViews. Subclasses override getViewId and those hooks;
 * the startActivity helpers wrap plain intent launches.
 */
package com.renralix.daysmatter.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.renralix.daysmatter.receiver.utils.AndroidWorkaround;

public class MyBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容
        int view_id = getViewId();
        Log.d("base_aty", "view_id " + view_id);
        // The layout must be set before immerse, because immerse looks up android.R.id.content for
        // the navigation-bar workaround.
        setContentView(view_id);
        // 沉浸式
        immerse();
        setStatusBarFontColor(true);
        // 设置横竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // 初始化通用dialog
        dialogs();
        // 初始化特有dialog
        initDialogs();
        // initDialogs runs first, so view setup can use dialogs the subclass has already created.
        initViews();
    }

    protected void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void startActivityIntent(Intent intent) {
        startActivity(intent);
    }

    protected void startActivityResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void immerse() {
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.d("base_aty","1");
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            Log.d("base_aty","2");
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This is added after either branch, so the translucent status flag is always set, even
        // below KitKat where fullscreen was also set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    public void setStatusBarFontColor(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (isDark) {
                // setSystemUiVisibility replaces the whole flag set, so this clears any other
                // system UI flags on the decor view; below Android M nothing changes.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }


    private void dialogs() {
    }

    protected void initViews() {
    }

    /**
     * 不为空时，需要注意dialog的隐藏处理
     */
    protected void initDialogs() {

    }

    /**
     * 指定view的id
     */
    protected int getViewId() {
        return 0;
    }
}
