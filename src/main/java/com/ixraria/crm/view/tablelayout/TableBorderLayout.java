/*
 * Vertical LinearLayout that builds its rows from a BaseAdapter and draws grid lines over them.
 * setAdapter swaps the data observer and calls fillRows, which the observer also calls on every
 * change. dispatchDraw draws the lines after the rows, so they sit on top.
 */
package com.ixraria.crm.view.tablelayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A table whose rows come from a BaseAdapter, one row per item, drawn with an outer border, a
 * line between rows and a line between the cells of each row.
 */
public class TableBorderLayout extends LinearLayout {

    private BaseAdapter adapter;
    private final Paint borderPaint = new Paint();
    /**
     * Rebuilds every row whenever the adapter reports a change or an invalidation.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public TableBorderLayout(Context context) {
        this(context, null);
    }

    public TableBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        // One density-independent pixel, with a minimum of 1 px; for example, 3 px at density 3.
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // Unregisters from the old adapter so that its changes no longer rebuild this table.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    private void fillRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so each rebuild creates every row view afresh.
            View row = adapter.getView(i, null, this);
            addView(row);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2;
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row.getVisibility() == GONE) {
                continue;
            }
            if (i > 0) {
                // A line along the top of each row except the first divides it from the row above.
                canvas.drawLine(0, row.getTop(), width, row.getTop(), borderPaint);
            }
            if (row instanceof ViewGroup) {
                ViewGroup cells = (ViewGroup) row;
                for (int j = 0; j < cells.getChildCount() - 1; j++) {
                    // Cell right edges are relative to the row, so the row's left is added. The
                    // last cell gets no divider, because the outer border closes it.
                    float x = row.getLeft() + cells.getChildAt(j).getRight();
                    canvas.drawLine(x, row.getTop(), x, row.getBottom(), borderPaint);
                }
            }
        }
        // The stroke is centred on the path, so insetting by half the stroke keeps the whole
        // border inside the view.
        canvas.drawRect(half, half, width - half, getHeight() - half, borderPaint);
    }
}
