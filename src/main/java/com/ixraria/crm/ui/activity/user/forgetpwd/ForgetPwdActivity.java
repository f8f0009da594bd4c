/*
 * Runs the forgot-password screen, where the user enters a phone number, an SMS code and a new
 * password. It is the view for ForgetPwdPresenter. The presenter reads input through getUserInfo
 * and reports back through showDialog, hideDialog, showMsg and resetPwdSuccess. Requesting a code
 * first checks the phone number locally, then starts a 60-second countdown. The countdown's
 * subscription sends the code request and keeps the button disabled until it ends. initView and
 * setListener use the fields bound by findView, so initData must run before them.
 */
package com.ixraria.crm.ui.activity.user.forgetpwd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.gyf.barlibrary.ImmersionBar;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.UserInfo;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.IForgetPwdView,
                                                               View.OnClickListener{
    
    /**
     * Intent extra key for a phone number that prefills the phone field.
     */
    public static final String KEY_PHONE="phone";
    
    /**
     * Passes an empty phone number, which initView treats as nothing to prefill.
     */
    public static void startSelf(@NonNull Context context){
        startSelf(context,"");
    }
    
    public static void startSelf(@NonNull Context context,String phone){
        context.startActivity(new Intent(context, ForgetPwdActivity.class).putExtra(KEY_PHONE, phone));
    }
    
    @Override
    protected void initStatusLayout() {
        statusLayoutManager=StatusLayoutManager.newBuilder(this)
                                               .contentView(R.layout.forget_pwd_content_layout)
                                               .build();
        statusLayoutManager.showContent();
    }
    
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentBar()
                     .statusBarDarkFont(true);
        mImmersionBar.init();
    }
    
    @Override
    protected void initData() {
        super.initData();
        findView();
    }
    
    private ForgetPwdPresenter forgetPwdPresenter;
    @Override
    protected void initView() {
        super.initView();
        forgetPwdPresenter=new ForgetPwdPresenter(this);
        String phone=getIntent().getStringExtra(KEY_PHONE);
        // The field is prefilled only for a non-empty extra, and the cursor is placed after the
        // last digit.
        if(!TextUtils.isEmpty(phone)){
            phone_edit.setText(phone);
            phone_edit.setSelection(phone_edit.getText().length());
        }
    }

    @Override
    public void showMsg(String msg) {
        Util.t(this,msg, Toast.LENGTH_SHORT);
    }
    
    private Dialog loadDialog;
    @Override
    public void showDialog() {
        // The dialog is created on first use and reused by later resets.
        if(loadDialog==null){
            loadDialog=new LoadDialog().loadDialog(this, "重置中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public UserInfo getUserInfo() {
        // A new UserInfo is built from the current field text on every call, so the presenter sees
        // what is typed at the moment it asks.
        UserInfo userInfo=new UserInfo();
        userInfo.setPhone(phone_edit.getText().toString());
        userInfo.setCode(code_edit.getText().toString());
        userInfo.setPwd(user_pwd_edit.getText().toString());
        return userInfo;
    }

    @Override
    public void resetPwdSuccess(String msg) {
        // The long toast is shown before finish closes the screen and returns to the previous one.
        Util.t(this,msg, Toast.LENGTH_LONG);
        finish();
    }
    
    @Override
    protected void setListener() {
        super.setListener();
        get_code_text.setOnClickListener(this);
        reset_pwd_text.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.get_code_text:
                getCode();
                break;
            case R.id.reset_pwd_text:
                forgetPwdPresenter.reset();
                break;
        }
    }
    
    private Disposable countdownDisposable;
    private void getCode(){
        String phone=phone_edit.getText().toString();
        // The phone number must have exactly 11 characters and start with '1'. For example
        // "13800000000" passes, while a 10-digit or "2…" number shows a toast and neither the
        // countdown nor the request starts.
        if(!(phone.length()==11 && phone.startsWith("1"))){
            showMsg("请输入正确的手机号！");
            return;
        }

        // 60-second countdown before the code can be requested again
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            try {
                // Emits 60, 59, … 1, one value per second on an io thread, so the label runs from
                // "(60)" down to "(1)" before onComplete.
                int i=60;
                while (i>0){
                    emitter.onNext(i);
                    Thread.sleep(1000);
                    i--;
                }
                emitter.onComplete();
            }catch (Exception e){

            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<Integer>() {
              @Override
              public void onSubscribe(Disposable d) {
                  // Runs when the subscription starts, before the first tick. The disposable is
                  // kept so onDestroy can stop the loop. The button is greyed and disabled, and
                  // the code request is sent once per countdown.
                  countdownDisposable=d;
                  get_code_text.setBackgroundResource(R.drawable.gray_btn_bg);
                  get_code_text.setClickable(false);
                  forgetPwdPresenter.getCode();
              }

              @Override
              public void onNext(Integer second) {
                  get_code_text.setText("重新获取("+second+")");
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {
                  // Restores the label, background and click handling after the last tick.
                  get_code_text.setText("获取验证码");
                  get_code_text.setBackgroundResource(R.drawable.theme_btn_bg);
                  get_code_text.setClickable(true);
              }
          });
    }
    
    private EditText phone_edit,code_edit,user_pwd_edit;
    private TextView get_code_text,reset_pwd_text;
    private void findView() {
        phone_edit=findViewById(R.id.phone_edit);
        code_edit=findViewById(R.id.code_edit);
        user_pwd_edit=findViewById(R.id.user_pwd_edit);
        get_code_text=findViewById(R.id.get_code_text);
        reset_pwd_text=findViewById(R.id.reset_pwd_text);
    }
    
    
    
    @Override
    protected int titleLayoutId() {
        return 0;
    }

    @Override
    protected String titleString() {
        return "重置密码";
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
    
    @Override
    public Context getcontext() {
        return this;
    }
    
    @Override
    protected void onDestroy() {
        // Disposing stops further label updates on a destroyed screen. It is null if no code was
        // ever requested.
        if(countdownDisposable!=null){
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }
    
    
}
