/*
 * Keeps the selection as two fractions of the range and turns them into values only when asked.
 * toNormalized maps a Number to a fraction and toValue maps it back to the range's type, while
 * toScreen and toNormalizedFromScreen map fractions to and from x on the line. onTouchEvent picks
 * a thumb on press and moves it until release or cancel. moveThumb tells the listener only when a
 * converted value changes. setRangeValues resets the selection to the whole range, so selected
 * values must be set after it.
 */
package ru.daltator.ui.shared;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.daltator.R;

/**
 * A horizontal bar with two thumbs that pick a range between an absolute minimum and maximum, or
 * with one thumb (setSingleThumb) that picks the maximum while the minimum stays at the absolute
 * minimum. T is the number type of the range: values set with any Number are turned into T (the
 * type of the range given to setRangeValues), so listeners always get T. The selected values are
 * drawn above the thumbs with the text suffix, and with a plus on the top value when asked.
 */
public class RangeSeekBar<T extends Number> extends View {

    /** Told when the user moves a thumb to a new value. */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * Which thumb the current touch drags; THUMB_NONE means no drag is in progress, so move events
     * are ignored.
     */
    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    /**
     * Until setRangeValues is called these are the Integer values 0 and 100 from the constructor.
     * toValue picks its output type from the class of absoluteMinValue.
     */
    private T absoluteMinValue;
    private T absoluteMaxValue;
    /** Selected values as fractions of the range, 0..1. */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;

    private boolean singleThumb = false;
    private boolean addPlusOnMax = false;
    private String textSuffix = "";
    private OnRangeSeekBarChangeListener<? super T> listener;

    private int pressedThumb = THUMB_NONE;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final float textSize;
    private final int rangeColor;
    private final int lineColor;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        absoluteMinValue = (T) Integer.valueOf(0);
        absoluteMaxValue = (T) Integer.valueOf(100);
        thumbRadius = dp(10);
        lineHeight = dp(3);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        rangeColor = ContextCompat.getColor(context, R.color.colorAccent);
        lineColor = 0xFFBDBDBD;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.black_text));
        setFocusable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- values ----

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMaxValue);
    }

    /** The value is kept inside the range and below the selected maximum. */
    public void setSelectedMinValue(Number value) {
        // Only the stored fraction changes; the listener is not called, since only moveThumb calls
        // it. A minimum above the maximum is pinned to it: on range 0..100 with maximum 20,
        // setSelectedMinValue(50) gives 20, so set the maximum first when raising both.
        normalizedMinValue = Math.min(toNormalized(value), normalizedMaxValue);
        invalidate();
    }

    /** The value is kept inside the range and above the selected minimum. */
    public void setSelectedMaxValue(Number value) {
        // Likewise, a maximum below the current minimum stops at the minimum, and the listener is
        // not told.
        normalizedMaxValue = Math.max(toNormalized(value), normalizedMinValue);
        invalidate();
    }

    public void setSingleThumb() {
        singleThumb = true;
        // The minimum goes to the absolute minimum. onDraw then skips the minimum thumb and its
        // label, and nearestThumb always picks the maximum.
        normalizedMinValue = 0d;
        invalidate();
    }

    public void setTextSuffix(String suffix) {
        textSuffix = suffix == null ? "" : suffix;
        invalidate();
    }

    public void setAddPlusOnMax(boolean addPlus) {
        addPlusOnMax = addPlus;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<? super T> listener) {
        this.listener = listener;
    }

    private double toNormalized(Number value) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // A null value, or a range whose ends are equal, gives 0 and avoids a division by zero.
        if (value == null || max == min) return 0d;
        // Out-of-range values are clamped: for the range 10..110, 60 gives 0.5, 200 gives 1 and 0
        // gives 0.
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
    }

    /** Turns a fraction of the range into a value of the range's own number type. */
    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double min = absoluteMinValue.doubleValue();
        double value = min + normalized * (absoluteMaxValue.doubleValue() - min);
        // Whole-number types are rounded: on range 0..10, fraction 0.34 gives 3.4, returned as
        // Integer 3, and 0.36 gives 4. Types not listed fall back to Double.
        if (absoluteMinValue instanceof Integer) return (T) Integer.valueOf((int) Math.round(value));
        if (absoluteMinValue instanceof Long) return (T) Long.valueOf(Math.round(value));
        if (absoluteMinValue instanceof Short) return (T) Short.valueOf((short) Math.round(value));
        if (absoluteMinValue instanceof Byte) return (T) Byte.valueOf((byte) Math.round(value));
        if (absoluteMinValue instanceof Float) return (T) Float.valueOf((float) value);
        return (T) Double.valueOf(value);
    }

    private String valueText(T value, boolean isMax) {
        String text = String.valueOf(value);
        // The plus goes only on the maximum label and only while that thumb is at the range's end;
        // with suffix ' km' on range 0..100 the label reads '100+ km'.
        if (isMax && addPlusOnMax && normalizedMaxValue >= 1d) text += "+";
        return text + textSuffix;
    }

    // ---- layout and drawing ----

    private float lineStart() {
        // The line starts one thumb radius inside the left padding, so a thumb centred on the
        // line's end is not clipped.
        return getPaddingLeft() + thumbRadius;
    }

    private float lineWidth() {
        // One radius is kept free on the right as well. The floor of 1 keeps
        // toNormalizedFromScreen from dividing by zero before the view has a width.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - lineStart());
    }

    private float toScreen(double normalized) {
        return (float) (lineStart() + normalized * lineWidth());
    }

    private double toNormalizedFromScreen(float x) {
        return Math.max(0d, Math.min(1d, (x - lineStart()) / lineWidth()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is 200dp wide and tall enough for one and a half text heights, a thumb
        // diameter and 4dp, plus padding. resolveSize lets an exact or at-most size from the
        // parent override it.
        int width = (int) dp(200);
        int height = (int) (textSize * 1.5f + thumbRadius * 2 + dp(4)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits a thumb radius plus 2dp above the bottom padding, so the thumbs end 2dp
        // above it.
        float lineY = getHeight() - getPaddingBottom() - thumbRadius - dp(2);
        float minX = toScreen(normalizedMinValue);
        float maxX = toScreen(normalizedMaxValue);

        linePaint.setStrokeWidth(lineHeight);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);
        canvas.drawLine(lineStart(), lineY, lineStart() + lineWidth(), lineY, linePaint);
        linePaint.setColor(rangeColor);
        canvas.drawLine(minX, lineY, maxX, lineY, linePaint);

        thumbPaint.setColor(rangeColor);
        float textY = lineY - thumbRadius - dp(4);
        if (!singleThumb) {
            canvas.drawCircle(minX, lineY, thumbRadius, thumbPaint);
            canvas.drawText(valueText(getSelectedMinValue(), false), minX, textY, textPaint);
        }
        canvas.drawCircle(maxX, lineY, thumbRadius, thumbPaint);
        canvas.drawText(valueText(getSelectedMaxValue(), true), maxX, textY, textPaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the touch goes to other views.
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press moves the nearer thumb to the touch point at once, so a tap jumps a
                // thumb there. The parent is asked not to intercept, so a scrolling container does
                // not take over the drag.
                pressedThumb = nearestThumb(x);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != THUMB_NONE) moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != THUMB_NONE) moveThumb(x);
                pressedThumb = THUMB_NONE;
                setPressed(false);
                // performClick lets click listeners and accessibility services see the tap once
                // the drag ends.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without moving the thumb to the last x.
                pressedThumb = THUMB_NONE;
                setPressed(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int nearestThumb(float x) {
        if (singleThumb) return THUMB_MAX;
        float toMin = Math.abs(x - toScreen(normalizedMinValue));
        float toMax = Math.abs(x - toScreen(normalizedMaxValue));
        // On a tie, as when the thumbs share one spot, a touch to their left takes the minimum and
        // any other touch takes the maximum, so overlapping thumbs can be pulled apart either way.
        if (toMin == toMax) return x < toScreen(normalizedMinValue) ? THUMB_MIN : THUMB_MAX;
        return toMin < toMax ? THUMB_MIN : THUMB_MAX;
    }

    private void moveThumb(float x) {
        T oldMin = getSelectedMinValue();
        T oldMax = getSelectedMaxValue();
        double normalized = toNormalizedFromScreen(x);
        if (pressedThumb == THUMB_MIN) {
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        invalidate();
        T newMin = getSelectedMinValue();
        T newMax = getSelectedMaxValue();
        // Converted values are compared, so a move that changes only the fraction sends nothing.
        // For example, on an Integer range 0..10 a move from 0.31 to 0.33 stays at 3.
        if (listener != null && (!newMin.equals(oldMin) || !newMax.equals(oldMax))) {
            listener.onRangeSeekBarValuesChanged(this, newMin, newMax);
        }
    }
}
