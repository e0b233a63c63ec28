/*
 * Lists JieQi entries, each showing its name and two date strings. Tapping a row opens
 * JieQiInfoActivity with that entry in the extras under the key "jie_qi".
 */
package com.renralix.daysmatter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.JieQiInfoActivity;
import com.renralix.daysmatter.model.JieQi;

import java.io.Serializable;
import java.util.List;

public class JieQiAdapter extends RecyclerView.Adapter<JieQiAdapter.ViewHolder> {
    private Context context;
    private List<JieQi> list;

    /**
     * Keeps the caller's list rather than a copy and redraws all rows.
     */
    public void setList(List<JieQi> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * This context is used to start the detail activity, so it must stay valid while the list is
     * on screen.
     */
    public JieQiAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jie_qi, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name_tv.setText(list.get(position).getName());
        holder.date_tv.setText(list.get(position).getPub_date());
        // privacy_date_tv is filled from getPri_date and date_tv from getPub_date.
        holder.privacy_date_tv.setText(list.get(position).getPri_date());

        // position is captured when the row is bound, so the click opens the entry bound at that
        // index.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JieQiInfoActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires JieQi to implement Serializable; otherwise the tap throws
                // ClassCastException.
                bundle.putSerializable("jie_qi", (Serializable) list.get(position));
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the stored context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setList supplies a non-null list.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name_tv;
        TextView date_tv;
        TextView privacy_date_tv;
        LinearLayout item_layout;

        public ViewHolder(View itemView){
            super(itemView);

            name_tv = itemView.findViewById(R.id.name_tv);
            date_tv = itemView.findViewById(R.id.date_tv);
            privacy_date_tv = itemView.findViewById(R.id.privacy_date_tv);
            item_layout = itemView.findViewById(R.id.item_layout);
        }
    }
}
