/*
 * Offers a choice between automatic and manual mode, held as a boolean in which true means
 * automatic. Builder inflates the layout; setSaveUpMode preselects a mode and sets the matching
 * icons; setClickListener lets a tap on either row switch the choice; and setSureCancelListener
 * wires the buttons so that sure dismisses the dialog and reports the current choice. build
 * creates the dialog, which shows the view centred with a reduced width. view must be called
 * before the other setters, and build must run before a button is pressed, because the button
 * handlers dismiss the built dialog.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.util.Util;

public class UpModeDialog extends Dialog {

    private boolean touchOutToCancel;

    private Context context;

    public UpModeDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
    }

    public UpModeDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
    }

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs when the dialog is first shown, so the window layout is set here, after
        // the content view.
        setContentView(view);
        setCanceledOnTouchOutside(touchOutToCancel);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is the screen width less Util.dip2px(context, 100). For example, a screen width of
        // 1080 and a result of 300 give a dialog 780 wide.
        params.width = Util.getScreenWidth(context) - Util.dip2px(context, 100);
        window.setAttributes(params);
    }

    public static class Builder implements View.OnClickListener {

        private Context context;

        private UpModeDialog dialog;
        private View view;
        private TextView sure_text;
        private TextView cancel_text;
        private LinearLayout automatic_layout;
        private LinearLayout manual_layout;
        private ImageView automatic_img;
        private ImageView manual_img;
        private boolean touchOutToCancel;


        private int resStyle = R.style.CustomDialog;

        /**
         * Starts false (manual) until setSaveUpMode or a row tap changes it. The sure handler
         * reads it when sure is clicked.
         */
        private boolean upMode = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view() {
            view = LayoutInflater.from(context).inflate(R.layout.up_mode_dialog_layout, null);
            automatic_layout = view.findViewById(R.id.automatic_layout);
            manual_layout = view.findViewById(R.id.manual_layout);
            automatic_img = view.findViewById(R.id.automatic_img);
            manual_img = view.findViewById(R.id.manual_img);
            cancel_text = view.findViewById(R.id.cancel_text);
            sure_text = view.findViewById(R.id.sure_text);
            return this;
        }

        public Builder touchOutToCancel(boolean cancel) {
            this.touchOutToCancel = cancel;
            return this;
        }

        //模式
        public Builder setSaveUpMode(boolean upMode) {
            this.upMode = upMode;
            // The two icons are always set opposite each other, so exactly one row shows as
            // chosen.
            automatic_img.setImageResource(upMode ? R.drawable.choosed_cicle_icon : R.drawable.no_choose_cicle_icon);
            manual_img.setImageResource(!upMode ? R.drawable.choosed_cicle_icon : R.drawable.no_choose_cicle_icon);
            return this;
        }

        public Builder setClickListener() {
            automatic_layout.setOnClickListener(this);
            manual_layout.setOnClickListener(this);
            return this;
        }

        /**
         * If the listener is null, neither button gets a handler, so pressing either does nothing.
         */
        public Builder setSureCancelListener(final ISureListener listener) {
            if (listener != null) {
                sure_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before calling back, so the listener runs after the dialog has
                        // been told to close.
                        dialog.dismiss();
                        // Reports the value held when sure is pressed, including any row taps made
                        // after setup.
                        listener.setUpModeSure(upMode);
                    }
                });
                cancel_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            return this;
        }

        public UpModeDialog build() {
            dialog = new UpModeDialog(this, resStyle);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.automatic_layout:
                    // A row tap updates both icons and the flag together, so what is shown and the
                    // stored mode stay in step.
                    automatic_img.setImageResource(R.drawable.choosed_cicle_icon);
                    manual_img.setImageResource(R.drawable.no_choose_cicle_icon);
                    upMode = true;
                    break;
                case R.id.manual_layout:
                    automatic_img.setImageResource(R.drawable.no_choose_cicle_icon);
                    manual_img.setImageResource(R.drawable.choosed_cicle_icon);
                    upMode = false;
                    break;
            }
        }
    }


    /**
     * Receives the confirmed mode choice. It is called only from the sure button, never on cancel.
     */
    public interface ISureListener {
        /**
         * 确定回调
         */
        void setUpModeSure(boolean upMode);
    }
}
