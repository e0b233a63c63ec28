/*
 * Robolectric tests of the event features: home, category, calendar and list screens that read
 * events, the add and edit form that writes them, reminders and the days calculator. store() and
 * event() seed the utilcode SPUtils keys "category" and "events" with JSON, the tests drive the
 * screens, and stored() parses the saved list back with Gson. day() builds every date relative to
 * the machine's today, so counts such as days left stay the same on whatever day the tests run.
 * Date fields are filled through pick(), which sets the picker dialog's wheels and fires their
 * listeners as a user's scroll would.
 */
package com.renralix.daysmatter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.renralix.daysmatter.AppTest;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.bean.EventBean;
import com.renralix.daysmatter.receiver.AlarmReceiver;
import com.renralix.daysmatter.ui.activity.AddNewCategoryActivity;
import com.renralix.daysmatter.ui.activity.AddNewEventActivity;
import com.renralix.daysmatter.ui.activity.CalendarListActivity;
import com.renralix.daysmatter.ui.activity.DaysCalculateActivity;
import com.renralix.daysmatter.ui.activity.EventDetailActivity;
import com.renralix.daysmatter.ui.activity.EventListActivity;
import com.renralix.daysmatter.ui.activity.MainActivity;
import com.renralix.daysmatter.ui.activity.SettingRemindTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventsTest extends AppTest {

    /**
     * Moves today by offset days and formats the result with AppConstant.format; every seeded
     * event uses day(-10) as its setDay.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return AppConstant.format.format(calendar.getTime());
    }

    /**
     * Builds one event's JSON by plain string joining, with no escaping, so titles must not
     * contain quotes. The uuid is the title plus "-id", so titles in one store() call should
     * differ to keep uuids apart.
     */
    private static String event(String title, String date, String category, boolean atHome, boolean top) {
        return "{\"title\":\"" + title + "\",\"date\":\"" + date + "\",\"setDay\":\"" + day(-10) + "\",\"category\":\"" + category
                + "\",\"uuid\":\"" + title + "-id\",\"atHome\":" + atHome + ",\"top\":" + top + "}";
    }

    /**
     * Always writes the same three categories, 默认, 生活 and 工作 with icons 0 to 2, and replaces the
     * whole events list; store() with no arguments stores "[]".
     */
    private static void store(String... events) {
        SPUtils.getInstance().put("category", "[{\"title\":\"默认\",\"icon\":0},{\"title\":\"生活\",\"icon\":1},{\"title\":\"工作\",\"icon\":2}]");
        SPUtils.getInstance().put("events", "[" + String.join(",", events) + "]");
    }

    /**
     * A TypeToken gives Gson the List<EventBean> type, so the tests see exactly what the app saved
     * under "events".
     */
    private static List<EventBean> stored() {
        return GsonUtils.fromJson(SPUtils.getInstance().getString("events"), new TypeToken<List<EventBean>>() {
        }.getType());
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits only for the home fragment's view, at index 0.
        waitUntil(() -> main.fragments.get(0).getView() != null);
        return main;
    }

    private static View tab(MainActivity main, int index) {
        return main.fragments.get(index).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        // Rows are only bound once the list is measured and laid out; a 1080 by 1920 layout does
        // that, and getChildAt then indexes rows by their place on screen.
        list.layout(0, 0, 1080, 1920);
        return text(list.getChildAt(row), id);
    }

    /** Sets the picker's wheels (year, month, day) and taps 完成. */
    private static void pick(int year, int month, int day) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = picker.findViewById(R.id.timepicker);
        // Wheel values depend on the picker mode: for a solar pick the month runs from 1, so 3
        // gives -03-, while the lunar test passes 0 for 正月.
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not notify its listener, so a listener that is set is
            // called by hand, with 0 as the old value.
            if (shadowOf(wheel).getOnValueChangeListener() != null) {
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, values[i]);
            }
        }
        picker.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void homeShowsTheHeaderAndRowsCountingWholeDaysAndKeepsTheToggleAndOrder() {
        // 考试 is the only pinned event and is one day away; it is the event the header shows.
        store(event("旅行", day(5), "生活", true, false), event("考试", day(1), "工作", true, true), event("纪念日", day(3), "默认", true, false));
        MainActivity main = main();
        View home = tab(main, 0);
        // tv_nongli holds the header event's title on this screen.
        assertEquals("考试", text(home, R.id.tv_nongli));
        assertEquals("目标日：" + day(1), text(home, R.id.tv_goal_day));
        assertEquals("1", text(home, R.id.tv_days_left));
        // Set ten days ago and due in one, the event has 10 of 11 days passed, which gives
        // "已过10/11".
        assertEquals("已过10/11", text(home, R.id.tv_days_pass));
        RecyclerView rows = home.findViewById(R.id.rv_events_list);
        assertEquals("旅行", rowText(rows, 0, R.id.tv_event_name));
        // Row 0 is 旅行, the first stored event, with 5 whole days to go.
        assertEquals("5", rowText(rows, 0, R.id.tv_days_pass));

        home.findViewById(R.id.iv_switch).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_events_grid).getVisibility());
        // A fresh MainActivity opens in grid mode too, so the toggle is kept beyond one screen.
        View again = tab(main(), 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rv_events_grid).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rv_events_list).getVisibility());

        // the My tab's sort row: by date
        MainActivity sorted = main();
        tab(sorted, 3).findViewById(R.id.ll_arrangement).performClick();
        waitUntil(() -> true);
        // The sort dialog is looked up by the empty tag it was shown with, after waitUntil has let
        // its commit run.
        androidx.fragment.app.DialogFragment sortBy = (androidx.fragment.app.DialogFragment) sorted.getSupportFragmentManager().findFragmentByTag("");
        sortBy.getDialog().findViewById(R.id.tv_by_date).performClick();
        // The flag is read with a default of true, so a key the app never wrote would fail this
        // check.
        assertFalse(SPUtils.getInstance().getBoolean("orderByCreate", true));
        RecyclerView grid = tab(sorted, 0).findViewById(R.id.rv_events_grid);
        // In date order, grid positions 0 and 1 are 纪念日, 3 days away, and then 旅行, 5 days away.
        assertEquals("纪念日", rowText(grid, 0, R.id.tv_event_name));
        assertEquals("旅行", rowText(grid, 1, R.id.tv_event_name));

        // the home and category tabs make their views again (detach, attach) and still refresh
        for (int i = 0; i < 2; i++) {
            // Detaching and attaching destroys and recreates each fragment's view; commitNow makes
            // the new views exist before the post below.
            sorted.getSupportFragmentManager().beginTransaction().detach(sorted.fragments.get(i)).commitNow();
            sorted.getSupportFragmentManager().beginTransaction().attach(sorted.fragments.get(i)).commitNow();
        }
        store(event("面试", day(2), "工作", true, true));
        org.greenrobot.eventbus.EventBus.getDefault().post("refresh");
        // The header now shows 面试, so the recreated home view still receives the "refresh" post
        // and rereads the store.
        assertEquals("面试", text(tab(sorted, 0), R.id.tv_nongli));
    }

    @Test
    public void addingAnEventRefusesMissingFieldsAndSavesTheForm() {
        store(event("考试", day(1), "工作", true, true));
        MainActivity main = main();
        tab(main, 0).findViewById(R.id.tv_add_event).performClick();
        Intent open = nextStarted(main);
        ActivityController<AddNewEventActivity> controller = Robolectric.buildActivity(AddNewEventActivity.class, open).setup();
        AddNewEventActivity form = controller.get();
        // Commit is tapped before any field is filled in, to check that the title is demanded
        // first and the date second.
        form.findViewById(R.id.tv_commit).performClick();
        waitForToast("请输入标题");
        ((TextView) form.findViewById(R.id.et_title)).setText("生日");
        form.findViewById(R.id.tv_commit).performClick();
        waitForToast("请选择日期");

        // Next year keeps the picked date in the future whatever today is.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        form.findViewById(R.id.ll_day).performClick();
        pick(year, 3, 15);
        // The Date constructor takes the year minus 1900 and a month counted from 0, so 2 is
        // March, which gives the week-day text the form appends.
        Date date = new Date(year - 1900, 2, 15);
        assertEquals(year + "-03-15 " + com.renralix.daysmatter.receiver.utils.Utils.getWeek(date), text(form.getWindow().getDecorView(), R.id.tv_time));

        form.findViewById(R.id.ll_category).performClick();
        ViewGroup categories = ShadowDialog.getLatestDialog().findViewById(R.id.ll_category);
        // Child 1 of the category dialog is 生活, the second of the three seeded categories.
        categories.getChildAt(1).performClick();
        assertEquals("生活", form.tvCategory.getText().toString());
        form.findViewById(R.id.sv_show_home).performClick();
        // Both switches are tapped once, and the saved flags come out true, so both start off on a
        // new form.
        form.findViewById(R.id.sv_fix_top).performClick();
        form.findViewById(R.id.tv_commit).performClick();
        waitForToast("操作成功");

        List<EventBean> events = stored();
        // The new event is appended after the seeded one, at index 1.
        EventBean saved = events.get(1);
        assertEquals("生日", saved.getTitle());
        assertEquals(year + "-03-15", saved.getDate());
        assertEquals("生活", saved.getCategory());
        assertTrue(saved.isAtHome() && saved.isTop());
        // 考试 was seeded as pinned and is no longer pinned once the new event is pinned.
        assertFalse(events.get(0).isTop());
        // 3001 is the success result code; the detail test feeds the same code back to its screen.
        assertEquals(3001, shadowOf(form).getResultCode());
        assertEquals("生日", text(tab(main, 0), R.id.tv_nongli));

        // editing updates the stored event in place, by uuid
        AddNewEventActivity edit = Robolectric.buildActivity(AddNewEventActivity.class,
                new Intent().putExtra("bean", saved)).setup().get();
        assertEquals("生日", text(edit.getWindow().getDecorView(), R.id.et_title));
        ((TextView) edit.findViewById(R.id.et_title)).setText("生日会");
        edit.findViewById(R.id.tv_commit).performClick();
        List<EventBean> edited = stored();
        // The list still holds two events, because the edit replaced the event with the same uuid
        // instead of adding one.
        assertEquals(2, edited.size());
        assertEquals("生日会", edited.get(1).getTitle());
        assertEquals(saved.getUuid(), edited.get(1).getUuid());
        // The result intent carries the edited event's position in the list, 1 here.
        assertEquals(1, shadowOf(edit).getResultIntent().getIntExtra("index", -1));
    }

    @Test
    public void aLunarPickIsLabelledWithThePickedDaysLunarDate() {
        // Categories are seeded with no events, so the saved event is at index 0.
        store();
        AddNewEventActivity form = Robolectric.buildActivity(AddNewEventActivity.class).setup().get();
        // tv_lunar switches the form to lunar before the picker opens, so the wheels take lunar
        // values.
        form.findViewById(R.id.tv_lunar).performClick();
        form.findViewById(R.id.ll_day).performClick();
        // lunar 2027, 正月 (first month of the year), 初一 = solar 2027-02-06
        pick(2027, 0, 1);
        assertEquals("农历丁未(羊)年正月初一", text(form.getWindow().getDecorView(), R.id.tv_time));
        ((TextView) form.findViewById(R.id.et_title)).setText("春节");
        form.findViewById(R.id.tv_commit).performClick();
        // The stored date is the solar day; isLunar keeps the way it was picked, so an edit
        // reopens the picker in lunar mode.
        assertEquals("2027-02-06", stored().get(0).getDate());
        assertTrue(stored().get(0).isLunar());

        // editing the lunar event keeps the picker lunar: 正月十五 = solar 2027-02-20
        AddNewEventActivity edit = Robolectric.buildActivity(AddNewEventActivity.class,
                new Intent().putExtra("bean", stored().get(0))).setup().get();
        edit.findViewById(R.id.ll_day).performClick();
        pick(2027, 0, 15);
        assertEquals("农历丁未(羊)年正月十五", text(edit.getWindow().getDecorView(), R.id.tv_time));
        edit.findViewById(R.id.tv_commit).performClick();
        assertEquals("2027-02-20", stored().get(0).getDate());
        assertTrue(stored().get(0).isLunar());
    }

    @Test
    public void everyNthAddForANonVipUserGoesThroughTheRewardAdToTheSave() {
        store(event("考试", day(1), "工作", true, false));
        com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().setAddNoteAdCount(3);
        com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().setAddNoteAdShow(true);
        // The note_count extra of 3 equals the ad count of 3 set above, and with the reward slot
        // on, the commit opens the gate dialog instead of saving.
        AddNewEventActivity form = Robolectric.buildActivity(AddNewEventActivity.class,
                new Intent().putExtra("note_count", 3)).setup().get();
        ((TextView) form.findViewById(R.id.et_title)).setText("生日");
        form.findViewById(R.id.ll_day).performClick();
        pick(Calendar.getInstance().get(Calendar.YEAR) + 1, 5, 1);
        form.findViewById(R.id.tv_commit).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, gate.findViewById(R.id.ad_iv).getVisibility());
        // Nothing is saved while the gate is open.
        assertEquals(1, stored().size());
        gate.findViewById(R.id.ad_iv).performClick();
        // the reward ad does not fill: its failure path saves the event
        waitForToast("操作成功");
        assertEquals(2, stored().size());
    }

    @Test
    public void remindersAreScheduledAtTheSetTimesAndTheAlarmNotifies() {
        store();
        SettingRemindTimeActivity settings = Robolectric.buildActivity(SettingRemindTimeActivity.class).setup().get();
        settings.findViewById(R.id.sv_today).performClick();
        // Both reminder switches are turned on; today's time is then moved to 08:30, while
        // tomorrow's keeps its 09:00 default.
        settings.findViewById(R.id.sv_tomorrow).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("isTodayRemindOpen"));
        assertEquals("09:00", SPUtils.getInstance().getString("tomorrowRemindTime"));
        SPUtils.getInstance().put("todayRemindTime", "08:30");

        AddNewEventActivity form = Robolectric.buildActivity(AddNewEventActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.et_title)).setText("面试");
        form.findViewById(R.id.ll_day).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Wheel month 6 is June, which Calendar numbers 5 because its months count from 0.
        pick(year, 6, 10);
        form.findViewById(R.id.tv_commit).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // Two alarms are expected: one on the day at 08:30 and one the day before at 09:00.
        assertEquals(2, alarms.getScheduledAlarms().size());
        Calendar onTheDay = Calendar.getInstance();
        onTheDay.set(year, 5, 10, 8, 30, 0);
        Calendar dayBefore = Calendar.getInstance();
        dayBefore.set(year, 5, 9, 9, 0, 0);
        List<Long> times = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The times are compared in whole seconds, because Calendar.set leaves the current
            // milliseconds in place.
            times.add(alarm.getTriggerAtMs() / 1000);
        }
        assertTrue(times.contains(onTheDay.getTimeInMillis() / 1000));
        assertTrue(times.contains(dayBefore.getTimeInMillis() / 1000));

        String uuid = stored().get(0).getUuid();
        // The intent's action is the event's uuid, and the notification carries that event's
        // title, 面试.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(uuid));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("面试", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
    }

    @Test
    public void categoriesAreCountedWithTheAllRowAndANewCategoryIsAdded() {
        store(event("考试", day(1), "工作", true, false), event("旅行", day(5), "工作", true, false));
        MainActivity main = main();
        RecyclerView rows = tab(main, 1).findViewById(R.id.rv_category_v);
        // Row 0 is the 全部 total row, counting both events.
        assertEquals("全部", rowText(rows, 0, R.id.tv_name));
        assertEquals("2", rowText(rows, 0, R.id.tv_num));
        assertEquals("工作", rowText(rows, 1, R.id.tv_name));
        assertEquals("2", rowText(rows, 1, R.id.tv_num));
        // 4 items: the 全部 row plus the three seeded categories.
        assertEquals(4, rows.getAdapter().getItemCount());

        rows.getChildAt(1).performClick();
        Intent list = nextStarted(main);
        // Tapping the 工作 row starts an event list with that category as an extra.
        assertEquals("工作", list.getStringExtra("category"));

        tab(main, 1).findViewById(R.id.tv_commit).performClick();
        AddNewCategoryActivity add = Robolectric.buildActivity(AddNewCategoryActivity.class, nextStarted(main)).setup().get();
        add.findViewById(R.id.tv_commit).performClick();
        waitForToast("请输入分类名称");
        ((TextView) add.findViewById(R.id.et_title)).setText("学习");
        ((ViewGroup) add.findViewById(R.id.ll_icons)).getChildAt(3).performClick();
        add.findViewById(R.id.tv_commit).performClick();
        assertTrue(add.isFinishing());
        assertTrue(SPUtils.getInstance().getString("category").contains("{\"title\":\"学习\",\"icon\":3"));
        // The category tab's list grows to 5 items without rebuilding MainActivity.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
    }

    @Test
    public void theCalendarShowsTheSelectedDaysLunarTextFestivalAndEvents() {
        store(event("考试", day(0), "工作", true, false));
        MainActivity main = main();
        View calendar = tab(main, 2);
        String today = day(0);
        Calendar now = Calendar.getInstance();
        // Solar.fromDate reads the date in UTC+8; the calendar shows this machine's day
        com.nlf.calendar.Lunar lunar = com.nlf.calendar.Solar.fromYmd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)).getLunar();
        assertTrue(text(calendar, R.id.tv_time).startsWith(today.substring(0, 4) + "年"));
        // The lunar-day text is checked on every day except lunar day 1.
        if (lunar.getDay() != 1) {
            assertEquals(lunar.getDayInChinese(), text(calendar, R.id.tv_lunar));
        }
        // The titles of the selected day's events are each followed by a comma, so one event gives
        // "考试,".
        assertEquals("考试,", text(calendar, R.id.tv_event));
        calendar.findViewById(R.id.ll_event).performClick();
        CalendarListActivity dayList = Robolectric.buildActivity(CalendarListActivity.class, nextStarted(main)).setup().get();
        assertEquals("考试", rowText(dayList.findViewById(R.id.recycler_view), 0, R.id.tv_event_name));

        // the event moves away: the selected day shows none
        store(event("考试", day(40), "工作", true, false));
        org.greenrobot.eventbus.EventBus.getDefault().post("refresh");
        assertEquals("无", text(calendar, R.id.tv_event));

        // the first of next month, and 元旦 on the first of January
        calendar.findViewById(R.id.iv_right).performClick();
        assertTrue(text(calendar, R.id.tv_time).endsWith("月1日"));
        com.haibin.calendarview.CalendarView view = calendar.findViewById(R.id.calendarView);
        // Starting from some first of a month, at most twelve taps reach January, whose first day
        // is 元旦.
        while (view.getSelectedCalendar().getMonth() != 1) {
            calendar.findViewById(R.id.iv_right).performClick();
        }
        assertEquals("元旦节", text(calendar, R.id.tv_festival));
    }

    @Test
    public void theListAndDetailScreensShowEventsAndFollowAnEdit() {
        store(event("考试", day(3), "工作", true, false), event("旅行", day(5), "生活", true, false));
        // 全部 lists every stored event, so both events are shown.
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class, new Intent().putExtra("category", "全部")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("3", rowText(rows, 0, R.id.tv_days_pass));
        rows.getChildAt(1).performClick();
        Intent open = nextStarted(list);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, open).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("旅行", text(screen, R.id.tv_title));
        assertEquals("还有5天", text(screen, R.id.tv_days_left));
        // 旅行 was set ten days ago and is five days ahead, so 10 of 15 days have passed.
        assertEquals("已过10/15", text(screen, R.id.tv_days_pass));

        detail.findViewById(R.id.tv_edit).performClick();
        Intent edit = nextStarted(detail);
        AddNewEventActivity form = Robolectric.buildActivity(AddNewEventActivity.class, edit).setup().get();
        ((TextView) form.findViewById(R.id.et_title)).setText("长途旅行");
        form.findViewById(R.id.tv_commit).performClick();
        // The form's result is passed to the detail screen by hand, with code 3001, because
        // separately built activities do not pass results to each other.
        shadowOf(detail).receiveResult(edit, 3001, shadowOf(form).getResultIntent());
        assertEquals("长途旅行", text(screen, R.id.tv_title));

        EventListActivity life = Robolectric.buildActivity(EventListActivity.class, new Intent().putExtra("category", "生活")).setup().get();
        // The edit kept the category, so the 生活 list shows the new title.
        assertEquals("长途旅行", rowText(life.findViewById(R.id.recycler_view), 0, R.id.tv_event_name));
    }

    @Test
    public void theDaysCalculatorCountsTheDaysBetweenTwoDates() {
        DaysCalculateActivity calculator = Robolectric.buildActivity(DaysCalculateActivity.class).setup().get();
        calculator.findViewById(R.id.tv_end).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 100);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        // The positive button goes through the dialog's own onClick; the start date is left
        // untouched, and the expected 100 shows that it is today.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("相差 100 天", text(calculator.getWindow().getDecorView(), R.id.tv_result));
    }
}
