/*
 * Runs the about screen, which has a filing-number link, a switch whose state is kept in SPUtils,
 * and entries for the user agreement and the privacy policy. Those two entries choose their page
 * by build channel. A few channels open fixed pages in WebNewActivity. All other channels fetch
 * the page URL through HttpUtils.proxyConfig and open it once the reply arrives.
 */
package com.renralix.daysmatter.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.iielse.switchbutton.SwitchView;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.WebNewActivity;
import com.renralix.daysmatter.result.ProxyConfigResult;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.Utils;

public class AboutUsActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private TextView tvVersion;
    private LinearLayout llProtocol;
    private ImageView ivProtocol;
    private LinearLayout llPrivate;
    private ImageView ivPrivate;
    private SwitchView svIncludeStart;

    private TextView tvIcp;

    /**
     * Looks up the same view id as svIncludeStart; this is the reference bound to the stored
     * setting below.
     */
    private SwitchView sv_include_start;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        tvVersion = findViewById(R.id.tv_version);
        llProtocol = findViewById(R.id.ll_protocol);
        ivProtocol = findViewById(R.id.iv_protocol);
        llPrivate = findViewById(R.id.ll_private);
        ivPrivate = findViewById(R.id.iv_private);

        svIncludeStart = findViewById(R.id.sv_include_start);

        tvIcp = findViewById(R.id.tv_icp);
        tvIcp.setText("皖ICP备2024050755号-17A");
        // Opens the filing lookup site through an ACTION_VIEW intent. startActivity throws
        // ActivityNotFoundException if no installed app can handle the intent.
        tvIcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://beian.miit.gov.cn/"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        sv_include_start = findViewById(R.id.sv_include_start);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("proxy_cofig", "隐私政策");
                yinSiZhengCe();
            }
        });

        llProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yongHuXieYi();
            }
        });

        // The switch starts from the saved value, and every click writes its current open state
        // back, so the preference follows the switch.
        sv_include_start.setOpened(SPUtils.getInstance().getSwitchOpen());
        sv_include_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("proxy_config", "onClick");
                SPUtils.getInstance().setSwichOpen(sv_include_start.isOpened());
            }
        });
    }

    /**
     * type 1 fetches the user agreement, and any other value fetches the privacy policy; the same
     * value picks the page title. Only a parsed reply with code 0 opens WebNewActivity, with
     * config.getData() as the URL. Errors, null parses and non-zero codes show nothing to the
     * user.
     */
    private void proxyConfig(int type){
        HttpUtils.getInstance().proxyConfig(type, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                ProxyConfigResult config = GsonUtil.stringToObject(result, ProxyConfigResult.class);
                if (config != null && config.getCode() == 0) {
                    // startActivity is posted to the main looper so it runs on the UI thread,
                    // whichever thread delivers onSuccess.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(AboutUsActivity.this, WebNewActivity.class);
                            intent.putExtra("url", config.getData());
                            intent.putExtra("title", type == 1 ? "用户协议" : "隐私政策");
                            startActivity(intent);
                        }
                    });

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Channel names are compared exactly, so "Xiaomi" would fall through to the server lookup, and
     * a null channel makes the String switch throw NullPointerException. For example, the channel
     * "huawei" reaches default and calls proxyConfig(1).
     */
    private void yongHuXieYi() {

        String channel = Utils.getChannelName();
        switch (channel) {
            case "xiaomi":
            case "oppo":
            case "baidu": {
                Intent intent = new Intent(this, WebNewActivity.class);
                intent.putExtra("url", "http://agreement-a.example/");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            }
            case "vivo": {
                Intent intent = new Intent(this, WebNewActivity.class);
                intent.putExtra("url", "https://agreement-b.example/");// 倒数日用户协议
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            }
            default:
                proxyConfig(1);
                break;
        }
    }

    /**
     * Uses the same channel split as yongHuXieYi but opens the privacy policy, calling
     * proxyConfig(2) for channels not listed.
     */
    private void yinSiZhengCe() {

        String channel = Utils.getChannelName();
        switch (channel) {
            case "xiaomi":
            case "oppo":
            case "baidu": {
                Intent intent = new Intent(this, WebNewActivity.class);
                intent.putExtra("url", "http://privacy-a.example/");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            }
            case "vivo": {
                Intent intent = new Intent(this, WebNewActivity.class);
                intent.putExtra("url", "http://privacy-b.example/");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            }
            default:
                proxyConfig(2);
                break;
        }
    }
}
