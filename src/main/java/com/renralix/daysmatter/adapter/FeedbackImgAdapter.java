/*
 * Shows a row of picked feedback images followed by an "add" tile, each tile a square sized from
 * the screen width. An entry equal to the string "add" becomes the add tile and every other entry
 * is loaded as an image path with Glide. Taps never change the list here: they post AddImageEvent
 * or RemoveImageEvent(position) on the default EventBus, so a subscriber must update the list and
 * hand it back through setList. getItemCount reports 0 until setList supplies a non-null list.
 */
package com.renralix.daysmatter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.event.AddImageEvent;
import com.renralix.daysmatter.event.RemoveImageEvent;
import com.renralix.daysmatter.receiver.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ADD = 1;
    private final int TYPE_IMG = 2;
    private Context context;
    private FrameLayout.LayoutParams params;
    private List<String> list;

    /**
     * Keeps the caller's list rather than a copy and redraws every row, so later changes to that
     * list only appear after another setList or notify call.
     */
    public void setList(List<String> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Tile side = (screen width − 2·dp_15 − 3·dp_12) / 4, rounded; e.g. with a 1080px screen,
     * dp_15 = 45 and dp_12 = 36: (1080 − 90 − 108) / 4 = 220.5, rounded to 221.
     */
    public FeedbackImgAdapter(Context context){
        this.context = context;
        int imgWidth = ScreenUtils.getInstance().getScreenWidth(context);
        int params_margin = Math.round(context.getResources().getDimension(R.dimen.dp_6));
        int padding_right = Math.round(context.getResources().getDimension(R.dimen.dp_15));
        int margin_left = Math.round(context.getResources().getDimension(R.dimen.dp_12));
        int param_width = Math.round((imgWidth - (padding_right * 2) - (margin_left * 3)) / 4.0f);

        // One LayoutParams object is shared by every tile, so all tiles are the same size with the
        // same dp_6 margin on each side.
        params = new FrameLayout.LayoutParams(param_width, param_width);
        params.topMargin = params_margin;
        params.bottomMargin = params_margin;
        params.leftMargin = params_margin;
        params.rightMargin = params_margin;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns TYPE_ADD or TYPE_IMG, so the
        // final null return is not reached.
        if (viewType == TYPE_ADD){
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_add, null, false));
        }

        if (viewType == TYPE_IMG){
            return new ImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_img, null, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder){
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            // The add tile is given the same shared size as the image tiles so it lines up with
            // them.
            addViewHolder.fb_iv.setLayoutParams(params);
            addViewHolder.fb_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new AddImageEvent());
                }
            });
        }

        if (holder instanceof ImgViewHolder){
            ImgViewHolder imgViewHolder = (ImgViewHolder) holder;

            imgViewHolder.fb_iv.setLayoutParams(params);

            // The list entry at this position is passed to Glide as the load source.
            Glide.with(context).load(list.get(position)).into(imgViewHolder.fb_iv);

            imgViewHolder.remove_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is captured at bind time; because setList redraws every row, the
                    // index matches the list the subscriber holds.
                    EventBus.getDefault().post(new RemoveImageEvent(position));
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list == null? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry must be non-null because equals is called on it; only an exact "add" entry
        // gives the add tile.
        return list.get(position).equals("add")? TYPE_ADD : TYPE_IMG;
    }

    static class AddViewHolder extends RecyclerView.ViewHolder{
        ImageView fb_iv;

        public AddViewHolder(View itemView){
            super(itemView);
            fb_iv = itemView.findViewById(R.id.fb_iv);
        }
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder{
        ImageView fb_iv;
        ImageView remove_iv;
        public ImgViewHolder(View itemView){
            super(itemView);

            fb_iv = itemView.findViewById(R.id.fb_iv);
            remove_iv = itemView.findViewById(R.id.remove_iv);
        }
    }
}
