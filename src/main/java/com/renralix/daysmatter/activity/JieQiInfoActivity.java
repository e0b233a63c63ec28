/*
 * Shows the details of one solar term passed in the "jie_qi" intent extra: its name, two dates, a
 * background picked by name, and three expandable HTML sections. Each section has an expand label
 * that is hidden while the section is expanded and shown again when its listener reports a
 * collapse. A shared collapse-all label becomes visible the first time any section expands, and
 * nothing in this class hides it again. Clicking it collapses only the sections currently
 * expanded. initViews registers all listeners before loadData fills in the text.
 */
package com.renralix.daysmatter.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.MyBaseActivity;
import com.renralix.daysmatter.listener.OnExpandableTextViewListener;
import com.renralix.daysmatter.model.JieQi;
import com.renralix.daysmatter.widget.ExpandableTextView;

/**
 * 节气详情页面
 */
public class JieQiInfoActivity extends MyBaseActivity {

    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.pub_date_tv)
    TextView pub_date_tv;
    @BindView(R.id.pri_date_tv)
    TextView pri_date_tv;
    @BindView(R.id.jian_jie_tv)
    ExpandableTextView jian_jie_tv;
    @BindView(R.id.jian_jie_zhan_kai_tv)
    TextView jian_jie_zhan_kai_tv;
    @BindView(R.id.you_lai_tv)
    ExpandableTextView you_lai_tv;
    @BindView(R.id.you_lai_zhan_kai_tv)
    TextView you_lai_zhan_kai_tv;
    @BindView(R.id.xi_su_tv)
    ExpandableTextView xi_su_tv;
    @BindView(R.id.xi_su_zhan_kai_tv)
    TextView xi_su_zhan_kai_tv;
    @BindView(R.id.all_shou_qi_tv)
    TextView all_shou_qi_tv;
    @BindView(R.id.bg_iv)
    ImageView bg_iv;

    /**
     * Set once in initViews from the intent. It is null when the extra is missing, and then
     * loadData leaves the layout's default content.
     */
    private JieQi jie_qi;

    @Override
    protected int getViewId() {
        return R.layout.activity_jie_qi_info;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setStatusBarFontColor(false);
        jie_qi = (JieQi) getIntent().getSerializableExtra("jie_qi");
        // onExpand(true) hides this section's expand label and onExpand(false) shows it again. An
        // expand also reveals the collapse-all label.
        jian_jie_tv.setOnExpandableTextViewListener(new OnExpandableTextViewListener() {
            @Override
            public void onExpand(boolean expand) {
                jian_jie_zhan_kai_tv.setVisibility(expand ? View.GONE : View.VISIBLE);
                // The GONE check makes the reveal one-way: once collapse-all is visible it stays
                // visible, even after every section is collapsed.
                if (all_shou_qi_tv.getVisibility() == View.GONE && expand) {
                    all_shou_qi_tv.setVisibility(View.VISIBLE);
                }
            }
        });
        you_lai_tv.setOnExpandableTextViewListener(new OnExpandableTextViewListener() {
            @Override
            public void onExpand(boolean expand) {
                you_lai_zhan_kai_tv.setVisibility(expand ? View.GONE : View.VISIBLE);
                if (all_shou_qi_tv.getVisibility() == View.GONE && expand) {
                    all_shou_qi_tv.setVisibility(View.VISIBLE);
                }
            }
        });
        xi_su_tv.setOnExpandableTextViewListener(new OnExpandableTextViewListener() {
            @Override
            public void onExpand(boolean expand) {
                xi_su_zhan_kai_tv.setVisibility(expand ? View.GONE : View.VISIBLE);
                if (all_shou_qi_tv.getVisibility() == View.GONE && expand) {
                    all_shou_qi_tv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Called last, so the expand listeners are already attached when the texts are set.
        loadData();
    }

    private void loadData() {
        if (jie_qi != null) {
            // The background comes from getJieQiBg, which switches on the term's name. This line
            // therefore depends on jie_qi having a name.
            bg_iv.setImageDrawable(getResources().getDrawable(getJieQiBg()));
            name_tv.setText(jie_qi.getName());
            pub_date_tv.setText(jie_qi.getPub_date());
            pri_date_tv.setText(jie_qi.getPri_date());
            // Html.fromHtml turns markup in the text into styled spans, so tags are rendered
            // rather than shown literally.
            jian_jie_tv.setText(Html.fromHtml(jie_qi.getDes()));
            you_lai_tv.setText(Html.fromHtml(jie_qi.getYouLai()));
            xi_su_tv.setText(Html.fromHtml(jie_qi.getXiSu()));
        }
    }

    @OnClick(R.id.back_iv)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.jian_jie_zhan_kai_tv)
    public void jianJieExpand() {
        // toggle flips the current state, while this handler always reveals collapse-all,
        // whichever way the section moved.
        jian_jie_tv.toggle();
        if (all_shou_qi_tv.getVisibility() == View.GONE) {
            all_shou_qi_tv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.you_lai_zhan_kai_tv)
    public void youLaiExpand() {
        you_lai_tv.toggle();
        if (all_shou_qi_tv.getVisibility() == View.GONE) {
            all_shou_qi_tv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.xi_su_zhan_kai_tv)
    public void xiSuExpand() {
        xi_su_tv.toggle();
        if (all_shou_qi_tv.getVisibility() == View.GONE) {
            all_shou_qi_tv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.all_shou_qi_tv)
    public void allContract() {
        // The isExpanded checks matter because toggle only flips. Calling it unconditionally would
        // expand sections that were collapsed.
        if (jian_jie_tv.isExpanded()) {
            jian_jie_tv.toggle();
        }
        if (you_lai_tv.isExpanded()) {
            you_lai_tv.toggle();
        }
        if (xi_su_tv.isExpanded()) {
            xi_su_tv.toggle();
        }
    }

    /**
     * Maps each of the 24 term names to its own background drawable by exact string match. Any
     * other name returns 0.
     */
    private int getJieQiBg() {
        switch (jie_qi.getName()) {
            case "立春":
                return R.drawable.bg_li_chun;
            case "雨水":
                return R.drawable.bg_yu_shui;
            case "惊蛰":
                return R.drawable.bg_jing_zhe;
            case "春分":
                return R.drawable.bg_chun_fen;
            case "清明":
                return R.drawable.bg_qing_ming;
            case "谷雨":
                return R.drawable.bg_gu_yu;
            case "立夏":
                return R.drawable.bg_li_xia;
            case "小满":
                return R.drawable.bg_xiao_man;
            case "芒种":
                return R.drawable.bg_mang_zhong;
            case "夏至":
                return R.drawable.bg_xia_zhi;
            case "小暑":
                return R.drawable.bg_xiao_shu;
            case "大暑":
                return R.drawable.bg_da_shu;
            case "立秋":
                return R.drawable.bg_li_qiu;
            case "处暑":
                return R.drawable.bg_chu_shu;
            case "白露":
                return R.drawable.bg_bai_lu;
            case "秋分":
                return R.drawable.bg_qiu_fen;
            case "寒露":
                return R.drawable.bg_han_lu;
            case "霜降":
                return R.drawable.bg_shuang_jiang;
            case "立冬":
                return R.drawable.bg_li_dong;
            case "小雪":
                return R.drawable.bg_xiao_xue;
            case "大雪":
                return R.drawable.bg_da_xue;
            case "冬至":
                return R.drawable.bg_dong_zhi;
            case "小寒":
                return R.drawable.bg_xiao_han;
            case "大寒":
                return R.drawable.bg_da_han;
            default:
                return 0;
        }
    }
}
