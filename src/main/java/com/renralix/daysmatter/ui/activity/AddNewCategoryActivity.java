/*
 * Lets the user name a new category and pick its icon, then appends the category to the JSON list
 * stored under the category preference key and posts the string refresh on EventBus before
 * closing. The chosen icon lives in the icon field as an index into Constant.icons; tapping an
 * icon updates it and commit reads it.
 */
package com.renralix.daysmatter.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.ali.Constant;
import com.renralix.daysmatter.bean.CategoryBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：新建分类：名称和图标
 */
public class AddNewCategoryActivity extends AppCompatActivity {
    /**
     * Index into Constant.icons; it stays 0 until an icon is tapped, which matches the first icon
     * highlighted at creation.
     */
    private int icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_category);
        EditText etTitle = findViewById(R.id.et_title);
        LinearLayout llIcons = findViewById(R.id.ll_icons);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // 最后一个图标留给“全部”
        for (int i = 0; i < Constant.icons.length - 1; i++) {
            // Icons are built in code rather than in the layout, one per loop step.
            ImageView iv = new ImageView(this);
            iv.setImageResource(Constant.icons[i]);
            iv.setPadding(12, 12, 12, 12);
            final int index = i;
            iv.setOnClickListener(v -> {
                icon = index;
                // Clearing every child and highlighting only child index assumes child j shows
                // icon j, so ll_icons must start with no children of its own.
                for (int j = 0; j < llIcons.getChildCount(); j++) {
                    llIcons.getChildAt(j).setBackgroundResource(j == index ? R.drawable.color_blue4989f2_radius_5_bg : R.color.transparent);
                }
            });
            iv.setBackgroundResource(i == 0 ? R.drawable.color_blue4989f2_radius_5_bg : R.color.transparent);
            // Zero width with weight 1 shares the row equally among all the icons.
            llIcons.addView(iv, new LinearLayout.LayoutParams(0, 120, 1));
        }
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            String title = etTitle.getText().toString().trim();
            // The text is trimmed first, so a name made only of spaces is rejected as well.
            if (StringUtils.isEmpty(title)) {
                ToastUtils.show("请输入分类名称");
                return;
            }
            List<CategoryBean> categories = new ArrayList<>();
            // A missing or empty stored value starts a fresh list; otherwise the saved categories
            // are kept and the new one goes last, even if a category with the same title already
            // exists.
            String stored = SPUtils.getInstance().getString("category");
            if (!StringUtils.isEmpty(stored)) {
                categories.addAll(GsonUtils.fromJson(stored, new TypeToken<List<CategoryBean>>() {
                }.getType()));
            }
            CategoryBean bean = new CategoryBean();
            bean.setTitle(title);
            bean.setIcon(icon);
            // New categories carry no background.
            bean.setBg(null);
            categories.add(bean);
            SPUtils.getInstance().put("category", GsonUtils.toJson(categories));
            // Posted as a bare String, so only subscribers that take a String receive it.
            EventBus.getDefault().post("refresh");
            finish();
        });
    }
}
