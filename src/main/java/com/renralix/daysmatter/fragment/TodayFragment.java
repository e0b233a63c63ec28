/*
 * Fetches today's reading for the name passed in the arguments and shows five scores as progress
 * bars with percent labels, plus color, number, the xing_tzuo_tv text and a summary. initViews
 * binds the views, reads "name" and calls xingZuoInfo with "today". The reply is parsed by
 * GsonUtil into xingZuoTodayResult, and MyHandler receives 1 to run loadData or 0 to show a toast.
 * The views are only written from MyHandler, after a result with code "200" has been stored.
 */
package com.renralix.daysmatter.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.MyBaseFragment;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.result.XingZuoTodayResult;

import java.lang.ref.WeakReference;

public class TodayFragment extends MyBaseFragment {
    @BindView(R.id.progress_bar_0)
    ProgressBar progress_bar_0;
    @BindView(R.id.pb_tv_0)
    TextView pb_tv_0;
    @BindView(R.id.progress_bar_1)
    ProgressBar progress_bar_1;
    @BindView(R.id.pb_tv_1)
    TextView pb_tv_1;
    @BindView(R.id.progress_bar_2)
    ProgressBar progress_bar_2;
    @BindView(R.id.pb_tv_2)
    TextView pb_tv_2;
    @BindView(R.id.progress_bar_3)
    ProgressBar progress_bar_3;
    @BindView(R.id.pb_tv_3)
    TextView pb_tv_3;
    @BindView(R.id.progress_bar_4)
    ProgressBar progress_bar_4;
    @BindView(R.id.pb_tv_4)
    TextView pb_tv_4;
    @BindView(R.id.color_tv)
    TextView color_tv;
    @BindView(R.id.number_tv)
    TextView number_tv;
    @BindView(R.id.xing_tzuo_tv)
    TextView xing_tzuo_tv;
    @BindView(R.id.fen_xi_tv)
    EditText fen_xi_tv;

    private String name;
    private XingZuoTodayResult xingZuoTodayResult;

    private MyHandler myHandler = new MyHandler(this);
    
    @Override
    protected int getViewId() {
        return R.layout.fragment_today;
    }

    @Override
    protected void initViews() {
        // Binding has to finish before the request, since the reply leads to loadData writing into
        // these views.
        ButterKnife.bind(this, getFragmentView());
        name = getArguments().getString("name");
        initXingZuoData();
    }

    private void initXingZuoData() {
        HttpUtils.getInstance().xingZuoInfo(name, "today", new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("xing_zuo_info", "today "+result);
                xingZuoTodayResult = GsonUtil.stringToObject(result, XingZuoTodayResult.class);
                // Success needs a non-null parse and a result code of exactly "200"; anything else
                // posts 0.
                if (xingZuoTodayResult != null && xingZuoTodayResult.getResultcode().equals("200")) {
                    myHandler.obtainMessage(1).sendToTarget();
                } else {
                    myHandler.obtainMessage(0).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure ends the same way as a bad reply: message 0 and the toast.
                myHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    private void loadData() {
        // The five scores default to 0 and are parsed in one try block, so parsing stops at the
        // first failure: with getAll "85" and getHealth "abc", all becomes 85 while health, love,
        // money and work stay 0.
        int all = 0;
        int health = 0;
        int love = 0;
        int money = 0;
        int work = 0;
        try {
            all = Integer.parseInt(xingZuoTodayResult.getAll());
            health = Integer.parseInt(xingZuoTodayResult.getHealth());
            love = Integer.parseInt(xingZuoTodayResult.getLove());
            money = Integer.parseInt(xingZuoTodayResult.getMoney());
            work = Integer.parseInt(xingZuoTodayResult.getWork());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bars get the parsed ints; for "85" the bar is set to 85.
        progress_bar_0.setProgress(all);
        progress_bar_1.setProgress(health);
        progress_bar_2.setProgress(love);
        progress_bar_3.setProgress(money);
        progress_bar_4.setProgress(work);

        // Labels use the raw strings, not the parsed ints, so "85" appears as "85%".
        pb_tv_0.setText(xingZuoTodayResult.getAll() + "%");
        pb_tv_1.setText(xingZuoTodayResult.getHealth() + "%");
        pb_tv_2.setText(xingZuoTodayResult.getLove() + "%");
        pb_tv_3.setText(xingZuoTodayResult.getMoney() + "%");
        pb_tv_4.setText(xingZuoTodayResult.getWork() + "%");

        color_tv.setText(xingZuoTodayResult.getColor());
        // Appending "" turns whatever getNumber returns into a String before setText.
        number_tv.setText(xingZuoTodayResult.getNumber()+"");
        xing_tzuo_tv.setText(xingZuoTodayResult.getQFriend());
        fen_xi_tv.setText(xingZuoTodayResult.getSummary());

    }

    /**
     * Holds the fragment weakly so pending messages don't keep it alive; what 0 shows the toast
     * and what 1 fills the views from the stored result.
     */
    private static class MyHandler extends Handler {
        WeakReference<TodayFragment> weakReference;
        public MyHandler(TodayFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            TodayFragment fragment = weakReference.get();
            // A fragment collected before the message arrived drops it.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort("数据错误，请稍后再试");
                    break;
                case 1:
                    fragment.loadData();
                    break;
            }
        }
    }
}
