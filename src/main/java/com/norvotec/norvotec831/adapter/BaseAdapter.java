package com.norvotec.norvotec831.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the project's RecyclerView adapters. Subclasses attach onItemClickListener and
 * onItemLongClickListener to their rows while binding, and call onLoadMoreListener when the last
 * row is bound; RefreshLayout.setAdapter fills these in.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * All three are null until set. Subclasses read them during binding.
     */
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected OnLoadMoreListener onLoadMoreListener;

    /**
     * Rows read the listener while binding, so it should be set before the list is first shown.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Like the click listener, this is read while rows bind, so set it before first display.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * position is the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position);
    }

    /**
     * Called when the last row binds, which also happens on first display when every row fits on
     * screen.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
