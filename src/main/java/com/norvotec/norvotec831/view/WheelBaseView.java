package com.norvotec.norvotec831.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.norvotec.norvotec831.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择
 * The wheel behind WheelView, WheelShengView and WheelStringView: rows are dragged or flung up
 * and down and always come to rest with one row between the two lines in the middle, which is the
 * selection. Subclasses give each item's text.
 */
abstract class WheelBaseView<T> extends View {

    /**
     * Subclasses read rows from mData by index in their callbacks. Only setItems changes it, so an
     * index passed to onSelecting or onEndSelect points into the current list.
     */
    protected final List<T> mData = new ArrayList<>();

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private final int itemHeight;
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * Distance scrolled from the first row; row i is centred when this is i * itemHeight.
     */
    private float scrollOffset = 0;
    private int selected = 0;
    private float lastY;
    private boolean isFlinging = false;
    private boolean isSettling = false;

    WheelBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = DensityUtil.dp2px(getContext(), 40);
        selectedPaint.setColor(0xff333333);
        selectedPaint.setTextSize(DensityUtil.sp2px(getContext(), 17));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xff999999);
        normalPaint.setTextSize(DensityUtil.sp2px(getContext(), 15));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(1);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    protected abstract String getItemText(T item);

    /**
     * Called whenever another row passes the middle while moving.
     */
    protected void onSelecting(int index) {
    }

    /**
     * Called when the wheel comes to rest after the user touched it.
     */
    protected void onEndSelect(int index) {
    }

    /**
     * Replaces the rows and selects the first one.
     */
    protected void setItems(List<T> list) {
        // Stops any running fling or settle and clears both flags. Otherwise an old scroll could
        // carry on over the new rows, and computeScroll could report onEndSelect for them.
        scroller.forceFinished(true);
        isFlinging = false;
        isSettling = false;
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        scrollOffset = 0;
        selected = 0;
        invalidate();
    }

    protected int getSelectedIndex() {
        return selected;
    }

    protected T getSelectedItem() {
        if (selected < 0 || selected >= mData.size()) {
            return null;
        }
        return mData.get(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows high unless the layout says otherwise.
        int width = resolveSize(DensityUtil.dp2px(getContext(), 100), widthMeasureSpec);
        int height = resolveSize(itemHeight * 5, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel ignores touches. Returning false on ACTION_DOWN also means the rest of
        // that gesture is not delivered here.
        if (mData.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isFlinging = false;
                isSettling = false;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // A finger moving down (dy > 0) lowers the offset, which brings earlier rows to
                // the middle.
                setScrollOffset(scrollOffset - dy);
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second and capped at the platform's maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    isFlinging = true;
                    // The velocity is negated because the offset moves against the finger. The
                    // bounds 0..getMaxOffset() make a fling stop at the first or last row.
                    scroller.fling(0, (int) scrollOffset, 0, -velocity, 0, 0, 0, getMaxOffset());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    /**
     * This runs in three stages: follow the scroller while it runs, then settle once a fling ends,
     * then report onEndSelect once when the settle ends. Only touch handling sets these flags, so
     * setItems never causes a report.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setScrollOffset(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (isFlinging) {
            isFlinging = false;
            settle();
        } else if (isSettling) {
            isSettling = false;
            onEndSelect(selected);
        }
    }

    /**
     * Moves the nearest row to the middle, then reports the selection.
     */
    private void settle() {
        // Rounds to the nearest row. For example, with itemHeight 120 and offset 250: 250 / 120 ≈
        // 2.08, which rounds to 2, so the target is 240.
        int target = Math.round(scrollOffset / itemHeight) * itemHeight;
        isSettling = true;
        // Even when the offset is already aligned, isSettling plus the posted frame make the next
        // computeScroll report the selection.
        if (scrollOffset != target) {
            // Start and distance both use the truncated offset, so start + dy lands exactly on the
            // target.
            scroller.startScroll(0, (int) scrollOffset, 0, target - (int) scrollOffset, 200);
        }
        postInvalidateOnAnimation();
    }

    private void setScrollOffset(float offset) {
        // The offset is clamped so that the first row can't go below the middle and the last row
        // can't go above it.
        scrollOffset = Math.max(0, Math.min(offset, getMaxOffset()));
        int index = Math.round(scrollOffset / itemHeight);
        if (index != selected) {
            selected = index;
            onSelecting(index);
        }
        invalidate();
    }

    private int getMaxOffset() {
        // With no rows this is 0 rather than -itemHeight.
        return Math.max(0, (mData.size() - 1) * itemHeight);
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        for (int i = 0; i < mData.size(); i++) {
            // Row i is centred when scrollOffset is i * itemHeight.
            float y = centerY + i * itemHeight - scrollOffset;
            // Skips rows lying more than one row beyond the top or bottom edge.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            Paint paint = i == selected ? selectedPaint : normalPaint;
            // Rows fade towards the edges.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f + itemHeight));
            paint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            String text = getItemText(mData.get(i));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The ascent is negative and the descent positive, so this offset centres the glyphs
            // on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text == null ? "" : text, centerX, baseline, paint);
        }
    }
}
