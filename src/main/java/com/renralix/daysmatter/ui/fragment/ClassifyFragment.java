/*
 * Shows every saved category with its event count, as a horizontal strip and a vertical list that
 * both draw one shared list, and opens the event-list, new-category and day-calculator screens.
 * The data comes from two JSON strings in preferences, "events" and "category". refresh() parses
 * them and merges them into CategoryEventBean rows each time the fragment resumes or an EventBus
 * "refresh" string arrives. The fragment registers with EventBus when its view is built and
 * unregisters in onDestroy. An ad is loaded into ad_layout when the view is created if a
 * preference allows it, and hidden on resume when getMarketCommented() or getVip() is true.
 */
package com.renralix.daysmatter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.ali.Constant;
import com.renralix.daysmatter.base.BaseFragment;
import com.renralix.daysmatter.bean.CategoryBean;
import com.renralix.daysmatter.bean.CategoryEventBean;
import com.renralix.daysmatter.bean.EventBean;
import com.renralix.daysmatter.receiver.utils.AdXinXiLiu2Utils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.ui.activity.AddNewCategoryActivity;
import com.renralix.daysmatter.ui.activity.DaysCalculateActivity;
import com.renralix.daysmatter.ui.activity.EventListActivity;
import com.renralix.daysmatter.widget.commrecycleviewadpter.CommonRecycleViewAdapter;
import com.renralix.daysmatter.widget.commrecycleviewadpter.OnItemClickListener;
import com.renralix.daysmatter.widget.commrecycleviewadpter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类管理
 */
public class ClassifyFragment extends BaseFragment {


    /**
     * Bundle keys written by newInstance and read back by onCreate; both must use the same
     * constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RelativeLayout rlTitle;
    private RecyclerView rvCategoryH, rvCategoryV;
    private LinearLayout llCalculate;
    private TextView tvCommit;
    /**
     * Both adapters are built over the same list field, so a change made by refresh() appears in
     * both views once each adapter is notified.
     */
    private CommonRecycleViewAdapter<CategoryEventBean> hAdapter, lAdapter;

    private FrameLayout ad_layout;

    /**
     * Rows for both adapters; refresh() clears and refills this same object and never reassigns
     * the field, so both adapters keep seeing the current rows.
     */
    private List<CategoryEventBean> list = new ArrayList<>();

    public ClassifyFragment() {
    }


    /**
     * Stores the two strings in the argument Bundle so that onCreate can read them again,
     * including when the framework recreates the fragment from its arguments.
     */
    public static ClassifyFragment newInstance(String param1, String param2) {
        ClassifyFragment fragment = new ClassifyFragment();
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
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        rlTitle = view.findViewById(R.id.rl_title);
        rvCategoryH = view.findViewById(R.id.rv_category_h);
        rvCategoryV = view.findViewById(R.id.rv_category_v);
        llCalculate = view.findViewById(R.id.ll_calculate);
        tvCommit = view.findViewById(R.id.tv_commit);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AddNewCategoryActivity.class));
            }
        });

        // Each row shows the category name, an icon picked by using getBg() as an index into
        // Constant.icons, and the event count; the vertical adapter below binds the same three
        // fields with its own item layout.
        hAdapter = new CommonRecycleViewAdapter<CategoryEventBean>(getActivity(), R.layout.item_category_h, list) {
            @Override
            public void convert(ViewHolderHelper helper, CategoryEventBean item) {
                helper.setText(R.id.tv_name, item.getCategory());

                // getBg() must be a valid index into Constant.icons, because it is used directly
                // as the array index.
                helper.setImageResource(R.id.iv_icon, Constant.icons[item.getBg()]);


                helper.setText(R.id.tv_num, item.getNum() + "");
            }
        };


        (lAdapter = new CommonRecycleViewAdapter<CategoryEventBean>(getActivity(), R.layout.item_category_v, list) {
            @Override
            public void convert(ViewHolderHelper helper, CategoryEventBean item) {
                helper.setText(R.id.tv_name, item.getCategory());

                helper.setImageResource(R.id.iv_icon, Constant.icons[item.getBg()]);

                helper.setText(R.id.tv_num, item.getNum() + "");
            }


        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Rows with a count of zero open nothing. Any other row, including the 全部 total
                // row, passes its category name to EventListActivity under "category".
                if (list.get(position).getNum() != 0) {
                    Intent intent = new Intent(getActivity(), EventListActivity.class);
                    intent.putExtra("category", list.get(position).getCategory());

                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        hAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Same rule as the vertical list: position indexes the shared list, and empty
                // categories are ignored.
                if (list.get(position).getNum() != 0) {
                    Intent intent = new Intent(getActivity(), EventListActivity.class);
                    intent.putExtra("category", list.get(position).getCategory());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        LinearLayoutManager hManager = new LinearLayoutManager(getActivity());
        hManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCategoryH.setLayoutManager(hManager);
        rvCategoryH.setAdapter(hAdapter);

        rvCategoryV.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategoryV.setAdapter(lAdapter);

        llCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DaysCalculateActivity.class));
            }
        });

        ad_layout = view.findViewById(R.id.ad_layout);

        // The ad is requested only here, once per created view; onResume can hide it but never
        // loads it again.
        if (SPUtils.getInstance().getHomeXinXiLiuAdShow()) {
            AdXinXiLiu2Utils.getInstance().showAd(getActivity(), SPUtils.getInstance().getHomeXinXiLiuAdId(), ad_layout);
        }

        // Paired with the unregister in onDestroy so that "refresh" posts stop reaching this
        // fragment after it is gone. The view can be created again for the same instance, and
        // EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once hidden here, nothing in this class makes ad_layout visible again.
        if (SPUtils.getInstance().getMarketCommented() || SPUtils.getInstance().getVip()) {
            ad_layout.setVisibility(View.GONE);
        }

        // Rebuilding on every resume picks up categories or events saved by the screens this
        // fragment opens.
        refresh();

        Log.d("main_ad_ty", "ClassifyFragment vip: " + SPUtils.getInstance().getVip());
    }

    /**
     * Rebuilds the rows from preferences. For example, events A and B in "Work" and C in "Life",
     * with saved categories Work, Life and Trip, give 全部 3, Work 2, Life 1, then Trip 0.
     */
    private void refresh() {
        list.clear();

        String eventStr = com.blankj.utilcode.util.SPUtils.getInstance().getString("events");
        String categoryStr = com.blankj.utilcode.util.SPUtils.getInstance().getString("category");

        Map<String, List<EventBean>> map = new HashMap<>();
        // The category JSON is parsed whether or not events exist, because it supplies both the
        // icon lookup and the zero-count rows below.
        List<CategoryBean> categoryBeans = GsonUtils.fromJson(categoryStr, new TypeToken<List<CategoryBean>>() {
        }.getType());
        if (!StringUtils.isEmpty(eventStr)) {
            List<EventBean> eventBeans = GsonUtils.fromJson(eventStr, new TypeToken<List<EventBean>>() {
            }.getType());
            CategoryEventBean categoryEventBean = new CategoryEventBean();
            // The synthetic total row always comes first, counts every event and uses the last
            // icon in Constant.icons.
            categoryEventBean.setCategory("全部");
            categoryEventBean.setNum(eventBeans.size());
            categoryEventBean.setBg(Constant.icons.length - 1);
            list.add(categoryEventBean);

            Map<String, Integer> categoryIconMap = new HashMap<>();
            // Group events by their category name
            for (EventBean eventBean : eventBeans) {
                String category = eventBean.getCategory();
                if (map.containsKey(category)) {
                    // This local list shadows the list field; it only collects the events of one
                    // category inside the map.
                    List<EventBean> list = map.get(category);
                    list.add(eventBean);
                } else {
                    List<EventBean> list = new ArrayList<>();
                    list.add(eventBean);
                    map.put(category, list);
                }
            }
            for (CategoryBean categoryBean : categoryBeans) {
                categoryIconMap.put(categoryBean.getTitle(), categoryBean.getIcon());
            }
            // HashMap iteration order is unspecified, so the category rows after 全部 need not
            // follow the order in which categories were saved.
            for (Map.Entry<String, List<EventBean>> entry : map.entrySet()) {
                CategoryEventBean bean = new CategoryEventBean();
                bean.setCategory(entry.getKey());
                bean.setNum(entry.getValue().size());
                // The icon is found by matching the event's category string to a CategoryBean
                // title.
                bean.setBg(categoryIconMap.get(entry.getKey()));
                list.add(bean);
            }
        }

        // Categories without any events are listed with a count of zero
        for (CategoryBean categoryBean : categoryBeans) {
            // When there are no events the map stays empty, so every saved category is listed with
            // 0 and no 全部 row is added.
            if (!map.containsKey(categoryBean.getTitle())) {
                CategoryEventBean categoryEventBean = new CategoryEventBean();
                categoryEventBean.setCategory(categoryBean.getTitle());
                categoryEventBean.setNum(0);
                categoryEventBean.setBg(categoryBean.getIcon());

                list.add(categoryEventBean);
            }
        }
        // Both views draw the same list, so both adapters must be told it changed.
        hAdapter.notifyDataSetChanged();
        lAdapter.notifyDataSetChanged();
    }


    /**
     * Delivered on the main thread, so refresh() may touch the adapters; any string other than
     * "refresh" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        if (message.equals("refresh")) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a fragment that never registered, for example when
        // onCreateView did not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The null check covers a call made before onCreateView has assigned ad_layout.
     */
    public void hideAd() {
        if (ad_layout != null) {
            ad_layout.setVisibility(View.GONE);
        }
    }
}
