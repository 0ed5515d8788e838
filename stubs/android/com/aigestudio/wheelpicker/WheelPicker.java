// Stand-in for WheelPicker (com.aigestudio.wheelpicker), not served here: a small vertical wheel view with the data, position, listener and styling members this app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows its items in a column with the selected one in the middle. Dragging or flinging scrolls
 * the wheel; when it comes to rest on another item the listener is told. The selected position and
 * the current position are the same: the item resting in the middle.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * This stub always shows five rows and has no setter for the count or for wrapping around. The
     * library's WheelPicker lets you set the visible item count (setVisibleItemCount), with a
     * default of seven, and can also be made cyclic.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;

    private List<?> mData = Collections.emptyList();
    private int mCurrentItemPosition = 0;
    private OnItemSelectedListener mListener;

    private boolean mCurved = false;
    private boolean mCurtain = false;
    private int mCurtainColor = 0x1A000000;
    private int mItemTextColor = 0xFF888888;
    private int mSelectedItemTextColor = 0xFF000000;
    private int mItemTextSize;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurtainPaint = new Paint();
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    /** Scroll distance in pixels; item i rests in the middle when it equals i * item height. */
    private float mOffset = 0f;
    private float mLastY;
    /** Moves the wheel one animation frame along the running glide, and settles at its end. */
    private final Runnable mGlide = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                invalidate();
                if (mScroller.isFinished()) settle();
                else postOnAnimation(this);
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new OverScroller(context);
        setClickable(true);
    }

    // ---- data and positions ----

    public List<?> getData() {
        return mData;
    }

    public void setData(List<?> data) {
        // A null list counts as empty here. The library's setData throws NullPointerException on
        // null instead.
        mData = data == null ? Collections.emptyList() : new ArrayList<>(data);
        mScroller.forceFinished(true);
        moveTo(Math.max(0, Math.min(mCurrentItemPosition, mData.size() - 1)));
        requestLayout();
    }

    public int getSelectedItemPosition() {
        return mCurrentItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        mScroller.forceFinished(true);
        moveTo(Math.max(0, Math.min(position, mData.size() - 1)));
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    // ---- styling ----

    public boolean isCurved() {
        return mCurved;
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    public boolean hasCurtain() {
        return mCurtain;
    }

    public void setCurtain(boolean curtain) {
        mCurtain = curtain;
        invalidate();
    }

    public int getCurtainColor() {
        return mCurtainColor;
    }

    public void setCurtainColor(int color) {
        mCurtainColor = color;
        invalidate();
    }

    public int getItemTextColor() {
        return mItemTextColor;
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return mSelectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public int getItemTextSize() {
        return mItemTextSize;
    }

    public void setItemTextSize(int size) {
        mItemTextSize = size;
        requestLayout();
    }

    // ---- layout and drawing ----

    private int itemHeight() {
        return Math.max(1, mItemTextSize * 2);
    }

    private void moveTo(int position) {
        mCurrentItemPosition = Math.max(0, position);
        mOffset = mCurrentItemPosition * itemHeight();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.setTextSize(mItemTextSize);
        float widest = 0f;
        for (Object item : mData) {
            widest = Math.max(widest, mTextPaint.measureText(String.valueOf(item)));
        }
        int width = (int) widest + mItemTextSize * 2 + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOffset = mCurrentItemPosition * itemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (mCurtain) {
            mCurtainPaint.setColor(mCurtainColor);
            canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mCurtainPaint);
        }
        int middle = Math.round(mOffset / itemHeight);
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= mData.size()) continue;
            float dy = i * itemHeight - mOffset;
            float distance = Math.min(1f, Math.abs(dy) / (itemHeight * (VISIBLE_ITEM_COUNT / 2f)));
            // Curved mode here only shrinks items and, below, fades them with their distance from
            // the middle. The library instead draws them rotated in 3D with a Camera, so the
            // column looks like a drum.
            float scale = mCurved ? 1f - 0.3f * distance : 1f;
            mTextPaint.setTextSize(mItemTextSize * scale);
            mTextPaint.setColor(i == middle ? mSelectedItemTextColor : mItemTextColor);
            if (mCurved) mTextPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            float baseline = centerY + dy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            canvas.drawText(String.valueOf(mData.get(i)), centerX, baseline, mTextPaint);
        }
    }

    // ---- scrolling ----

    private float maxOffset() {
        return Math.max(0, mData.size() - 1) * itemHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) return super.onTouchEvent(event);
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mGlide);
                mLastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = Math.max(0f, Math.min(maxOffset(), mOffset + mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > 300) {
                    // Work out where a fling would stop, then glide to the item boundary nearest it.
                    mScroller.fling(0, (int) mOffset, 0, -velocity, 0, 0, 0, (int) maxOffset());
                    int end = Math.round((float) mScroller.getFinalY() / itemHeight()) * itemHeight();
                    mScroller.forceFinished(true);
                    mScroller.startScroll(0, (int) mOffset, 0, end - (int) mOffset, 400);
                    postOnAnimation(mGlide);
                } else {
                    settle();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Snaps to the nearest item and reports it when it differs from the one before. */
    private void settle() {
        int position = Math.max(0, Math.min(mData.size() - 1, Math.round(mOffset / itemHeight())));
        int previous = mCurrentItemPosition;
        moveTo(position);
        if (position != previous && mListener != null && position < mData.size()) {
            mListener.onItemSelected(this, mData.get(position), position);
        }
    }
}
