/*
 * Draws a ring-shaped progress bar as a 330° arc whose grey track and blue fill share one stroke
 * width. setProgress sets the fill that is drawn at once and starts a one-second animation. That
 * animation, an inner Animation subclass, grows an extra blue segment from the end of the fill and
 * redraws on each frame. The view is measured as a square, and the arc rectangle is computed
 * during measuring.
 */
package com.norvotec.norvotec831.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.norvotec.norvotec831.utils.DensityUtil;

/**
 * 环形进度条
 */
public class CircleBarView extends View {

    private Paint bgPaint;
    private Paint progressPaint;
    private RectF rectF;

    private float barWidth;

    /**
     * Degrees, clockwise from three o'clock: the arc runs from 105° to 435° (75°), leaving a 30°
     * gap centred on the bottom at 90°.
     */
    private float startAngle = 105f;
    private float sweepAngle = 330f;

    /**
     * Sweep of the animated segment, updated by CircleBarHelper and drawn after the static fill.
     */
    private float progressSweepAngle;

    private int currentProgress;

    private int nextProgress;

    private CircleBarHelper animation;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 5dp by default; both paints use the same width so the fill lies exactly over the track.
        barWidth = DensityUtil.dp2px(getContext(), 5f);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(0xffDFE6EB);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(barWidth);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff0F91EE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(barWidth);

        rectF = new RectF();

        animation = new CircleBarHelper();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is also read from widthMeasureSpec, so min is the width and the view becomes
        // width by width.
        int height = MeasureSpec.getSize(widthMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);

        // The rectangle is inset by half the stroke so the stroke stays inside the bounds, e.g.
        // min 200px and bar 10px gives 5..195.
        if (min >= barWidth) {
            rectF.set(barWidth / 2, barWidth / 2, min - barWidth / 2, min - barWidth / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, bgPaint);
        // The fill sweep is 330 times progress over 100, e.g. 40 gives 132°; the animated segment
        // starts where this arc ends.
        canvas.drawArc(rectF, startAngle, sweepAngle * currentProgress / 100, false, progressPaint);
        canvas.drawArc(rectF, startAngle + sweepAngle * currentProgress / 100, progressSweepAngle, false, progressPaint);
    }

    public class CircleBarHelper extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // interpolatedTime goes from 0 to 1, so with nextProgress 20 the segment grows from 0°
            // to 66°.
            progressSweepAngle = interpolatedTime * sweepAngle * nextProgress / 100;
            postInvalidate();
        }
    }

    public void setProgress(int currentProgress, int nextProgress) {
        // Values of 100 or more are ignored and leave the old state; nothing bounds negative
        // values or the sum with nextProgress.
        if (currentProgress >= 100) {
            return;
        }
        this.currentProgress = currentProgress;
        this.nextProgress = nextProgress;

        // Each call restarts the animation, so the segment grows from zero again over 1000 ms.
        animation.setDuration(1000);
        startAnimation(animation);
    }

    public void setBarWidth(float barWidth) {
        // The argument is in dp; rectF is only recomputed in onMeasure, so the inset keeps the old
        // width until the next layout pass.
        this.barWidth = DensityUtil.dp2px(getContext(), barWidth);
        bgPaint.setStrokeWidth(this.barWidth);
        progressPaint.setStrokeWidth(this.barWidth);
        invalidate();
    }
}
