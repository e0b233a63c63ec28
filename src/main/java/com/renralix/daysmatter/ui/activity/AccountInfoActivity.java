/*
 * Shows the signed-in user's name and avatar, taken from the name and icon intent extras, and
 * offers logout and logoff. Both actions call the API through BaseActivity's dealHttp. On success
 * each one clears the stored session, posts the loginOut event on EventBus and closes the screen.
 * On failure nothing happens.
 */
package com.renralix.daysmatter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.base.BaseActivity;
import com.renralix.daysmatter.http.BaseHttpResponser;
import com.renralix.daysmatter.receiver.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountInfoActivity extends BaseActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvLogout;
    private TextView tvDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvLogout = findViewById(R.id.tv_logout);
        tvDel = findViewById(R.id.tv_del);

        tvName.setText(getIntent().getStringExtra("name"));
        // Glide crops the avatar into a circle before showing it.
        Glide.with(this).load(getIntent().getStringExtra("icon")).apply(RequestOptions.circleCropTransform()).into(ivAvatar);

        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoff();
            }
        });
    }

    /**
     * On success it resets the VIP flag in the app's SPUtils. In the blankj SPUtils store it
     * empties the token, id and refreshToken and sets isLogin to false. It then posts loginOut so
     * other screens can react, and finishes. onFail is empty, so a failed request leaves the
     * session untouched and the screen open.
     */
    private void logout() {
        dealHttp(apiService.logout(), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("退出成功");
                SPUtils.getInstance().setVip(false);
                com.blankj.utilcode.util.SPUtils.getInstance().put(AppConstant.TOKEN, "");
                com.blankj.utilcode.util.SPUtils.getInstance().put("isLogin", false);
                com.blankj.utilcode.util.SPUtils.getInstance().put("id", "");
                com.blankj.utilcode.util.SPUtils.getInstance().put("refreshToken", "");
                SPUtils.getInstance().setVip(false);
                EventBus.getDefault().post("loginOut");
                finish();
            }

            @Override
            public void onFail(String code) {

            }
        });
    }

    /**
     * After apiService.logoff() succeeds it clears the same stored state and posts the same
     * loginOut event as logout. onFail likewise does nothing.
     */
    private void logoff() {
        dealHttp(apiService.logoff(), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("注销成功");
                SPUtils.getInstance().setVip(false);
                com.blankj.utilcode.util.SPUtils.getInstance().put(AppConstant.TOKEN, "");
                com.blankj.utilcode.util.SPUtils.getInstance().put("isLogin", false);
                com.blankj.utilcode.util.SPUtils.getInstance().put("id", "");
                com.blankj.utilcode.util.SPUtils.getInstance().put("refreshToken", "");

                EventBus.getDefault().post("loginOut");
                finish();
            }

            @Override
            public void onFail(String code) {

            }
        });
    }
}
