/*
 * Shows a month calendar, with the selected day's date, lunar date, festival and the user's saved
 * events. refresh() reads the stored event list as JSON from shared preferences, groups it by date
 * string into map, then fills selectList and tvEvent for the selected day. onCalendarSelect
 * repeats that lookup each time a day is chosen and also fills the date, lunar and festival texts.
 * Both map keys and lookups are strings, so stored event dates match only if they equal
 * AppConstant.format's output. A "refresh" message on the default EventBus reruns refresh(); the
 * fragment registers in onCreateView and unregisters in onDestroy.
 */
package com.renralix.daysmatter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.base.BaseFragment;
import com.renralix.daysmatter.bean.EventBean;
import com.renralix.daysmatter.ui.activity.AddNewEventActivity;
import com.renralix.daysmatter.ui.activity.CalendarListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历
 */
public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RelativeLayout rlTitle;
    private CalendarView calendarView;
    private TextView tvTime, tvFestival, tvEvent, tvCommit, tvLunar;
    private LinearLayout llEvent;
    private ImageView ivLeft, ivRight;
    private String mParam1;
    private String mParam2;
    /**
     * Keys are date strings taken from each event's getDate(), and each value holds that date's
     * events in stored order; refresh() rebuilds it from scratch.
     */
    private HashMap<String, List<EventBean>> map = new HashMap<>();
    /**
     * Holds the events of the currently shown day; refresh() and onCalendarSelect both clear it
     * before refilling, so events from a previous day never carry over.
     */
    private List<EventBean> selectList = new ArrayList();

    /**
     * Both strings go into the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static CalendarFragment newInstance(String param1, String param2) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // 初始化 规范View变量名
        rlTitle = view.findViewById(R.id.rl_title);
        calendarView = view.findViewById(R.id.calendarView);
        tvTime = view.findViewById(R.id.tv_time);
        tvFestival = view.findViewById(R.id.tv_festival);
        tvEvent = view.findViewById(R.id.tv_event);
        tvCommit = view.findViewById(R.id.tv_commit);
        tvLunar = view.findViewById(R.id.tv_lunar);
        llEvent = view.findViewById(R.id.ll_event);
        ivLeft = view.findViewById(R.id.iv_left);
        ivRight = view.findViewById(R.id.iv_right);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.scrollToCurrent();
        calendarView.getCurYear();
        calendarView.getCurMonth();
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddNewEventActivity.class));
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre(true);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext(true);
            }
        });
        llEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is empty when the selected day has no events, so the tap then does
                // nothing.
                if (!selectList.isEmpty()) {
                    Intent intent = new Intent(getActivity(), CalendarListActivity.class);
                    intent.putExtra("list", (Serializable) selectList);
                    startActivity(intent);
                }
            }
        });

        // Must run after the findViewById calls, since refresh() reads calendarView's selected day
        // and writes tvEvent.
        refresh();
        // EventBus rejects a second register call for the same subscriber, and onCreateView can
        // run again on the same fragment instance while it stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Receives every String posted on the default bus; only "refresh" acts. MAIN delivery lets it
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        if (msg.equals("refresh")) {
            refresh();
        }
    }

    private void refresh() {
        // Clearing first removes events that were deleted from storage. On an empty stored string
        // the early return leaves map empty but keeps selectList and tvEvent as they were.
        map.clear();
        String events = SPUtils.getInstance().getString("events");
        if (StringUtils.isEmpty(events)) {
            return;
        }
        List<EventBean> list = GsonUtils.fromJson(events, new TypeToken<List<EventBean>>() {
        }.getType());
        for (EventBean event : list) {
            // Grouping example: events dated D1, D2, D1 give map D1 to [first, third] and D2 to
            // [second].
            if (map.containsKey(event.getDate())) {
                map.get(event.getDate()).add(event);
            } else {
                List<EventBean> list1 = new ArrayList<>();
                list1.add(event);
                map.put(event.getDate(), list1);
            }
        }

        // The selected day goes through the same formatter, so only events whose stored date
        // string equals this exact text are found.
        String selectedDate = AppConstant.format.format(calendarView.getSelectedCalendar().getTimeInMillis());
        // The selected day's list and text follow the stored events. Titles end with a trailing
        // comma: events titled A and B show "A,B,".
        selectList.clear();
        if (map.containsKey(selectedDate)) {
            String event = "";
            for (EventBean eventBean : map.get(selectedDate)) {
                selectList.add(eventBean);
                event = event + eventBean.getTitle() + ",";
            }
            tvEvent.setText(event);
        } else {
            tvEvent.setText("无");
        }
    }

    /**
     * Builds a day whose scheme colour and text CalendarView can use to mark that date.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Out-of-range selections are ignored; the shown texts keep the last valid day.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        selectList.clear();
        // Month and day numbers are not zero-padded.
        tvTime.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
        tvLunar.setText(calendar.getLunarCalendar().getLunar());
        // A Gregorian festival takes priority over a traditional one; "无" is shown only when both
        // are empty.
        if (StringUtils.isEmpty(calendar.getGregorianFestival())) {
            if (StringUtils.isEmpty(calendar.getTraditionFestival())) {
                tvFestival.setText("无");
            } else {
                tvFestival.setText(calendar.getTraditionFestival());
            }
        } else {
            tvFestival.setText(calendar.getGregorianFestival());
        }
        // Same date-key lookup as refresh(); the result also decides whether tapping llEvent opens
        // the list screen.
        if (map.containsKey(AppConstant.format.format(calendar.getTimeInMillis()))) {
            String event = "";
            for (EventBean eventBean : map.get(AppConstant.format.format(calendar.getTimeInMillis()))) {
                event = event + eventBean.getTitle() + ",";
                selectList.add(eventBean);
            }
            tvEvent.setText(event);
        } else {
            tvEvent.setText("无");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so refresh messages can still arrive after
        // the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
