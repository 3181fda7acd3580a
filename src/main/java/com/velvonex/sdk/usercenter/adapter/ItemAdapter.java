/*
 * Feeds a list of UserCenterItem into RecyclerView rows made of plain TextViews, and passes row
 * taps to one optional listener.
 */
package com.velvonex.sdk.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.sdk.bean.UserCenterItem;

import java.util.ArrayList;

/**
 * The floating menu's rows: each item's icon above its name. A tap reports the row's position.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private ArrayList<UserCenterItem> mItems;
    private OnItemClickListener mOnItemClickListener;

    public ItemAdapter(Context context, ArrayList<UserCenterItem> items) {
        mContext = context;
        mItems = items;
    }

    public ArrayList<UserCenterItem> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<UserCenterItem> items) {
        mItems = items;
        // Every row is rebound, since no narrower change is known.
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass; each row is a bare TextView built in
        // code.
        return new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        UserCenterItem item = mItems.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.getItem());
        // Only the unselected icon is used here.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconResId(), 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, so a moved row reports its current index;
                    // RecyclerView gives -1 (NO_POSITION) while the row is being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems == null ? 0 : mItems.size();
    }
}
