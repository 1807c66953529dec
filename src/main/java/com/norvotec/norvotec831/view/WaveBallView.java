package com.norvotec.norvotec831.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.norvotec.norvotec831.utils.DensityUtil;

/**
 * 水波球
 * A ball half filled with water whose wave rolls while started; with setShowBehindLine(true) a
 * lighter second wave rolls behind it, half a wave length apart.
 */
public class WaveBallView extends View {

    private static final float WATER_LEVEL = 0.5f;

    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path ballPath = new Path();
    private final Path wavePath = new Path();

    private boolean showBehindLine = false;
    /**
     * Shift of the waves in radians, run from 0 to 2π by the animator.
     */
    private float phase = 0f;
    private ValueAnimator animator;

    public WaveBallView(Context context) {
        this(context, null);
    }

    public WaveBallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ballPaint.setColor(0xffEAF5FE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xff0F91EE);
        borderPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2));
        wavePaint.setColor(0xcc0F91EE);
        behindPaint.setColor(0x660F91EE);
    }

    public void setShowBehindLine(boolean showBehindLine) {
        this.showBehindLine = showBehindLine;
        invalidate();
    }

    public void start() {
        // A second start while running keeps the current animator and phase.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // One loop runs the phase through a whole wave length; 0 and 2π give the same curve, so
        // the repeat has no jump.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // Dropped so the next start builds a new animator from phase 0.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats without end, so it is stopped here; after attaching again, start
        // must be called anew.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square: the smaller offered side, or 120dp where a side is free.
        int size = DensityUtil.dp2px(getContext(), 120);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ballPath.reset();
        // Inset by the full stroke; the border is drawn on the same circle, so its stroke is
        // centred on the clip edge, e.g. 240px with a 4px stroke gives radius 116.
        ballPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - borderPaint.getStrokeWidth(), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        canvas.drawPath(ballPath, ballPaint);
        int save = canvas.save();
        canvas.clipPath(ballPath);
        if (showBehindLine) {
            // Half a wave length ahead and drawn first, so the front wave covers it where they
            // overlap.
            drawWave(canvas, size, phase + (float) Math.PI, behindPaint);
        }
        drawWave(canvas, size, phase, wavePaint);
        canvas.restoreToCount(save);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - borderPaint.getStrokeWidth(), borderPaint);
    }

    /**
     * One wave length across the ball, filled down to the bottom.
     */
    private void drawWave(Canvas canvas, int size, float shift, Paint paint) {
        float amplitude = size / 20f;
        // Half the height from the top, e.g. size 240 with amplitude 12 keeps the wave between y
        // 108 and 132.
        float level = size * (1 - WATER_LEVEL);
        wavePath.reset();
        // Starts at the bottom-left and ends at the bottom-right, so closing fills everything
        // under the wave.
        wavePath.moveTo(0, size);
        // Points every 2px; coordinates start at 0 and match the ball only while the view is
        // square, as onMeasure asks.
        for (int x = 0; x <= size; x += 2) {
            // One full sine period across the width, moved sideways by the shift.
            float y = (float) (level + amplitude * Math.sin(2 * Math.PI * x / size + shift));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(size, size);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
