/*
 * Fills a RecyclerView with historical events, one row per item showing its date and title. The
 * list stays null until setList is called, so the adapter reports zero rows before then, and each
 * setList redraws all rows.
 */
package com.renralix.daysmatter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.model.HistoryToday;

import java.util.List;

/**
 * 说明：历史上的今天，每行一个事件：日期和标题
 */
public class HistoryTodayAdapter extends RecyclerView.Adapter<HistoryTodayAdapter.ViewHolder> {
    private List<HistoryToday> list;

    public void setList(List<HistoryToday> list) {
        this.list = list;
        // No per-item diff is done, so any change, even to one item, rebinds every visible row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_today, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The list is non-null here because getItemCount returns 0 while it is null, so no bind
        // happens before setList.
        holder.date_tv.setText(list.get(position).getDate());
        holder.title_tv.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date_tv;
        TextView title_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date_tv = itemView.findViewById(R.id.date_tv);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }
}
