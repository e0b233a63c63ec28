/*
 * Shows one event passed as the bean extra: its title, category, repeat rule, target date and day
 * counts. The edit button hands the same bean to AddNewEventActivity. On return, the bean is
 * reloaded from the stored events list at the index the editor reports, and show redraws
 * everything from the bean field.
 */
package com.renralix.daysmatter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.bean.EventBean;
import com.renralix.daysmatter.receiver.utils.Utils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 说明：事件详情，可编辑
 */
public class EventDetailActivity extends AppCompatActivity {
    /**
     * Request code for the edit screen; onActivityResult expects this same value as the result
     * code too.
     */
    private static final int REQUEST_EDIT = 3001;
    private EventBean bean;
    private TextView tvTitle, tvDate, tvDaysLeft, tvDaysPass, tvCategory, tvRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        tvTitle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);
        tvDaysLeft = findViewById(R.id.tv_days_left);
        tvDaysPass = findViewById(R.id.tv_days_pass);
        tvCategory = findViewById(R.id.tv_category);
        tvRepeat = findViewById(R.id.tv_repeat);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_edit).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddNewEventActivity.class);
            intent.putExtra("bean", bean);
            startActivityForResult(intent, REQUEST_EDIT);
        });
        // Read after the listeners are set but before show, which needs it to be non-null.
        bean = (EventBean) getIntent().getSerializableExtra("bean");
        show();
    }

    private void show() {
        tvTitle.setText(bean.getTitle());
        tvCategory.setText(bean.getCategory());
        // A null repeat is shown as not repeating.
        tvRepeat.setText(bean.getRepeat() == null ? "不重复" : bean.getRepeat());
        try {
            Date date = AppConstant.format.parse(bean.getDate());
            // Lunar events show their lunar date text; all others show the stored date string
            // followed by the weekday.
            tvDate.setText("目标日：" + (bean.isLunar() ? Utils.getLunarText(date) : bean.getDate() + " " + Utils.getWeek(date)));
            // 与首页头部相同：从今天算起的整天数，包含起始日时各加一天
            long daysLeft = TimeUnit.DAYS.convert(date.getTime() - Utils.todayMillis(), TimeUnit.MILLISECONDS);
            // daysTotal runs from the set day to the target; both counts truncate toward zero, so
            // 2.5 days counts as 2.
            long daysTotal = TimeUnit.DAYS.convert(date.getTime() - AppConstant.format.parse(bean.getSetDay()).getTime(), TimeUnit.MILLISECONDS);
            if (bean.isIncludeStart()) {
                daysLeft += 1;
                daysTotal += 1;
            }
            // A negative count means the date has passed and is shown as the number of days
            // already gone, so -3 reads as 3.
            tvDaysLeft.setText(daysLeft >= 0 ? "还有" + daysLeft + "天" : "已经" + (-daysLeft) + "天");
            // Elapsed days are total minus remaining; with a total of 10 and 4 left this reads
            // 6/10.
            tvDaysPass.setText("已过" + (daysTotal - daysLeft) + "/" + daysTotal);
        } catch (ParseException e) {
            // An unparsable stored date is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == 3001 && data != null) {
            // The index is -1 when absent; an out-of-range index or a missing stored list keeps
            // the current bean on screen.
            int index = data.getIntExtra("index", -1);
            List<EventBean> events = GsonUtils.fromJson(SPUtils.getInstance().getString("events"), new TypeToken<List<EventBean>>() {
            }.getType());
            if (events != null && index >= 0 && index < events.size()) {
                bean = events.get(index);
                show();
            }
        }
    }
}
