/*
 * Shows the whole days between two user-picked dates, both starting at today's local midnight.
 * Tapping either date opens a picker that changes that Calendar in place and then redraws all
 * three labels through show.
 */
package com.renralix.daysmatter.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 说明：日期计算：两个日期相差的天数
 */
public class DaysCalculateActivity extends AppCompatActivity {
    private final Calendar start = today();
    private final Calendar end = today();
    private TextView tvStart, tvEnd, tvResult;

    /**
     * Builds today with the time fields and milliseconds cleared, so the two dates differ only in
     * their day fields.
     */
    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_calculate);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvStart.setOnClickListener(v -> pick(start));
        tvEnd.setOnClickListener(v -> pick(end));
        show();
    }

    private void pick(Calendar calendar) {
        new DatePickerDialog(this, (view, year, month, day) -> {
            // set(year, month, day) leaves the midnight time as it is, so only the date changes;
            // month is zero-based, just as the picker supplies it.
            calendar.set(year, month, day);
            show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void show() {
        tvStart.setText(AppConstant.format.format(start.getTime()));
        tvEnd.setText(AppConstant.format.format(end.getTime()));
        // The difference is taken as an absolute value, so picking the end before the start still
        // counts up; TimeUnit truncates, so start on the 1st and end on the 11th give 864000000
        // ms, shown as 10 days.
        long days = TimeUnit.DAYS.convert(Math.abs(end.getTimeInMillis() - start.getTimeInMillis()), TimeUnit.MILLISECONDS);
        tvResult.setText("相差 " + days + " 天");
    }
}
