/*
 * Centered VIP offer dialog with a price, an animated buy button and an hours, minutes and seconds
 * countdown. The countdown starts at 86400 seconds on the first show. A java.util.Timer decrements
 * it once a second on its own thread and posts message 1 to MyHandler, which calls countDown on
 * the handler's thread to update the three text views. Buy and close report to an
 * OnGuideVipDialogListener and dismiss. setVip fills the price only once, and cancelTimerTask
 * stops the ticking.
 */
package com.renralix.daysmatter.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseCenter2Dialog;
import com.renralix.daysmatter.listener.OnGuideVipDialogListener;
import com.renralix.daysmatter.model.Vip;
import com.renralix.daysmatter.widget.StrokeYuanTextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class GuideVipDialog extends BaseCenter2Dialog {

    private OnGuideVipDialogListener onGuideVipDialogListener;
    private boolean isLoadVipData;

    private boolean isCountDown;
    private Timer timer;
    private TimerTask task;
    /**
     * Built during construction with no Looper argument, so it delivers on the thread that
     * constructs the dialog, which must have a Looper.
     */
    private MyHandler myHandler = new MyHandler(this);

    private static class MyHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the dialog reachable.
         */
        WeakReference<GuideVipDialog> weakReference;

        public MyHandler(GuideVipDialog dialog) {
            weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            GuideVipDialog guideVipDialog = weakReference.get();

            // Only what == 1 is handled; any other message is ignored.
            if (msg.what == 1) {
                guideVipDialog.countDown();
            }
        }
    }

    public GuideVipDialog(Context context, OnGuideVipDialogListener onGuideVipDialogListener) {
        super(context);
        this.onGuideVipDialogListener = onGuideVipDialogListener;
    }

    public void setVip(Vip vip) {
        // The first call wins; later calls, even with another Vip, change nothing. It writes to
        // the bound text views, so they must already be bound by init.
        if (!isLoadVipData) {
            isLoadVipData = true;
            discount_tv.setText("1");
            money_tv.setText(vip.getAnnual());
            yuan_tv.setText("元");
        }
    }

    @BindView(R.id.discount_tv)
    StrokeYuanTextView discount_tv;
    @BindView(R.id.money_tv)
    StrokeYuanTextView money_tv;
    @BindView(R.id.yuan_tv)
    StrokeYuanTextView yuan_tv;
    @BindView(R.id.hour_tv)
    TextView hour_tv;
    @BindView(R.id.minute_tv)
    TextView minute_tv;
    @BindView(R.id.second_tv)
    TextView second_tv;

    @BindView(R.id.buy_iv)
    ImageView buy_iv;

    @Override
    protected void init() {
        ButterKnife.bind(this);

        // Loaded through Glide so the buy drawable can play as an animation in buy_iv.
        Glide.with(getContext()).load(R.drawable.guide_vip_dialog_btn_gif).into(buy_iv);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_guide_vip;
    }

    @Override
    public void show() {
        super.show();

        // Starts only on the first show. isCountDown is never cleared in this class, so later
        // shows keep the running countdown instead of restarting it.
        if (!isCountDown) {
            startTimerTask();
        }
    }

    @OnClick(R.id.buy_iv)
    public void buyClick() {
        if (null != onGuideVipDialogListener) {
            onGuideVipDialogListener.onBuy();
        }
        dismiss();
    }

    @OnClick(R.id.close_iv)
    public void closeClick() {
        if (null != onGuideVipDialogListener) {
            onGuideVipDialogListener.onClose();
        }
        dismiss();
    }

    private long count_down = 86400;
    private int hour;
    private int minute;
    private int second;

    private void startTimerTask() {
        // cancelTimerTask nulls both fields, so a fresh Timer and TimerTask are always built
        // below; a cancelled Timer or task cannot be scheduled again.
        cancelTimerTask();

        if (null == timer) {
            timer = new Timer();
        }

        if (null == task) {
            task = new TimerTask() {

                @Override
                public void run() {
                    // Keeps decrementing past zero, but posts only while count_down is 0 or more,
                    // so the display stops at 00:00:00.
                    count_down--;
                    if (count_down >= 0) {
                        myHandler.obtainMessage(1).sendToTarget();
                    }
                }
            };
        }

        isCountDown = true;
        // The first tick comes after one second and then every second, so the first value shown is
        // 86399.
        timer.schedule(task, 1000, 1000);
    }

    private void countDown() {
        // Splits the remaining seconds; for example, 3725 gives hour 1, minute (3725 - 3600) / 60
        // = 2 and second 5, shown as 01, 02 and 05.
        hour = (int) (count_down / 60 / 60);
        minute = (int) (count_down - hour * 60 * 60) / 60;
        second = (int) (count_down - hour * 60 * 60 - minute * 60);

        // Adds a leading zero to a single digit so each field always shows two digits.
        hour_tv.setText((hour < 10 ? "0" : "") + hour);
        minute_tv.setText((minute < 10 ? "0" : "") + minute);
        second_tv.setText((second < 10 ? "0" : "") + second);
    }

    /**
     * Skips whichever of timer or task is already null, and leaves isCountDown true.
     */
    public void cancelTimerTask() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != task) {
            task.cancel();
            task = null;
        }
    }
}
