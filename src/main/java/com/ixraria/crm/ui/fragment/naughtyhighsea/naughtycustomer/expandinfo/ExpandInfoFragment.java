/*
 * Shows a customer's extended profile and lets the user edit and save it, with up to three photos:
 * a WeChat screenshot, a one-inch photo and an ID card photo. initView builds the presenter and
 * loads the profile; getInfoSuccess fills the views and, when the "show" argument is set, also
 * loads the intent options before it reveals the content. Submitting checks the form, then either
 * saves at once or runs a chain of presenter callbacks: token, image upload, image ids, then save.
 * The `type` field carries which photo is being picked across the permission request and the
 * picker activity, and the three path lists hold new picks until they are uploaded. After a
 * successful save, the fields the caller needs are put into the activity result and the host
 * activity is closed.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.expandinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.bean.FileBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.customercontrol.customerinfo.CustomerInfoActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.expandinfo.ExpandInfoActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.customdialog.CustomDialogOrderImg;
import com.ixraria.crm.view.datepicker.builder.TimePickerBuilder;
import com.ixraria.crm.view.datepicker.listener.CustomListener;
import com.ixraria.crm.view.datepicker.listener.OnTimeSelectListener;
import com.ixraria.crm.view.datepicker.view.TimePickerView;
import com.ixraria.crm.view.imageselector.ImageSelectorActivity;
import com.ixraria.crm.view.imageselector.PreviewActivity;
import com.ixraria.crm.view.imageselector.entry.Image;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the presenter's view, the click handler for every button, the receiver of
 * storage-permission results, the retry target of the status layout, and the receiver of
 * bottom-dialog choices from the host activity.
 */
public class ExpandInfoFragment extends BaseFragment implements View.OnClickListener, OnPermissionResultListener, OnRetryListener, ExpandInfoContract.IExpandInfoView, IChooseBottomBackListener {


    /**
     * 实体类
     **/
    private ExpandInfoBean backBean;

    /**
     * Dialog
     **/
    private TimePickerView dateView;
    /**
     * Created on the first showDialog call and reused after that.
     */
    private Dialog loadDialog;

    /**
     * Presenter
     **/
    private ExpandInfoPresenter expandInfoPresenter;

    /**
     * 选择图片
     **/
    private TextView choose_wechat_text, look_wechat_img_text,
            choose_oneinch_text, choose_idcard_text,
            preview_oneinch_text, preview_idcard_text;

    private EditText native_place_edit, office_phone_edit,
            email_edit, home_address_edit,
            id_card_edit, emergency_contact_edit,
            qq_edit, wechat_edit, user_name_edit;

    /**
     * 其他
     **/
    private TextView choose_sex_text, choose_birthday_text,
            choose_marry_text, submit_text,
            company_name_text, choose_intent_text,
            user_phone_text, tv_we_chat_enable;

    /**
     * setUserInfo shows exactly one of these two, chosen by the "show" argument: head_layout when
     * it is true, head_title_layout when it is false.
     */
    private LinearLayout head_layout, head_title_layout;

    /**
     * 公共变量
     **/
    private int type; //0:wechat 1:oneinch 2:idcard

    /**
     * Filled only by getIntentDataSuccess, which is only requested in head mode, so it stays empty
     * in the other mode.
     */
    private List<BottomDialogDataBean> intentList = new ArrayList<>();                      //学意向
    /**
     * Local paths picked in this session and not yet uploaded; addList replaces the contents on
     * each pick, and getTokenSuccess turns each path into an upload entry.
     */
    private ArrayList<String> wechatList = new ArrayList<>();               //微信截图
    private ArrayList<String> oneInchList = new ArrayList<>();              //一寸照
    private ArrayList<String> idCardList = new ArrayList<>();               //身份证

    private List<BottomDialogDataBean> sexList = new ArrayList<>();                         //性别
    private List<BottomDialogDataBean> marryList = new ArrayList<>();                       //婚姻

    /**
     * Start at 0 and take server values from getInfoSuccess and getImgIdSuccess; they are always
     * sent with the save, whether or not a new image was picked.
     */
    private int inchPhotoId = 0;                    //照片id
    private int wechatImageId = 0;                  //微信截图id
    private int idCardPhotoId = 0;                  //身份证id
    private int intentId = 0;                       //意向id
    /**
     * A non-empty URL enables the matching preview button; it holds the server URL at first and is
     * overwritten with the local path of a new pick.
     */
    private String wechatImageUrl = "";             //微信截图地址
    private String idCardPhotoUrl = "";             //身份证照片地址
    private String inchPhotoUrl = "";               //寸照地址
    /**
     * Read from the "isEditWechat" argument in initData; when false, the WeChat field and
     * screenshot button are disabled.
     */
    private boolean isEditWechat = true;            //是否可以编辑微信

    /**
     * The layout starts in the loading state and stays there until getInfoSuccess or
     * getIntentDataSuccess calls showContent.
     */
    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.expand_info_fragment_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showLoading();
    }

    /**
     * The null check covers a retry that arrives before initView has created the presenter; a
     * retry repeats the whole load, including the intent list in head mode.
     */
    @Override
    public void onRetry() {
        if (expandInfoPresenter != null) {
            statusLayoutManager.showLoading();
            expandInfoPresenter.getUserInfo();
        }
    }

    /**
     * findView must run first, because the WeChat lock and everything later touch the view fields;
     * getArguments must be non-null, or getBoolean throws a NullPointerException.
     */
    @Override
    protected void initData() {
        super.initData();
        findView();
        isEditWechat = getArguments().getBoolean("isEditWechat", true);
        if (!isEditWechat) {
            wechat_edit.setEnabled(false);
            choose_wechat_text.setEnabled(false);
            tv_we_chat_enable.setVisibility(View.VISIBLE);
        }
        initBirthday();
        // keyboardEnable lets the immersion bar adjust the layout when the soft keyboard opens
        // over the form.
        ImmersionBar.with(this).keyboardEnable(true).init();

    }

    /**
     * Creating the presenter here starts the first load; onRetry depends on this field being set.
     */
    @Override
    protected void initView() {
        super.initView();
        expandInfoPresenter = new ExpandInfoPresenter(this);
        expandInfoPresenter.getUserInfo();
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    /**
     * Only the direct-save branch of submit calls this in the code shown; the dialog is built once
     * with the text "提交中".
     */
    @Override
    public void showDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(getContext(), "提交中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    /**
     * Customer id from the "id" argument, 0 when it is absent.
     */
    @Override
    public int getUserId() {
        return getArguments().getInt("id", 0);
    }

    @Override
    public int getType() {
        return getArguments().getInt("type", 0);
    }

    /**
     * Picks between two modes: with the head (name, intent and phone are shown and sent, and
     * CustomerInfoActivity is the host) and without it (ExpandInfoActivity is the host).
     */
    @Override
    public boolean getShowHead() {
        return getArguments().getBoolean("show", false);
    }

    /**
     * Posting to the UI thread lets presenter callbacks call this from any thread.
     */
    @Override
    public void showMsg(String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showMsg(getContext(), msg, statusLayoutManager);
            }
        });
    }

    /**
     * The ids and URLs are copied before setUserInfo because setUserInfo reads the URL fields to
     * decide whether to show "已有1张". In head mode the content stays hidden until the intent list
     * has loaded as well.
     */
    @Override
    public void getInfoSuccess(ExpandInfoBean bean) {
        inchPhotoId = bean.getInchPhotoId();
        wechatImageId = bean.getWechatImageId();
        idCardPhotoId = bean.getIdCardPhotoId();
        wechatImageUrl = bean.getWechatImageUrl();
        inchPhotoUrl = bean.getInchPhotoUrl();
        idCardPhotoUrl = bean.getIdCardPhotoUrl();
        intentId = bean.getIntentId();
        setUserInfo(bean);

        if (getShowHead()) {
            expandInfoPresenter.getIntentData();
        } else {
            statusLayoutManager.showContent();
        }
    }

    @Override
    public void getIntentDataSuccess(List<BottomDialogDataBean> list) {
        // Content is revealed only for a non-empty list; a null or empty list leaves the previous
        // options untouched and reports an error message instead.
        if (list != null && list.size() != 0) {
            intentList.clear();
            intentList.addAll(list);
            statusLayoutManager.showContent();
        } else {
            showMsg("访问出错");
        }
    }

    /**
     * Each tag names the id field the upload belongs to. For example, one new WeChat screenshot
     * and one new ID card photo give two entries tagged "wechatImageId" and "idCardPhotoId", in
     * WeChat, one-inch, ID-card order.
     */
    @Override
    public void getTokenSuccess(String token) {
        List<FileBean> list = new ArrayList<>();
        for (String path : wechatList) {
            FileBean bean = new FileBean();
            bean.setTag("wechatImageId");
            bean.setPath(path);
            list.add(bean);
        }
        for (String path : oneInchList) {
            FileBean bean = new FileBean();
            bean.setTag("inchPhotoId");
            bean.setPath(path);
            list.add(bean);
        }
        for (String path : idCardList) {
            FileBean bean = new FileBean();
            bean.setTag("idCardPhotoId");
            bean.setPath(path);
            list.add(bean);
        }
        expandInfoPresenter.upImgFile(token, list);
    }

    /**
     * Each returned string is matched to its current id by prefix, and both strings end with a
     * trailing "|". For example, returns "wechatImageId…" and "idCardPhotoId…" with wechatImageId
     * 5 and idCardPhotoId 0 give ids "5|0|". Any string that matches neither of the first two
     * prefixes takes idCardPhotoId.
     */
    @Override
    public void upImgFileSuccess(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        for (String tag : list) {
            buffer.append(tag + "|");
            idBuffer.append((tag.startsWith("wechatImageId") ? wechatImageId : tag.startsWith("inchPhotoId") ? inchPhotoId : idCardPhotoId) + "|");
        }
        expandInfoPresenter.getImgId(buffer.toString(), idBuffer.toString());
    }

    /**
     * A zero id in the reply means the server gave no new id for that image, so the id loaded
     * earlier is kept; the save then runs with the merged ids.
     */
    @Override
    public void getImgIdSuccess(ExpandInfoBean bean) {
        if (bean.getWechatImageId() != 0) {
            wechatImageId = bean.getWechatImageId();
        }
        if (bean.getInchPhotoId() != 0) {
            inchPhotoId = bean.getInchPhotoId();
        }
        if (bean.getIdCardPhotoId() != 0) {
            idCardPhotoId = bean.getIdCardPhotoId();
        }
        expandInfoPresenter.saveUserInfo(getBaseInfoBean());
    }

    /**
     * Only name, intent name, company and WeChat go back to the caller. haveWeChatImg is set to
     * true because submit refuses to save without a screenshot. The result code is 0, and the host
     * activity is closed.
     */
    @Override
    public void saveUserInfoSuccess(String message) {
        Util.t(getContext(), message, CodeUtil.TOAST_SUCCESS);
        backBean = new ExpandInfoBean();
        backBean.setName(user_name_edit.getText().toString());
        backBean.setIntentName(choose_intent_text.getText().toString());
        backBean.setCompany(company_name_text.getText().toString());
        backBean.setWechat(wechat_edit.getText().toString());
        backBean.setHaveWeChatImg(true);
        Intent intent = new Intent();
        intent.putExtra("bean", backBean);
        getActivity().setResult(0, intent);
        getActivity().finish();
    }

    /**
     * Every button is routed to onClick here.
     */
    @Override
    protected void setListener() {
        super.setListener();

        choose_wechat_text.setOnClickListener(this);
        look_wechat_img_text.setOnClickListener(this);
        choose_oneinch_text.setOnClickListener(this);
        choose_idcard_text.setOnClickListener(this);
        preview_oneinch_text.setOnClickListener(this);
        preview_idcard_text.setOnClickListener(this);
        choose_birthday_text.setOnClickListener(this);
        choose_marry_text.setOnClickListener(this);
        choose_sex_text.setOnClickListener(this);
        submit_text.setOnClickListener(this);
        choose_intent_text.setOnClickListener(this);

        // The host cast depends on the "show" flag, so a host of the other type throws a
        // ClassCastException; the registered listener later delivers choices to backChooseList.
        if (!getShowHead()) {
            ((ExpandInfoActivity) getActivity()).setChooseListener(this);
        } else {
            ((CustomerInfoActivity) getActivity()).setChooseListener(this);
        }
    }

    /**
     * The photo buttons store `type` before asking for permission, because the picker result is
     * routed by that field; the preview buttons refuse while their URL is empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_wechat_text:
                type = 0;
                getPermission();
                break;
            case R.id.look_wechat_img_text:
                if (wechatImageUrl.isEmpty()) {
                    Util.t(getActivity(), "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                }
                new CustomDialogOrderImg(getActivity(), wechatImageUrl, "微信").show();
                break;
            case R.id.choose_oneinch_text:
                type = 1;
                getPermission();
                break;
            case R.id.choose_idcard_text:
                type = 2;
                getPermission();
                break;
            case R.id.preview_oneinch_text:
                if (inchPhotoUrl.isEmpty()) {
                    Util.t(getActivity(), "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                }
                new CustomDialogOrderImg(getActivity(), inchPhotoUrl, "图片").show();
                break;
            case R.id.preview_idcard_text:
                if (idCardPhotoUrl.isEmpty()) {
                    Util.t(getActivity(), "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                }
                new CustomDialogOrderImg(getActivity(), idCardPhotoUrl, "身份证").show();
                break;
            case R.id.choose_birthday_text:
                chooseBirthday();
                break;
            case R.id.choose_marry_text:
                // The choice comes back through backChooseList with the same code that is passed
                // here.
                Util.showChooseDialog(choose_marry_text, CodeUtil.HIGHSEA_CHOOSE_MARRY, true, marryList, getChildFragmentManager());
                break;
            case R.id.choose_sex_text:
                Util.showChooseDialog(choose_sex_text, CodeUtil.HIGHSEA_CHOOSE_SEX, true, sexList, getChildFragmentManager());
                break;
            case R.id.submit_text:
                submit();
                break;
            case R.id.choose_intent_text:
                Util.showChooseDialog(choose_intent_text, CodeUtil.CHOOSE_INTENT, true, intentList, getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * The rules are: WeChat id required; a screenshot required, either newly picked or already on
     * the server; ID number optional but exactly 18 characters if given; emergency phone optional
     * but 11 characters starting with "1" if given. For example, "13800000000" passes and
     * "23800000000" fails.
     */
    private void submit() {
        //校验
        if (TextUtils.isEmpty(wechat_edit.getText().toString())) {
            Util.t(getContext(), "请输入微信号！", CodeUtil.TOAST_ERROR);
            return;
        }
        if (wechatList.size() == 0 && TextUtils.isEmpty(wechatImageUrl)) {
            Util.t(getContext(), "请选择微信截图", CodeUtil.TOAST_ERROR);
            return;
        }
        if (id_card_edit.getText().toString().length() != 0) {
            if (id_card_edit.getText().toString().length() != 18) {
                Util.t(getContext(), "请输入正确的身份证号!", CodeUtil.TOAST_ERROR);
                return;
            }
        }
        if (emergency_contact_edit.getText().toString().length() != 0) {
            if (emergency_contact_edit.getText().toString().length() != 11 || !emergency_contact_edit.getText().toString().startsWith("1")) {
                Util.t(getContext(), "请输入正确的紧急联系人电话!", CodeUtil.TOAST_ERROR);
                return;
            }
        }
        //没有新图片时直接保存，否则先上传图片
        if (wechatList.size() == 0 && oneInchList.size() == 0 && idCardList.size() == 0) {
            showDialog();
            expandInfoPresenter.saveUserInfo(getBaseInfoBean());
        } else {
            expandInfoPresenter.getToken();
        }
    }

    /*提交实体类*/
    private ExpandInfoBean getBaseInfoBean() {
        try {
            ExpandInfoBean bean = new ExpandInfoBean();
            String sex = choose_sex_text.getText().toString();
            bean.setSex(TextUtils.isEmpty(sex) ? 0 : sex.equals("男") ? 1 : 2);
            bean.setNativePlace(native_place_edit.getText().toString());
            bean.setBirthday(choose_birthday_text.getText().toString());
            String marriage = choose_marry_text.getText().toString();
            bean.setMarriage(TextUtils.isEmpty(marriage) ? 0 : marriage.equals("已婚") ? 1 : marriage.equals("离异") ? 2 : 3);
            bean.setOfficePhone(office_phone_edit.getText().toString());
            bean.setEmail(email_edit.getText().toString());
            bean.setCompany(company_name_text.getText().toString());
            bean.setHomeAddress(home_address_edit.getText().toString());
            bean.setIdCard(id_card_edit.getText().toString());
            bean.setEmergencyContact(emergency_contact_edit.getText().toString());
            bean.setQq(qq_edit.getText().toString());
            bean.setWechat(wechat_edit.getText().toString());
            bean.setWechatImageId(wechatImageId);
            bean.setInchPhotoId(inchPhotoId);
            bean.setIdCardPhotoId(idCardPhotoId);
            // Intent and name are sent only in head mode, where those fields are visible.
            if (getShowHead()) {
                bean.setIntentId(intentId);
                bean.setName(user_name_edit.getText().toString());
            }
            return bean;
        } catch (Exception e) {
            Util.t(getContext(), e.getMessage(), CodeUtil.TOAST_ERROR);
            return null;
        }
    }

    /*选择结果*/
    @Override
    public void backChooseList(int typeFlag, List<BottomDialogDataBean> lists) {
        switch (typeFlag) {
            case CodeUtil.HIGHSEA_CHOOSE_SEX:
                setChooseText(choose_sex_text, lists);
                break;
            case CodeUtil.HIGHSEA_CHOOSE_MARRY:
                setChooseText(choose_marry_text, lists);
                break;
            case CodeUtil.CHOOSE_INTENT:
                if (lists != null && lists.size() != 0) {
                    choose_intent_text.setText(lists.get(0).getName());
                    intentId = lists.get(0).getId();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the first item is shown, since each dialog is opened for a single choice.
     */
    private void setChooseText(TextView textView, List<BottomDialogDataBean> list) {
        if (list != null && list.size() != 0) {
            textView.setText(list.get(0).getName());
        } else {
            textView.setText("");
        }
    }

    //动态权限获取
    private void getPermission() {
        new RTPermission.Builder()
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .start(getActivity(), this);
    }

    /*预览图片*/
    private void previewImg(String url) {
        ArrayList<Image> imageList = new ArrayList<Image>();
        Image image = new Image(url, 0L, url, true);
        imageList.add(image);
        PreviewActivity.openActivity(getActivity(), imageList, 0, false, false);
    }

    @Override
    public void onAllGranted(String[] permissions) {
        writeExternalStorage();
    }

    @Override
    public void onDeined(String[] permissions) {
        onPermissionDeniedForWriteExternalStorage();
    }


    /**
     * Results with another request code or no data are ignored. `type` routes the picked paths to
     * one list, and the first path becomes that photo's preview URL.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CodeUtil.CHOOSE_IMG_REQUEST_CODE && data != null) {
            //图片
            ArrayList<String> imgList = data.getStringArrayListExtra("select_result");
            if (type == 0) {
                addList(wechatList, imgList, choose_wechat_text);
                if (!imgList.isEmpty()) {
                    wechatImageUrl = imgList.get(0);
                }
            } else if (type == 1) {
                addList(oneInchList, imgList, choose_oneinch_text);
                if (!imgList.isEmpty()) {
                    inchPhotoUrl = imgList.get(0);
                }
            } else if (type == 2) {
                addList(idCardList, imgList, choose_idcard_text);
                if (!imgList.isEmpty()) {
                    idCardPhotoUrl = imgList.get(0);
                }
            }
        }
    }

    /**
     * Replaces rather than appends, so re-picking discards the earlier choice; with a one-image
     * limit the label reads "已选1张".
     */
    private void addList(ArrayList<String> oldList, ArrayList<String> newList, TextView textView) {
        oldList.clear();
        oldList.addAll(newList);
        textView.setText("已选" + oldList.size() + "张");
    }

    /*设置信息*/
    private void setUserInfo(ExpandInfoBean bean) {
        head_layout.setVisibility(getShowHead() ? View.VISIBLE : View.GONE);
        head_title_layout.setVisibility(!getShowHead() ? View.VISIBLE : View.GONE);
        if (getShowHead()) {
            user_name_edit.setText(bean.getName());
            choose_intent_text.setText(bean.getIntentName());
            user_phone_text.setText(bean.getPhone());
        }
        choose_sex_text.setText(bean.getSex() == 0 ? "" : bean.getSex() == 1 ? "男" : "女");
        native_place_edit.setText(bean.getNativePlace());
        choose_birthday_text.setText(bean.getBirthday());
        choose_marry_text.setText(bean.getMarriage() == 0 ? "" : bean.getMarriage() == 1 ? "已婚" : bean.getMarriage() == 2 ? "离异" : "未婚");
        office_phone_edit.setText(bean.getOfficePhone());
        email_edit.setText(bean.getEmail());
        company_name_text.setText(bean.getCompany());
        home_address_edit.setText(bean.getHomeAddress());
        id_card_edit.setText(bean.getIdCard());
        emergency_contact_edit.setText(bean.getEmergencyContact());
        qq_edit.setText(bean.getQq());
        wechat_edit.setText(bean.getWechat());
        if (!TextUtils.isEmpty(wechatImageUrl)) {
            choose_wechat_text.setText("已有1张");
        }
        if (!TextUtils.isEmpty(inchPhotoUrl)) {
            choose_oneinch_text.setText("已有1张");
        }
        if (!TextUtils.isEmpty(idCardPhotoUrl)) {
            choose_idcard_text.setText("已有1张");
        }
    }

    /**
     * Builds the option lists for the sex and marriage dialogs. Their ids (0/1 and 0/1/2) are not
     * the saved codes; setChooseText keeps only the names, and getBaseInfoBean maps those names to
     * codes.
     */
    private void initBirthday() {
        sexList.clear();
        marryList.clear();
        BottomDialogDataBean nanBean = new BottomDialogDataBean();
        nanBean.setId(0);
        nanBean.setName("男");

        BottomDialogDataBean nvBean = new BottomDialogDataBean();
        nvBean.setId(1);
        nvBean.setName("女");

        sexList.add(nanBean);
        sexList.add(nvBean);

        /*------------婚姻---------*/
        BottomDialogDataBean weihunBean = new BottomDialogDataBean();
        weihunBean.setId(0);
        weihunBean.setName("未婚");

        BottomDialogDataBean yihunBean = new BottomDialogDataBean();
        yihunBean.setId(1);
        yihunBean.setName("已婚");

        BottomDialogDataBean lihunBean = new BottomDialogDataBean();
        lihunBean.setId(2);
        lihunBean.setName("离异");

        marryList.add(weihunBean);
        marryList.add(yihunBean);
        marryList.add(lihunBean);
    }

    /**
     * The picker is built once and cached. It opens on today, and its range runs from the same
     * month and day 80 years back up to today.
     */
    private void chooseBirthday() {
        if (dateView == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(startDate.get(Calendar.YEAR) - 80, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
            Calendar endDate = Calendar.getInstance();

            dateView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String date, View v) {
                    // Called when returnData runs from the custom confirm button, and writes the
                    // date string straight into the text the save reads.
                    choose_birthday_text.setText(date);
                }
            }).setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = v.findViewById(R.id.sure_text);
                            final TextView ivCancel = v.findViewById(R.id.cancel_text);

                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData delivers the current wheel value to onTimeSelect
                                    // before the picker closes; cancel only dismisses it, so the
                                    // text stays as it was.
                                    dateView.returnData();
                                    dateView.dismiss();
                                }
                            });

                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dateView.dismiss();
                                }
                            });
                        }
                    })
                    .isCenterLabel(false)
                    .setDividerColor(getResources().getColor(R.color.color999))
                    .setTextColorCenter(getResources().getColor(R.color.themeColor))
                    .build();
        }

        if (dateView != null) {
            dateView.show();
        }
    }

    /**
     * Every view field stays null until this runs, so initData calls it before anything else
     * touches the views.
     */
    private void findView() {

        choose_wechat_text = findViewById(R.id.choose_wechat_text);
        look_wechat_img_text = findViewById(R.id.look_wechat_img_text);
        choose_oneinch_text = findViewById(R.id.choose_oneinch_text);
        choose_idcard_text = findViewById(R.id.choose_idcard_text);
        preview_oneinch_text = findViewById(R.id.preview_oneinch_text);
        preview_idcard_text = findViewById(R.id.preview_idcard_text);
        choose_sex_text = findViewById(R.id.choose_sex_text);
        choose_birthday_text = findViewById(R.id.choose_birthday_text);
        choose_marry_text = findViewById(R.id.choose_marry_text);
        submit_text = findViewById(R.id.submit_text);

        native_place_edit = findViewById(R.id.native_place_edit);
        office_phone_edit = findViewById(R.id.office_phone_edit);
        email_edit = findViewById(R.id.email_edit);
        home_address_edit = findViewById(R.id.home_address_edit);
        id_card_edit = findViewById(R.id.id_card_edit);
        emergency_contact_edit = findViewById(R.id.emergency_contact_edit);
        qq_edit = findViewById(R.id.qq_edit);
        wechat_edit = findViewById(R.id.wechat_edit);

        company_name_text = findViewById(R.id.company_name_text);
        user_name_edit = findViewById(R.id.user_name_edit);
        choose_intent_text = findViewById(R.id.choose_intent_text);
        user_phone_text = findViewById(R.id.user_phone_text);

        head_layout = findViewById(R.id.head_layout);
        head_title_layout = findViewById(R.id.head_title_layout);
        tv_we_chat_enable = findViewById(R.id.tv_we_chat_enable);
    }

    /**
     * Returns null outside head mode, and also before a save has succeeded.
     */
    public ExpandInfoBean getBackBean() {
        return getShowHead() ? backBean : null;
    }


    //授权后打开图片选择
    private void writeExternalStorage() {
        Intent intent = new Intent(getContext(), ImageSelectorActivity.class);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("is_single", false);
        // Any type other than 0 or 1 uses the ID card list, matching how onActivityResult routes
        // the result.
        intent.putStringArrayListExtra("selected", type == 0 ? wechatList : (type == 1 ? oneInchList : idCardList));
        startActivityForResult(intent, CodeUtil.CHOOSE_IMG_REQUEST_CODE);
    }

    /**
     * Denial only shows a warning; `type` keeps its value until the next photo button press.
     */
    private void onPermissionDeniedForWriteExternalStorage() {
        Util.t(getContext(), "访问相册权限获取失败，无法选择图片！", CodeUtil.TOAST_WRAN);
    }
}
