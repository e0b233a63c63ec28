/*
 * Loads a weekly reading for the name passed in the fragment's arguments and shows its four text
 * parts in four edit fields. initViews binds the views, reads the name and starts the request. The
 * HTTP listener parses the reply into a field, then posts message 1 to a handler on success or 0
 * on any failure. The handler then either fills the fields from that stored result or shows a
 * short error toast.
 */
package com.renralix.daysmatter.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.MyBaseFragment;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.result.XingZuoWeekResult;

import java.lang.ref.WeakReference;

public class WeekFragment extends MyBaseFragment {
    @BindView(R.id.fen_xi_tv_1)
    EditText fen_xi_tv_1;
    @BindView(R.id.fen_xi_tv_2)
    EditText fen_xi_tv_2;
    @BindView(R.id.fen_xi_tv_3)
    EditText fen_xi_tv_3;
    @BindView(R.id.fen_xi_tv_4)
    EditText fen_xi_tv_4;

    private XingZuoWeekResult xingZuoWeekResult;

    private String name;
    /**
     * Created together with the fragment, so its Handler uses the Looper of the thread that
     * constructs the fragment, and replies are applied on that thread.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void initViews() {
        // Binding has to happen before the request starts, because loadData writes into these
        // fields.
        ButterKnife.bind(this, getFragmentView());
        name = getArguments().getString("name");
        initXingZuoData();
    }

    private void initXingZuoData() {
        HttpUtils.getInstance().xingZuoInfo(name, "week", new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("xing_zuo_info", "week " + result);
                xingZuoWeekResult = GsonUtil.stringToObject(result, XingZuoWeekResult.class);
                //success
                if (xingZuoWeekResult != null && xingZuoWeekResult.getResultcode().equals("200")) {
                    myHandler.obtainMessage(1).sendToTarget();
                } else {
                    myHandler.obtainMessage(0).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                myHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_week;
    }

    private void loadData() {
        fen_xi_tv_1.setText(xingZuoWeekResult.getHealth());
        fen_xi_tv_2.setText(xingZuoWeekResult.getLove());
        fen_xi_tv_3.setText(xingZuoWeekResult.getMoney());
        fen_xi_tv_4.setText(xingZuoWeekResult.getWork());
    }

    private static class MyHandler extends Handler {
        /**
         * Only a weak reference is held, so a queued message does not keep the fragment reachable.
         */
        WeakReference<WeekFragment> weakReference;

        public MyHandler(WeekFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WeekFragment mFragment = weakReference.get();
            // A fragment collected before the message arrived drops it.
            if (mFragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    //加载完成
                    mFragment.loadData();
                    break;
                case 0:
                    ToastUtils.showShort("数据错误，请稍后再试");
                    break;
            }
        }
    }
}
