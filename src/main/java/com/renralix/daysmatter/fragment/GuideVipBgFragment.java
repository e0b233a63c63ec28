/*
 * Shows a single image in a fragment, taking the drawable from a resource id that the creator puts
 * in the arguments under "bg_id". onCreateView inflates the layout, binds bg_iv through
 * ButterKnife, then fills it in initView.
 */
package com.renralix.daysmatter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renralix.daysmatter.R;

public class GuideVipBgFragment extends Fragment {
    @BindView(R.id.bg_iv)
    ImageView bg_iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_vip_bg, null);
        // Binding must come before initView, since bg_iv stays null until ButterKnife assigns it.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The arguments bundle must be set and must carry "bg_id" as a drawable resource id; it is
        // read again on every view creation.
        int bg_id = getArguments().getInt("bg_id");
        bg_iv.setImageDrawable(getContext().getResources().getDrawable(bg_id));
    }

}
