/*
 * Connects the add-order activity's view fields to views in its layout, and disconnects them
 * later. The one-argument constructor passes the activity's window decor view as the root to the
 * two-argument constructor. That constructor looks up 34 views by resource id, casts each to its
 * field's type and stores it on the activity. unbind then forgets the activity and sets those same
 * 34 fields back to null. The stored activity reference doubles as the bound-or-cleared flag, so
 * each binding can be unbound once.
 */
package com.ixraria.crm.ui.activity.customercontrol.addorder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;
import com.ixraria.crm.view.ChooseYesNoView;

public class AddOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind reads it to decide whether clearing is still
     * due, then sets it to null.
     */
    private AddOrderActivity target;

    @UiThread
    public AddOrderActivity_ViewBinding(AddOrderActivity target) {
        // The decor view is the root of the whole window, so every id below is searched there. The
        // activity's content must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrderActivity_ViewBinding(AddOrderActivity target, View source) {
        this.target = target;

        // Each lookup is required: in Butterknife a missing id or a view of another class throws
        // IllegalStateException, and the quoted field text names the field in that message. A
        // single missing view stops the constructor, so the fields after it stay unassigned.
        target.customerNameEdit = Utils.findRequiredViewAsType(source, R.id.customer_name_edit, "field 'customerNameEdit'", EditText.class);
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
        target.customerWechatEdit = Utils.findRequiredViewAsType(source, R.id.customer_wechat_edit, "field 'customerWechatEdit'", EditText.class);
        target.tvWechatEnable = Utils.findRequiredViewAsType(source, R.id.tv_wechat_enable, "field 'tvWechatEnable'", TextView.class);
        target.receiptMoneyEdit = Utils.findRequiredViewAsType(source, R.id.receipt_money_edit, "field 'receiptMoneyEdit'", EditText.class);
        target.tvReceiveMoneyEnable = Utils.findRequiredViewAsType(source, R.id.tv_receive_money_enable, "field 'tvReceiveMoneyEnable'", TextView.class);
        target.oweMoneyEdit = Utils.findRequiredViewAsType(source, R.id.owe_money_edit, "field 'oweMoneyEdit'", EditText.class);
        target.tvArrearsMoneyEnable = Utils.findRequiredViewAsType(source, R.id.tv_arrears_money_enable, "field 'tvArrearsMoneyEnable'", TextView.class);
        target.orderDateText = Utils.findRequiredViewAsType(source, R.id.order_date_text, "field 'orderDateText'", TextView.class);
        // ChooseYesNoView is the app's own view class, and the layout must declare that class or a
        // subclass at this id for the cast to succeed. The same holds for the other
        // ChooseYesNoView fields.
        target.faceTeachView = Utils.findRequiredViewAsType(source, R.id.face_teach_view, "field 'faceTeachView'", ChooseYesNoView.class);
        target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'remarkEdit'", EditText.class);
        target.resourcesTypeView = Utils.findRequiredViewAsType(source, R.id.resources_type_view, "field 'resourcesTypeView'", ChooseYesNoView.class);
        target.chooseProjectText = Utils.findRequiredViewAsType(source, R.id.choose_project_text, "field 'chooseProjectText'", TextView.class);
        target.chooseSubjectText = Utils.findRequiredViewAsType(source, R.id.choose_subject_text, "field 'chooseSubjectText'", TextView.class);
        target.chooseSeasonText = Utils.findRequiredViewAsType(source, R.id.choose_season_text, "field 'chooseSeasonText'", TextView.class);
        target.chooseClassTypeText = Utils.findRequiredViewAsType(source, R.id.choose_class_type_text, "field 'chooseClassTypeText'", TextView.class);
        target.chooseClassText = Utils.findRequiredViewAsType(source, R.id.choose_class_text, "field 'chooseClassText'", TextView.class);
        target.chooseStageText = Utils.findRequiredViewAsType(source, R.id.choose_stage_text, "field 'chooseStageText'", TextView.class);
        target.auditionView = Utils.findRequiredViewAsType(source, R.id.audition_view, "field 'auditionView'", ChooseYesNoView.class);
        target.giveTopicView = Utils.findRequiredViewAsType(source, R.id.give_topic_view, "field 'giveTopicView'", ChooseYesNoView.class);
        target.openClassLayout = Utils.findRequiredViewAsType(source, R.id.open_class_layout, "field 'openClassLayout'", LinearLayout.class);
        target.doExamView = Utils.findRequiredViewAsType(source, R.id.do_exam_view, "field 'doExamView'", ChooseYesNoView.class);
        target.doExamLayout = Utils.findRequiredViewAsType(source, R.id.do_exam_layout, "field 'doExamLayout'", LinearLayout.class);
        target.openClassDateText = Utils.findRequiredViewAsType(source, R.id.open_class_date_text, "field 'openClassDateText'", TextView.class);
        // The receipt group and the payment-image group each bind four views: a main text, a See
        // text, an Ex text and a LinearLayout container. Keep these lines and their unbind
        // counterparts in step with the layout.
        target.tvOrderReceipt = Utils.findRequiredViewAsType(source, R.id.tv_order_receipt, "field 'tvOrderReceipt'", TextView.class);
        target.tvOrderReceiptSee = Utils.findRequiredViewAsType(source, R.id.tv_order_receipt_see, "field 'tvOrderReceiptSee'", TextView.class);
        target.tvOrderReceiptEx = Utils.findRequiredViewAsType(source, R.id.tv_order_receipt_ex, "field 'tvOrderReceiptEx'", TextView.class);
        target.linOrderReceipt = Utils.findRequiredViewAsType(source, R.id.lin_order_receipt, "field 'linOrderReceipt'", LinearLayout.class);
        target.tvPayImg = Utils.findRequiredViewAsType(source, R.id.tv_pay_img, "field 'tvPayImg'", TextView.class);
        target.tvPayImgSee = Utils.findRequiredViewAsType(source, R.id.tv_pay_img_see, "field 'tvPayImgSee'", TextView.class);
        target.tvPayImgEx = Utils.findRequiredViewAsType(source, R.id.tv_pay_img_ex, "field 'tvPayImgEx'", TextView.class);
        target.linPayImg = Utils.findRequiredViewAsType(source, R.id.lin_pay_img, "field 'linPayImg'", LinearLayout.class);
        target.resetInputText = Utils.findRequiredViewAsType(source, R.id.reset_input_text, "field 'resetInputText'", TextView.class);
        target.submitText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'submitText'", TextView.class);
    }

    /**
     * CallSuper requires any subclass override to call this method, so the fields declared here
     * still get cleared. Unbinder is the Butterknife handle an owner keeps and calls when its
     * views go away.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddOrderActivity target = this.target;
        // A second call finds the reference already cleared and throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as unbound from this point on.
        this.target = null;

        // Setting each view field to null drops the activity's hold on the view tree. Code that
        // touches these fields after unbind sees null, so callbacks arriving later need to check
        // them.
        target.customerNameEdit = null;
        target.phoneText = null;
        target.customerWechatEdit = null;
        target.tvWechatEnable = null;
        target.receiptMoneyEdit = null;
        target.tvReceiveMoneyEnable = null;
        target.oweMoneyEdit = null;
        target.tvArrearsMoneyEnable = null;
        target.orderDateText = null;
        target.faceTeachView = null;
        target.remarkEdit = null;
        target.resourcesTypeView = null;
        target.chooseProjectText = null;
        target.chooseSubjectText = null;
        target.chooseSeasonText = null;
        target.chooseClassTypeText = null;
        target.chooseClassText = null;
        target.chooseStageText = null;
        target.auditionView = null;
        target.giveTopicView = null;
        target.openClassLayout = null;
        target.doExamView = null;
        target.doExamLayout = null;
        target.openClassDateText = null;
        target.tvOrderReceipt = null;
        target.tvOrderReceiptSee = null;
        target.tvOrderReceiptEx = null;
        target.linOrderReceipt = null;
        target.tvPayImg = null;
        target.tvPayImgSee = null;
        target.tvPayImgEx = null;
        target.linPayImg = null;
        target.resetInputText = null;
        target.submitText = null;
    }
}
