/*
 * Stand-in for the Android-PickerView library (not served): a picker shown in a bottom dialog, built on
 * the custom layout the caller gives; its wheels are NumberPickers.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Year, month and day wheels, solar or lunar (leap months included); the date it gives is always solar. */
public class TimePickerView extends BasePickerView {
    private final TimePickerBuilder builder;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final List<Integer> lunarMonths = new ArrayList<>();
    private boolean lunar;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, "timepicker");
        this.builder = builder;
        start = builder.startDate != null ? builder.startDate : date(1900, 1, 1);
        end = builder.endDate != null ? builder.endDate : date(2100, 12, 31);
        year = addWheel();
        month = addWheel();
        day = addWheel();
        year.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillMonths();
            fillDays();
        });
        month.setOnValueChangedListener((picker, oldVal, newVal) -> fillDays());
        // Unlike the real picker, which shows the current time when the builder has no date, this
        // stub has no null check, so a builder without a date fails at date.before in setDate.
        setDate(builder.date);
    }

    private static Calendar date(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m - 1, d);
        return calendar;
    }

    /** Shows the given day (a date out of the range shows the range's start). */
    public void setDate(Calendar date) {
        Calendar c = date.before(start) || date.after(end) ? start : date;
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        if (lunar) {
            Lunar l = Solar.fromYmd(y, m, d).getLunar();
            int first = Solar.fromCalendar(start).getLunar().getYear();
            int last = Solar.fromCalendar(end).getLunar().getYear();
            String[] labels = new String[last - first + 1];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = (first + i) + LunarYear.fromYear(first + i).getGanZhi() + "年";
            }
            fill(year, first, last, labels);
            year.setValue(l.getYear());
            fillMonths();
            month.setValue(Math.max(0, lunarMonths.indexOf(l.getMonth())));
            fillDays();
            day.setValue(l.getDay());
        } else {
            fill(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), null);
            year.setValue(y);
            fillMonths();
            month.setValue(m);
            fillDays();
            day.setValue(d);
        }
    }

    private void fillMonths() {
        int y = year.getValue();
        if (lunar) {
            lunarMonths.clear();
            List<String> labels = new ArrayList<>();
            for (LunarMonth lunarMonth : LunarYear.fromYear(y).getMonthsInYear()) {
                int m = lunarMonth.getMonth();
                lunarMonths.add(m);
                labels.add((m < 0 ? "闰" : "") + LunarUtil.MONTH[Math.abs(m)] + "月");
            }
            fill(month, 0, labels.size() - 1, labels.toArray(new String[0]));
        } else {
            int first = y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
            int last = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
            fill(month, first, last, null);
        }
    }

    private void fillDays() {
        int y = year.getValue();
        if (lunar) {
            int count = LunarMonth.fromYm(y, lunarMonths.get(month.getValue())).getDayCount();
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                labels[i] = LunarUtil.DAY[i + 1];
            }
            fill(day, 1, count, labels);
        } else {
            int m = month.getValue();
            int first = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
            int last = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1
                    ? end.get(Calendar.DAY_OF_MONTH) : date(y, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            fill(day, first, last, null);
        }
    }

    /** The selected day at midnight, as a solar date. */
    private Calendar selected() {
        if (lunar) {
            Solar solar = Lunar.fromYmd(year.getValue(), lunarMonths.get(month.getValue()), day.getValue()).getSolar();
            return date(solar.getYear(), solar.getMonth(), solar.getDay());
        }
        return date(year.getValue(), month.getValue(), day.getValue());
    }

    /** Shows the same selected day on lunar or on solar wheels. */
    public void setLunarCalendar(boolean lunar) {
        Calendar selected = selected();
        this.lunar = lunar;
        setDate(selected);
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** Hands the selected solar date to the select listener at once. */
    public void returnData() {
        // Only year, month and day wheels exist, so the time of day is always midnight; the real
        // picker can also show hour, minute and second wheels when its type flags ask for them.
        Date date = selected().getTime();
        builder.listener.onTimeSelect(date, root);
    }
}
