/*
 * Fills a zodiac grid in which each cell shows an image and a name, and a tap opens
 * XingZuoInfoActivity with the sign's name as the name extra. The context from the constructor is
 * the one used to start that activity. The list stays null until setList, which gives zero cells.
 */
package com.renralix.daysmatter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.XingZuoInfoActivity;
import com.renralix.daysmatter.model.XingZuo;

import java.util.List;

/**
 * 说明：星座宫格，点击进入该星座的运势
 */
public class XingZuoAdapter extends RecyclerView.Adapter<XingZuoAdapter.ViewHolder> {
    private Context context;
    private List<XingZuo> list;

    public XingZuoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<XingZuo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xing_zuo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        XingZuo xingZuo = list.get(position);
        holder.img_iv.setImageResource(xingZuo.getImgRes());
        holder.name_tv.setText(xingZuo.getName());
        // The listener is set again on every bind and captures this position's XingZuo, so a
        // recycled cell opens the sign it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, XingZuoInfoActivity.class);
            intent.putExtra("name", xingZuo.getName());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not
            // an activity, such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_iv;
        TextView name_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_iv = itemView.findViewById(R.id.img_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }
}
