package com.norvotec.norvotec831.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds spacing around grid cells, assuming each item spans one column so that position % spanCount
 * gives its column. When showEnd is true, the outer edges get spacing as well; when false, only
 * the gaps between cells do.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 列数
     */
    private int spanCount;
    /**
     * 间距
     */
    private int spacing;
    /**
     * 是否显示边框
     */
    private boolean showEnd;

    public GridItemDecoration(int spanCount, int spacing, boolean showEnd) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.showEnd = showEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);//获取当前item的position。
        int column = position % spanCount;//获取当前是第几列。
        if (showEnd) {
            // Each column loses the same total width. For example, with 4 columns and spacing 8,
            // the left/right offsets are 8/2, 6/4, 4/6 and 2/8, so each gap between neighbours
            // totals 8.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The outer edges get 0 here. With 4 columns and spacing 8, the offsets run 0/6, 2/4,
            // 4/2 and 6/0, which still leaves 8 between neighbours.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
