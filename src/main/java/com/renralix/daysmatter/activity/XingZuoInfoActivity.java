/*
 * Shows one zodiac sign's content across five pages (today, tomorrow, week, month, year) in a
 * ViewPager, with a row of five tab labels above it. The sign name comes from the intent and is
 * passed to every page fragment. Tapping a tab counts the tap toward an interstitial ad and
 * switches the page; each page change, by swipe or by tap, restyles the tabs through tabChange.
 */
package com.renralix.daysmatter.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.adapter.ViewPagerAdapter;
import com.renralix.daysmatter.base.MyBaseActivity;
import com.renralix.daysmatter.fragment.MonthFragment;
import com.renralix.daysmatter.fragment.TodayFragment;
import com.renralix.daysmatter.fragment.TomorrowFragment;
import com.renralix.daysmatter.fragment.WeekFragment;
import com.renralix.daysmatter.fragment.YearFragment;
import com.renralix.daysmatter.receiver.utils.AdChaPingUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class XingZuoInfoActivity extends MyBaseActivity {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.today_tv)
    TextView today_tv;
    @BindView(R.id.tomorrow_tv)
    TextView tomorrow_tv;
    @BindView(R.id.week_tv)
    TextView week_tv;
    @BindView(R.id.month_tv)
    TextView month_tv;
    @BindView(R.id.year_tv)
    TextView year_tv;

    private ViewPagerAdapter adapter;
    /**
     * Index order 0 to 4 must match the positions used in tabChange and in the click handlers.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String type;
    @Override
    protected int getViewId() {
        return R.layout.activity_xing_zuo_info;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setStatusBarFontColor(false);
        // The same "name" extra is the title and each fragment's "name" argument; if the intent
        // has no extra, the title and all arguments are null.
        String name = getIntent().getStringExtra("name");
        title_tv.setText(name);
        TodayFragment todayFragment = new TodayFragment();
        Bundle todayBundle = new Bundle();
        todayBundle.putString("name", name);
        todayFragment.setArguments(todayBundle);
        fragmentList.add(todayFragment);
        TomorrowFragment tomorrowFragment = new TomorrowFragment();
        Bundle tomorrowBundle = new Bundle();
        tomorrowBundle.putString("name", name);
        tomorrowFragment.setArguments(tomorrowBundle);
        fragmentList.add(tomorrowFragment);
        WeekFragment weekFragment = new WeekFragment();
        Bundle weekBundle = new Bundle();
        weekBundle.putString("name", name);
        weekFragment.setArguments(weekBundle);
        fragmentList.add(weekFragment);
        MonthFragment monthFragment = new MonthFragment();
        Bundle monthBundle = new Bundle();
        monthBundle.putString("name", name);
        monthFragment.setArguments(monthBundle);
        fragmentList.add(monthFragment);
        YearFragment yearFragment = new YearFragment();
        Bundle yearBundle = new Bundle();
        yearBundle.putString("name", name);
        yearFragment.setArguments(yearBundle);
        fragmentList.add(yearFragment);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        view_pager.setAdapter(adapter);
        // Only onPageSelected matters: it keeps the tab styling in step with the page, whether the
        // page changed by swipe or by setCurrentItem.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A limit of 5 with five pages keeps every fragment alive, so switching tabs never
        // rebuilds a page.
        view_pager.setOffscreenPageLimit(5);
    }

    /**
     * First resets all five tabs to white text on a transparent background, then highlights only
     * the selected one, so exactly one tab looks selected.
     */
    private void tabChange(int position){
        today_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
        today_tv.setBackground(getResources().getDrawable(R.drawable.shape_transparent));
        tomorrow_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
        tomorrow_tv.setBackground(getResources().getDrawable(R.drawable.shape_transparent));
        week_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
        week_tv.setBackground(getResources().getDrawable(R.drawable.shape_transparent));
        month_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
        month_tv.setBackground(getResources().getDrawable(R.drawable.shape_transparent));
        year_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
        year_tv.setBackground(getResources().getDrawable(R.drawable.shape_transparent));

        // The first and last tabs use left- and right-corner shapes and the middle three use the
        // centre shape, so the highlight fits the ends of the tab row.
        switch (position){
            case 0:
                today_tv.setTextColor(getResources().getColor(R.color.color_100f49));
                today_tv.setBackground(getResources().getDrawable(R.drawable.shape_left_corner_4_solid_ffffff));
                break;
            case 1:
                tomorrow_tv.setTextColor(getResources().getColor(R.color.color_100f49));
                tomorrow_tv.setBackground(getResources().getDrawable(R.drawable.shape_center_corner_4_solid_ffffff));
                break;
            case 2:
                week_tv.setTextColor(getResources().getColor(R.color.color_100f49));
                week_tv.setBackground(getResources().getDrawable(R.drawable.shape_center_corner_4_solid_ffffff));
                break;
            case 3:
                month_tv.setTextColor(getResources().getColor(R.color.color_100f49));
                month_tv.setBackground(getResources().getDrawable(R.drawable.shape_center_corner_4_solid_ffffff));
                break;
            case 4:
                year_tv.setTextColor(getResources().getColor(R.color.color_100f49));
                year_tv.setBackground(getResources().getDrawable(R.drawable.shape_right_corner_4_solid_ffffff));
                break;
        }
    }

    /**
     * Counts tab taps over the activity's lifetime; swipes do not change it.
     */
    private int tabClickCount;
    private void tabChangeAd(){
        // The count rises even while the ad is switched off, so turning it on later keeps the same
        // cycle.
        tabClickCount ++;
        if(SPUtils.getInstance().getTabChangeAdShow()){
            // Shows the ad on every Nth tap; with a stored count of 3 it appears on taps 3, 6, 9
            // and so on.
            if(tabClickCount % SPUtils.getInstance().getTabChangeAdCount() == 0){
                AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance().getTabChangeAdId());
            }
        }
    }

    @OnClick(R.id.back_iv)
    public void backClick(){
        finish();
    }

    /**
     * The ad check runs before the page switch, so a tap on the tab that is already showing still
     * counts toward the ad.
     */
    @OnClick(R.id.today_tv)
    public void todayClick(){
        tabChangeAd();
        view_pager.setCurrentItem(0);
    }

    @OnClick(R.id.tomorrow_tv)
    public void tomorrowClick(){
        tabChangeAd();
        view_pager.setCurrentItem(1);
    }

    @OnClick(R.id.week_tv)
    public void weekClick(){
        tabChangeAd();
        view_pager.setCurrentItem(2);
    }

    @OnClick(R.id.month_tv)
    public void monthClick(){
        tabChangeAd();
        view_pager.setCurrentItem(3);
    }

    @OnClick(R.id.year_tv)
    public void yearClick(){
        tabChangeAd();
        view_pager.setCurrentItem(4);
    }
}
