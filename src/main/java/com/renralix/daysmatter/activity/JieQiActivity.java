/*
 * Loads the solar-term list for the current year and shows it in a three-column grid. initViews
 * picks the year, shows the loading dialog and calls HttpUtils.jieQiList. The reply counts as a
 * success only when it parses into JieQiResult and its error code is 0. On success the callback
 * stores the result list in a field and posts what 1; it posts 0 for a parse failure, a nonzero
 * code or a transport error. MyHandler then dismisses the dialog and either fills the adapter or
 * shows a toast. loadingDialog comes from initDialogs, so that must run before initViews.
 */
package com.renralix.daysmatter.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.adapter.JieQiAdapter;
import com.renralix.daysmatter.base.MyBaseActivity;
import com.renralix.daysmatter.dialog.LoadingDialog;
import com.renralix.daysmatter.model.JieQi;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.result.JieQiResult;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public class JieQiActivity extends MyBaseActivity {

    /**
     * Bound to the looper of the thread that constructs the activity. It holds the activity
     * weakly, so queued messages don't keep a finished screen alive.
     */
    private MyHandler myHandler = new MyHandler(this);
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private List<JieQi> list;
    private LoadingDialog loadingDialog;
    private JieQiAdapter adapter;
    /**
     * Kept as a field so the callback's parse result outlives the callback.
     */
    private JieQiResult jieQiResult;

    @Override
    protected int getViewId() {
        return R.layout.activity_jie_qi;
    }

    @Override
    protected void initDialogs() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // The span count of 3 places three terms per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycler_view.setLayoutManager(gridLayoutManager);
        adapter = new JieQiAdapter(this);
        recycler_view.setAdapter(adapter);
        Calendar calendar = Calendar.getInstance();    //获得一个日历的实例
        // The calendar year, also in the first and last days of a year.
        int year = calendar.get(Calendar.YEAR);
        Log.d("jie_qi", "year " + year);
        loadingDialog.show();
        HttpUtils.getInstance().jieQiList(year, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                jieQiResult = GsonUtil.stringToObject(result, JieQiResult.class);
                Log.d("jie_qi", "jieQiResult " + (jieQiResult == null));
                // A reply that parses but carries a nonzero error_code is treated like a network
                // error and posts 0.
                if (jieQiResult != null && jieQiResult.getError_code() == 0) {
                    list = jieQiResult.getResult();
                    // getResult may still be null here; the log then prints 0 instead of calling
                    // size.
                    Log.d("jie_qi", "list " + (list == null ? 0 : list.size()));
                    myHandler.obtainMessage(1).sendToTarget();
                } else {
                    myHandler.obtainMessage(0).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable error) {
                myHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void backClick() {
        finish();
    }

    private static class MyHandler extends Handler {
        WeakReference<JieQiActivity> weakReference;

        public MyHandler(JieQiActivity jieQiActivity) {
            weakReference = new WeakReference<>(jieQiActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            JieQiActivity jieQiActivity = weakReference.get();
            // A collected activity means the message is ignored.
            if (jieQiActivity == null) {
                return;
            }
            // The dismiss runs before the switch, so every outcome, including unknown codes,
            // closes the dialog.
            jieQiActivity.loadingDialog.dismiss();
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort("数据错误，请稍后再试");
                    break;
                case 1:
                    jieQiActivity.adapter.setList(jieQiActivity.list);
                    break;
                default:
                    break;
            }
        }
    }
}
