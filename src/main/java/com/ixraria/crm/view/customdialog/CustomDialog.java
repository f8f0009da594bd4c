/*
 * Builds a centered two-button message dialog with content text, an optional hint and left and
 * right actions, sized from the screen width. The nested Builder inflates custome_dialog_layout in
 * view(); setText() and setClickListener() then write to the widgets found there, and build()
 * makes the dialog with R.style.CustomDialog and stores it for the click handlers. view() has to
 * run first, and build() before any button is tapped, because the handlers dismiss the stored
 * dialog without a null check.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.util.Util;

public class CustomDialog extends Dialog {

    private Context context;                //上下文环境
    private boolean touchOutToCancel;       //是否可以取消
    private View view;                      //样式view

    /**
     * Unthemed variant; Builder.build() goes through the themed constructor below.
     */
    public CustomDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
    }

    public CustomDialog(Builder builder, int theme) {
        super(builder.context, theme);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view from Builder.view() is attached here, on first creation, not in the
        // constructor.
        this.setContentView(view);

        //设置是否点击屏幕就dismiss
        this.setCanceledOnTouchOutside(touchOutToCancel);

        //设置window属性样式
        Window dialogWindow=this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;  //此处可以控制dialog显示的位置
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //宽高可设置具体大小
        // Width is Util.getScreenWidth(context) minus 150, so a value of 720 gives 570; height
        // wraps the content.
        lp.width = Util.getScreenWidth(context)-150;
        dialogWindow.setAttributes(lp);
    }


    public static class Builder {

        private TextView left_text;
        private TextView right_text;
        private TextView content_text;
        private TextView hint_text;



        private Context context;         //上下文环境
        private int resStyle =R.style.CustomDialog;       //样式
        private boolean touchOutToCancel;      //是否可以取消
        private View view;                     //样式view
        private CustomDialog dialog;



        public Builder(Context context) {
            this.context = context;
        }

        public Builder view() {
            view = LayoutInflater.from(context).inflate(R.layout.custome_dialog_layout,null);
            content_text = view.findViewById(R.id.content_text);
            left_text = view.findViewById(R.id.left_text);
            right_text = view.findViewById(R.id.right_text);
            hint_text = view.findViewById(R.id.hint_text);

            return this;
        }

        public Builder touchOutToCancel(boolean touchOutToCancel) {
            this.touchOutToCancel = touchOutToCancel;
            return this;
        }

        /**
         * All four strings go straight to the widgets found in view(); only the hint may be empty.
         */
        public Builder setText(String content,String left,String right,String hint) {
            content_text.setText(content);
            left_text.setText(left);
            right_text.setText(right);
            //提示为空时隐藏
            if (TextUtils.isEmpty(hint))
                hint_text.setVisibility(View.GONE);
            else{
                // Visibility is set back to VISIBLE on every non-empty hint, so a hint hidden by
                // an earlier null or empty call shows again.
                hint_text.setVisibility(View.VISIBLE);
                hint_text.setText(hint);
            }
            return this;
        }

        public Builder setClickListener(IClickListener listener) {
            // A null listener leaves both buttons without click handlers, so tapping them neither
            // dismisses the dialog nor calls back.
            if (listener!=null){
                left_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss runs before the callback; dialog must already have been set by
                        // build() when this runs.
                        dialog.dismiss();
                        listener.left();
                    }
                });

                right_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.right();
                    }
                });


            }

            return this;
        }


        /**
         * Always applies R.style.CustomDialog, since resStyle has no setter.
         */
        public CustomDialog build() {
            dialog = new CustomDialog(this,resStyle);
            return dialog;
        }
    }

    /**
     * left() and right() each run after the dialog is dismissed, one per button.
     */
    public interface IClickListener{
        void left();
        void right();
    }

}
