/*
 * Decides how to dial a number. Spaces and dashes are stripped, the result is checked with
 * Util.isTel, and an invalid number only produces an error toast. When the stored userinfo flag
 * isHaveCallCenterPermission equals 1, a dialog offers dialing from the phone or through the call
 * center; otherwise the phone dials straight away. The call-center path shows progress on the view
 * and forwards the model's success or failure text to it.
 */
package com.ixraria.crm.ui.activity.callphone.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.ui.activity.callphone.contract.CallCenterContract;
import com.ixraria.crm.ui.activity.callphone.model.CallCenterModel;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.customdialog.CustomDialogD;

public class CallCenterPresenter implements CallCenterContract.Presenter {
    private CallCenterContract.View callView;
    private CallCenterContract.Model callModel;

    public CallCenterPresenter(CallCenterContract.View callView) {
        this.callView = callView;
        callModel = new CallCenterModel();
    }

    @Override
    public void callCenter(Context context, String phone) {
        // Mode 0 is Context.MODE_PRIVATE. A missing flag reads as 0, which leads to direct dialing
        // without the dialog.
        SharedPreferences sp = context.getSharedPreferences("userinfo", 0);
        int isHaveCallCenterPermission = sp.getInt("isHaveCallCenterPermission", 0);
        // 清空电话中所有空格和横线
        String finalPhone = phone.replaceAll(" ", "").replaceAll("-", "");
        // 判断电话格式是否正确
        if(Util.isTel(finalPhone.trim())) {
            CustomDialogD d = new CustomDialogD(context);
            d.setTvContent("请选择需要的拨号方式");
            d.setLeftText("本机呼叫");
            d.setRightText("呼叫中心");
            d.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call directly, without a dialer step, and needs the
                    // CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + finalPhone);
                    intent.setData(data);
                    ActivityUtils.startActivity(intent);
                }
            });
            d.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is told work has started. The outcome reaches it only through
                    // callCenterSuccess or callCenterFail.
                    callView.showDialog("执行中...");
                    callModel.callCenter(context, finalPhone, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            callView.callCenterSuccess(data);
                        }

                        @Override
                        public void onFail(String error) {
                            callView.callCenterFail(error);
                        }
                    });
                }
            });

            // 是否有权限呼叫中心 1:有
            if(isHaveCallCenterPermission == 1) {
                d.show();
            } else {
                // Same direct dial as the dialog's left button, done without showing the dialog.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + finalPhone);
                intent.setData(data);
                ActivityUtils.startActivity(intent);
            }
        } else {
            Util.t(context,"号码不合法！", CodeUtil.TOAST_ERROR);
        }
    }
}
