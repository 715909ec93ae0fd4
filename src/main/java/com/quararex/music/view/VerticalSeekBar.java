/*
 * Draws a vertical seek bar as a custom view. The constructor reads style attributes into fields
 * and paints, onMeasure asks for room for the thumb, and onDraw places the thumb along the track
 * by the stored fraction. onTouchEvent turns finger y positions into that fraction. Touches and
 * outside callers both go through setProgress, which clamps and redraws, so listeners receive a
 * value already held between 0 and 1.
 */
package com.quararex.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quararex.music.R;

/**
 * 竖直滑动条
 * <p>
 * A vertical track with a round thumb (or the image_background drawable). The position is a
 * fraction from 0 (top) to 1 (bottom); dragging the thumb reports that fraction to the
 * {@link OnSlideChangeListener}.
 * <p>
 * XML attributes: circle_color, circle_radius, dragable, image_background, vertical_color.
 */
public class VerticalSeekBar extends View {

    /**
     * {@link #setProgress(int)} counts in steps of 1/MAX
     */
    private static final int MAX = 100;

    private int circleColor;
    private float circleRadius;
    private boolean dragable;
    private Drawable thumbImage;
    private int verticalColor;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 0 = top, 1 = bottom
     */
    private float progress;

    private OnSlideChangeListener onSlideChangeListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density turns the dp defaults into pixels: at density 2 the default radius is 8 * 2 = 16
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar);
        circleColor = a.getColor(R.styleable.VerticalSeekBar_circle_color, Color.parseColor("#1E88E5"));
        circleRadius = a.getDimension(R.styleable.VerticalSeekBar_circle_radius, 8 * density);
        dragable = a.getBoolean(R.styleable.VerticalSeekBar_dragable, true);
        thumbImage = a.getDrawable(R.styleable.VerticalSeekBar_image_background);
        verticalColor = a.getColor(R.styleable.VerticalSeekBar_vertical_color, Color.parseColor("#DDDDDD"));
        // The TypedArray must be recycled after reading; every value needed was already copied
        // into fields above.
        a.recycle();

        trackPaint.setColor(verticalColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // The track is half the radius thick but at least 2 dp; with a 16 px radius at density 2,
        // max(4, 8) gives 8 px.
        trackPaint.setStrokeWidth(Math.max(2 * density, circleRadius / 2));
        circlePaint.setColor(circleColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a box one thumb wide and two thumbs tall, plus padding; resolveSize keeps this
        // unless the parent's spec caps or fixes the size.
        int width = (int) Math.ceil(2 * circleRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(4 * circleRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * y of the thumb centre at the top (progress 0)
     */
    private float getTrackTop() {
        return getPaddingTop() + circleRadius;
    }

    /**
     * y of the thumb centre at the bottom (progress 1)
     */
    private float getTrackBottom() {
        return getHeight() - getPaddingBottom() - circleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track runs down the horizontal middle of the padded content area.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = getTrackTop();
        float bottom = getTrackBottom();
        canvas.drawLine(cx, top, cx, bottom, trackPaint);

        // Maps the fraction linearly to y: with top 16 and bottom 216, progress 0.25 puts the
        // thumb centre at 16 + 200 * 0.25 = 66.
        float cy = top + (bottom - top) * progress;
        if (thumbImage != null) {
            // The drawable is stretched to a square of side 2 * circleRadius around the thumb
            // centre, so circle_radius sets its size.
            thumbImage.setBounds((int) (cx - circleRadius), (int) (cy - circleRadius),
                    (int) (cx + circleRadius), (int) (cy + circleRadius));
            thumbImage.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, returning false passes touches on to the views behind, and no
        // listener is called.
        if (!dragable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The list behind must not take the gesture over while the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A press anywhere on the view jumps the thumb there before the start callback, so
                // the listener already gets the new position.
                setProgress(toFraction(event.getY()));
                if (onSlideChangeListener != null) {
                    onSlideChangeListener.OnSlideStartTouch(this, progress);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(toFraction(event.getY()));
                if (onSlideChangeListener != null) {
                    onSlideChangeListener.OnSlideChangeListener(this, progress);
                }
                return true;
            // UP and CANCEL both end the drag. The parent may intercept again, and the listener
            // gets the last fraction set; the release y is not applied.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onSlideChangeListener != null) {
                    onSlideChangeListener.onSlideStopTouch(this, progress);
                }
                return true;
        }
        // Other actions, such as extra pointers going down, fall to View's default handling.
        return super.onTouchEvent(event);
    }

    private float toFraction(float y) {
        float top = getTrackTop();
        float bottom = getTrackBottom();
        // A view no taller than its padding plus two radii has no track span, and dividing by it
        // would fail, so the fraction is fixed at 0.
        if (bottom <= top) {
            return 0f;
        }
        // A y above the top or below the bottom gives a value under 0 or over 1; setProgress
        // clamps it.
        return (y - top) / (bottom - top);
    }

    /**
     * @param progress 0..100 (0 = top)
     */
    public void setProgress(int progress) {
        // Converts steps of 1/MAX to a fraction: 25 becomes 0.25.
        setProgress(progress / (float) MAX);
    }

    /**
     * @param progress 0..1 (0 = top); values outside are held at the ends
     */
    public void setProgress(float progress) {
        // Clamps to 0..1: -0.3 becomes 0 and 1.7 becomes 1.
        this.progress = Math.max(0f, Math.min(1f, progress));
        // invalidate schedules onDraw so the thumb moves on screen.
        invalidate();
    }

    public void setOnSlideChangeListener(OnSlideChangeListener onSlideChangeListener) {
        this.onSlideChangeListener = onSlideChangeListener;
    }

    /**
     * 滑动监听; v is the thumb position from 0 (top) to 1 (bottom)
     */
    public interface OnSlideChangeListener {
        /**
         * Called once on press, after the thumb has jumped to the finger.
         */
        void OnSlideStartTouch(View view, float v);

        /**
         * Called on each move event with the clamped position.
         */
        void OnSlideChangeListener(View view, float v);

        /**
         * Called on release or cancel with the last position set.
         */
        void onSlideStopTouch(View view, float v);
    }
}
