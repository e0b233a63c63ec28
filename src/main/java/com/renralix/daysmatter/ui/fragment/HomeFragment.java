/*
 * Builds the home screen: a header card for one chosen event, showing the days left and how much
 * of the span since its set day has passed, with the remaining home events below as a list or a
 * two-column grid. refreshData() reads the "events" JSON from preferences and keeps only events
 * flagged for home. It may sort them by date, picks the header event, removes that event from the
 * shared list and redraws both adapters. It runs once when the view is built and again whenever an
 * EventBus "refresh" string arrives. The list or grid choice persists under "isHomeGrid", and ads
 * are shown on create and hidden on resume through the app's own SPUtils.
 */
package com.renralix.daysmatter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.base.BaseFragment;
import com.renralix.daysmatter.bean.EventBean;
import com.renralix.daysmatter.receiver.utils.AdXinXiLiuUtils;
import com.renralix.daysmatter.receiver.utils.Utils;
import com.renralix.daysmatter.ui.activity.AddNewEventActivity;
import com.renralix.daysmatter.ui.activity.EventDetailActivity;
import com.renralix.daysmatter.widget.commrecycleviewadpter.CommonRecycleViewAdapter;
import com.renralix.daysmatter.widget.commrecycleviewadpter.OnItemClickListener;
import com.renralix.daysmatter.widget.commrecycleviewadpter.ViewHolderHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ImageView ivSearch, ivSwitch;
    private CardView cv;
    private TextView tvNongli, tvDetail, tvDaysPass, tvShengyu, tvDaysLeft;
    private ProgressBar pbCountDays;
    private RecyclerView rvEventsList, rvEventsGrid;
    private TextView tvAddEvent;
    private RelativeLayout rlTop;

    private TextView tvGoalDay;

    /**
     * Both adapters wrap the same list field; only the visibility of their RecyclerViews decides
     * which one the user sees.
     */
    private CommonRecycleViewAdapter<EventBean> hAdapter, lAdapter;

    private FrameLayout ad_layout;

    /**
     * Home events without the header event; refreshData() clears and refills it in place.
     */
    List<EventBean> list = new ArrayList<>();
    /**
     * Mirrors the "isHomeGrid" preference; it is true while the grid is the visible view.
     */
    private boolean isHomeGrid = false;
    /**
     * The current header event, read by the tvDetail click so that it opens the event chosen by
     * the latest refreshData().
     */
    EventBean top;

    public HomeFragment() {
    }

    /**
     * Puts the two strings into the argument Bundle, from which onCreate reads them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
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
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        ivSearch = view.findViewById(R.id.iv_search);
        ivSwitch = view.findViewById(R.id.iv_switch);
        cv = view.findViewById(R.id.cv);
        tvNongli = view.findViewById(R.id.tv_nongli);
        tvDetail = view.findViewById(R.id.tv_detail);
        tvDaysPass = view.findViewById(R.id.tv_days_pass);
        pbCountDays = view.findViewById(R.id.pb_count_days);
        tvShengyu = view.findViewById(R.id.tv_shengyu);
        tvDaysLeft = view.findViewById(R.id.tv_days_left);
        rvEventsList = view.findViewById(R.id.rv_events_list);
        rvEventsGrid = view.findViewById(R.id.rv_events_grid);
        tvAddEvent = view.findViewById(R.id.tv_add_event);
        rlTop = view.findViewById(R.id.rl_top);
        tvGoalDay = view.findViewById(R.id.tv_goal_day);

        ad_layout = view.findViewById(R.id.ad_layout);

        // note_count is the size of the shared list when tapped. That list no longer holds the
        // header event, so with three home events the value is 2.
        tvAddEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddNewEventActivity.class);
                intent.putExtra("note_count", null == list ? 0 : list.size());
                startActivity(intent);
            }
        });

        // Each row shows the title and the whole days from now until the event date. A past date
        // gives a negative number, and includeStart adds one day.
        lAdapter = new CommonRecycleViewAdapter<EventBean>(getActivity(), R.layout.item_events_list, list) {
            @Override
            public void convert(ViewHolderHelper helper, EventBean item) {

                helper.setText(R.id.tv_event_name, item.getTitle());
                try {
                    // Whole calendar days from today's midnight: an event tomorrow gives 1,
                    // yesterday -1.
                    long days = TimeUnit.DAYS.convert(AppConstant.format.parse(item.getDate()).getTime() - Utils.todayMillis(), TimeUnit.MILLISECONDS);
                    helper.setText(R.id.tv_days_pass, item.isIncludeStart() ? String.valueOf(days + 1) : String.valueOf(days));
                } catch (ParseException e) {
                    // A date that does not parse is rethrown unchecked while binding the row, so
                    // it is not silently skipped.
                    throw new RuntimeException(e);
                }
            }
        };

        // The grid items bind exactly like the list rows, only with the grid item layout.
        hAdapter = new CommonRecycleViewAdapter<EventBean>(getActivity(), R.layout.item_events_grid, list) {
            @Override
            public void convert(ViewHolderHelper helper, EventBean item) {
                helper.setText(R.id.tv_event_name, item.getTitle());
                try {
                    long days = TimeUnit.DAYS.convert(AppConstant.format.parse(item.getDate()).getTime() - Utils.todayMillis(), TimeUnit.MILLISECONDS);
                    helper.setText(R.id.tv_days_pass, item.isIncludeStart() ? String.valueOf(days + 1) : String.valueOf(days));
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        };

        rvEventsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvEventsList.setAdapter(lAdapter);
        rvEventsGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvEventsGrid.setAdapter(hAdapter);

        // Position indexes the shared list, so the tapped event is the one the row was bound from;
        // it is sent under "bean".
        hAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                intent.putExtra("bean", list.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                intent.putExtra("bean", list.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // The saved choice is read before the toggle listener and the initial visibility below
        // both use it.
        isHomeGrid = SPUtils.getInstance().getBoolean("isHomeGrid", false);

        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the two views and saves the new state before flipping the field, so the
                // next tap reverses it.
                if (isHomeGrid) {
                    rvEventsGrid.setVisibility(View.GONE);
                    rvEventsList.setVisibility(View.VISIBLE);
                    SPUtils.getInstance().put("isHomeGrid", false);
                } else {
                    rvEventsGrid.setVisibility(View.VISIBLE);
                    rvEventsList.setVisibility(View.GONE);
                    SPUtils.getInstance().put("isHomeGrid", true);
                }
                isHomeGrid = !isHomeGrid;
            }
        });

        // Sets the starting view from the saved choice; without this both RecyclerViews would keep
        // their layout visibility.
        if (isHomeGrid) {
            rvEventsGrid.setVisibility(View.VISIBLE);
            rvEventsList.setVisibility(View.GONE);
        } else {
            rvEventsGrid.setVisibility(View.GONE);
            rvEventsList.setVisibility(View.VISIBLE);
        }

        // Loads the data once here; later updates come through onGetMessage.
        refreshData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The ad is requested only when the view is created and only if the app's preference
        // allows it.
        if (com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getHomeXinXiLiuAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(getActivity(),
                    com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getHomeXinXiLiuAdId(), ad_layout);
        }

        return view;
    }

    /**
     * The header is hidden when no event string is stored or when no event is flagged for home;
     * otherwise one event moves from the rows into the header card.
     */
    private void refreshData() {
        list.clear();
        String db = SPUtils.getInstance().getString("events");

        if (!StringUtils.isEmpty(db)) {
            // Shown early and hidden again below if no stored event is flagged for home.
            rlTop.setVisibility(View.VISIBLE);
            List<EventBean> events = GsonUtils.fromJson(db, new TypeToken<List<EventBean>>() {
            }.getType());
            for (EventBean event : events) {
                if (event.isAtHome()) {
                    list.add(event);
                }
            }
            // The default true keeps the stored order. When it is false, events are sorted by
            // date, earliest first, and a pair whose dates fail to parse compares as equal.
            if (!SPUtils.getInstance().getBoolean("orderByCreate", true)) {
                Collections.sort(list, new Comparator<EventBean>() {
                    @Override
                    public int compare(EventBean p1, EventBean p2) {
                        try {
                            Date d1 = TimeUtils.string2Date(p1.getDate(), AppConstant.format);
                            Date d2 = TimeUtils.string2Date(p2.getDate(), AppConstant.format);
                            return d1.compareTo(d2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
            }
            // Returning here avoids list.get on an empty list below, while still clearing the rows
            // and hiding the header.
            if (list.isEmpty()) {
                lAdapter.notifyDataSetChanged();
                hAdapter.notifyDataSetChanged();
                rlTop.setVisibility(View.GONE);
                return;
            }

            // The pinned event is shown in the header; otherwise the last one
            EventBean top = list.get(list.size() - 1);
            // The first event with isTop() wins; later pinned events stay in the rows.
            for (EventBean event : this.list) {
                if (event.isTop()) {
                    top = event;
                    break;
                }
            }
            // Saved in the field because the click listener below reads HomeFragment.this.top
            // rather than this local.
            this.top = top;
            tvNongli.setText(top.getTitle());
            tvGoalDay.setText("目标日：" + top.getDate());

            // Taking the header event out keeps it from showing in the rows as well; with a single
            // home event the rows end up empty.
            list.remove(top);
            lAdapter.notifyDataSetChanged();
            hAdapter.notifyDataSetChanged();
            // The listener is set again on every refresh; it always reads the field, so it opens
            // the current header event.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                    intent.putExtra("bean", HomeFragment.this.top);
                    startActivity(intent);
                }
            });

            try {
                // Whole calendar days from today until the target date, like the row counts.
                long daysLeft = TimeUnit.DAYS.convert(AppConstant.format.parse(top.getDate()).getTime() - Utils.todayMillis(), TimeUnit.MILLISECONDS);
                // Length of the whole span from the set day to the target date, in whole days.
                long daysTotal = TimeUnit.DAYS.convert(AppConstant.format.parse(top.getDate()).getTime() - AppConstant.format.parse(top.getSetDay()).getTime(), TimeUnit.MILLISECONDS);

                // Adding one to both keeps the passed count the same: 4 left of 10 becomes 5 of
                // 11, and 6 days have passed either way.
                if (top.isIncludeStart()) {
                    daysLeft += 1;
                    daysTotal += 1;
                }

                tvDaysLeft.setText(daysLeft + "");
                // With 10 total and 4 left this reads 已过6/10, and the progress bar below is set to
                // 6 out of 10.
                tvDaysPass.setText("已过" + (daysTotal - daysLeft) + "/" + daysTotal);
                // Both values are cast to int for the ProgressBar API.
                pbCountDays.setMax((int) daysTotal);
                pbCountDays.setProgress((int) (daysTotal - daysLeft));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        } else {
            // No stored event string at all; the list was already cleared above, but the adapters
            // are not notified on this path.
            rlTop.setVisibility(View.GONE);
        }

    }


    /**
     * Runs on the main thread, so refreshData() can update views; strings other than "refresh" are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        if (message.equals("refresh")) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hidden on every resume while either flag is true; nothing in this class shows the ad
        // again afterwards.
        if (com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getMarketCommented()
                || com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getVip()) {
            ad_layout.setVisibility(View.GONE);
        }

        Log.d("main_ad_ty", "HomeFragment vip: " + com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getVip());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the unregister so it runs only if registration in onCreateView actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The null check covers calls made before onCreateView has assigned ad_layout.
     */
    public void hideAd() {
        if (ad_layout != null) {
            ad_layout.setVisibility(View.GONE);
        }
    }

}
