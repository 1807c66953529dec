/*
 * Plays an animated GIF decoded as an android.graphics.Movie, scaled to fill the width it is given
 * and centred in the view. onMeasure fixes the scale and height, onLayout fixes the centring
 * offsets, and onDraw picks the frame from elapsed uptime and draws it. While not paused, each
 * draw schedules the next one, so the view redraws itself in a loop. The loop runs only while the
 * shared mVisible flag is true, and the visibility callbacks restart it.
 */
package com.norvotec.norvotec831.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.norvotec.norvotec831.R;

public class GifView extends View {
    private Movie mMovie;
    /**
     * Uptime in milliseconds that maps to movie time 0. A value of 0 means playback has not
     * started, and updateAnimationTime then takes the current uptime.
     */
    private long mMovieStart;
    /**
     * Current position in the movie in milliseconds, always within [0, duration) once computed by
     * updateAnimationTime.
     */
    private int mCurrentAnimationTime = 0;
    private int mMovieResourceId;
    /**
     * 屏幕是否可见
     */
    private boolean mVisible = true;
    /**
     * Offsets in unscaled view pixels that centre the scaled movie, recomputed in onLayout.
     */
    private float mLeft;
    private float mTop;
    /**
     * Ratio of measured width to the movie's own width, set in onMeasure and applied to the canvas
     * in drawMovieFrame.
     */
    private float mScale;
    private int mMeasuredMovieWidth;
    private int mMeasuredMovieHeight;
    private volatile boolean mPaused = false;
    private static final int DEFAULT_MOVIE_DURATION = 1000;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie frames are drawn on a software layer for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifView);
        // Attribute index 0 is the movie resource, with -1 meaning none. Index 1 sets whether
        // playback starts paused.
        mMovieResourceId = typedArray.getResourceId(0, -1);
        mPaused = typedArray.getBoolean(1, false);
        typedArray.recycle();

        // With no resource, mMovie stays null, so the view measures at its suggested minimum and
        // draws nothing.
        if (mMovieResourceId != -1) {
            mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
        }
    }

    /**
     * Sets the content of this Movie to be the Movie described by the given
     * resource id.
     *
     * @param movieResId Resource id of the movie.
     */
    public void setMovieResource(int movieResId) {
        this.mMovieResourceId = movieResId;
        // Decodes synchronously, then requestLayout makes onMeasure recompute the scale and height
        // for the new movie's size.
        mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
        requestLayout();
    }

    /**
     * Sets the content of this GifView to be the specified movie.
     *
     * @param movie The movie to be displayed.
     */

    public void setMovie(Movie movie) {
        this.mMovie = movie;
        requestLayout();
    }

    /**
     * Gets the movie displayed in this view.
     *
     * @return The movie displayed in this view.
     */
    public Movie getMovie() {
        return mMovie;
    }

    /**
     * Sets the Movie's currently playing time.
     *
     * @param time The the current time.
     */
    public void setMovieTime(int time) {
        // This only sticks while paused. While playing, the next onDraw recomputes the time from
        // mMovieStart and overwrites it.
        this.mCurrentAnimationTime = time;
        invalidate();
    }

    /**
     * Sets whether or not the movie is paused.
     * If it's pause, restore to the start time if play from pause
     *
     * @param paused True if the movie is paused, false otherwise.
     */
    public void setPaused(boolean paused) {
        this.mPaused = paused;
        if (!paused) {
            // Shifts the start back so playback resumes where it stopped. For example, paused at
            // 400 ms and resumed at uptime 10000, the start becomes 9600, so a draw at 10050 shows
            // 450 ms.
            mMovieStart = android.os.SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }

    /**
     * @return Whether or not the movie is paused.
     */
    public boolean isPaused() {
        return this.mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null) {
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();
            // Only the size of the width spec is used. Its mode and the whole height spec are
            // ignored.
            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
            float scaleH = (float) movieWidth / (float) maximumWidth;
            // Example: a movie 200 px wide in a 400 px spec gives scaleH 0.5 and mScale 2, so a
            // 100 px tall movie measures 200 px high.
            mScale = 1f / scaleH;
            mMeasuredMovieWidth = maximumWidth;
            mMeasuredMovieHeight = (int) (movieHeight * mScale);
            setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Half the spare space on each axis centres the movie. It is zero when the measured size
        // was kept.
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            if (!mPaused) {
                // Time is computed, the frame is drawn, and another draw is requested, which keeps
                // the animation running.
                updateAnimationTime();
                drawMovieFrame(canvas);
                invalidateView();
            } else {
                // A paused movie redraws the frozen frame at mCurrentAnimationTime and schedules
                // nothing further.
                drawMovieFrame(canvas);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void invalidateView() {
        // When not visible, no further draw is requested, so the animation loop stops until a
        // visibility callback restarts it.
        if (mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * 计算当前应该播放的时间
     */
    private void updateAnimationTime() {
        long now = android.os.SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }

        int dur = mMovie.duration();
        // A zero duration is replaced with 1000 ms so the modulo below never divides by zero.
        if (dur == 0) {
            dur = DEFAULT_MOVIE_DURATION;
        }

        // Elapsed time wraps around the duration. For example, start 5000, now 7300 and duration
        // 1000 give 300.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
    }

    /**
     * 绘制当前帧
     */
    private void drawMovieFrame(Canvas canvas) {
        mMovie.setTime(mCurrentAnimationTime);
        canvas.save();
        // The canvas is scaled, so the pixel offsets are divided by mScale to land at mLeft and
        // mTop on screen. save and restore keep the scale from affecting later drawing.
        canvas.scale(mScale, mScale);
        mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
        canvas.restore();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // The screen, view and window callbacks all overwrite the same flag, so whichever reported
        // last decides whether the loop runs.
        mVisible = screenState == View.SCREEN_STATE_ON;
        invalidateView();
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisible = visibility == View.VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == View.VISIBLE;
        invalidateView();
    }

}
