/*
 * Wraps a layout inflated by its Builder in a dialog that is centred, a fixed 150 px narrower than
 * the screen, and either a given height in dp or as tall as its content. The Builder collects the
 * context, theme, view, height and outside-touch setting. build passes them to the constructor,
 * which copies them into fields that onCreate applies when the dialog is first shown. showDialog
 * sets the dismiss listener, shows the dialog and, when asked, posts a delayed dismiss to the main
 * thread.
 */
package com.ixraria.crm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixraria.crm.R;
import com.ixraria.crm.util.Util;

/**
 * Dialog showing a layout given to its Builder; showDialog can close it by itself after a while.
 */
public class ClosingCustomDialog extends Dialog {

    private static final long CLOSE_DELAY = 2000;

    private Context context;
    private boolean touchOutToCancel;
    private View view;
    private int heightDp;

    public ClosingCustomDialog(Builder builder, int theme) {
        super(builder.context, theme);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
        this.heightDp = builder.heightDp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(touchOutToCancel);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The height below is dp times the display density, rounded to the nearest pixel by adding
        // 0.5 before the cast; 100 dp at density 2.75 gives 275.5, which is cast to 275 px.
        lp.gravity = Gravity.CENTER;
        // 0 means the height was not given: the content decides.
        lp.height = heightDp > 0
                ? (int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is in pixels whatever the density, so on a 1080 px wide screen it is 930 px.
        lp.width = Util.getScreenWidth(context) - 150;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shows the dialog; with autoClose it dismisses itself after 2 s. The listener, if any, runs on
     * every dismiss.
     */
    public void showDialog(DialogInterface.OnDismissListener onDismissListener, boolean autoClose) {
        // The listener is set before show, so it is in place for any dismiss, including the
        // delayed one.
        setOnDismissListener(onDismissListener);
        show();
        if (autoClose) {
            // Posting to the main looper makes the dismiss run on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The user or the listener may already have closed the dialog within the 2 s,
                    // and this check skips a second dismiss.
                    if (isShowing()) {
                        try {
                            dismiss();
                        } catch (IllegalArgumentException ignored) {
                            // the window is already gone with its activity
                        }
                    }
                }
            }, CLOSE_DELAY);
        }
    }

    /**
     * view(layout) must run before setViewAttr and build().
     */
    public static class Builder {
        private Context context;
        private int resStyle = R.style.CustomDialog;
        private boolean touchOutToCancel;
        private View view;
        private int heightDp;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int layoutId) {
            // Inflated without a parent, so the layout root's layout_ attributes are dropped; the
            // window size set in onCreate decides instead.
            view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder touchOutToCancel(boolean touchOutToCancel) {
            this.touchOutToCancel = touchOutToCancel;
            return this;
        }

        public Builder heightDp(int heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        /**
         * Hands the inflated view to the caller to fill in.
         */
        public Builder setViewAttr(IGetViewListener listener) {
            if (listener != null) {
                // The listener gets the same view the dialog will show, so view(layout) must run
                // first; otherwise the listener gets null.
                listener.getView(view);
            }
            return this;
        }

        public ClosingCustomDialog build() {
            // The chosen style, CustomDialog unless style() changed it, becomes the dialog's
            // theme.
            return new ClosingCustomDialog(this, resStyle);
        }
    }

    public interface IGetViewListener {
        void getView(View view);
    }
}
