/*
 * position, a float row index, is the state every method shares. onTouchEvent moves it by the
 * finger's travel divided by itemHeight. The OverScroller runs in pixels (position × itemHeight),
 * and computeScroll converts back, then snaps to the nearest row and reports it once the scroller
 * stops and no finger is down. reported keeps a row from being reported twice, and setItems sets
 * it so that changes made in code report nothing. onDraw places the rows relative to position
 * around the vertical centre.
 */
package com.ixraria.crm.view.datepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of values: five rows show, the middle one is selected. Dragging or flinging
 * moves it and it settles on a row, then reports the row's index.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    /**
     * Empty until setItems runs; while empty, touches are ignored and no rows are drawn.
     */
    private List<String> items = new ArrayList<>();
    private final String label;
    private final boolean centerLabel;
    private final int textColorCenter;
    private final int textColorOut = Color.parseColor("#A8A8A8");
    private final int dividerColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40dp per row; five rows give the preferred height.
     */
    private final int itemHeight;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    /** Scroll position in rows: the selected row is Math.round(position). */
    private float position;
    private float lastY;
    /**
     * -1 means no row reported yet.
     */
    private int reported = -1;
    private OnItemSelectedListener listener;

    public WheelView(Context context, String label, boolean centerLabel, int dividerColor, int textColorCenter) {
        super(context);
        this.label = label;
        this.centerLabel = centerLabel;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items, int selected) {
        this.items = items;
        // Stops a running fling or snap so it cannot overwrite the new position.
        scroller.forceFinished(true);
        // The index is clamped to the list; an empty list gives max(0, -1) = 0.
        position = Math.max(0, Math.min(selected, items.size() - 1));
        reported = Math.round(position);
        invalidate();
    }

    public int getCurrentItem() {
        return Math.max(0, Math.min(Math.round(position), items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, but resolveSize lets an exact or smaller limit from the
        // parent win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int current = getCurrentItem();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from a row's centre to its baseline, so the text is centred on its row.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Covers rows up to three away from position: position 5.4 draws rows 2 to 8, enough for
        // the two rows on each side plus one scrolling in.
        int first = Math.max(0, (int) position - VISIBLE_ROWS / 2 - 1);
        int last = Math.min(items.size() - 1, (int) position + VISIBLE_ROWS / 2 + 1);
        for (int i = first; i <= last; i++) {
            // Row i sits (i − position) rows from the centre; with position 5.4, row 5 is 0.4 rows
            // above it.
            float y = centerY + (i - position) * itemHeight;
            // With centerLabel the unit is appended only to the selected row.
            String text = items.get(i) + (!centerLabel || i == current ? label : "");
            paint.setColor(i == current ? textColorCenter : textColorOut);
            canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
        }
        paint.setColor(dividerColor);
        // The two lines bracket the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up (y falling) raises position and reveals later rows; clamp
                // stops at the first and last row.
                position = clamp(position + (lastY - event.getY()) / itemHeight);
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated because the scroller's y grows with position while an upward finger
                // gives a negative velocity.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                // A null tracker tells computeScroll that no finger is down, so snapping may
                // begin.
                velocityTracker = null;
                // Even a zero velocity starts a fling, and its end lets computeScroll snap; the
                // range runs from the first row's offset to the last.
                scroller.fling(0, (int) (position * itemHeight), 0, velocity, 0, 0, 0, (items.size() - 1) * itemHeight);
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // True while a fling or snap is running.
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY() / (float) itemHeight);
            postInvalidateOnAnimation();
        } else if (velocityTracker == null && !items.isEmpty()) {
            int target = getCurrentItem();
            // With position 3.3, target 3 and itemHeight 120, the offset is (int) -36, so a 150 ms
            // scroll moves to 360 px, which is row 3.0.
            int offset = (int) ((target - position) * itemHeight);
            if (offset != 0) {
                // Settle exactly on the nearest row.
                scroller.startScroll(0, (int) (position * itemHeight), 0, offset, 150);
                postInvalidateOnAnimation();
            } else {
                // Drops any sub-pixel remainder that the int offset rounded to 0.
                position = target;
                if (target != reported) {
                    reported = target;
                    if (listener != null) {
                        listener.onItemSelected(target);
                    }
                }
            }
        }
    }

    private float clamp(float value) {
        // For an empty list this gives max(0, -1) = 0.
        return Math.max(0, Math.min(value, items.size() - 1));
    }
}
