/*
 * Loads a yearly reading for the name in the fragment's arguments and shows five text parts, the
 * first taken from a nested mima object. The flow matches the weekly screen. initViews binds the
 * views and starts the request, and the HTTP listener parses the reply into a field and posts 1 or
 * 0 to a handler. The handler either fills the fields or shows an error toast.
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
import com.renralix.daysmatter.result.XingZuoYearResult;

import java.lang.ref.WeakReference;

public class YearFragment extends MyBaseFragment {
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

    private XingZuoYearResult xingZuoYearResult;
    private String name;
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getFragmentView());
        name = getArguments().getString("name");
        initXingZuoData();
    }

    private void initXingZuoData() {
        HttpUtils.getInstance().xingZuoInfo(name, "year", new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("xz_year", "year " + result);
                // Every '[' and ']' is removed from the raw text before parsing, so arrays
                // collapse into their contents. For example, {"mima":[{"text":"a"}]} becomes
                // {"mima":{"text":"a"}}, which parses as the single object that loadData reads
                // through getMima().getText(). Brackets inside string values are removed as well.
                xingZuoYearResult = GsonUtil.stringToObject(result.replaceAll("\\[", "").replaceAll("]", ""), XingZuoYearResult.class);
                Log.e("xz_year", "xingZuoYearResult " + (xingZuoYearResult == null));
                //success
                if (xingZuoYearResult != null && xingZuoYearResult.getResultcode().equals("200")) {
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
        return R.layout.fragment_year;
    }

    private void loadData() {
        // Logs the parsed object serialized again, which shows what the bracket stripping
        // produced.
        Log.d("xz_year", GsonUtil.objectToString(xingZuoYearResult));
        fen_xi_tv_0.setText(xingZuoYearResult.getMima().getText());
        fen_xi_tv_1.setText(xingZuoYearResult.getHealth());
        fen_xi_tv_2.setText(xingZuoYearResult.getLove());
        fen_xi_tv_3.setText(xingZuoYearResult.getFinance());
        fen_xi_tv_4.setText(xingZuoYearResult.getCareer());
    }

    private static class MyHandler extends Handler {
        WeakReference<YearFragment> weakReference;

        public MyHandler(YearFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference keeps queued messages from holding the fragment alive.
            YearFragment mFragment = weakReference.get();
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
