/*
 * Draws the title row of the section that the first visible row belongs to, over the list after
 * its rows are drawn. onDrawOver scans back from the first visible position to find a title.
 * isTitleType decides whether a type is a title by creating one holder per view type, reading its
 * tag and caching the answer. bindSticky binds a single reused holder to that title's position and
 * lays it out to the list's width. The two helpers share the cached holder and its type, and the
 * first title holder created during a scan becomes the sticky one.
 */
package com.ixraria.crm.view.stickyitem;

import android.graphics.Canvas;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the title row of the section on screen pinned at the top of the list. Title rows are the
 * ones whose item view carries the tag Boolean.TRUE; the next title pushes the pinned one up.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    /** Whether each view type is a title row, read once from a holder made for that type. */
    private final SparseBooleanArray titleTypes = new SparseBooleanArray();
    /**
     * The one holder reused for the pinned row, and the view type it was created for (-1 before
     * any).
     */
    private RecyclerView.ViewHolder stickyHolder;
    private int stickyType = -1;

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int firstPos = parent.getChildAdapterPosition(parent.getChildAt(0));
        // If the first child has no adapter position, for example while it is being removed, this
        // frame draws nothing pinned.
        if (firstPos == RecyclerView.NO_POSITION) {
            return;
        }
        int titlePos = -1;
        // Walks back from the first visible row to the nearest title at or above it. The min keeps
        // a position past the adapter's end inside the adapter.
        for (int p = Math.min(firstPos, adapter.getItemCount() - 1); p >= 0; p--) {
            if (isTitleType(parent, adapter, adapter.getItemViewType(p))) {
                titlePos = p;
                break;
            }
        }
        if (titlePos < 0) {
            return;
        }
        View sticky = bindSticky(parent, adapter, titlePos);
        int height = sticky.getHeight();
        // The next title row on screen pushes the pinned one up as it reaches it.
        int offset = 0;
        // Starts at the second child, because the first is the row under the pinned copy.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (Boolean.TRUE.equals(child.getTag())) {
                if (child.getTop() < height) {
                    // For example, a pinned height of 60 with the next title's top at 40 gives
                    // -20. The pinned row's bottom then meets the next title's top.
                    offset = child.getTop() - height;
                }
                break;
            }
        }
        c.save();
        // The horizontal shift matches bindSticky's width, which leaves out the side padding.
        c.translate(parent.getPaddingLeft(), offset);
        sticky.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private boolean isTitleType(RecyclerView parent, RecyclerView.Adapter adapter, int viewType) {
        if (titleTypes.indexOfKey(viewType) < 0) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, viewType);
            // Decided once per view type from a freshly created holder; later items of that type
            // reuse the cached answer.
            titleTypes.put(viewType, Boolean.TRUE.equals(holder.itemView.getTag()));
            if (titleTypes.get(viewType) && stickyHolder == null) {
                stickyHolder = holder;
                stickyType = viewType;
            }
        }
        return titleTypes.get(viewType);
    }

    @SuppressWarnings("unchecked")
    private View bindSticky(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        // A title of another view type needs a holder of that type, so the cached one is replaced.
        if (stickyHolder == null || stickyType != viewType) {
            stickyHolder = adapter.createViewHolder(parent, viewType);
            stickyType = viewType;
        }
        // Rebinds on every frame, so the pinned row shows the current title's data.
        adapter.bindViewHolder(stickyHolder, position);
        View view = stickyHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed positive height in the layout params is used exactly. Otherwise the row is
        // measured unconstrained, at its own height.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; onDrawOver moves the canvas instead.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
