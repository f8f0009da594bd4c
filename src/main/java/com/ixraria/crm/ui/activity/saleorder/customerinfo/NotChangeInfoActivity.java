/*
 * Shows one customer's extended profile as read-only text. findView caches the text views,
 * getUserInfo posts the userId from the launching intent, and the success callback passes the
 * response to parseUserInfoJson. That method fills the shared bean and calls setData, which writes
 * each field and swaps the loading view for the content view. A failed request shows the error
 * view, and its retry goes back through onRetry to the same request. The three preview links read
 * image URLs from the same bean to open an image dialog.
 */
package com.ixraria.crm.ui.activity.saleorder.customerinfo;

import android.view.View;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.customdialog.CustomDialogOrderImg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仅仅是用来展示客户资料的
 */
public class NotChangeInfoActivity extends BaseActivity implements OnRetryListener, View.OnClickListener {

    /**
     * Holds the last parsed profile; onClick reads its image URLs, so each preview uses whatever
     * the latest successful load stored.
     */
    private ExpandInfoBean bean = new ExpandInfoBean();

    private TextView preview_wechat_img_text;
    private TextView preview_oneinch_text;
    private TextView preview_idcard_text;
    private TextView name_text;
    private TextView intent_text;
    private TextView phone_text;
    private TextView sex_text;
    private TextView native_place_text;
    private TextView birthday_text;
    private TextView marry_text;
    private TextView office_phone_text;
    private TextView email_text;
    private TextView company_name_text;
    private TextView home_address_text;
    private TextView id_card_text;
    private TextView emergency_contact_text;
    private TextView qq_text;
    private TextView wechat_text;

    @Override
    protected void initStatusLayout() {
        // Registers the loading, empty, error and network-error views with this activity as retry
        // listener; the screen stays in the loading state until setData or the failure callback
        // changes it.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.not_change_info_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // Shows the spinner again before re-sending, because the failure path left the error view
        // up.
        statusLayoutManager.showLoading();
        getUserInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts the request once the view is set up; the profile arrives later on the callback.
        getUserInfo();
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "客户资料";
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Needs findView to have run first, because these fields are only assigned there.
        preview_wechat_img_text.setOnClickListener(this);
        preview_oneinch_text.setOnClickListener(this);
        preview_idcard_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_wechat_img_text:
                // Fields parsed with optString come back empty rather than null when the key is
                // absent, so an empty URL means no image: the user gets a warning toast and no
                // dialog opens.
                if (bean.getWechatImageUrl().isEmpty()) {
                    Util.t(this, "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                }

                // A new dialog is built on every tap, with the URL and a caption for the image
                // type.
                CustomDialogOrderImg wxImg = new CustomDialogOrderImg(this, bean.getWechatImageUrl(), "微信");
                wxImg.show();
                break;
            case R.id.preview_oneinch_text:
                if (bean.getInchPhotoUrl().isEmpty()) {
                    Util.t(this, "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                }
                CustomDialogOrderImg photo = new CustomDialogOrderImg(this, bean.getInchPhotoUrl(), "图片");
                photo.show();
                break;
            case R.id.preview_idcard_text:
                if (bean.getIdCardPhotoUrl().isEmpty()) {
                    Util.t(this, "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                }
                CustomDialogOrderImg card = new CustomDialogOrderImg(this, bean.getIdCardPhotoUrl(), "身份证");
                card.show();
                break;
        }
    }

    private void getUserInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // A missing userId extra falls back to 0, which is still sent to the server.
            jsonObject.put("userId", getIntent().getIntExtra("userId", 0));
            MyHttpUtil httpUtil = new MyHttpUtil();
            // Both paths are handed to MyHttpUtil.getDataNotSame; success passes the raw response
            // string to parseUserInfoJson, and failure only shows the error view.
            httpUtil.getDataNotSame(false, this, "/telemarketing/order/list", "/telemarketing/user/get_user_extend_info", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    parseUserInfoJson(json);
                }

                @Override
                public void onFail(String msg) {
                    statusLayoutManager.showError();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseUserInfoJson(String json) {
        try {
            // Missing keys don't stop parsing: optString yields an empty string and optInt yields
            // 0, so each absent field shows as blank or as the zero case in setData.
            JSONObject jsonObject = new JSONObject(json);
            bean.setBirthday(jsonObject.optString("birthday"));
            bean.setQq(jsonObject.optString("qq"));
            bean.setWechatImageUrl(jsonObject.optString("wechatImageUrl"));
            bean.setIdCard(jsonObject.optString("idCard"));
            bean.setEmergencyContact(jsonObject.optString("emergencyContact"));
            bean.setSex(jsonObject.optInt("sex"));
            bean.setWechat(jsonObject.optString("wechat"));
            bean.setIdCardPhotoUrl(jsonObject.optString("idCardPhotoUrl"));
            bean.setOfficePhone(jsonObject.optString("officePhone"));
            bean.setMarriage(jsonObject.optInt("marriage"));
            bean.setNativePlace(jsonObject.optString("nativePlace"));
            bean.setInchPhotoUrl(jsonObject.optString("inchPhotoUrl"));
            bean.setEmail(jsonObject.optString("email"));
            bean.setHomeAddress(jsonObject.optString("homeAddress"));
            bean.setCompany(jsonObject.optString("company"));
            bean.setIdCardPhotoId(jsonObject.optInt("idCardPhotoId"));
            bean.setInchPhotoId(jsonObject.optInt("inchPhotoId"));
            bean.setWechatImageId(jsonObject.optInt("wechatImageId"));
            bean.setName(jsonObject.optString("name"));
            bean.setIntentName(jsonObject.optString("intentionName"));
            // The phone goes through Util.phoneText instead of optString like the other fields.
            bean.setPhone(Util.phoneText(jsonObject, "phone"));
            bean.setIntentId(jsonObject.optInt("intentionId"));
            setData();
        } catch (JSONException e) {
        }
    }

    private void setData() {
        name_text.setText(bean.getName());
        intent_text.setText(bean.getIntentName());
        phone_text.setText(bean.getPhone());
        // Sex code 0 shows a no-value label, 1 shows male, and every other value, such as 2 or an
        // unknown code, shows female.
        sex_text.setText(bean.getSex() == 0 ? "无" : bean.getSex() == 1 ? "男" : "女");
        native_place_text.setText(bean.getNativePlace());
        birthday_text.setText(bean.getBirthday());
        // Marriage code 0 leaves the text blank, 1 shows married, 2 divorced, and any other value
        // unmarried; a missing key gives optInt's default 0 and so an empty field.
        marry_text.setText(bean.getMarriage() == 0 ? "" : bean.getMarriage() == 1 ? "已婚" :
                bean.getMarriage() == 2 ? "离异" : "未婚");
        office_phone_text.setText(bean.getOfficePhone());
        email_text.setText(bean.getEmail());
        company_name_text.setText(bean.getCompany());
        home_address_text.setText(bean.getHomeAddress());
        id_card_text.setText(bean.getIdCard());
        emergency_contact_text.setText(bean.getEmergencyContact());
        qq_text.setText(bean.getQq());
        wechat_text.setText(bean.getWechat());

        // Content is shown only after every field is written, so the form never appears half
        // filled.
        statusLayoutManager.showContent();
    }

    /**
     * setListener and setData both dereference these fields, so this lookup has to run before
     * either of them or they throw a NullPointerException.
     */
    private void findView() {
        name_text = findViewById(R.id.name_text);
        intent_text = findViewById(R.id.intent_text);
        phone_text = findViewById(R.id.phone_text);
        sex_text = findViewById(R.id.sex_text);
        native_place_text = findViewById(R.id.native_place_text);
        birthday_text = findViewById(R.id.birthday_text);
        marry_text = findViewById(R.id.marry_text);
        office_phone_text = findViewById(R.id.office_phone_text);
        email_text = findViewById(R.id.email_text);
        company_name_text = findViewById(R.id.company_name_text);
        home_address_text = findViewById(R.id.home_address_text);
        id_card_text = findViewById(R.id.id_card_text);
        emergency_contact_text = findViewById(R.id.emergency_contact_text);
        qq_text = findViewById(R.id.qq_text);
        wechat_text = findViewById(R.id.wechat_text);

        preview_wechat_img_text = findViewById(R.id.preview_wechat_img_text);
        preview_oneinch_text = findViewById(R.id.preview_oneinch_text);
        preview_idcard_text = findViewById(R.id.preview_idcard_text);
    }
}
