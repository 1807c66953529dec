package com.norvotec.norvotec831.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

import com.norvotec.norvotec831.utils.DensityUtil;

/**
 * 录像按钮
 * A round record button whose ring fills with the progress. A tap gives onClick, holding it
 * onLongClick and letting go onLongClickUp; a second finger gives onPointerDown, and pinching
 * while two fingers are down gives onZoom (true when spreading).
 */
public class CameraProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    private int maxProgress = 100;
    private int progress = 0;
    private boolean isLongPressing = false;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private OnProgressTouchListener onProgressTouchListener;

    public CameraProgressBar(Context context) {
        this(context, null);
    }

    public CameraProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Ring and progress arc share this stroke width and the same radius, so the arc lies
        // exactly over the ring.
        float stroke = DensityUtil.dp2px(getContext(), 5);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x99ffffff);
        innerPaint.setColor(0xffffffff);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff0F91EE);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report the tap or the long
                // press for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onProgressTouchListener != null) {
                    onProgressTouchListener.onClick(CameraProgressBar.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The flag shrinks the inner circle in onDraw and is cleared in onTouchEvent when
                // the finger lifts or the gesture is cancelled.
                isLongPressing = true;
                invalidate();
                if (onProgressTouchListener != null) {
                    onProgressTouchListener.onLongClick(CameraProgressBar.this);
                }
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Returning false leaves the detector's starting span as it was, so small steps
                // add up until the factor moves off 1.
                if (factor == 1f) {
                    return false;
                }
                if (onProgressTouchListener != null) {
                    // Each scale step gives its own call, so one pinch usually gives many zoom
                    // events.
                    onProgressTouchListener.onZoom(factor > 1f);
                }
                return true;
            }
        });
    }

    public void setMaxProgress(int maxProgress) {
        // Values below 1 become 1, so onDraw never divides by zero.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    /**
     * Kept between 0 and the maximum.
     */
    public void setProgress(int progress) {
        // The clamp uses the maximum at the time of the call, so set the maximum before the
        // progress.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressTouchListener(OnProgressTouchListener onProgressTouchListener) {
        this.onProgressTouchListener = onProgressTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reported before the detectors run, with the position of the finger that just went down.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && onProgressTouchListener != null) {
            int index = event.getActionIndex();
            onProgressTouchListener.onPointerDown(event.getX(index), event.getY(index));
        }
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isLongPressing) {
            isLongPressing = false;
            invalidate();
            if (onProgressTouchListener != null) {
                onProgressTouchListener.onLongClickUp(this);
            }
        }
        // Always true, so this view keeps the whole gesture, including the up that ends a long
        // press.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square: the smaller offered side, or 80dp where a side is free.
        int size = DensityUtil.dp2px(getContext(), 80);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = ringPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the ring stays inside the bounds, e.g. 160px wide with a
        // 10px stroke gives a radius of 75.
        float radius = size / 2f - half;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // The inner button shrinks while recording.
        float inner = radius - ringPaint.getStrokeWidth() - (isLongPressing ? DensityUtil.dp2px(getContext(), 8) : DensityUtil.dp2px(getContext(), 2));
        // With those numbers at density 2: 75 - 10 - 4 = 61 at rest and 75 - 10 - 16 = 49 while
        // held; max keeps a very small view from a negative radius.
        canvas.drawCircle(cx, cy, Math.max(inner, 0), innerPaint);
        if (progress > 0) {
            rectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Starts at twelve o'clock; 360f first keeps the sweep in float, e.g. 25 of 100 sweeps
            // 90 degrees.
            canvas.drawArc(rectF, -90, 360f * progress / maxProgress, false, progressPaint);
        }
    }

    public interface OnProgressTouchListener {
        void onClick(CameraProgressBar progressBar);

        void onLongClick(CameraProgressBar progressBar);

        void onLongClickUp(CameraProgressBar progressBar);

        void onPointerDown(float x, float y);

        void onZoom(boolean zoom);
    }
}
