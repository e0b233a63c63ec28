/*
 * Base activity that builds each screen in a fixed order during onCreate. It inflates the layout a
 * subclass returns from getViewId, makes the status bar translucent with dark icons, and creates a
 * shared loading dialog. It then calls the initDialogs and initViews hooks. Subclasses override
 * those three hooks rather than onCreate, and use showLoading and hideLoading to toggle the
 * dialog, which already exists when their hooks run.
 */
package com.renralix.daysmatter.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renralix.daysmatter.dialog.LoadingDialog;
import com.renralix.daysmatter.receiver.utils.AndroidWorkaround;

public class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int viewId =getViewId();
        Log.d("base_aty","view_id "+viewId);
        // The layout is set before immerse, so the content view handed to the navigation-bar
        // adjustment already holds the subclass layout.
        setContentView(viewId);
        immerse();
        setStatusBarFontColor(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //不限制屏幕方向
        // The loading dialog is created before the hooks, so initDialogs and initViews can already
        // call showLoading.
        dialogs();//创建dialog
        initDialogs();//相关dialog设置
        initViews();//页面的相关view设置
    }

    private void dialogs() {
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Builds an explicit intent for the given activity class.
     */
    protected void startActivity(Class aClass){
        startActivity(new Intent(this,aClass));
    }

    protected void startActivityIntent(Intent intent){
        startActivity(intent);
    }

    protected void startActivityResult(Intent intent,int requestCode){
        startActivityForResult(intent,requestCode);
    }


    @Override
    public void finish() {
        super.finish();
    }


    private void immerse(){
        // On API 19 and later a translucent status bar lets content draw beneath it; older
        // versions fall back to full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.d("base_aty","1");
//            设置全透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            Log.d("base_aty","2");
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//        有虚拟导航栏时调整内容区域
        if(AndroidWorkaround.checkDeviceHasNavigationBar(this)){
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    /**
     * 设置状态栏字体颜色
     * @param dark 是否为黑色字体
     */
    public void setStatusBarFontColor(boolean dark) {
        // Below API 23 this does nothing. setSystemUiVisibility replaces the whole flag set, so
        // choosing light-status-bar (dark icons) or visible also clears any flags set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (dark) {
                //6.0用如下方式
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            }
        }
    }

    protected void showLoading(){
        // The null check covers calls made before dialogs has run.
        if(loadingDialog!=null){
            loadingDialog.show();
        }
    }

    protected void hideLoading(){
        // Dismisses only when the dialog is actually showing.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Defaults to 0; every subclass must return a real layout id, since onCreate passes it
     * straight to setContentView.
     */
    protected int getViewId(){
        return 0;
    }

    protected void initDialogs(){

    }

    protected void initViews(){

    }
}
