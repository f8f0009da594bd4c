/*
 * Draws thin separators for a RecyclerView grid: getItemOffsets reserves a gap to the right of and
 * below each cell, and onDraw paints those gaps beneath the children. Both methods decide which
 * edges to skip from the adapter position, span count and item count alone. They share the line
 * thickness and paint set in the constructor.
 */
package com.ixraria.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;

/**
 * Thin lines between the cells of a GridLayoutManager list: on the right of every cell but the
 * last column, and below every cell but the last row.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public GridItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.views_line));
        // About 1 dp, truncated and at least 1 px: density 2.75 gives 2 px, and density 0.75 gives
        // 0, raised to 1 px.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so no cell gets a right line.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Position 5 with 3 columns gives 6 % 3 == 0, so it is in the last column.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int count) {
        // Rows are rounded up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, and only position 6
        // is in the last row.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, is skipped.
        if (position == RecyclerView.NO_POSITION) return;
        int spanCount = spanCount(parent);
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : size,
                isLastRow(position, spanCount, state.getItemCount()) ? 0 : size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (!isLastColumn(position, spanCount)) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
            if (!isLastRow(position, spanCount, count)) {
                // The bottom line runs size px past the right edge, so it also fills the corner
                // where it meets the right line.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            }
        }
    }
}
