/*
 * Shows historical events for today's month and day. initViews formats the current date twice: the
 * full form goes on screen and the short form is sent to HttpUtils.historyToday. The listener
 * parses the JSON reply into HistoryTodayResult, stores its list in a field and posts a message to
 * MyHandler. The handler dismisses the loading dialog and then either hands the stored list to the
 * adapter (what 1) or shows a toast (what 0). The list field is the state shared between the
 * callback and the handler, so it is assigned before the message is posted. loadingDialog is
 * created in initDialogs and shown in initViews, so the base class has to call initDialogs first.
 */
package com.renralix.daysmatter.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.adapter.HistoryTodayAdapter;
import com.renralix.daysmatter.base.MyBaseActivity;
import com.renralix.daysmatter.dialog.LoadingDialog;
import com.renralix.daysmatter.model.HistoryToday;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.result.HistoryTodayResult;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 历史上的今天
 */
public class HistoryTodayActivity extends MyBaseActivity {

    /**
     * The Handler is built during field initialization, so it binds to the looper of the thread
     * that constructs the activity. It holds the activity only weakly, through MyHandler's
     * reference.
     */
    private MyHandler myHandler = new MyHandler(this);
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.date_tv)
    TextView date_tv;

    private HistoryTodayAdapter adapter;
    private List<HistoryToday> list;
    private LoadingDialog loadingDialog;
    /**
     * sdf1 gives the year-month-day text shown in date_tv. sdf2 gives month/day with no zero
     * padding, and that string is the request key.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("M/d");

    @Override
    protected int getViewId() {
        return R.layout.activity_history_today;
    }

    @Override
    protected void initDialogs() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new HistoryTodayAdapter();
        recycler_view.setAdapter(adapter);
        date_tv.setText(sdf1.format(new Date()));
        String date = sdf2.format(new Date());
        Log.d("history_today", "date " + date);
        loadingDialog.show();
        HttpUtils.getInstance().historyToday(date, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("history_today", result);
                HistoryTodayResult historyTodayResult = GsonUtil.stringToObject(result, HistoryTodayResult.class);
                // A reply that does not parse posts 0, like a transport failure.
                if (historyTodayResult != null) {
                    list = historyTodayResult.getResult();
                    myHandler.obtainMessage(1).sendToTarget();
                } else {
                    myHandler.obtainMessage(0).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.e("history_today", error.toString());
                // Any transport failure posts 0, which leads to the error toast.
                myHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void backClick() {
        finish();
    }

    /**
     * Being static, the class captures no implicit activity reference. The weak reference lets a
     * finished activity be collected even while messages are still queued.
     */
    private static class MyHandler extends Handler {
        WeakReference<HistoryTodayActivity> weakReference;

        public MyHandler(HistoryTodayActivity historyTodayActivity) {
            weakReference = new WeakReference<>(historyTodayActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            HistoryTodayActivity historyTodayActivity = weakReference.get();
            // If the activity was collected before the message arrived, the message is dropped
            // without touching any view.
            if (historyTodayActivity == null) {
                return;
            }
            // The dialog is dismissed for every message, before the switch picks the outcome.
            historyTodayActivity.loadingDialog.dismiss();
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort("网络请求错误");
                    break;
                case 1:
                    historyTodayActivity.adapter.setList(historyTodayActivity.list);
                    break;
            }
        }
    }
}
