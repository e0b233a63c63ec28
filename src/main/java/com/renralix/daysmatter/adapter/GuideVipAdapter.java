/*
 * Shows Vip plans as selectable cards where the selected card is drawn larger with blue styling
 * and the others smaller with gray styling. The constructor works out four LayoutParams once from
 * the screen width, and binding picks one pair for each card by its selected flag. A tap clears
 * the selected flag on every Vip in the shared list, sets it on the tapped one and redraws
 * everything, so the flags themselves hold the selection. getSelectedVip then reads the chosen
 * plan's id from the same list.
 */
package com.renralix.daysmatter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.model.Vip;
import com.renralix.daysmatter.receiver.utils.ScreenUtils;

import java.util.List;

public class GuideVipAdapter extends RecyclerView.Adapter<GuideVipAdapter.ViewHolder> {
    private List<Vip> list;
    private Context context;

    private FrameLayout.LayoutParams normalParams;
    private LinearLayout.LayoutParams rootNormalParams;
    private FrameLayout.LayoutParams selectedParams;
    private LinearLayout.LayoutParams rootSelectedParmas;

    /**
     * Card width is a share of the available width: available = screen − 2·dp_12 − 2·dp_15; normal
     * = available·100/320, selected = available·120/320, height = width·1.2. E.g. screen 1080,
     * dp_12 = 36, dp_15 = 45: available 918, normal 287×344, selected 344×413.
     */
    public GuideVipAdapter(Context context){
        this.context = context;
        int screenWidth = ScreenUtils.getInstance().getScreenWidth(context);
        int padding = (int) context.getResources().getDimension(R.dimen.dp_12);
        int margin_left = (int) context.getResources().getDimension(R.dimen.dp_15);
        context.getResources().getDimension(R.dimen.dp_10);
        int root_padding = (int) context.getResources().getDimension(R.dimen.dp_6);
        int param_width = Math.round((screenWidth - padding*2 - margin_left*2) / 320.0f * 100);
        int param_height = Math.round(param_width * 1.2f);

        int param_width_selected = Math.round((screenWidth - padding*2 - margin_left *2) / 320.0f * 120);
        int param_height_selected = Math.round(param_width_selected * 1.2f);

        normalParams = new FrameLayout.LayoutParams(param_width, param_height);
        // Both root sizes use the selected card's height, so every root is equally tall whether or
        // not its card is selected, and the BOTTOM gravity keeps the smaller cards aligned with
        // the bottom edge of the larger one.
        rootNormalParams = new LinearLayout.LayoutParams(param_width + root_padding*2, param_height_selected);
        normalParams.gravity = Gravity.BOTTOM;

        selectedParams = new FrameLayout.LayoutParams(param_width_selected, param_height_selected);
        // A root is its card's width plus dp_6 on each side.
        rootSelectedParmas = new LinearLayout.LayoutParams(param_width_selected + root_padding*2, param_height_selected);
        selectedParams.gravity = Gravity.BOTTOM;


    }

    public void setList(List<Vip> list){
        this.list = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_vip, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title_tv.setText(list.get(position).getPermanent());
        holder.price_tv.setText(list.get(position).getAnnual());
        holder.origin_price_tv.setText("¥" + list.get(position).getOriginalPrice());
        // The original price is drawn with a strike-through line.
        holder.origin_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Labels the daily average price in Chinese, wrapped as "only … yuan per day".
        holder.average_price_tv.setText("每天仅需" + list.get(position).getAveragedailyPprice() + "元");

        // Only a plan flagged "1" shows a recommendation badge: the top badge while it is
        // selected, the bottom one otherwise. INVISIBLE keeps the badge's space, so the card
        // layout does not shift.
        if(list.get(position).getIsRecommend().equals("1")){
            if (list.get(position).isSelected()) {
                holder.recommond_top_iv.setVisibility(View.VISIBLE);
                holder.recommond_bottom_iv.setVisibility(View.INVISIBLE);
            } else {
                holder.recommond_top_iv.setVisibility(View.INVISIBLE);
                holder.recommond_bottom_iv.setVisibility(View.VISIBLE);
            }
        }else {
            holder.recommond_top_iv.setVisibility(View.INVISIBLE);
            holder.recommond_bottom_iv.setVisibility(View.INVISIBLE);
        }

        // Text colour, badge background and card border all switch between blue and gray by the
        // same selected flag.
        holder.average_price_tv.setTextColor(context.getResources().getColor(list.get(position).isSelected() ? R.color.color_ffffff : R.color.color_101010));
        holder.average_price_tv.setBackground(context.getResources().getDrawable(list.get(position).isSelected() ? R.drawable.shape_guide_vip_average_bg_blue : R.drawable.shape_guide_vip_average_bg_gray));
        holder.item_layout.setBackground(context.getResources().getDrawable(list.get(position).isSelected() ? R.drawable.shape_corner_10_stroke_1576f5 : R.drawable.shape_corner_10_stroke_e9eaec));

        // Layout params are shared objects, so every card in the same state gets identical sizes.
        holder.root_layout.setLayoutParams(list.get(position).isSelected() ? rootSelectedParmas : rootNormalParams);
        holder.item_layout.setLayoutParams(list.get(position).isSelected() ? selectedParams : normalParams);

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting the tapped one leaves exactly one Vip
                // selected, whatever the prior state.
                for (Vip vip : list){
                    vip.setSelected(false);
                }

                list.get(position).setSelected(true);

                // A full redraw is needed because both the old and the new selected card change
                // size and style.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the id of the first selected Vip, or 0 when none is selected; setList must have been
     * called first because the loop reads the list directly.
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
        FrameLayout root_layout;
        LinearLayout item_layout;
        ImageView recommond_top_iv;
        ImageView recommond_bottom_iv;
        TextView title_tv;
        TextView price_tv;
        TextView origin_price_tv;
        TextView average_price_tv;

        public ViewHolder(View itemView){
            super(itemView);
            root_layout = itemView.findViewById(R.id.root_layout);
            item_layout = itemView.findViewById(R.id.item_layout);
            recommond_top_iv = itemView.findViewById(R.id.recommond_top_iv);
            recommond_bottom_iv = itemView.findViewById(R.id.recommond_bottom_iv);
            title_tv = itemView.findViewById(R.id.title_tv);
            price_tv = itemView.findViewById(R.id.price_tv);
            origin_price_tv = itemView.findViewById(R.id.origin_price_tv);
            average_price_tv = itemView.findViewById(R.id.average_price_tv);
        }
    }
}
