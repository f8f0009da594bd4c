/*
 * Lets the user edit a customer's name, ID card number and birthday, then saves them to the
 * server. setData reads the customer from the intent's "bean" extra and fills the fields, or
 * closes the screen if the extra is missing. The birthday comes from a date picker that is built
 * once, covers the last 80 years up to today, and writes its choice into the birthday label.
 * sure() checks the input, posts it, and on success records the new values in backBean. Both the
 * title back button and the hardware back key go through back(), which returns backBean to the
 * caller.
 */
package com.ixraria.crm.ui.activity.customercontrol.changebirthday;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.datepicker.builder.TimePickerBuilder;
import com.ixraria.crm.view.datepicker.listener.CustomListener;
import com.ixraria.crm.view.datepicker.listener.OnTimeSelectListener;
import com.ixraria.crm.view.datepicker.view.TimePickerView;

import java.util.Calendar;

import org.json.JSONObject;

public class ChangeBirthdayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.id_card_edit)
    EditText idCardEdit;
    @BindView(R.id.choose_birthday_text)
    TextView chooseBirthdayText;
    @BindView(R.id.sure_text)
    TextView sureText;
    /**
     * Incoming customer from the intent; only its id is sent with the edit request, and the other
     * values just fill the form.
     */
    private CustomerControlBean bean;
    /**
     * Stays null until a save succeeds, so a caller that gets a null "bean" extra knows nothing
     * was saved.
     */
    private CustomerControlBean backBean;
    private TimePickerView chooseBirthdayView;

    @Override
    protected void initStatusLayout() {
        // Builds the status layout around the form's content layout and puts it in the loading
        // state.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.change_birthday_content_layout)
                .build();
        statusLayoutManager.showLoading();
    }

    @Override
    protected void clickBack() {
        back();
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills the form only after the base class has finished its setup.
        setData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        chooseBirthdayText.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_birthday_text:
                chooseBirthday();
                break;
            case R.id.sure_text:
                sure();
                break;
        }
    }

    /**
     * Checks run in order and only the first failure shows a toast: an empty name, then an ID card
     * that is not a valid 18-character number. The birthday is not checked; whatever text the
     * label holds is sent.
     */
    private void sure() {
        try {
            String name = nameEdit.getText().toString();
            String idcard = idCardEdit.getText().toString();
            String newBirthday = chooseBirthdayText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Util.t(this, "请输入客户姓名！", CodeUtil.TOAST_ERROR);
            } else if (!RegexUtils.isIDCard18(idcard)) {
                Util.t(this, "请输入正确的身份证号！", CodeUtil.TOAST_ERROR);
            } else {
                // The dialog is a local variable held by the callback, so each save gets its own
                // dialog and dismisses it in both outcomes.
                Dialog dialog = new LoadDialog().loadDialog(this, "修改中");
                dialog.show();
                JSONObject object = new JSONObject();
                object.put("userId", bean.getId());
                object.put("name", name);
                object.put("idCard", idcard);
                object.put("birthday", newBirthday);
                new MyHttpUtil().getDataNotSame(true, this, "/telemarketing/user/list", "/telemarketing/user/edit_my_user_id_card_birthday", object, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        dialog.dismiss();
                        Util.t(ChangeBirthdayActivity.this, "修改成功", CodeUtil.TOAST_SUCCESS);
                        // Holds only the three edited fields, with no id or phone, so the caller
                        // receives just these values.
                        backBean = new CustomerControlBean();
                        backBean.setIdCard(idcard);
                        backBean.setName(name);
                        backBean.setBirthday(newBirthday);

                    }

                    @Override
                    public void onFail(String msg) {
                        dialog.dismiss();
                        Util.t(ChangeBirthdayActivity.this, msg, CodeUtil.TOAST_ERROR);
                    }
                });
            }

        } catch (Exception e) {
            // JSONObject.put declares JSONException; any exception here is only logged, and the
            // user sees no message.
            e.printStackTrace();
        }
    }

    private void chooseBirthday() {
        // The picker is built on the first tap and reused after that, so later taps reopen it with
        // the same range and settings.
        if (chooseBirthdayView == null) {

            Calendar nowCalendar = Calendar.getInstance();//获取当前日历的日期和时间

            Calendar startCalendar = Calendar.getInstance();
            // The earliest date is today's month and day 80 years back; for example, on 15 March
            // of year Y the range starts at 15 March Y−80. endCalendar is now, so future dates
            // cannot be chosen.
            startCalendar.set(startCalendar.get(Calendar.YEAR) - 80, startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE));
            Calendar endCalendar = Calendar.getInstance();
            chooseBirthdayView = new TimePickerBuilder(this, new OnTimeSelectListener() {

                @Override

                public void onTimeSelect(String time, View v) {//选中事件回调

                    // sure() later reads this label text back as the new birthday, so the picker's
                    // time string is the value that gets sent.
                    chooseBirthdayText.setText(time);

                }


            }).setDate(nowCalendar)
                    .setRangDate(startCalendar, endCalendar)
                    .setLayoutRes(R.layout.pickerview_custom, new CustomListener() {

                        @Override

                        public void customLayout(View v) {
                            final TextView sureTextView = v.findViewById(R.id.sure_text);
                            final TextView cancelTextView = v.findViewById(R.id.cancel_text);
                            sureTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // returnData passes the current selection to onTimeSelect,
                                    // which updates the label before the picker closes.
                                    chooseBirthdayView.returnData();
                                    chooseBirthdayView.dismiss();
                                }
                            });

                            cancelTextView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Cancel closes the picker without calling returnData, so the
                                    // label keeps its old value.
                                    chooseBirthdayView.dismiss();
                                }

                            });

                        }

                    }).isCenterLabel(false)

                    .setDividerColor(getResources().getColor(R.color.color999))

                    .setTextColorCenter(getResources().getColor(R.color.themeColor))

                    .build();
        }

        if (chooseBirthdayView != null) {
            chooseBirthdayView.show();
        }
    }

    private void setData() {
        // Without the extra there is no user id to save against, so the screen closes and returns
        // before any field is touched.
        bean = (CustomerControlBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }
        nameEdit.setText(bean.getName());
        phoneText.setText(bean.getPhone());
        idCardEdit.setText(bean.getIdCard());

        String birthday = bean.getBirthday();
        chooseBirthdayText.setText(birthday);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Catches the back key so the screen returns its result through back() instead of closing
        // without one. Other keys return false without going to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return false;
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("bean", backBean);
        // Result code 0 is Activity.RESULT_CANCELED, used whether or not a save succeeded; the
        // caller can only tell a save happened from a non-null "bean" extra.
        setResult(0, intent);
        finish();

    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "修改";
    }

}
