/*
 * Lists the saved categories as tappable rows in a centred dialog; a tap writes that title into
 * the opening AddNewEventActivity's category text and closes the dialog. onStart rebuilds the rows
 * every time the dialog shows, so categories added since the last show are picked up.
 */
package com.renralix.daysmatter.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseCenterDialog;
import com.renralix.daysmatter.bean.CategoryBean;
import com.renralix.daysmatter.ui.activity.AddNewEventActivity;

import java.util.List;

/**
 * 说明：选择分类，每次显示时读取已保存的分类
 */
public class CategoryManageDialog extends BaseCenterDialog {
    private final AddNewEventActivity activity;
    private LinearLayout llCategory;

    public CategoryManageDialog(AddNewEventActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_category_manage;
    }

    @Override
    protected void init() {
        llCategory = findViewById(R.id.ll_category);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Old rows are cleared first so that showing the dialog again does not stack duplicate
        // rows.
        llCategory.removeAllViews();
        // Reads the JSON list under the same category key that AddNewCategoryActivity writes.
        List<CategoryBean> categories = GsonUtils.fromJson(SPUtils.getInstance().getString("category"), new TypeToken<List<CategoryBean>>() {
        }.getType());
        for (CategoryBean category : categories) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_category_manage, llCategory, false);
            tv.setText(category.getTitle());
            tv.setOnClickListener(v -> {
                // Writes straight into the activity's field, so the dialog must be built with the
                // activity it edits.
                activity.tvCategory.setText(category.getTitle());
                dismiss();
            });
            llCategory.addView(tv);
        }
    }
}
