/*
 * Runs the login screen. It checks the phone number and password locally, then hands off to
 * LoginPresenter and reacts to its results. The presenter reads credentials through getUserInfo
 * and answers through showMsg, the dialog methods, getFlag and getUserInfoSuccess. The screen also
 * toggles password visibility and clears the phone field. It opens the reset screen with the phone
 * prefilled when the number has 11 digits.
 */
package com.ixraria.crm.ui.activity.user.login;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.ixraria.crm.BuildConfig;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.UserInfo;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.user.forgetpwd.ForgetPwdActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.view.ClosingCustomDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener,LoginContract.ILoginView {

    @Override
    protected void initStatusLayout() {
        statusLayoutManager=StatusLayoutManager.newBuilder(this)
                                               .contentView(R.layout.login_content_layout)
                                               .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
    }
    
    private LoginPresenter loginPresenter;
    @Override
    protected void initView() {
        super.initView();
        loginPresenter=new LoginPresenter(this);
        
    }
    
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentBar()
                     .statusBarDarkFont(true);
        mImmersionBar.init();
    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo=new UserInfo();
        userInfo.setPhone(user_phone_edit.getText().toString());
        userInfo.setPwd(user_pwd_edit.getText().toString());
        return userInfo;
    }

    private Dialog loginDialog;
    @Override
    public void showDialog() {
        // The dialog is created once. The isShowing check stops show from being called again while
        // it is already visible.
        if(loginDialog==null){
            loginDialog=new LoadDialog().loadDialog(this,"登录中");
        }
        if(!loginDialog.isShowing()){
            loginDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loginDialog);
    }

    @Override
    public void showMsg(String msg) {
        Util.t(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void getUserInfoSuccess() {
        // The login screen is finished before the home screen starts, so Back from home does not
        // return here.
        finish();
        startActivity(new Intent(this,HomeActivity.class));
    }

    @Override
    public void getFlag(String flag) {
        // The dialog is hidden for every flag. "0" requests a login token. "-1" and "1" close this
        // screen and open VerificationActivity with the entered credentials. Any other value only
        // hides the dialog.
        hideDialog();
        switch (flag){
            case "-1":
                finish();
                Intent smsIntent=new Intent(this,VerificationActivity.class);
                // UserInfo goes into the Intent as an object extra, so it has to be Serializable
                // or Parcelable.
                smsIntent.putExtra("bean",getUserInfo());
                startActivity(smsIntent);
                break;
            case "0"://获取token
                loginPresenter.getLoginToken();
                break;
            case "1":
                finish();
                Intent ed=new Intent(this,VerificationActivity.class);
                ed.putExtra("bean",getUserInfo());
                startActivity(ed);
                break;
        }
    }
    
    @Override
    protected void setListener() {
        super.setListener();
        login_text.setOnClickListener(this);
        delete_input_img.setOnClickListener(this);
        show_hide_pwd_img.setOnClickListener(this);
        forget_pwd_text.setOnClickListener(this);

        // Debug builds only: each setListener call copies Util.getSignInfo's result to the
        // clipboard.
        if (BuildConfig.DEBUG) {
            String signInfo=Util.getSignInfo(LoginActivity.this);
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(signInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.login_text:
                String phone=user_phone_edit.getText().toString();
                String pwd=user_pwd_edit.getText().toString();
                // Uses the same phone rule as the reset screen: 11 characters starting with '1'.
                // Failing it, or failing the password rule, shows a toast and returns without
                // calling the presenter.
                if(phone.length()!=11 || !phone.startsWith("1")){
                    showMsg("手机号输入有误！");
                    return;
                }
                boolean confirmPwd= Util.confirmPwd(pwd);
                if(!confirmPwd){
                    showMsg("密码必须为6-18位的字母+数字组合");
                    return;
                }
                loginPresenter.getLoginToken();
               
                break;
            case R.id.delete_input_img:
                user_phone_edit.setText("");
                break;
            case R.id.show_hide_pwd_img:
                // showPwd holds the state before this tap. From the initial false, the tap shows
                // the "visible" icon and plain text, then flips to true. The cursor is moved to
                // the end after the transformation changes.
                show_hide_pwd_img.setImageResource(showPwd?R.drawable.sign_in_invisible:R.drawable.sign_in_visible);
                user_pwd_edit.setTransformationMethod(showPwd ? PasswordTransformationMethod.getInstance() :HideReturnsTransformationMethod.getInstance());
                user_pwd_edit.setSelection(user_pwd_edit.getText().toString().length());
                showPwd=!showPwd;
                break;
            case R.id.forget_pwd_text:
                String editPhone=user_phone_edit.getText().toString().trim();
                // A stricter check than login: after trimming, the text must be exactly 11 digits.
                // For example "1380000000a" is replaced with "", so the reset screen opens with an
                // empty phone field.
                if(!editPhone.matches("^\\d{11}$")){
                    editPhone="";
                }
                ForgetPwdActivity.startSelf(this,editPhone);
                break;
        }
    }
    
    /**
     * false means the password is currently masked; each tap of the eye icon flips it.
     */
    private boolean showPwd=false;
    private TextView login_text,forget_pwd_text;
    private ImageView delete_input_img,show_hide_pwd_img;
    private EditText user_phone_edit,user_pwd_edit;
    private void findView() {
        login_text=findViewById(R.id.login_text);
        delete_input_img=findViewById(R.id.delete_input_img);
        show_hide_pwd_img=findViewById(R.id.show_hide_pwd_img);
        user_phone_edit=findViewById(R.id.user_phone_edit);
        user_pwd_edit=findViewById(R.id.user_pwd_edit);
        forget_pwd_text=findViewById(R.id.forget_pwd_text);
    }
    
    @Override
    protected String titleString() {
        return null;
    }

    @Override
    protected int titleLayoutId() {
        return 0;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing this screen. Other keys
        // return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return false;
    }
    
    
    
    public void showClosingDialog(final String msg){
        // Builds a 120dp-high dialog from only_text_dialog_layout that puts msg in its text view.
        // Touching outside the dialog cancels it.
        ClosingCustomDialog.Builder builder=new ClosingCustomDialog.Builder(this);
        builder.view(R.layout.only_text_dialog_layout)
               .style(R.style.CustomDialog)
               .touchOutToCancel(true)
               .heightDp(120)
               .setViewAttr(new ClosingCustomDialog.IGetViewListener() {
                   @Override
                   public void getView(View view) {
                       TextView textView=view.findViewById(R.id.text_view);
                       textView.setText(msg);
                   }
               })
               .build()
               .showDialog(null,true);
        
    }

    @Override
    public Context getcontext() {
        return this;
    }
    
    

   
}
