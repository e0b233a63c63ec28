/*
 * Handles reminder broadcasts whose action is an event uuid. It reloads the events json list from
 * preferences, finds each event with that uuid, and posts a notification saying whether that
 * event's date is today. The notification id is the uuid's hash, so a later alarm for the same
 * event replaces the earlier notification.
 */
package com.renralix.daysmatter.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.bean.EventBean;

import java.util.Date;
import java.util.List;

/**
 * 说明：事件提醒，action 为事件的 uuid
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "remind";

    @Override
    public void onReceive(Context context, Intent intent) {
        String events = SPUtils.getInstance().getString("events");
        // With no stored events, there is nothing to match and no notification is shown.
        if (StringUtils.isEmpty(events)) {
            return;
        }
        List<EventBean> list = GsonUtils.fromJson(events, new TypeToken<List<EventBean>>() {
        }.getType());
        for (EventBean event : list) {
            if (event.getUuid().equals(intent.getAction())) {
                // Compares yyyy-MM-dd strings, so any date other than today, not only tomorrow,
                // gets the tomorrow wording.
                boolean today = event.getDate().equals(AppConstant.format.format(new Date()));
                notify(context, event, today ? "就是今天" : "就在明天");
            }
        }
    }

    private void notify(Context context, EventBean event, String when) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android O and later require a channel. Creating it again with the same id does not add a
        // duplicate, so doing this on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "事件提醒", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.category_icon_0)
                .setContentTitle(event.getTitle())
                .setContentText(event.getTitle() + when)
                .setAutoCancel(true);
        manager.notify(event.getUuid().hashCode(), builder.build());
    }
}
