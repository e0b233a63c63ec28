/*
 * Base fragment that inflates the subclass layout, runs initDialogs then initViews, and keeps the
 * root view for getFragmentView until onDestroy. Data loading is tied to setUserVisibleHint
 * instead: initData runs the first time the fragment is reported visible. The launch helpers start
 * activities through the fragment's context with a new-task flag.
 */
package com.renralix.daysmatter.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class MyBaseFragment extends Fragment {
    // 缓存fragment的根view
    private View view;
    private boolean isFirst=true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters of the root element in the XML are not
        // applied.
        view = inflater.inflate(getViewId(), null);
        initDialogs();
        initViews();
        return view;
    }

    /**
     * 进行数据初始化和view的绑定
     */
    protected void initViews() {

    }

    /**
     * 返回viewID
     */
    protected int getViewId() {
        return 0;
    }

    protected void initDialogs() {

    }

    protected void initData(){
        // 如果需要，可以重写这个方法，否则留着为空。
    }

    /**
     * 供子类使用的从父类获取 view 对象的方法
     * 注意：此方法应该在 onCreateView() 方法之后调用，否则返回 null
     *
     * @return View
     */
    protected View getFragmentView() {
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //fragment首次对用户可见时加载数据，只加载一次
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            initData();
        }
    }

    protected void startActivity(Class clazz){
        Intent intent = new Intent(getContext(),clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    protected void startActivityIntent(Intent intent){
        // setFlags replaces any flags the caller already put on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    protected void startActivityForResult(Class clazz, int requestCode){
        Intent intent = new Intent(getContext(),clazz);
        // Started by the fragment in the current task, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
