/*
 * Lets the user create a dated event or edit an existing one, then saves it into a JSON list kept
 * in shared preferences. onCreate binds the form, fills it from an optional serialized bean, and
 * builds a date picker that switches between solar and lunar display, a two-wheel repeat picker,
 * and two gating dialogs. Saving always ends in addNote. Non-VIP users reach it through a rewarded
 * ad or a VIP purchase when the submission count hits the configured interval, and everyone else
 * reaches it directly. The picked date is kept as a solar string in time, which addNote and
 * setAlarm both read; lunar mode only changes the label in tvTime.
 */
package com.renralix.daysmatter.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.bean.EventBean;
import com.renralix.daysmatter.dialog.AddNoteAd2Dialog;
import com.renralix.daysmatter.dialog.AddNoteAdDialog;
import com.renralix.daysmatter.listener.OnAddNoteAd2DialogListener;
import com.renralix.daysmatter.listener.OnAddNoteAdDialogListener;
import com.renralix.daysmatter.listener.OnIncentiveAdListener;
import com.renralix.daysmatter.receiver.AlarmReceiver;
import com.renralix.daysmatter.receiver.utils.IncentiveAdUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.Utils;
import com.renralix.daysmatter.widget.CategoryManageDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads the optional extras note_count (int) and bean (serialized EventBean), and finishes with
 * result code 3001 after a successful save.
 */
public class AddNewEventActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private EditText etTitle;
    private TextView tvNew;
    private TextView tvLunar;
    private TextView tvTime;
    private ImageView ivSelectTime;
    public TextView tvCategory;
    private SwitchView svShowHome;
    private SwitchView svFixTop;
    private TextView tvRepeat;
    private SwitchView svIncludeStart;
    private TextView tvCommit;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Left and right wheels of the repeat picker, filled once by getNoLinkData and read by index
     * in the picker's selection callback.
     */
    private ArrayList<String> food = new ArrayList<>();
    private ArrayList<String> clothes = new ArrayList<>();
    private ArrayList<String> computer = new ArrayList<>();
    /**
     * True when the date label is in lunar form; copied into the saved bean, while time itself
     * stays a solar string either way.
     */
    private boolean isLunar;
    /**
     * Selected date formatted with AppConstant.format; null until the picker returns a date or an
     * edited bean supplies one.
     */
    private String time;
    private ImageView ivRepeat;
    private ImageView ivCategory;
    private LinearLayout llDay;
    private LinearLayout llCategory;
    private LinearLayout llRepeat;
    private TimePickerView pvCustomLunar;
    private CategoryManageDialog categoryManageDialog;
    /**
     * Bean passed in for editing; null means a new event. Its uuid decides which stored entry
     * addNote overwrites and which uuid the alarms carry.
     */
    private EventBean editBean;
    private boolean isTop, atHome, includeStart;

    /**
     * Caller-supplied count that the commit handler checks against the configured ad interval;
     * defaults to 0, which never triggers the gate.
     */
    private int note_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_event);

        note_count = getIntent().getIntExtra("note_count", 0);
        Log.d("add_note_aty", "note_count " + note_count);
        //判断显示广告
        if (SPUtils.getInstance().getEventAdShow()) {
            showAD();
        }

        editBean = (EventBean) getIntent().getSerializableExtra("bean");

        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etTitle = (EditText) findViewById(R.id.et_title);
        tvNew = (TextView) findViewById(R.id.tv_new);
        tvLunar = (TextView) findViewById(R.id.tv_lunar);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivSelectTime = (ImageView) findViewById(R.id.iv_select_time);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        svShowHome = (SwitchView) findViewById(R.id.sv_show_home);
        svFixTop = (SwitchView) findViewById(R.id.sv_fix_top);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        svIncludeStart = (SwitchView) findViewById(R.id.sv_include_start);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        ivRepeat = (ImageView) findViewById(R.id.iv_repeat);
        ivCategory = (ImageView) findViewById(R.id.iv_category);
        llDay = (LinearLayout) findViewById(R.id.ll_day);
        llCategory = (LinearLayout) findViewById(R.id.ll_category);
        llRepeat = (LinearLayout) findViewById(R.id.ll_repeat);

        llDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard opened by the title field before the date wheel appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
                }
                // pvCustomLunar is built later in onCreate, but a click can only arrive after
                // onCreate returns, so it is set by then.
                pvCustomLunar.show();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvNoLinkOptions.show();
            }
        });

        llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryManageDialog.show();
            }
        });

        tvLunar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLunar.setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
                tvLunar.setTextColor(Color.WHITE);

                tvNew.setBackgroundResource(R.color.transparent);
                tvNew.setTextColor(Color.BLACK);

                // Switching the picker's mode changes which calendar its wheels show; the stored
                // solar time is untouched.
                pvCustomLunar.setLunarCalendar(true);

                isLunar = true;

                // Only the bean from the intent is changed here; addNote reads the isLunar field,
                // not this flag.
                if (editBean != null) {
                    editBean.setLunar(true);
                }

                // If no date has been picked yet, time is null, the parse throws, and the empty
                // catch leaves the label as it was.
                try {
                    Date date = AppConstant.format.parse(time);
                    tvTime.setText(Utils.getLunarText(date));
                } catch (Exception e) {

                }

            }
        });

        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLunar.setBackgroundResource(R.color.transparent);
                tvLunar.setTextColor(Color.BLACK);

                tvNew.setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
                tvNew.setTextColor(Color.WHITE);

                pvCustomLunar.setLunarCalendar(false);

                isLunar = false;

                if (editBean != null) {
                    editBean.setLunar(false);
                }

                try {
                    Date date = AppConstant.format.parse(time);
                    // The solar label is the raw date string followed by the weekday from
                    // Utils.getWeek.
                    tvTime.setText(time + " " + Utils.getWeek(date));
                } catch (Exception e) {

                }
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title must be non-empty before anything is saved; the check uses the untrimmed
                // text, while addNote trims it.
                if (StringUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtils.show("请输入标题");
                    return;
                }

                // Checks the visible label rather than time; the label is set only together with
                // time, by the picker or the edit prefill.
                if (StringUtils.isEmpty(tvTime.getText().toString())) {
                    ToastUtils.show("请选择日期");
                    return;
                }

                if (SPUtils.getInstance().getVip()) {
                    addNote();
                } else {
                    // Gate rule: interval greater than zero, note_count a positive multiple of it.
                    // With an interval of 3, counts 3 and 6 open the dialog, while 0, 4 and 5 save
                    // directly.
                    if (SPUtils.getInstance().getAddNoteAdCount() > 0 && note_count % SPUtils.getInstance().getAddNoteAdCount() == 0 && note_count > 0) {
                        addNoteAdDialog.show();
                        // The same refresh onResume performs, applied right after showing so the
                        // dialog starts in the state the stored flags describe.
                        addNoteAdDialog.updateMarketCommentedUI();

                    } else {
                        addNote();
                    }
                }

            }
        });

        // Edit mode: prefills every field and the solar/lunar toggle from the bean, and seeds time
        // so the form can be saved without re-picking a date.
        if (editBean != null) {
            time = editBean.getDate();

            tvCategory.setText(editBean.getCategory());
            tvRepeat.setText(editBean.getRepeat());
            etTitle.setText(editBean.getTitle());

            if (editBean.isTop()) {
                svFixTop.setOpened(true);
            }

            if (editBean.isAtHome()) {
                svShowHome.setOpened(true);
            }

            if (editBean.isIncludeStart()) {
                svIncludeStart.setOpened(true);
            }

            // The stored date must parse with AppConstant.format; a ParseException is rethrown
            // unchecked, ending onCreate.
            try {
                Date date = AppConstant.format.parse(editBean.getDate());

                if (editBean.isLunar()) {
                    isLunar = true;
                    tvTime.setText(Utils.getLunarText(date));

                    tvLunar.setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
                    tvLunar.setTextColor(Color.WHITE);

                    tvNew.setBackgroundResource(R.color.transparent);
                    tvNew.setTextColor(Color.BLACK);

                } else {
                    isLunar = false;
                    tvTime.setText(editBean.getDate() + " " + Utils.getWeek(date));

                    tvLunar.setBackgroundResource(R.color.transparent);
                    tvLunar.setTextColor(Color.BLACK);

                    tvNew.setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
                    tvNew.setTextColor(Color.WHITE);

                }
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

        // Pickers and dialogs are built after the prefill; the click handlers set above only use
        // them later, when they already exist. The picker then takes the prefilled calendar mode.
        initLunarPicker();
        pvCustomLunar.setLunarCalendar(isLunar);

        getNoLinkData();
        initNoLinkOptionsPicker();

        categoryManageDialog = new CategoryManageDialog(this);

        // Must run inside onCreate, because onResume calls addNoteAdDialog.isShowing without a
        // null check.
        initDialog();
    }

    private AddNoteAdDialog addNoteAdDialog;
    private AddNoteAd2Dialog addNoteAd2Dialog;

    @Override
    protected void onResume() {
        super.onResume();

        //下载完成或者提交评分后
        if (addNoteAdDialog.isShowing() && SPUtils.getInstance().getMarketCommented()) {
            // Covers a return from another screen while the first gate dialog is still open, so it
            // picks up a stored market-commented flag set meanwhile.
            addNoteAdDialog.updateMarketCommentedUI();
        }

    }

    /**
     * Builds the two-stage gate. The first dialog offers VIP or a rewarded ad, and closing it
     * opens the second. The second offers the ad again or abandons the event.
     */
    private void initDialog() {
        addNoteAdDialog = new AddNoteAdDialog(this, new OnAddNoteAdDialogListener() {
            @Override
            public void onVip() {

                Intent intent = new Intent(AddNewEventActivity.this, VipActivity.class);
                intent.putExtra("from_add_note", 1);
                // Request code 1244 is matched in onActivityResult, which saves only when the
                // result carries vip_pay set to true.
                startActivityForResult(intent, 1244);

            }

            @Override
            public void onAd() {
                // A verified reward saves the event, and an unfinished ad only shows a toast and
                // leaves the form open. An ad error also saves, so a failed ad load does not block
                // the user.
                IncentiveAdUtils.getInstance().incentiveAd(AddNewEventActivity.this, SPUtils.getInstance().getAddNoteAdId(), new OnIncentiveAdListener() {
                    @Override
                    public void onIncentiveAdClose(boolean rewardVerify) {
                        if (rewardVerify) {
                            addNote();
                        } else {
                            Toast.makeText(AddNewEventActivity.this, "观看完整广告获取奖励才可完成操作", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {
                        addNote();
                    }
                });
            }

            @Override
            public void onClose() {
                // Closing the first dialog does not abandon the event; it hands over to the second
                // dialog.
                addNoteAd2Dialog.show();
            }
        });

        addNoteAd2Dialog = new AddNoteAd2Dialog(this, new OnAddNoteAd2DialogListener() {
            @Override
            public void onAd() {

                // Same reward flow as the first dialog: save on verified reward or ad error, toast
                // on an unfinished ad.
                IncentiveAdUtils.getInstance().incentiveAd(AddNewEventActivity.this, SPUtils.getInstance().getAddNoteAdId(), new OnIncentiveAdListener() {
                    @Override
                    public void onIncentiveAdClose(boolean rewardVerify) {
                        if (rewardVerify) {
                            addNote();
                        } else {
                            Toast.makeText(AddNewEventActivity.this, "观看完整广告获取奖励才可完成操作", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {
                        addNote();
                    }
                });

            }

            @Override
            public void onClose() {
                // Declining the second dialog discards the form and closes the screen without
                // writing anything.
                Toast.makeText(AddNewEventActivity.this, "事件新建失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Builds a bean from the current form and merges it into the stored list. A new event is
     * appended; an edited one is updated in place by uuid. It then schedules reminders, posts a
     * refresh and finishes with the list index.
     */
    private void addNote() {
        EventBean eventBean = new EventBean();

        eventBean.setCategory(tvCategory.getText().toString());
        eventBean.setTitle(etTitle.getText().toString().trim());
        eventBean.setAtHome(svShowHome.isOpened());
        eventBean.setRepeat(tvRepeat.getText().toString());
        eventBean.setIncludeStart(svIncludeStart.isOpened());
        eventBean.setDate(time);
        eventBean.setLunar(isLunar);
        eventBean.setTop(svFixTop.isOpened());
        // setDay records when the event was saved, in the same format as the event date.
        eventBean.setSetDay(AppConstant.format.format(new Date()));

        // A new event gets a random uuid; an edit keeps the original uuid so the list lookup and
        // alarm actions still match.
        if (editBean == null) {
            eventBean.setUuid(UUID.randomUUID().toString());
        } else {
            eventBean.setUuid(editBean.getUuid());
        }

        // The whole event list lives as one JSON string under the key "events"; when it is missing
        // or empty the list starts empty.
        String events = com.blankj.utilcode.util.SPUtils.getInstance().getString("events");
        List<EventBean> listData = new ArrayList<>();

        if (!StringUtils.isEmpty(events)) {
            listData.addAll(GsonUtils.fromJson(events, new TypeToken<List<EventBean>>() {
            }.getType()));

            // Turning on fix-top clears the flag on every stored event first, so the saved event
            // ends up the only one marked top.
            if (svFixTop.isOpened()) {
                for (EventBean bean : listData) {
                    bean.setTop(false);
                }
            }
        }

        int index = -1;

        // The loop keeps the last entry whose uuid matches. The stored object is then updated
        // field by field rather than replaced, so fields of EventBean not set here keep their
        // stored values.
        if (editBean != null) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getUuid().equals(editBean.getUuid())) {
                    index = i;
                }
            }

            listData.get(index).setCategory(eventBean.getCategory());
            listData.get(index).setTitle(eventBean.getTitle());
            listData.get(index).setAtHome(eventBean.isAtHome());
            listData.get(index).setRepeat(eventBean.getRepeat());
            listData.get(index).setIncludeStart(eventBean.isIncludeStart());
            listData.get(index).setDate(time);
            listData.get(index).setTop(eventBean.isTop());
            listData.get(index).setSetDay(eventBean.getSetDay());
            listData.get(index).setUuid(eventBean.getUuid());
            listData.get(index).setLunar(isLunar);
        } else {
            listData.add(eventBean);
        }

        // Rewrites the full list, including any top flags cleared above.
        com.blankj.utilcode.util.SPUtils.getInstance().put("events", GsonUtils.toJson(listData));

        // Reminders are scheduled only when at least one of the two reminder settings is on;
        // setAlarm checks each again separately.
        if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isTodayRemindOpen", false)
                || com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isTomorrowRemindOpen", false)) {
            setAlarm(eventBean.getUuid());
        }

        ToastUtils.show("操作成功");

        // Any subscriber to the default EventBus that listens for the "refresh" string reloads its
        // data.
        EventBus.getDefault().post("refresh");

        Intent intent = new Intent();
        // index is -1 for a new event and the list position for an edited one, so the caller can
        // tell the two cases apart.
        intent.putExtra("index", index);
        setResult(3001, intent);
        finish();
    }

    /**
     * Schedules a one-shot RTC_WAKEUP broadcast to AlarmReceiver for each enabled reminder. The
     * event uuid goes in the intent action, so the receiver can tell which event fired.
     */
    private void setAlarm(String uuid) {
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isTodayRemindOpen", false)) {
            Intent intent = new Intent(this, AlarmReceiver.class);
            //发送的数据
            intent.setAction(uuid);
            // Request code 0 for the event-day reminder and 1 for the day-before one, so the two
            // alarms do not replace each other; the alarm fires at the millisecond value below.
            PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
            // The trigger time is the event date plus the stored remind time plus seconds. For
            // example, a remind time of 09:30 gives "<date> 09:30:00", parsed by
            // TimeUtils.string2Millis.
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, TimeUtils.string2Millis(time + " " + com.blankj.utilcode.util.SPUtils.getInstance().getString("todayRemindTime") + ":00"), sender);
        }

        if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isTomorrowRemindOpen", false)) {
            Intent intent = new Intent(this, AlarmReceiver.class);
            //发送的数据
            intent.setAction(uuid);
            PendingIntent sender = PendingIntent.getBroadcast(this, 1, intent, 0);
            // one day before the event
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, TimeUtils.string2Millis(time + " " + com.blankj.utilcode.util.SPUtils.getInstance().getString("tomorrowRemindTime") + ":00") - 86400000, sender);
        }
    }

    /**
     * Builds the date picker on a custom layout with year, month and day wheels only. It opens on
     * today, and tapping the layout's finish button delivers the date to onTimeSelect.
     */
    private void initLunarPicker() {
        // 注意：自定义布局中，id为 optionspicker 或者 timepicker 的布局以及其子控件必须要有，否则会报空指针.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 1 here and the 02 below mean the second and third
        // months of their years.
        startDate.set(2023, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 02, 28);

        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调

                // The picked date carries the wheel's day at midnight, so adding 24 hours still
                // allows today. A date picked as yesterday gives today's midnight, which is
                // already past, so it is rejected.
                if (System.currentTimeMillis() > date.getTime() + 1000L * 60 * 60 * 24) {
                    ToastUtils.show("不能选择过去的时间");
                    return;
                }

                // time is always the solar date, even when the wheels were showing lunar values.
                time = getTime(date);

                // The label form follows the picker's current mode, which the solar and lunar
                // buttons set.
                if (pvCustomLunar.isLunarCalendar()) {
                    isLunar = true;

                    tvTime.setText(Utils.getLunarText(date));
                } else {
                    isLunar = false;

                    tvTime.setText(getTime(date) + " " + Utils.getWeek(date));
                }

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(final View v) {
                        // The custom layout must contain tv_finish and tv_cancel, or these lookups
                        // return null and the listeners below fail.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheels' current date;
                                // cancel only dismisses, so time and the label stay unchanged.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });

                    }

                    // Sets the layout weight of the picker's first child to year and of every
                    // other child to month, resizing the wheel columns inside the timepicker
                    // container.
                    private void setTimePickerChildWeight(View v, float year, float month) {
                        ViewGroup wv_time = (ViewGroup) v.findViewById(R.id.timepicker);

                        View year_v = wv_time.getChildAt(0);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) year_v.getLayoutParams();
                        params.weight = year;
                        year_v.setLayoutParams(params);

                        for (int i = 1; i < wv_time.getChildCount(); i++) {
                            View view = wv_time.getChildAt(i);
                            LinearLayout.LayoutParams lineParam = (LinearLayout.LayoutParams) view
                                    .getLayoutParams();
                            lineParam.weight = month;
                            view.setLayoutParams(lineParam);
                        }

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .build();
    }

    /**
     * The single formatter used for every date string stored in events, so the edit prefill can
     * parse it back.
     */
    private String getTime(Date date) {
        return AppConstant.format.format(date);
    }

    private void initNoLinkOptionsPicker() {// 不联动的多级选项

        // Two independent wheels, the count from food and the unit from clothes, whose picked pair
        // becomes the repeat label.
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (food.get(options1).equals("不重复") || clothes.get(option2).equals("不重复")) {
                    // The 不重复 entry on either wheel collapses the result to the plain 不重复 label.
                    tvRepeat.setText("不重复");
                } else {
                    // Otherwise the two labels are concatenated; for example 每二 with 周重复 gives
                    // 每二周重复.
                    tvRepeat.setText(food.get(options1) + clothes.get(option2));
                }
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Like the date picker, this layout must contain tv_finish and tv_cancel.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvNoLinkOptions.returnData();
                                pvNoLinkOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvNoLinkOptions.dismiss();
                            }
                        });
                    }
                })
                .setItemVisibleCount(5) //设置可见条目数量
                .build();

        // Passing null as the third list leaves only two wheels; setNPicker makes them
        // independent, so any pair can be chosen.
        pvNoLinkOptions.setNPicker(food, clothes, null);
    }

    /**
     * Index 0 of both lists is 不重复, which the selection callback compares against. Each list is
     * filled once per activity, since onCreate calls this once.
     */
    private void getNoLinkData() {
        food.add("不重复");
        food.add("每一");
        food.add("每二");
        food.add("每三");
        food.add("每四");

        clothes.add("不重复");
        clothes.add("年重复");
        clothes.add("月重复");
        clothes.add("周重复");
        clothes.add("天重复");
    }

    /**
     * The ad slot id is read from stored settings, so the interstitial can be switched or changed
     * without touching this screen.
     */
    private void showAD() {
        mMediaId = SPUtils.getInstance().getEventAd();
        Log.d("ad_gromore", "新增事件插屏广告位id " + mMediaId);
        loadInterstitialFullAd();
    }

    /**
     * ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||
     * ||||||||||||||||||||||||||||||||||||插屏广告|||||||||||||||||||||||||||||||||||||||||
     * ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||
     */

    public String mMediaId;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;


    /**
     * 加载插屏全屏广告
     */
    private void loadInterstitialFullAd() {
        // Requests a vertical full-screen video for the stored slot id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Listeners must exist before the load call, because loadFullScreenVideoAd receives the
        // current mFullScreenVideoListener reference.
        initListeners();
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * 展示插屏全屏广告
     */
    private void showInterstitialFullAd() {
        // Nothing is shown until a load callback has stored an ad.
        if (mTTFullScreenVideoAd == null) {
            Log.d("ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    private void initListeners() {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("ad_gromore", "onError code = " + code + " msg = " + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoLoaded");
                // Each of these callbacks stores the ad it receives and shows it right away.
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd();
            }

            /**
             * 全屏视频缓存
             */
            @Override
            public void onFullScreenVideoCached() {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd();
            }
        };

        // Interaction callbacks only log; closing the ad leaves the form as it was.
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("ad_gromore", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("ad_gromore", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("home_flash_ad", "首页插图广告关闭");
            }

            @Override
            public void onVideoComplete() {
                Log.d("ad_gromore", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("ad_gromore", "InterstitialFull onSkippedVideo");
            }
        };
    }

    /**
     * ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||
     * ||||||||||||||||||||||||||||||||||||插屏广告|||||||||||||||||||||||||||||||||||||||||
     * ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the mediation resources of a loaded ad when the screen goes away; when no ad
        // loaded there is nothing to release.
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result carrying the vip_pay extra is handled. A cancelled VIP screen that returns
        // no data does nothing here, and the gate dialog stays as it was.
        if (requestCode == 1244 && data != null && data.hasExtra("vip_pay")) {
            if (data.getBooleanExtra("vip_pay", false)) {
                addNote();
            } else {
                Toast.makeText(AddNewEventActivity.this, "成功支付才可保存", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
