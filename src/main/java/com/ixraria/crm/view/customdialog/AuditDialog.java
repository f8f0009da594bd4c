/*
 * Shows a centered review dialog with a title, a pass/refuse chooser, a remark box and
 * cancel/confirm buttons, assembled through the nested Builder. The Builder inflates the layout in
 * view(), its setters then fill the title, wire the clicks and toggle the chooser, and build()
 * creates the dialog with R.style.CustomDialog and keeps it so the click handlers can dismiss it.
 * view() must come before every setter, because the setters write to widgets that view() looks up.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.view.ChooseYesNoView;

/**
 * 审核dialog
 */
public class AuditDialog extends Dialog{
    private Context context;
    //是否可以取消
    private boolean touchOutToCancel;
    //样式view
    private View view;
    /**
     * Copies the builder's inflated view and outside-touch flag and uses the default theme;
     * Builder.build() always uses the themed constructor below instead.
     */
    public AuditDialog(Builder builder) {

        super(builder.context);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
    }
    public AuditDialog(Builder builder, int theme) {
        super(builder.context, theme);
        this.context = builder.context;
        this.touchOutToCancel = builder.touchOutToCancel;
        this.view = builder.view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder's view is attached here, when the dialog is first created, so Builder.view()
        // must have run before show() or there is no inflated view to show.
        this.setContentView(view);

        //设置是否点击屏幕就dismiss
        this.setCanceledOnTouchOutside(touchOutToCancel);

        //设置window属性样式
        Window dialogWindow=this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;  //此处可以控制dialog显示的位置
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;  //宽高可设置具体大小
        // Width is 150 less than Util.getScreenWidth(context); for a value of 1080 the dialog is
        // 930 wide, while the height follows the content.
        lp.width= Util.getScreenWidth(context)-150;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Holds the widgets found in view() and the dialog made by build(), so the handlers it
     * installs can read the title and remark and dismiss that same dialog.
     */
    public static class Builder implements View.OnClickListener {
        //上下文环境
        private Context context;
        //样式
        private int resStyle = R.style.CustomDialog;
        //是否可以取消
        private boolean touchOutToCancel;
        //样式view
        private View view;
        //备注
        private EditText remark_edit;
        //通过，拒绝  flag=1 通过；=0 拒绝
        private ChooseYesNoView pass_refuse_view;
        private TextView title_text,cacel_text,sure_text;

        private AuditDialog dialog;

        private boolean visible = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view() {
            // Inflated with no parent; the width set on the window in onCreate decides the size
            // instead of the layout root.
            view = LayoutInflater.from(context).inflate(R.layout.audit_dialog_layout,null);
            remark_edit = view.findViewById(R.id.remark_edit);
            pass_refuse_view = view.findViewById(R.id.pass_refuse_view);
            title_text = view.findViewById(R.id.title_text);

            cacel_text = view.findViewById(R.id.cacel_text);
            sure_text = view.findViewById(R.id.sure_text);
            return this;
        }

        public AuditDialog.Builder touchOutToCancel(boolean touchOutToCancel) {
            this.touchOutToCancel = touchOutToCancel;
            return this;
        }

        public AuditDialog.Builder setTitle(String title) {
            title_text.setText(title);
            return this;
        }

        public AuditDialog.Builder setOnClick(IRefusePassListener listener) {
            // Each call installs the listeners again, replacing any earlier ones on the same
            // views.
            pass_refuse_view.setOnClick();//设置通过，拒绝的点击监听

            cacel_text.setOnClickListener(this);

            sure_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener a confirm tap does nothing, not even dismiss the
                    // dialog.
                    if (listener!=null){
                        if (dialog!=null)
                            dialog.dismiss();

                        String name = title_text.getText().toString();
                        // The result code comes from the title text, not from the chooser: title
                        // "拒绝" gives 0, "通过" gives 1, "标为异常" gives 6, and any other title leaves
                        // -1.
                        int flag = -1;
                        if (name.equals("通过")){
                            flag = 1;
                        }else if (name.equals("拒绝")){
                            flag = 0;
                        }else if(name.equals("标为异常")){
                            flag = 6;
                        }

                        // The remark is passed exactly as typed, an empty string included; when
                        // build() was called the dialog is already dismissed at this point.
                        listener.refuseOrPass(flag,remark_edit.getText().toString());


                    }
                }
            });

            return this;
        }

        //控制通过，拒绝是否显示
        public AuditDialog.Builder setChooseYesNoViewVisible(boolean visible) {
            this.visible = visible;
            // GONE rather than INVISIBLE, so the chooser also gives up its space in the layout.
            pass_refuse_view.setVisibility(visible?View.VISIBLE:View.GONE);

            return this;
        }


        public AuditDialog build() {
            // Stores the dialog for the handlers; calling build() again replaces the reference,
            // and later taps then dismiss only the newest dialog.
            dialog = new  AuditDialog(this,resStyle);
            return dialog;
        }

        @Override
        public void onClick(View v) {

            // Only the cancel view has this listener, so its id is the one case handled.
            if (v.getId() == R.id.cacel_text){
                if (dialog!=null)
                    dialog.dismiss();
            }

        }

        /**
         * Receives the code worked out from the title and the remark text.
         */
        public interface IRefusePassListener{
            void refuseOrPass(int isPass,String remark);
        }

        /**
         * Set by setListener; the confirm handler calls the listener passed to setOnClick instead
         * of this field.
         */
        public IRefusePassListener listener;

        public void setListener(IRefusePassListener listener) {
            this.listener = listener;
        }
    }


}
