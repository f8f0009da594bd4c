/*
 * Animates a view's height open from 0 or shut to 0 over 300 ms. expand measures the view's
 * natural height first, animates up to it, then returns to wrap_content. collapse starts from the
 * last measured height and leaves the view GONE with wrap_content height, so a later expand
 * measures it afresh.
 */
package com.ixraria.crm.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开、收起动画
 */
public class ViewUtil {
    private static final long DURATION = 300;

    public static void expand(final View view) {
        View parent = (View) view.getParent();
        // The measured width matches the parent when the parent is laid out, so wrapped text gets
        // its real height; an unlaid-out parent falls back to unspecified width.
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // The height is zeroed before the view is made visible, so it never flashes at full size
        // before the animation starts.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Switching back to wrap_content lets the view resize if its content later
                // changes.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.setDuration(DURATION);
        animator.start();
    }

    public static void collapse(final View view) {
        // Starts from the last measured height; a view never measured starts at 0 and only
        // disappears at the end.
        ValueAnimator animator = ValueAnimator.ofInt(view.getMeasuredHeight(), 0);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Height is reset while the view is already GONE, so the next expand measures its
                // natural height.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        animator.setDuration(DURATION);
        animator.start();
    }
}
