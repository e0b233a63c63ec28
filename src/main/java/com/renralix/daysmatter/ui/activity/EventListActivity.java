/*
 * Lists the stored events for the category in the intent extra, or every event when that category
 * is 全部. onResume rereads the events JSON each time, passes it through select, and refills the
 * list the adapter draws; subclasses override select to filter another way. The static
 * eventAdapter and storedEvents are shared helpers: rows show a title and days left, and a tap
 * opens EventDetailActivity.
 */
package com.renralix.daysmatter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.bean.EventBean;
import com.renralix.daysmatter.receiver.utils.Utils;
import com.renralix.daysmatter.widget.commrecycleviewadpter.CommonRecycleViewAdapter;
import com.renralix.daysmatter.widget.commrecycleviewadpter.OnItemClickListener;
import com.renralix.daysmatter.widget.commrecycleviewadpter.ViewHolderHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 说明：某个分类下的事件（全部 为所有事件）
 */
public class EventListActivity extends AppCompatActivity {
    /**
     * Handed to the adapter once, so it is cleared and refilled in place rather than replaced.
     */
    protected final List<EventBean> list = new ArrayList<>();
    private CommonRecycleViewAdapter<EventBean> adapter;
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        // Null when the extra is absent; the title then reads 日程.
        category = getIntent().getStringExtra("category");
        ((TextView) findViewById(R.id.tv_title)).setText(category == null ? "日程" : category);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = eventAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    //事件行：标题和剩余天数，点击打开详情
    static CommonRecycleViewAdapter<EventBean> eventAdapter(Context context, List<EventBean> list) {
        CommonRecycleViewAdapter<EventBean> adapter = new CommonRecycleViewAdapter<EventBean>(context, R.layout.item_events_list, list) {
            @Override
            public void convert(ViewHolderHelper helper, EventBean item) {
                helper.setText(R.id.tv_event_name, item.getTitle());
                try {
                    // Days from today's midnight to the event date, truncated; include-start
                    // events get one more, so a date 5 days ahead shows 6.
                    long days = TimeUnit.DAYS.convert(AppConstant.format.parse(item.getDate()).getTime() - Utils.todayMillis(), TimeUnit.MILLISECONDS);
                    helper.setText(R.id.tv_days_pass, String.valueOf(item.isIncludeStart() ? days + 1 : days));
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The row's bean is sent whole as a Serializable extra, looked up by position in
                // the same list the adapter draws.
                context.startActivity(new Intent(context, EventDetailActivity.class).putExtra("bean", list.get(position)));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
        return adapter;
    }

    static List<EventBean> storedEvents() {
        String events = SPUtils.getInstance().getString("events");
        // A missing or empty value yields an empty mutable list instead of null.
        if (StringUtils.isEmpty(events)) {
            return new ArrayList<>();
        }
        return GsonUtils.fromJson(events, new TypeToken<List<EventBean>>() {
        }.getType());
    }

    //每次回到页面时重新读取，跟随编辑
    @Override
    protected void onResume() {
        super.onResume();
        list.clear();
        list.addAll(select(storedEvents()));
        // A full redraw, because the list may change in size or order between visits.
        adapter.notifyDataSetChanged();
    }

    protected List<EventBean> select(List<EventBean> events) {
        List<EventBean> result = new ArrayList<>();
        for (EventBean event : events) {
            // With a null category nothing matches, since 全部 does not equal null and equals(null)
            // is false, so the list is empty.
            if ("全部".equals(category) || event.getCategory().equals(category)) {
                result.add(event);
            }
        }
        return result;
    }
}
