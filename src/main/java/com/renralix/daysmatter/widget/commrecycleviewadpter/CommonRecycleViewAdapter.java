/*
 * Base list adapter in which a subclass only supplies convert to fill one row. Rows are inflated
 * from the single layoutId, and the adapter counts and binds them straight from the list given to
 * the constructor. Taps and long presses on a row go to one optional OnItemClickListener, together
 * with that row's item.
 */
package com.renralix.daysmatter.widget.commrecycleviewadpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 说明：通用列表适配器，使用传入的同一个 list
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected int layoutId;
    /**
     * Kept by reference and never copied, so the caller's later edits to this list are what
     * getItemCount and onBindViewHolder read.
     */
    protected List<T> datas;
    private OnItemClickListener onItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public abstract void convert(ViewHolderHelper helper, T item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderHelper holder = new ViewHolderHelper(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not when the holder is created, because one holder
            // is reused for many rows; NO_POSITION, for example while a row is being removed,
            // skips the call.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(parent, v, datas.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false, leaving the long press unconsumed, when no listener is set or the row
            // has no position; otherwise the listener's answer decides.
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(parent, v, datas.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
