/*
 * Draws a pie chart from parallel lists of colours and fractions, optionally with a percentage
 * label on a leader line from each slice's mid-arc point. The view is square. A margin wide enough
 * for the widest label is kept on every side, and the pie fills the rest. If the background is a
 * plain colour, a centre disc of that colour turns the pie into a ring.
 */
package com.norvotec.norvotec831.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norvotec.norvotec831.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class JDPieView extends View {
    private Context context;
    private Paint paint;
    /**
     * Pie radius. It starts as a fixed dp value but is recalculated from the view width by
     * initRectF on every draw.
     */
    private float radius;
    private float radius2;
    private RectF rectF;
    private int xOffset;
    private int yOffset;
    /**
     * Degrees cut from each slice's sweep. It is 0, so slices touch.
     */
    private int offset;
    private int startAngle;
    /**
     * Bounds of the text "100.00%", used as the widest label when reserving the margin.
     */
    private Rect rect;
    private boolean showText = true;

    public JDPieView(Context context) {
        this(context, null);
    }

    public JDPieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private List<Integer> colors = new ArrayList<>();
    private List<Float> rates = new ArrayList<>();

    public JDPieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        // Pixel sizes are converted from dp. update calls this again, which creates a fresh Paint.
        radius = DensityUtil.dp2px(context, 80);//设置饼状图半径
        radius2 = DensityUtil.dp2px(context, 2);
        xOffset = DensityUtil.dp2px(context, 22);
        yOffset = DensityUtil.dp2px(context, 6);//两个非水平部分线之间的距离
        offset = 0;
        float textSize = DensityUtil.dp2px(context, 12);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        rect = new Rect();
        paint.getTextBounds("100.00%", 0, 7, rect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //取宽和高最小值作为直径
        int diameter = width > height ? height : width;
        // diameter never exceeds height, so both dimensions equal the smaller spec size and the
        // view is square.
        setMeasuredDimension(diameter, diameter < height ? diameter : height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rates.isEmpty()) {
            return;
        }
        // The rectangle is rebuilt from the current width on each draw, so size changes take
        // effect.
        initRectF();
        startAngle = 0;
        for (int i = 0; i < rates.size(); i++) {
            paint.setStyle(Paint.Style.FILL);
            // colors must have at least as many entries as rates.
            paint.setColor(colors.get(i));
            // Each sweep is truncated to whole degrees. For example, three rates of 0.333 give 119
            // degrees each, so the slices total 357 and leave a gap.
            int angle = (int) (rates.get(i) * 360);
            canvas.drawArc(rectF, startAngle, angle - offset, true, paint);
            if (showText){
                //计算分割线起点
                Point point = point(rectF, startAngle, rates.get(i) * 360 / 2);
                paint.setColor(Color.WHITE);
                //画分割线末端的小圆
                canvas.drawCircle(point.x, point.y, radius2, paint);//分割线末端小圆的半径
                addText(canvas, point, i);
            }

            // startAngle is reset at the start of each draw, so every redraw begins at the same angle.
            startAngle += (int) (rates.get(i) * 360);
        }
        Drawable drawable = getBackground();
        if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            int colorInt = colorDrawable.getColor();
            paint.setColor(colorInt);
            paint.setStyle(Paint.Style.FILL);
            // The disc has half the pie radius and is drawn only for a ColorDrawable background.
            // Other backgrounds leave a full pie.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 2, paint);
        }
    }


    private void addText(Canvas canvas, Point point, int i) {
        // Holds two segments for drawLines: a short diagonal from the dot, then a horizontal run
        // of xOffset ending where the text is anchored.
        float[] arr = new float[8];
        arr[0] = point.x;
        arr[1] = point.y;
        // The threshold radius plus the margin equals half the width, so this tests whether the
        // point lies at or right of the centre.
        if (point.x >= radius + radius2 + xOffset + yOffset + rect.width()) { //水平线右边（右半圆）
            paint.setTextAlign(Paint.Align.LEFT);//文字向右扩展
            arr[6] = point.x + xOffset;//最后画水平线的起始点
            // The right-side up-or-down choice compares y with radius + radius2 + xOffset +
            // yOffset + label height. The left side below compares only with radius + radius2.
            if (point.y <= radius + radius2 + xOffset + yOffset + rect.height()) { //向上倾斜
                arr[2] = point.x + yOffset;
                arr[3] = point.y - yOffset;
                arr[4] = point.x + yOffset;
                arr[5] = point.y - yOffset;
                arr[7] = point.y - yOffset;
            } else {//向下倾斜
                arr[2] = point.x + yOffset;
                arr[3] = point.y + yOffset;
                arr[4] = point.x + yOffset;
                arr[5] = point.y + yOffset;
                arr[7] = point.y + yOffset;
            }
        } else {//水平线左边（左半圆）
            paint.setTextAlign(Paint.Align.RIGHT);//文字向左扩展
            arr[6] = point.x - xOffset;//最后画水平线的起始点
            if (point.y <= radius + radius2) { //第二象限向上倾斜
                arr[2] = point.x - yOffset;
                arr[3] = point.y - yOffset;
                arr[4] = point.x - yOffset;
                arr[5] = point.y - yOffset;
                arr[7] = point.y - yOffset;
            } else {//第三象限向下倾斜
                arr[2] = point.x - yOffset;
                arr[3] = point.y + yOffset;
                arr[4] = point.x - yOffset;
                arr[5] = point.y + yOffset;
                arr[7] = point.y + yOffset;
            }
        }
        paint.setColor(colors.get(i));
        canvas.drawLines(arr, paint);
        // The stroke style set here is reset to fill at the start of the next slice.
        paint.setStyle(Paint.Style.STROKE);
        if (rates.size() > 0) {
            // The baseline is lowered by half the label height. The ".00" pattern gives, for
            // example, 25.00 for a rate of 0.25 and .50 for a rate of 0.005.
            canvas.drawText(getFormatRate(rates.get(i) * 100) + "%", arr[6], arr[7] + rect.height() / 2f, paint);
        }

    }

    private Point point(RectF rect, float startAngle, float angle) {
        Path path = new Path();
        // The arc is swept from the slice start, and the position at the full path length is its
        // end point, the slice's mid-angle on the oval.
        path.addArc(rect, startAngle, angle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float[] pointCoords = new float[]{0, 0};
        pathMeasure.getPosTan((pathMeasure.getLength() / 1), pointCoords, null);
        float x = pointCoords[0];
        float y = pointCoords[1];
        return new Point(Math.round(x), Math.round(y));
    }


    public void update(List<Integer> colors, List<Float> rates, boolean showText) {
        // The lists are kept by reference, so later changes to them show on the next draw.
        this.colors = colors;
        this.rates = rates;
        this.showText = showText;
        initView();
        invalidate();
    }

    private void initRectF() {
        // margin = radius2 + xOffset + yOffset + label width on every side. For example, a 400 px
        // width with a 60 px margin gives radius 140.
        radius = getWidth() / 2f - (radius2 + xOffset + yOffset + rect.width());
        rectF = new RectF(0f + radius2 + (xOffset + yOffset + rect.width()),
                0f + radius2 + (xOffset + yOffset + rect.width()),
                getWidth() - (radius2 + xOffset + yOffset + rect.width())
                , getHeight() - (radius2 + xOffset + yOffset + rect.width()));
    }

    private String getFormatRate(float f) {
        return new DecimalFormat(".00").format(f);
    }
}
