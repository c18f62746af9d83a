/*
 * Draws a horizontal slider whose track, coloured fill and ringed thumb are all painted in onDraw
 * from one fraction between 0 and 1, and lets the user set it by touch. The constructor fixes the
 * value range and geometry, either from XML attributes or from built-in defaults. onTouchEvent and
 * setProgress both update the shared fraction and the integer progress, then request a redraw.
 * Only touch-driven changes are reported to the OnProgressChangeListener, and only when the public
 * value differs from the last one reported.
 */
package com.galmenex.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.galmenex.R;

public class SeekBarWidget extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stored as an offset from min, so the public value is progress + min; it is always set
     * together with fraction so the two stay in step.
     */
    private int progress;
    private final int min;
    /**
     * Max minus min; fraction is progress divided by this, and progress is the floor of fraction
     * times this.
     */
    private final int range;

    private float fraction;

    /**
     * X where the track begins; the thumb centre is drawn at thumbX plus the track length times
     * fraction.
     */
    private float thumbX;
    private final float thumbRadius;
    private final float ringWidth;
    /**
     * Horizontal space kept beside the track for the thumb, its ring, the paddings and the round
     * caps; it is subtracted from the measured width to get the track length.
     */
    private final float startOffset;
    private final float lineWidth;

    private int thumbColor = Color.RED;
    private int progressBackgroundColor;
   private int progressStrokeColor;

    /**
     * Last pointer position; -1 means no gesture is in progress, so ACTION_MOVE ignores events
     * that did not follow an ACTION_DOWN.
     */
    float touchX = -1;
    float touchY = -1;

    private ColorInterpolator colorRange;

    private OnProgressChangeListener listener;

    /**
     * Last value handed to the listener; it starts at 0, so no report is made while the value
     * stays 0.
     */
    private int lastProgress;

    public SeekBarWidget(Context context) {
        this(context, null);
    }

    public SeekBarWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            Resources res = getResources();
            // Attributes are read by their index in the styleable array, each with its default
            // given alongside.
            TypedArray ta = res.obtainAttributes(attrs, R.styleable.SeekBarWidget);

            min = ta.getInt(8, 0);
            range = ta.getInt(7, 100) - min;

            progress = ta.getInt(9, 0) - min;
            // A start value below min would give a negative offset, so the offset is raised to 0.
            if (progress < 0) progress = 0;

            thumbRadius = ta.getDimension(2, 20);
            ringWidth = ta.getDimension(4, 5);
            lineWidth = ta.getDimension(5, 5);
            progressBackgroundColor = ta.getColor(0, Color.parseColor("#F0F0F0"));
            progressStrokeColor = ta.getColor(3, Color.WHITE);

            final int endColor = ta.getColor(6, Color.RED);
            // The start colour falls back to the end colour, so with no start colour the fill is
            // one colour at every fraction.
            final int startColor = ta.getColor(10, endColor);

            thumbColor = ta.getColor(1, Color.RED);

            colorRange = new ColorInterpolator(startColor, endColor);

            ta.recycle();

            fraction = progress * 1f / range;

            // With thumbRadius 20, ringWidth 5, lineWidth 5 and no padding: startOffset = 40 + 10
            // + 0 + 5 = 55 and thumbX = 55 - 20 - 5 - 2.5 = 27.5, so at fraction 0 the thumb and
            // ring still fit inside the view.
            startOffset = 2 * thumbRadius + ringWidth * 2 + getPaddingStart() + getPaddingEnd() + lineWidth;
            thumbX = startOffset - getPaddingEnd() - thumbRadius - ringWidth - lineWidth / 2;
        } else {
            // Without attributes the range is 0 to 100, progress and fraction start at 0, the fill
            // runs from white to red and thumbColor keeps its red field default.
            min = 0;
            range = 100;
            thumbRadius = 20;
            ringWidth = 5;
            lineWidth = 5;

            progressBackgroundColor = Color.parseColor("#F0F0F0");

            colorRange = new ColorInterpolator(Color.WHITE, Color.RED);

            progressStrokeColor = Color.WHITE;

            startOffset = 2 * thumbRadius + ringWidth * 2 + getPaddingStart() + getPaddingEnd() + lineWidth;
            thumbX = startOffset - getPaddingEnd() - thumbRadius - ringWidth - lineWidth / 2;
        }
    }

    public void setColorRange(int start, int end) {
        colorRange = new ColorInterpolator(start, end);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event dispatched here asks the parent chain not to intercept, so an enclosing
        // scroll container does not take over a drag that starts on the slider.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public int getProgress() {
        return progress + min;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Track length: on a 400 px view with startOffset 55 and lineWidth 5 it is 400 - 55 - 5 =
        // 340, so the track runs from 27.5 to 367.5.
        final int width = (int) (getMeasuredWidth() - startOffset - lineWidth);
        final int height = getMeasuredHeight();

        // Keeps the track start at least one line width from the left edge so the round cap is not
        // cut off.
        if (thumbX < lineWidth)  thumbX = lineWidth;

        paint.setColor(progressBackgroundColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Background track first, then the coloured fill over it up to the thumb, then the ring
        // and the thumb; this order decides what covers what.
        canvas.drawLine(thumbX, height >> 1, thumbX  + width, height >> 1, paint);

        int color = colorRange.interpolate(fraction);
        paint.setColor(color);
        canvas.drawLine(thumbX, height >> 1, thumbX  + width * fraction, height >> 1, paint);

        paint.setColor(progressStrokeColor);
        // The ring is a disc ringWidth / 2 larger in radius than the thumb and drawn under it, so
        // only its rim stays visible.
        canvas.drawCircle(thumbX + width * fraction, height >> 1, thumbRadius + ringWidth / 2, paint);

        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX + width * fraction, height >> 1, thumbRadius, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        switch (event.getAction()) {
            // A press jumps straight to the touched point, with x measured over the full view
            // width: x 200 on a 400 px view gives fraction 0.5 and, with range 100, progress 50.
            case MotionEvent.ACTION_DOWN:
                result = true;
                touchX = event.getX();
                touchY = event.getY();

                final float width = getMeasuredWidth();
                fraction = touchX / width;

                progress = (int) Math.floor(fraction * range);
                postInvalidate();

                // Repeated events at the same public value stay silent; only a change from the
                // last reported value reaches the listener.
                if (listener != null && lastProgress != getProgress()) {
                    lastProgress = getProgress();
                    listener.onProgress(getProgress());
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (touchX != -1 && touchY != -1) {
                    final float currentX = event.getX();
                    final float currentY = event.getY();
                    // Mostly vertical moves leave the value as it is, but the stored coordinates
                    // are still updated below, so later steps are measured from the latest point.
                    if (Math.abs(currentX - touchX) - Math.abs(currentY - touchY) > 0) {
                        boolean isLeft = currentX - touchX < 0;
                        // Each move adds only its own step: 40 px right on a 400 px view from 0.25
                        // gives 0.35, and progress 35 with range 100.
                        float change = Math.abs(currentX - touchX) / getMeasuredWidth();
                        float nextFraction;
                        // Moving right at the end or left at the start keeps fraction as it is;
                        // the two clamps below hold any step within 0 to 1.
                        if (fraction < 1f && !isLeft) {
                            nextFraction = this.fraction + change;
                        } else if (fraction > 0f && isLeft) {
                            nextFraction = this.fraction - change;
                        } else {
                            nextFraction = this.fraction;
                        }
                        if (nextFraction < 0f) nextFraction = 0f;
                        if (nextFraction > 1f) nextFraction = 1f;

                        fraction = nextFraction;
                        progress = (int) Math.floor(nextFraction * range);
                    }
                    touchX = currentX;
                    touchY = currentY;
                    postInvalidate();
                    if (listener != null && lastProgress != getProgress()) {
                        lastProgress = getProgress();
                        listener.onProgress(getProgress());
                    }
                    result = true;
                }

                break;

            case MotionEvent.ACTION_UP:
                touchX = -1;
                touchY = -1;
                break;
        }

        // Returning true for the press and for tracked moves keeps this view receiving the rest of
        // the gesture; any other action falls back to the default View handling.
        return result || super.onTouchEvent(event);
    }

    public void setOnProgressChangListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a value on the public scale, e.g. min 0, range 100 and pro 30 give fraction 0.3; the
     * listener is not called and lastProgress is left unchanged.
     */
    public void setProgress(int pro) {
        progress = pro - min;
        fraction = progress * 1f / range;
        postInvalidate();
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    public void setProgressStrokeColor(int color) {
        progressStrokeColor = color;
        invalidate();
    }

    public interface OnProgressChangeListener {
        void onProgress(int progress);
    }

    public static class ColorInterpolator {
        private final int startColor;
        private final int endColor;

        public ColorInterpolator(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }

        /**
         * Each channel moves linearly from start to end and is truncated to int: white to red at
         * 0.5 gives green and blue 255 + (0 - 255) * 0.5 = 127.5, stored as 127, while alpha and
         * red stay 255.
         */
        public int interpolate(float f) {
            int alpha1 = Color.alpha(startColor);
            int red1 = Color.red(startColor);
            int green1 = Color.green(startColor);
            int blue1 = Color.blue(startColor);

            int alpha2 = Color.alpha(endColor);
            int red2 = Color.red(endColor);
            int green2 = Color.green(endColor);
            int blue2 = Color.blue(endColor);

            int alpha = (int) (alpha1 + (alpha2 - alpha1) * f);
            int red = (int) (red1 + (red2 - red1) * f);
            int green = (int) (green1 + (green2 - green1) * f);
            int blue = (int) (blue1 + (blue2 - blue1) * f);
            return Color.argb(alpha, red, green, blue);
        }

    }
}
