/*
 * Tab strip inside a horizontal scroll view whose single LinearLayout holds one inflated tab per
 * pager page. setViewPager builds the tabs and registers the strip as the pager's page listener,
 * and from then on the pager drives it. onPageScrolled slides the underline between tabs.
 * onPageSelected and the idle scroll state set currentTab and recolour the titles. A tab click
 * goes the other way, through setCurrentTab to the pager. updateTabs is the common step: it
 * recolours the titles, scrolls the current tab towards the centre and redraws.
 */
package com.ixraria.crm.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixraria.crm.R;

/**
 * Tab strip for a ViewPager: one tab per page titled with the adapter's page title, an underline
 * under the current tab that follows the pager's scrolling, and a red badge per tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Parent of all tabs; a tab's child index is its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    /** Page the underline starts from while the pager scrolls, and how far it is towards the next. */
    private int indicatorPosition;
    private float pageOffset;
    private boolean tabSpaceEqual;
    private final int selectedColor;
    private final int unselectedColor = Color.parseColor("#666666");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container stretch to the strip's width when the tabs are narrower, which the
        // equal-width weights need.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectedColor = ContextCompat.getColor(context, R.color.themeColor);
        indicatorPaint.setColor(selectedColor);
    }

    /**
     * Builds the tabs from the pager adapter's page titles and follows the pager from now on. The
     * adapter must be set on the pager first.
     */
    public void setViewPager(ViewPager vp) {
        if (viewPager != null) {
            // Stops the old pager from driving this strip.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // Without an adapter, no tabs are built and the current tab stays 0.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.sliding_tab_item, tabsContainer, false);
            CharSequence title = adapter.getPageTitle(i);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            tabsContainer.addView(tab, tabLayoutParams());
        }
        // Starts from the pager's current page, kept within the range of the tabs.
        currentTab = count == 0 ? 0 : Math.min(vp.getCurrentItem(), count - 1);
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(position);
            // Reads back the page the pager settled on, because ViewPager clamps out-of-range
            // items: asking for 7 with three pages leaves 2.
            currentTab = viewPager.getCurrentItem();
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Equal widths for all tabs across the strip, instead of each tab fitting its title. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Tabs added later by setViewPager also take these params.
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    /**
     * Shows the badge on a tab (the last tab when the position is past the end): the number when
     * num is above 0, else a plain dot.
     */
    public void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg == null) {
            return;
        }
        ViewGroup.LayoutParams lp = msg.getLayoutParams();
        if (num > 0) {
            // Counts above 99 show as 99+.
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            msg.setText("");
            // Without a count, the badge is an 8dp square dot with no text.
            lp.width = dp(8);
            lp.height = dp(8);
        }
        msg.setLayoutParams(lp);
        msg.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setVisibility(View.GONE);
        }
    }

    private TextView msgView(int position) {
        int count = tabsContainer.getChildCount();
        if (count == 0 || position < 0) {
            return null;
        }
        // A position past the end falls on the last tab. A negative position or an empty strip
        // gives null.
        return tabsContainer.getChildAt(Math.min(position, count - 1)).findViewById(R.id.tv_tab_msg);
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return tabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateTabs() {
        // Puts the underline squarely under the current tab until the pager reports scrolling
        // again.
        indicatorPosition = currentTab;
        pageOffset = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = tabsContainer.getChildAt(i).findViewById(R.id.tv_tab_title);
            // Only the current tab takes the theme colour; an out-of-range currentTab leaves every
            // title grey.
            title.setTextColor(i == currentTab ? selectedColor : unselectedColor);
        }
        scrollToCurrentTab();
        invalidate();
    }

    private void scrollToCurrentTab() {
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        int left = tab.getLeft();
        // Centres the tab. A 200-wide tab at left 500 in a 1000-wide strip scrolls to 500 - 400 =
        // 100. Tabs near the start clamp to 0.
        smoothScrollTo(Math.max(0, left - (getWidth() - tab.getWidth()) / 2), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorPosition < 0 || indicatorPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(indicatorPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // The last tab has no next tab, so its underline never slides.
        if (pageOffset > 0 && indicatorPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(indicatorPosition + 1);
            // Interpolates towards the next tab. Halfway from a tab spanning 0 to 200 towards one
            // spanning 200 to 400 gives 100 to 300.
            left += pageOffset * (next.getLeft() - left);
            right += pageOffset * (next.getRight() - right);
        }
        // Trims a quarter off each side, so the 2dp line covers the middle half of that span, e.g.
        // 150 to 250.
        float inset = (right - left) / 4;
        int height = getHeight();
        canvas.drawRect(left + inset, height - dp(2), right - inset, height, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge, and positionOffset is how far the next page has
        // come in, from 0 up to 1.
        indicatorPosition = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        // Through updateTabs this also resets pageOffset, until the next onPageScrolled.
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            // Once scrolling settles, takes the current page from the pager again and puts the
            // underline back under it with no offset.
            currentTab = viewPager.getCurrentItem();
            updateTabs();
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
