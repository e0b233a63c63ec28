/*
 * Fetches tomorrow's reading for the name passed in the arguments and shows it the same way as
 * TodayFragment: five scores as progress bars and percent labels, plus color, number, the
 * xing_tzuo_tv text and a summary. initViews binds the views, reads "name" and calls xingZuoInfo
 * with "tomorrow". GsonUtil parses the reply into xingZuoTomorrowResult, and MyHandler gets 1 to
 * call loadData or 0 to show a toast. loadData reads only the result stored by a reply with code
 * "200".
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
import com.renralix.daysmatter.result.XingZuoTomorrowResult;

import java.lang.ref.WeakReference;

public class TomorrowFragment extends MyBaseFragment {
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
    private XingZuoTomorrowResult xingZuoTomorrowResult;

    /**
     * Built during fragment construction, so the Handler uses the Looper of that thread for
     * handleMessage.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected int getViewId() {
        return R.layout.fragment_tomorrow;
    }

    @Override
    protected void initViews() {
        // Views are bound first because the request's reply ends in loadData writing to them.
        ButterKnife.bind(this, getFragmentView());
        name = getArguments().getString("name");
        initXingZuoData();
    }

    private void initXingZuoData() {
        HttpUtils.getInstance().xingZuoInfo(name, "tomorrow", new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("xing_zuo_info", "tomorrow "+result);
                xingZuoTomorrowResult = GsonUtil.stringToObject(result, XingZuoTomorrowResult.class);
                // A null parse or any result code other than "200" is treated as an error.
                if (xingZuoTomorrowResult != null && xingZuoTomorrowResult.getResultcode().equals("200")) {
                    myHandler.obtainMessage(1).sendToTarget();
                } else {
                    myHandler.obtainMessage(0).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request failures post 0, giving the same toast as a rejected reply.
                myHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    private void loadData() {
        // Scores default to 0; the shared try block stops at the first bad value, so with getAll
        // "70" and getLove "n/a", all is 70, health is parsed, and love, money and work stay 0.
        int all = 0;
        int health = 0;
        int love = 0;
        int money = 0;
        int work = 0;
        try {
            all = Integer.parseInt(xingZuoTomorrowResult.getAll());
            health = Integer.parseInt(xingZuoTomorrowResult.getHealth());
            love = Integer.parseInt(xingZuoTomorrowResult.getLove());
            money = Integer.parseInt(xingZuoTomorrowResult.getMoney());
            work = Integer.parseInt(xingZuoTomorrowResult.getWork());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bars take the parsed ints, so a value "70" sets the bar to 70.
        progress_bar_0.setProgress(all);
        progress_bar_1.setProgress(health);
        progress_bar_2.setProgress(love);
        progress_bar_3.setProgress(money);
        progress_bar_4.setProgress(work);

        // The labels show the raw strings with "%" appended, e.g. "70%".
        pb_tv_0.setText(xingZuoTomorrowResult.getAll() + "%");
        pb_tv_1.setText(xingZuoTomorrowResult.getHealth() + "%");
        pb_tv_2.setText(xingZuoTomorrowResult.getLove() + "%");
        pb_tv_3.setText(xingZuoTomorrowResult.getMoney() + "%");
        pb_tv_4.setText(xingZuoTomorrowResult.getWork() + "%");

        color_tv.setText(xingZuoTomorrowResult.getColor());
        // String concatenation with "" converts getNumber's value to text for setText.
        number_tv.setText(xingZuoTomorrowResult.getNumber() + "");
        xing_tzuo_tv.setText(xingZuoTomorrowResult.getQFriend());
        fen_xi_tv.setText(xingZuoTomorrowResult.getSummary());

    }

    /**
     * Weak reference lets the fragment be collected while messages wait in the queue; what 0 shows
     * the toast, what 1 calls loadData.
     */
    private static class MyHandler extends Handler {
        WeakReference<TomorrowFragment> weakReference;

        public MyHandler(TomorrowFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TomorrowFragment fragment = weakReference.get();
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
