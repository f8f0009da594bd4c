/*
 * Groups contacts by the tag IndexBar.getIndexTag gives each name and compares neighbours in
 * mDatas by layout position, so mDatas must list the adapter's items in the same order.
 * getItemOffsets reserves mTitleHeight above each group start, onDraw paints that header into the
 * gap, and onDrawOver paints the sticky header above all children. Both drawing paths go through
 * drawTitle, which switches the one shared mPaint between background and text colours on each
 * call.
 */
package com.ixraria.crm.view.contacts.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.bean.ContactsBean;
import com.ixraria.crm.view.contacts.indexbar.widget.IndexBar;

import java.util.List;

/**
 * Draws a letter header above the first contact of each letter (see IndexBar.getIndexTag), and
 * keeps the header of the top contact pinned, pushed up by the next letter's header.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * A null list turns every header off, because isGroupStart and onDrawOver check for it before
     * any lookup.
     */
    private List<ContactsBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mTitleLeft;
    private final int mTitleBgColor = Color.parseColor("#FFEEEEEE");
    private final int mTitleFontColor = Color.parseColor("#FF999999");

    public SuspensionDecoration(Context context, List<ContactsBean> datas) {
        mDatas = datas;
        // 30dp converted to pixels and truncated; the same value sizes the gap, the header band
        // and the push-up distance.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTitleLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * Swapping the list changes the headers on the next layout and draw pass; returning this lets
     * calls chain.
     */
    public SuspensionDecoration setmDatas(List<ContactsBean> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    private String tagAt(int position) {
        return IndexBar.getIndexTag(mDatas.get(position).getName());
    }

    /** True when the item at this position starts a new letter. */
    private boolean isGroupStart(int position) {
        // Positions outside the list, such as -1 or the position + 1 past the last item asked for
        // by onDrawOver, never start a group.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        // With tags A, A, B, position 1 is not a group start and position 2 is.
        return position == 0 || !tagAt(position).equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Layout position is used so the lookup matches the order the rows are laid out in.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, isGroupStart(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The header's bottom edge sits just above the child's top margin, filling the gap
                // getItemOffsets reserved.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDatas == null || mDatas.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        // The first attached child is taken as the top visible row whose letter is pinned.
        View child = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
        // Guards tagAt against a position that has no entry in mDatas.
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        int top = parent.getPaddingTop();
        // The last contact of a letter pushes the pinned header up as it leaves.
        if (isGroupStart(position + 1) && child.getBottom() < top + mTitleHeight) {
            // With mTitleHeight 90, paddingTop 0 and the child's bottom at 60, top becomes -30, so
            // the header's bottom edge follows the leaving row.
            top = child.getBottom() - mTitleHeight;
        }
        // Drawn after the children, so it covers whatever row is scrolled under the top.
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, tagAt(position));
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        mPaint.setColor(mTitleBgColor);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mTitleFontColor);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // Centres the text vertically: with mTitleHeight 90 and a text height of 30, the baseline
        // is 30 above bottom; every caller passes a band exactly mTitleHeight tall.
        c.drawText(tag, left + mTitleLeft, bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
    }
}
