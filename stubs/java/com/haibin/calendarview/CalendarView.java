/*
 * Stand-in for the CalendarView library (not served): a month grid that selects a day and reports it;
 * lunar dates and festivals come from cn.6tail:lunar.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarSelectListener {
        /**
         * This stub sets no date range and never calls this; the real view calls it when a day
         * outside its set range is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final GridLayout grid;
    private OnCalendarSelectListener listener;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GridLayout header = new GridLayout(context);
        header.setColumnCount(7);
        for (String week : WEEK) {
            header.addView(cell(week), cellParams());
        }
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = Calendar.of(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(selected.getYear(), selected.getMonth());
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setPadding(0, 12, 0, 12);
        return cell;
    }

    private static GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        return params;
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        for (int i = 1; i < first.get(java.util.Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell(""), cellParams());
        }
        for (int day = 1; day <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); day++) {
            Calendar calendar = Calendar.of(year, month, day);
            TextView cell = cell(day + "\n" + calendar.getLunar());
            boolean isSelected = calendar.getYear() == selected.getYear() && calendar.getMonth() == selected.getMonth() && day == selected.getDay();
            cell.setBackgroundColor(isSelected ? Color.parseColor("#1576F5") : Color.TRANSPARENT);
            cell.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#333333"));
            cell.setOnClickListener(v -> select(calendar, true));
            grid.addView(cell, cellParams());
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
        if (listener != null) {
            listener.onCalendarSelect(calendar, isClick);
        }
    }

    /** Selects the first day of the month year-month, or today when that is the current month. */
    private void selectMonth(int year, int month) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        boolean current = today.get(java.util.Calendar.YEAR) == year && today.get(java.util.Calendar.MONTH) + 1 == month;
        select(Calendar.of(year, month, current ? today.get(java.util.Calendar.DAY_OF_MONTH) : 1), false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        selectMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    /**
     * smoothScroll is ignored and the grid is rebuilt at once, where the real view can animate its
     * month pager.
     */
    public void scrollToPre(boolean smoothScroll) {
        selectMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        selectMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }
}
