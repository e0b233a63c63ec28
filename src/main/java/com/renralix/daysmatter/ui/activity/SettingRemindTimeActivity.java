/*
 * Binds two reminder rows, same day and day before, each a switch plus a time label, to their own
 * preference keys through bind. A switch tap saves the on state; a time tap opens a 24-hour picker
 * seeded from the label and saves the chosen time as HH:mm.
 */
package com.renralix.daysmatter.ui.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.iielse.switchbutton.SwitchView;
import com.renralix.daysmatter.R;

import java.util.Locale;

/**
 * 说明：提醒设置：事件当天与前一天的提醒开关和时间（HH:mm）
 */
public class SettingRemindTimeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_remind_time);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        bind(findViewById(R.id.sv_today), findViewById(R.id.tv_today_time), "isTodayRemindOpen", "todayRemindTime");
        bind(findViewById(R.id.sv_tomorrow), findViewById(R.id.tv_tomorrow_time), "isTomorrowRemindOpen", "tomorrowRemindTime");
    }

    private void bind(SwitchView switchView, TextView tvTime, String openKey, String timeKey) {
        // With nothing stored, the switch starts off and the label shows 09:00.
        switchView.setOpened(SPUtils.getInstance().getBoolean(openKey, false));
        tvTime.setText(SPUtils.getInstance().getString(timeKey, "09:00"));
        switchView.setOnClickListener(v -> {
            SPUtils.getInstance().put(openKey, switchView.isOpened());
            // 打开的提醒总有时间
            if (switchView.isOpened() && StringUtils.isEmpty(SPUtils.getInstance().getString(timeKey))) {
                SPUtils.getInstance().put(timeKey, tvTime.getText().toString());
            }
        });
        tvTime.setOnClickListener(v -> {
            // Splits the label, so 07:30 becomes 7 and 30, to seed the picker; this relies on the
            // label always holding the H:mm form.
            String[] time = tvTime.getText().toString().split(":");
            new TimePickerDialog(this, (view, hour, minute) -> {
                // Zero-padded so that 7 and 5 are saved as 07:05, the same form as the default.
                String text = String.format(Locale.CHINA, "%02d:%02d", hour, minute);
                tvTime.setText(text);
                SPUtils.getInstance().put(timeKey, text);
            }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
        });
    }
}
