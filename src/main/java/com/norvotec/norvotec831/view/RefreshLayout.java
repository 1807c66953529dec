package com.norvotec.norvotec831.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.utils.DensityUtil;

/**
 * 下拉刷新、上拉加载的列表
 * A pull-to-refresh RecyclerView with a "加载中..." footer while the next page loads and a
 * "暂无数据" text when the list is empty. Item clicks, long clicks and load-more are wired into
 * the BaseAdapter given to setAdapter; pull-to-refresh is the inherited setOnRefreshListener.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private TextView mLoadingView;

    private BaseAdapter<?> mAdapter;
    private RecyclerView.ItemDecoration mItemDecoration;

    private BaseAdapter.OnItemClickListener onItemClickListener;
    private BaseAdapter.OnItemLongClickListener onItemLongClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * True from setLoading(true) until the next notifyDataSetChanged; no further load-more is
     * passed on meanwhile.
     */
    private boolean isLoading = false;

    public RefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setColorSchemeColors(0xff0F91EE);

        FrameLayout content = new FrameLayout(context);
        // Lets the list's requestDisallowInterceptTouchEvent reach this layout.
        content.setNestedScrollingEnabled(true);

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        content.addView(mRecyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无数据");
        mEmptyView.setTextColor(0xff999999);
        mEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEmptyView.setGravity(Gravity.CENTER);
        // Hidden until notifyDataSetChanged reports an empty list.
        mEmptyView.setVisibility(GONE);
        content.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLoadingView = new TextView(context);
        mLoadingView.setText("加载中...");
        mLoadingView.setTextColor(0xff666666);
        mLoadingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLoadingView.setGravity(Gravity.CENTER);
        mLoadingView.setBackgroundColor(0xeeffffff);
        int padding = DensityUtil.dp2px(getContext(), 10);
        mLoadingView.setPadding(0, padding, 0, padding);
        mLoadingView.setVisibility(GONE);
        // Pinned to the bottom over the last rows, on a nearly opaque white.
        content.addView(mLoadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The pull starts a refresh only when the list is already at its top.
     */
    @Override
    public boolean canChildScrollUp() {
        // The direct child is the frame, which cannot scroll, so the question is passed to the
        // list itself.
        return mRecyclerView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * A 1px grey line under every row.
     */
    public void addItemDecoration() {
        // Every call adds another divider; this one is not tracked, so setItemDecoration does not
        // remove it.
        GradientDrawable line = new GradientDrawable();
        line.setColor(0xffe5e5e5);
        // DividerItemDecoration takes the line height from the drawable's size, so this gives 1px.
        line.setSize(1, 1);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(line);
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Replaces the decoration set by an earlier call.
     */
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = itemDecoration;
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setAdapter(BaseAdapter<?> adapter) {
        mAdapter = adapter;
        // Listeners given before the adapter are handed on now; an adapter's own listener is kept
        // when none was given here.
        if (onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        if (onItemLongClickListener != null) {
            adapter.setOnItemLongClickListener(onItemLongClickListener);
        }
        // The adapter's own load-more listener is always replaced, so load-more reaches only
        // onLoadMoreListener.
        adapter.setOnLoadMoreListener(this::onAdapterLoadMore);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The adapter asks for more while binding its last row; the request is passed on after the
     * layout pass, and dropped while a page or a refresh is loading.
     */
    private void onAdapterLoadMore() {
        // isLoading turns true only through setLoading(true); until the listener calls it, each
        // new binding of the last row asks again.
        if (onLoadMoreListener == null || isLoading || isRefreshing()) {
            return;
        }
        // Posting defers the call until the current layout pass is over, so the listener may
        // change the adapter.
        post(() -> {
            // Checked again because a refresh or setLoading may have started between the post and
            // this run.
            if (onLoadMoreListener != null && !isLoading && !isRefreshing()) {
                onLoadMoreListener.onLoadMore();
            }
        });
    }

    /**
     * Takes a lambda on the row position as well as a RefreshLayout.OnItemClickListener.
     */
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnItemLongClickListener(BaseAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        if (mAdapter != null) {
            mAdapter.setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Shows the footer while the next page is requested.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * Called once a reply has been put into the adapter's list: ends the loading state, redraws
     * the rows and shows the empty text when there are none.
     */
    public void notifyDataSetChanged(boolean isEmpty) {
        // The caller works out isEmpty; this call does not end a pull refresh, which is
        // setRefreshing(false).
        setLoading(false);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
    }

    /**
     * RefreshLayout.OnRefreshListener is SwipeRefreshLayout's; this one names its callback
     * refresh().
     */
    public interface OnRefreshLoadListener extends OnRefreshListener {
        void refresh();

        @Override
        default void onRefresh() {
            refresh();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The defaults route BaseAdapter's callbacks to the names used here.
     */
    public interface OnItemClickListener extends BaseAdapter.OnItemClickListener {
        void onItemClick(int position);

        @Override
        default void onClick(int position) {
            onItemClick(position);
        }
    }

    public interface OnItemLongClickListener extends BaseAdapter.OnItemLongClickListener {
        void onItemLongClick(int position);

        @Override
        default void onLongClick(int position) {
            onItemLongClick(position);
        }
    }
}
