/*
 * Fetches one month's reading for the name passed in the arguments and shows five text sections.
 * initViews binds the views, reads "name" and calls HttpUtils.xingZuoInfo with "month". The
 * callback parses the reply with GsonUtil into xingZuoMonthResult and posts message 1 on success
 * or 0 on failure to MyHandler, which then fills the fields or shows a toast. The result field is
 * shared between the callback and loadData, and loadData runs only after it was stored with result
 * code "200".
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
import com.renralix.daysmatter.result.XingZuoMonthResult;

import java.lang.ref.WeakReference;

public class MonthFragment extends MyBaseFragment {
    @BindView(R.id.fen_xi_tv_0)
    EditText fen_xi_tv_0;
    @BindView(R.id.fen_xi_tv_1)
    EditText fen_xi_tv_1;
    @BindView(R.id.fen_xi_tv_2)
    EditText fen_xi_tv_2;
    @BindView(R.id.fen_xi_tv_3)
    EditText fen_xi_tv_3;
    @BindView(R.id.fen_xi_tv_4)
    EditText fen_xi_tv_4;

    private String name;
    private XingZuoMonthResult xingZuoMonthResult;

    /**
     * Created with the fragment, so the Handler is tied to the Looper of the thread that
     * constructs it, and handleMessage runs there.
     */
    private MyHandler myHandler = new MyHandler(this);
    
    @Override
    protected int getViewId() {
        return R.layout.fragment_month;
    }

    @Override
    protected void initViews() {
        // Views must be bound before the request starts, because loadData writes to them once the
        // reply arrives.
        ButterKnife.bind(this, getFragmentView());
        name = getArguments().getString("name");
        initXingZuoData();
    }

    private void initXingZuoData() {
        HttpUtils.getInstance().xingZuoInfo(name, "month", new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("xing_zuo_info", "month "+result);
                xingZuoMonthResult = GsonUtil.stringToObject(result, XingZuoMonthResult.class);
                // Only a parsed object whose result code equals "200" counts as success; a null
                // parse or any other code takes the error path.
                if (xingZuoMonthResult != null && xingZuoMonthResult.getResultcode().equals("200")) {
                    // The callback never touches views itself; it posts to myHandler, so the
                    // update runs on the handler's thread whatever thread delivers the reply.
                    myHandler.obtainMessage(1).sendToTarget();
                } else {
                    myHandler.obtainMessage(0).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable e) {
                myHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    private void loadData() {

        fen_xi_tv_0.setText(xingZuoMonthResult.getAll());
        fen_xi_tv_1.setText(xingZuoMonthResult.getHealth());
        fen_xi_tv_2.setText(xingZuoMonthResult.getLove());
        fen_xi_tv_3.setText(xingZuoMonthResult.getMoney());
        fen_xi_tv_4.setText(xingZuoMonthResult.getWork());

    }

    /**
     * Keeps the fragment only through a WeakReference so queued messages don't hold it in memory;
     * what 0 shows the error toast and what 1 calls loadData.
     */
    private static class MyHandler extends Handler {
        WeakReference<MonthFragment> weakReference;
        public MyHandler(MonthFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            MonthFragment fragment = weakReference.get();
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
