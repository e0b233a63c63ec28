/*
 * Shows the twelve zodiac signs as a grid of name and image tiles. initViews binds the views,
 * attaches a XingZuoAdapter and then fills it with the fixed list; the back image only closes the
 * screen.
 */
package com.renralix.daysmatter.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.adapter.XingZuoAdapter;
import com.renralix.daysmatter.base.MyBaseActivity;
import com.renralix.daysmatter.model.XingZuo;

import java.util.ArrayList;
import java.util.List;

public class XingZuoActivity extends MyBaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private XingZuoAdapter adapter;
    private List<XingZuo> list = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_xing_zuo;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Four columns, so the twelve signs fill exactly three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new XingZuoAdapter(this);
        recycler_view.setAdapter(adapter);
        initXingZuoData();
    }

    /**
     * Must run after the adapter is created in initViews, because it hands the filled list to that
     * adapter; the add order is the order shown in the grid.
     */
    private void initXingZuoData(){
        list.add(new XingZuo("白羊座", R.mipmap.xz_bai_yang));
        list.add(new XingZuo("金牛座", R.mipmap.xz_jin_niu));
        list.add(new XingZuo("双子座", R.mipmap.xz_shuang_zi));
        list.add(new XingZuo("巨蟹座", R.mipmap.xz_ju_xie));
        list.add(new XingZuo("狮子座", R.mipmap.xz_shi_zi));
        list.add(new XingZuo("处女座", R.mipmap.xz_chu_nv));
        list.add(new XingZuo("天秤座", R.mipmap.xz_tian_chen));
        list.add(new XingZuo("天蝎座", R.mipmap.xz_tian_xie));
        list.add(new XingZuo("射手座", R.mipmap.xz_she_shou));
        list.add(new XingZuo("摩羯座", R.mipmap.xz_mo_jie));
        list.add(new XingZuo("水瓶座", R.mipmap.xz_shui_ping));
        list.add(new XingZuo("双鱼座", R.mipmap.xz_shuang_yu));
        adapter.setList(list);
    }

    @OnClick(R.id.back_iv)
    public void backClick(){
        finish();
    }
}
