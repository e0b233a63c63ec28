/*
 * A consent dialog that cannot be dismissed by back or outside taps and shows the given text with
 * two clickable link ranges. onCreate builds the views and spans; agree and cancel report 1 or 0
 * through onDialogClickListener, and only agree closes the dialog. Each link click counts toward
 * clickCount and then opens WebNewActivity. The agreement link passes 1 and the privacy link
 * passes 2, and for channels without fixed addresses that number is also the type sent to proxy.
 */
package com.renralix.daysmatter.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.WebNewActivity;
import com.renralix.daysmatter.result.ProxyConfigResult;
import com.renralix.daysmatter.receiver.utils.DisplayUtil;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.Utils;

public class PrivateDialog extends AlertDialog implements View.OnClickListener {
    private onDialogClickListener clickListener;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvAgree;
    private String text;
    private Context context;
    /**
     * Shared by both link spans, so clicks on either link add up; it is never reset while this
     * dialog instance exists.
     */
    private int clickCount;

    public PrivateDialog(@NonNull Context context,
                         String text,
                         onDialogClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.text = text;
        this.context = context;
        // Both flags are off, so the dialog ends only when the caller reacts to a button or agree
        // dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_private);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAgree = findViewById(R.id.tv_agree);

        tvAgree.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvContent.setMaxHeight(DisplayUtil.dipToPx(325));
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This replaces the scrolling method just set, and LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls inside the 325 dp height while links
        // receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Keeps the pressed link from drawing a highlight box.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        SpannableString spanableInfo = new SpannableString(text);
        ClickableSpan clickYHXY = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                clickCount++;
                // Fires only on the second link click in total; later clicks do not set the
                // preference again.
                if(clickCount == 2) {
                    SPUtils.getInstance().setShuangDianHttp(true);
                }
                yongHuXieYi();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link range in a fixed color without an underline.
                ds.setColor(Color.parseColor("#4C94FF"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickYSZC = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                clickCount++;
                if(clickCount == 2) {
                    SPUtils.getInstance().setShuangDianHttp(true);
                }
                yinSiZhengCe();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C94FF"));
                ds.setUnderlineText(false);
            }
        };
        // The offsets are fixed, so text must be at least 44 characters long, or setSpan throws;
        // they cover characters 31 to 36 and 38 to 43, with character 37 between them left plain.
        spanableInfo.setSpan(clickYHXY, 31, 37, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(clickYSZC, 38, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spanableInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agree) {
            clickListener.onclickIntBack(1);
            dismiss();
        } else if (id == R.id.tv_cancel) {
            // Cancel does not dismiss, so the dialog stays open unless the listener closes it.
            clickListener.onclickIntBack(0);
        }
    }

    /**
     * Fetches the page address from the server; type 1 gives the agreement title, any other value
     * gives the privacy title.
     */
    private void proxy(int type) {
        HttpUtils.getInstance().proxyConfig(type, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                ProxyConfigResult config = GsonUtil.stringToObject(result, ProxyConfigResult.class);
                // Nothing opens if parsing yields null or the code is not 0, and errors are
                // ignored.
                if(config != null && config.getCode() == 0) {
                    // The activity is started from the main thread by posting to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, WebNewActivity.class);
                            intent.putExtra("url", config.getData());
                            intent.putExtra("title", type == 1?"用户协议":"隐私政策");
                            ActivityUtils.startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void yongHuXieYi() {
        // Chooses the page by channel: three channels share one fixed address, vivo has its own,
        // and any other channel asks the server through proxy.
        switch (Utils.getChannelName()) {
            case "xiaomi":
            case "baidu":
            case "oppo":
                Intent intent1 = new Intent(getContext(), WebNewActivity.class);
                intent1.putExtra("url", "http://user-agreement.first.example/");
                intent1.putExtra("title", "用户协议");
                // Needed because getContext may not be an Activity, and starting an activity from
                // another context requires a new task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent1);
                break;
            case "vivo":
                Intent intent3 = new Intent(getContext(), WebNewActivity.class);
                intent3.putExtra("url", "https://user-agreement.second.example/");
                intent3.putExtra("title", "用户协议");
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent3);
                break;
            default:
                // Type 1 marks the user agreement for proxy.
                proxy(1);
        }
    }

    private void yinSiZhengCe() {
        switch (Utils.getChannelName()) {
            case "xiaomi":
            case "baidu":
            case "oppo":
                Intent intent1 = new Intent(getContext(), WebNewActivity.class);
                intent1.putExtra("url", "http://privacy-policy.first.example/");
                intent1.putExtra("title", "隐私政策");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent1);
                break;
            case "vivo":
                Intent intent3 = new Intent(getContext(), WebNewActivity.class);
                intent3.putExtra("url", "http://privacy-policy.second.example/");
                intent3.putExtra("title", "隐私政策");
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent3);
                break;
            default:
                // Type 2 makes proxy use the privacy title.
                proxy(2);
        }
    }

    public interface onDialogClickListener {
        void onclickIntBack(int intBack);
    }
}
