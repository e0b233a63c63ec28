/*
 * Shows Vip plans as a single-choice list in which each row shows prices, a recommendation badge
 * and a selected or unselected icon. A tap clears the selected flag on every Vip in the shared
 * list, sets it on the tapped row and redraws all rows, so the flags themselves hold the choice.
 * getSelectedVip then reads the id of the chosen plan from that same list.
 */
package com.renralix.daysmatter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.model.Vip;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {
    private List<Vip> list;
    private Context context;

    /**
     * The list is kept by reference; selection changes write into these same Vip objects.
     */
    public void setList(List<Vip> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public VipAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title_tv.setText(list.get(position).getPermanent());
        holder.price_tv.setText(list.get(position).getAnnual());
        holder.origin_price_tv.setText("¥" + list.get(position).getOriginalPrice());
        // The original price is drawn with a strike-through line.
        holder.origin_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The daily average is shown as a plain yuan amount here.
        holder.average_price_tv.setText("¥" + list.get(position).getAveragedailyPprice());

        // The badge depends only on getIsRecommend being "1", not on selection; INVISIBLE keeps
        // its space so rows stay aligned.
        holder.recommond_iv.setVisibility(list.get(position).getIsRecommend().equals("1") ? View.VISIBLE : View.INVISIBLE);
        // The icon and the border below both switch on the same selected flag.
        holder.select_iv.setImageDrawable(context.getResources().getDrawable(list.get(position).isSelected() ? R.mipmap.vip_selected : R.mipmap.vip_unselect));

        holder.item_layout.setBackground(context.getResources().getDrawable(list.get(position).isSelected() ? R.drawable.shape_corner_10_stroke_1576f5 : R.drawable.shape_corner_10_stroke_e9eaec));

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first leaves exactly one Vip selected after the tap, even if
                // several were selected before.
                for (Vip vip : list){
                    vip.setSelected(false);
                }

                list.get(position).setSelected(true);

                // A full redraw repaints both the old and the new selected row.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the id of the first selected Vip, or 0 when none is selected; setList must have
     * supplied a list first.
     */
    public long getSelectedVip(){
        long id = 0;
        for (Vip vip : list){
            if (vip.isSelected()){
                id = vip.getId();
                break;
            }
        }

        return id;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout item_layout;
        ImageView select_iv;
        ImageView recommond_iv;
        TextView title_tv;
        TextView price_tv;
        TextView origin_price_tv;
        TextView average_price_tv;

        public ViewHolder(View itemView){
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            select_iv = itemView.findViewById(R.id.select_iv);
            recommond_iv = itemView.findViewById(R.id.recommond_iv);
            title_tv = itemView.findViewById(R.id.title_tv);
            price_tv = itemView.findViewById(R.id.price_tv);
            origin_price_tv = itemView.findViewById(R.id.origin_price_tv);
            average_price_tv = itemView.findViewById(R.id.average_price_tv);
        }
    }
}
