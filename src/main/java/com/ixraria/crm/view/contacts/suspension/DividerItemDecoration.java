/*
 * Reserves a thin strip after each item in getItemOffsets and paints that same strip in onDraw, so
 * both methods must agree on mSize and on which side of the item the strip sits.
 */
package com.ixraria.crm.view.contacts.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel divider after each item: a line under it for VERTICAL (1) lists, beside it for
 * HORIZONTAL (0) ones.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Any orientation value other than 1 is drawn as horizontal, not just 0.
     */
    private static final int VERTICAL_LIST = 1;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Density is cast to int before halving, so density 3.0 gives 3 / 2 = 1 and 4.0 gives 2;
        // at density 1 the division gives 0, which the max raises to one pixel.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // The bottom offset is the space onDraw fills, starting at the child's bottom plus its
            // bottom margin.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children get a divider, and the divider is painted under them on each
        // draw.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                // The strip spans the list's width inside its left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
