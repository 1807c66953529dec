/*
 * Generic list-widget adapter base that keeps its own item list and leaves row binding to
 * subclasses. getView inflates the subclass's layout only when no recycled view arrives, and
 * attaches a ViewHolder as the view's tag. It then calls handleItem with the position, the item,
 * the holder and whether the row was recycled. The ViewHolder caches findViewById results per id,
 * so subclasses can fetch child views on every bind cheaply.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class XBaseAdapter<T> extends android.widget.BaseAdapter {

    protected List<T> mData = new ArrayList<>();
    protected Context mContext;
    LayoutInflater mInflater;

    public XBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the items into mData rather than keeping the caller's list; a null argument is
     * ignored and causes no refresh.
     */
    public void setList(List<T> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addList(List<T> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the internal list itself, so edits made through it change the rows without calling
     * notifyDataSetChanged.
     */
    public List<T> getList() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        XBaseAdapter.ViewHolder viewHolder;
        boolean isReusable = false;
        if (convertView == null) {
            convertView = mInflater.inflate(getItemLayoutId(), parent, false);
            viewHolder = new XBaseAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (XBaseAdapter.ViewHolder) convertView.getTag();
            // Lets handleItem tell a recycled row from a freshly inflated one.
            isReusable = true;
        }
        handleItem(pos, mData.get(pos), viewHolder, isReusable);
        return convertView;
    }

    public abstract int getItemLayoutId();

    public abstract void handleItem(int pos, T data, XBaseAdapter.ViewHolder viewHolder, boolean isReusable);

    public static class ViewHolder {
        View mRootView;
        SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View rootView) {
            mRootView = rootView;
        }

        public View getView() {
            return mRootView;
        }

        public <T extends View> T get(int viewId) {
            // The first call for an id looks the view up and stores it, and later calls return the
            // stored view. An id with no match stores null, so it is looked up again on each call.
            View v = mViews.get(viewId);
            if (v == null) {
                v = mRootView.findViewById(viewId);
                mViews.put(viewId, v);
            }
            return (T) v;
        }

        public <T extends View> T get(int viewId, Class<T> clazz) {
            View v = mViews.get(viewId);
            if (v == null) {
                v = mRootView.findViewById(viewId);
                mViews.put(viewId, v);
            }
            return (T) v;
        }
    }
}
