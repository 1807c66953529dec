package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 列表的下拉刷新和滑到底部加载更多。viewId 是包着列表（ListView）的 SwipeRefreshLayout
 */
public class RefreshUtil {

    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private AbsListView listView;
    private OnRefreshLoadMoreListener listener;
    private boolean loading;
    // 已没有更多数据，下拉刷新后重新允许加载
    private boolean noMore;

    public RefreshUtil(Activity activity, int viewId) {
        refreshLayout = activity.findViewById(viewId);
        // Uses the first list found depth-first under the layout. If there is none, load-more
        // never triggers.
        listView = findList(refreshLayout);
        // A refresh clears the loading and no-more flags. With no listener set, the spinner stops
        // at once.
        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                loading = false;
                noMore = false;
                listener.onRefresh();
            } else {
                refreshLayout.setRefreshing(false);
            }
        });
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Checked only when scrolling stops, so one fling triggers at most one load.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        checkLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * 最后一条已显示、当前没有在刷新或加载时加载更多
     */
    private void checkLoadMore() {
        // No load starts while another is running, after the end was reached, during a refresh, or
        // when the list is empty.
        if (listener == null || loading || noMore || refreshLayout.isRefreshing() || listView.getCount() == 0) {
            return;
        }
        // For example, with 20 items a load starts once position 19 is visible.
        if (listView.getLastVisiblePosition() >= listView.getCount() - 1) {
            // Set before the callback and cleared only by finish, so every load must end with a
            // call to finish.
            loading = true;
            listener.onLoadMore();
        }
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 结束刷新或加载更多；success 为 false 表示没有更多数据
     */
    public void finish(boolean isRefresh, boolean success) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        // On a refresh, success false does not set no-more.
        if (!isRefresh && !success) {
            noMore = true;
        }
    }
}
