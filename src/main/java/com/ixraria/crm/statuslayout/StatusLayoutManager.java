/*
 * Switches one screen between its content and four status views inside a single FrameLayout that
 * callers get from getRootLayout() and place in their own layout. The Builder collects layout ids,
 * where 0 means not configured. The constructor adds the content first and then one stub per
 * configured status, in the order loading, empty, error, network error, so status views draw above
 * the content. Every show call goes through show(layout): it records the choice, inflates the
 * target stub on first use, hides or shows the content, and sets visibility on each status view
 * inflated so far. Only the error and network-error views wire a retry click.
 */
package com.ixraria.crm.statuslayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.ixraria.crm.R;

/**
 * One root holding the content view (inflated at once, so bindings find it) and the loading,
 * empty, error and network-error views (ViewStubs, inflated when first shown). A status without
 * a configured view shows the content instead.
 */
public class StatusLayoutManager {

    /**
     * Also read by StatusLayout's constructor, which is why it is set before any createLayout
     * call.
     */
    private final Context context;
    private final FrameLayout rootLayout;
    /**
     * Null when no content id was given; show then skips it.
     */
    private View contentView;
    private final StatusLayout loadingLayout;
    private final StatusLayout emptyDataLayout;
    private final StatusLayout errorLayout;
    private final StatusLayout netWorkErrorLayout;
    /**
     * May be null; the click handler checks it on each click, not once at wiring time.
     */
    private final OnRetryListener onRetryListener;
    /**
     * Null while the content is shown, including when a status was asked for but has no configured
     * view.
     */
    private StatusLayout shownLayout;

    private StatusLayoutManager(Builder builder) {
        context = builder.context;
        onRetryListener = builder.onRetryListener;
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 0 means no content layout, so the root holds only the status stubs.
        if (builder.contentLayoutResId != 0) {
            // Inflated with rootLayout as parent but not attached, so the root view's layout
            // params are read for a FrameLayout, then added explicitly as the first child.
            contentView = LayoutInflater.from(context).inflate(builder.contentLayoutResId, rootLayout, false);
            rootLayout.addView(contentView);
        }
        // Creation order sets child order, and later children draw on top; the true flag for
        // errorLayout and netWorkErrorLayout is what turns on retry clicks.
        loadingLayout = createLayout(builder.loadingLayoutResId, false);
        emptyDataLayout = createLayout(builder.emptyDataLayoutResId, false);
        errorLayout = createLayout(builder.errorLayoutResId, true);
        netWorkErrorLayout = createLayout(builder.netWorkErrorLayoutResId, true);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingLayout);
    }

    /**
     * iconId 0 keeps the layout's own icon.
     */
    public void showEmptyData(int iconId, String msg) {
        // Must come before setData: setData reads the inflated view, which exists only after show
        // has inflated the stub, so on the first call the reverse order would hit a null view.
        show(emptyDataLayout);
        // Null when no empty layout was configured; show(null) has then put the content back and
        // the icon and message are dropped.
        if (emptyDataLayout != null) {
            emptyDataLayout.setData(iconId, msg);
        }
    }

    public void showError() {
        show(errorLayout);
    }

    public void showNetWorkError() {
        show(netWorkErrorLayout);
    }

    public boolean isLoading() {
        // Without the null check, a missing loading layout would make null == null true while the
        // content is shown and report loading wrongly.
        return loadingLayout != null && shownLayout == loadingLayout;
    }

    private StatusLayout createLayout(@LayoutRes int resId, boolean retry) {
        // A null result makes every matching show call fall back to the content.
        return resId == 0 ? null : new StatusLayout(resId, retry);
    }

    private void show(StatusLayout layout) {
        shownLayout = layout;
        if (layout != null) {
            // Inflates only on the first show of this status; later calls reuse the view.
            layout.inflate();
        }
        // Content is visible only when no status view was picked.
        if (contentView != null) {
            contentView.setVisibility(layout == null ? View.VISIBLE : View.GONE);
        }
        // Stubs never inflated are skipped, since they have no view yet. Example: showError, then
        // showLoading hides the error view and inflates and shows the loading view, while the two
        // other stubs stay as they are.
        for (StatusLayout statusLayout : new StatusLayout[]{loadingLayout, emptyDataLayout, errorLayout, netWorkErrorLayout}) {
            if (statusLayout != null && statusLayout.mContentView != null) {
                statusLayout.mContentView.setVisibility(statusLayout == layout ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * An inner (non-static) class, so it can reach context, rootLayout and onRetryListener of its
     * manager.
     */
    private class StatusLayout extends AbsLayout {
        private final boolean retry;

        StatusLayout(@LayoutRes int resId, boolean retry) {
            this.retry = retry;
            // Must run before getLayoutVs(), which the next line and inflate() depend on.
            initLayout(resId, context);
            // The stub needs a parent here because a ViewStub can only inflate when it has one; on
            // inflate it puts the new view in its own place in rootLayout, which keeps the child
            // order.
            rootLayout.addView(getLayoutVs());
        }

        void inflate() {
            // A ViewStub inflates only once, so this early return keeps repeat calls from failing.
            if (mContentView != null) {
                return;
            }
            // setView stores the inflated view, which the lines below then read as mContentView.
            setView(getLayoutVs().inflate());
            // The retry view is optional; a layout without that id simply gets no click.
            View retryView = mContentView.findViewById(R.id.status_layout_retry);
            if (retry && retryView != null) {
                retryView.setOnClickListener(v -> {
                    if (onRetryListener != null) {
                        onRetryListener.onRetry();
                    }
                });
            }
        }

        /**
         * args: icon resource id (0 keeps the icon), message.
         */
        @Override
        protected void setData(Object... args) {
            ImageView imageView = mContentView.findViewById(R.id.status_layout_img);
            TextView textView = mContentView.findViewById(R.id.status_layout_text);
            // Callers must pass an int and then a String; anything else throws ClassCastException
            // here, and fewer than two args throws ArrayIndexOutOfBoundsException.
            int iconId = (int) args[0];
            String msg = (String) args[1];
            // A 0 icon or a missing ImageView leaves the layout's own image in place.
            if (imageView != null && iconId != 0) {
                imageView.setImageResource(iconId);
            }
            // A null or empty message keeps the layout's own text.
            if (textView != null && !TextUtils.isEmpty(msg)) {
                textView.setText(msg);
            }
        }
    }

    /**
     * Fields left unset stay 0 or null, meaning that view or listener is not used.
     */
    public static class Builder {
        private final Context context;
        private int contentLayoutResId;
        private int loadingLayoutResId;
        private int emptyDataLayoutResId;
        private int errorLayoutResId;
        private int netWorkErrorLayoutResId;
        private OnRetryListener onRetryListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(@LayoutRes int layoutResId) {
            contentLayoutResId = layoutResId;
            return this;
        }

        public Builder loadingView(@LayoutRes int layoutResId) {
            loadingLayoutResId = layoutResId;
            return this;
        }

        public Builder emptyDataView(@LayoutRes int layoutResId) {
            emptyDataLayoutResId = layoutResId;
            return this;
        }

        public Builder errorView(@LayoutRes int layoutResId) {
            errorLayoutResId = layoutResId;
            return this;
        }

        public Builder netWorkErrorView(@LayoutRes int layoutResId) {
            netWorkErrorLayoutResId = layoutResId;
            return this;
        }

        public Builder onRetryListener(OnRetryListener onRetryListener) {
            this.onRetryListener = onRetryListener;
            return this;
        }

        public StatusLayoutManager build() {
            // Each call builds a new manager with its own root and inflates the content at once,
            // so calling it twice makes two separate view trees.
            return new StatusLayoutManager(this);
        }
    }
}
