/*
 * Shows the events passed in the list extra, but takes each one from the freshly stored events by
 * uuid, so edits made elsewhere show up whenever the list reloads.
 */
package com.renralix.daysmatter.ui.activity;

import com.renralix.daysmatter.bean.EventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：日历中选中那天的事件，按 uuid 重新读取以跟随编辑
 */
public class CalendarListActivity extends EventListActivity {

    @Override
    protected List<EventBean> select(List<EventBean> events) {
        List<EventBean> selected = (List<EventBean>) getIntent().getSerializableExtra("list");
        List<EventBean> result = new ArrayList<>();
        // The output follows the order of the passed list; a uuid that is no longer stored is
        // dropped.
        for (EventBean day : selected) {
            for (EventBean event : events) {
                if (event.getUuid().equals(day.getUuid())) {
                    result.add(event);
                }
            }
        }
        return result;
    }
}
