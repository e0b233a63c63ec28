/*
 * Pages through guide entries parsed from the guide_config extra, inflating one title-and-content
 * page for each, and marks the guide as shown as soon as it opens. The next button moves ahead one
 * page; on the last page its label changes and it leaves for GuideVipActivity or MainActivity.
 * showNext keeps the label in step whether the user swipes or taps.
 */
package com.renralix.daysmatter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.bean.GuideConfigResult;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.SPUtils;

import java.util.List;

/**
 * 说明：引导页，extra guide_config 为引导页 json；看完后进入会员引导或首页
 */
public class GuideActivity extends AppCompatActivity {
    private List<GuideConfigResult.Guide> guides;
    private ViewPager viewPager;
    private TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Parsed before the adapter and listeners are set, since getCount and showNext both read
        // guides.
        guides = GsonUtil.stringToListObject(getIntent().getStringExtra("guide_config"), GuideConfigResult.Guide.class);
        // Set on entry rather than on finish, so leaving early still counts as shown.
        SPUtils.getInstance().setGuideShowed(true);
        viewPager = findViewById(R.id.view_pager);
        tvNext = findViewById(R.id.tv_next);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is its own key object, matching what instantiateItem returns.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide, container, false);
                ((TextView) page.findViewById(R.id.tv_title)).setText(guides.get(position).getTitle());
                ((TextView) page.findViewById(R.id.tv_content)).setText(guides.get(position).getContent());
                // The inflated page has to be added by hand, because inflate was given
                // attachToRoot false.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNext(position);
            }
        });
        // Sets the label for the starting page before any page change has been reported.
        showNext(0);
        tvNext.setOnClickListener(v -> {
            // With 3 guides, taps on pages 0 and 1 move ahead, and a tap on page 2 finishes the
            // guide.
            if (viewPager.getCurrentItem() < guides.size() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                finishGuide();
            }
        });
    }

    private void showNext(int position) {
        // The last page reads 立即体验; earlier pages read 下一步.
        tvNext.setText(position < guides.size() - 1 ? "下一步" : "立即体验");
    }

    private void finishGuide() {
        // The VIP guide opens only when its flag allows it and the user is not already VIP; either
        // way this screen closes after launching the next one.
        if (SPUtils.getInstance().getGuideVipShow() && !SPUtils.getInstance().getVip()) {
            startActivity(new Intent(this, GuideVipActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
