/*
 * Lets the user choose how the home list is ordered. It reads the stored orderByCreate flag, which
 * defaults to true when unset, to mark the current choice. A tap stores the new flag, posts the
 * string "refresh" on the default EventBus for subscribers to act on, then closes the dialog.
 */
package com.renralix.daysmatter.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SPUtils;
import com.renralix.daysmatter.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：首页排序：按创建顺序或按日期
 */
public class SortByDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sort_by, container, false);
        TextView tvByCreate = view.findViewById(R.id.tv_by_create);
        TextView tvByDate = view.findViewById(R.id.tv_by_date);
        boolean orderByCreate = SPUtils.getInstance().getBoolean("orderByCreate", true);
        (orderByCreate ? tvByCreate : tvByDate).setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
        tvByCreate.setOnClickListener(v -> choose(true));
        tvByDate.setOnClickListener(v -> choose(false));
        return view;
    }

    private void choose(boolean orderByCreate) {
        SPUtils.getInstance().put("orderByCreate", orderByCreate);
        EventBus.getDefault().post("refresh");
        dismiss();
    }
}
