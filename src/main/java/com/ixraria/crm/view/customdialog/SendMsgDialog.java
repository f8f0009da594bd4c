/*
 * Lets the user write a short text message to one recipient and send it to the server. Builder
 * inflates the layout and caches its views; setInfo fills in the recipient labels and id;
 * setClickListener wires the buttons and the character counter; and build creates the dialog,
 * which shows the prepared view centred at a reduced width. view must be called first, because
 * setInfo and setClickListener use the cached views. build must run before a button is pressed so
 * that cancel and a successful send can dismiss the dialog. Pressing sure posts the text with the
 * recipient id, and the dialog closes only when the request succeeds.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgDialog extends Dialog {

    private boolean touchOutToCancel;

    private Context context;

    /**
     * Copies only the builder's context, touch flag and view; the view is attached to the dialog
     * later, in onCreate.
     */
    public SendMsgDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
    }

    public SendMsgDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
    }

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs when the dialog is first shown, so the window settings are applied here,
        // after the content view, rather than in the constructor.
        setContentView(view);
        setCanceledOnTouchOutside(touchOutToCancel);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is Util.getScreenWidth(context) minus 126. For example, a screen width of 1080
        // gives a dialog 954 wide.
        params.width = Util.getScreenWidth(context) - 126;
        window.setAttributes(params);
    }

    /**
     * Besides building the dialog, the builder listens to both buttons and to the message field.
     * It keeps the dialog it built so it can dismiss it later.
     */
    public static class Builder implements View.OnClickListener, TextWatcher {

        private Context context;

        private SendMsgDialog dialog;
        private View view;
        private EditText msg_content_text;
        private TextView name_text;
        private TextView phone_text;
        private TextView cancel_text;
        private TextView sure_text;
        private TextView content_length_text;

        private boolean touchOutToCancel;


        /**
         * build always passes this style, so the dialog is created through the two-argument
         * constructor.
         */
        private int resStyle = R.style.CustomDialog;
        /**
         * Created on the first send and reused for later sends from the same builder.
         */
        private Dialog loadDialog;
        private int id;//收件人ID

        public Builder(Context context) {
            this.context = context;
        }


        public Builder view() {
            // Inflated without a parent, so the root's own layout params are not applied; the
            // dialog sets its size itself in onCreate.
            view = LayoutInflater.from(context).inflate(R.layout.send_birthday_msg_dialog_layout, null);
            msg_content_text = view.findViewById(R.id.msg_content_text);
            name_text = view.findViewById(R.id.name_text);
            phone_text = view.findViewById(R.id.phone_text);
            cancel_text = view.findViewById(R.id.cancel_text);
            sure_text = view.findViewById(R.id.sure_text);
            content_length_text = view.findViewById(R.id.content_length_text);
            return this;
        }

        public Builder touchOutToCancel(boolean cancel) {
            this.touchOutToCancel = cancel;
            return this;
        }

        //信息
        public Builder setInfo(String name, String phone, int id) {
            name_text.setText("收信人：" + name);
            phone_text.setText("收信号码：" + phone);
            this.id = id;
            return this;
        }

        public Builder setClickListener() {
            cancel_text.setOnClickListener(this);
            sure_text.setOnClickListener(this);
            // Seeds the counter from the current text before the watcher takes over; for example,
            // an empty field shows "0/50".
            content_length_text.setText(msg_content_text.getText().toString().length()+"/50");
            msg_content_text.addTextChangedListener(this);
            return this;
        }


        public SendMsgDialog build() {
            dialog = new SendMsgDialog(this, resStyle);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_text:
                    // dialog is null only if build was never called, in which case cancel does
                    // nothing.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.sure_text:
                    sendMsg();
                    break;
            }
        }


        /**
         * 发送
         */
        private void sendMsg() {
            try {
                if (loadDialog == null) {
                    loadDialog = new LoadDialog().loadDialog(context, "发送中");
                }
                loadDialog.show();
                JSONObject obj = new JSONObject();
                // The payload has two keys: userId, taken from setInfo (0 if setInfo never ran),
                // and msg, the raw field text, which may be empty.
                obj.put("userId", id);
                obj.put("msg", msg_content_text.getText().toString());
                new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/list", "/telemarketing/user/send_sms_to_birthday_user", obj, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // On success the progress dialog closes first, then the message dialog.
                        Util.t(context, "发送成功", CodeUtil.TOAST_SUCCESS);
                        Util.closeDialog(loadDialog);
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the message dialog stays open with its text intact, so the
                        // user can press sure again.
                        Util.t(context, error, CodeUtil.TOAST_ERROR);
                        Util.closeDialog(loadDialog);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the length of the whole current text; for example, typing "hello" shows
            // "5/50".
            content_length_text.setText(s.toString().length()+"/50");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
