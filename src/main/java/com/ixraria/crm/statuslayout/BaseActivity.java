/*
 * Base class for the app's screens. onCreate builds a common shell from activity_base, made of an
 * optional title bar and a content area holding the StatusLayoutManager's root layout. It then
 * calls the subclass hooks in a fixed order: initConfig, initStatusLayout, initData, initView,
 * setListener. The class also hides the soft keyboard on taps outside the focused EditText and
 * adds swipe-to-go-back through BGASwipeBackHelper. It shows a user menu (profile, password,
 * feedback, logout) when the intent sets IS_SHOW_USER_POP or the screen is HomeActivity; logout
 * goes through HomePresenter with the inner popUserMenu as its view.
 */
package com.ixraria.crm.statuslayout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.annimon.stream.Objects;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.FunctionBean;
import com.ixraria.crm.bean.VersionBean;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.home.HomeContract;
import com.ixraria.crm.ui.activity.home.HomePresenter;
import com.ixraria.crm.ui.activity.user.changepwd.ChangePwdActivity;
import com.ixraria.crm.ui.activity.user.feedback.FeedbackActivity;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;
import com.ixraria.crm.ui.activity.user.userinfo.UserInfoActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.view.CustomDialogNull;
import com.ixraria.crm.view.customdialog.CustomDialog;

import java.util.List;

/**
 * Subclasses must supply titleLayoutId, titleString and initStatusLayout.
 */
public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    public static final String KEY_USER_INFO = "userinfo";

    public static final String KEY_PHONE = "phone";

    public static final String KEY_PRE_PHONE = "prePhone";

    /**
     * Intent extra key read in onCreate to decide whether the user menu is set up;
     * PushActionReceiver sets it on the screens it opens.
     */
    public static String IS_SHOW_USER_POP = "isShowUserPop";
    /**
     * Must be assigned by the subclass in initStatusLayout, because onCreate adds its root layout
     * right afterwards.
     */
    protected StatusLayoutManager statusLayoutManager;
    protected BGASwipeBackHelper mSwipeBackHelper;
    private LinearLayout title_layout;
    private InputMethodManager imm;
    /**
     * Both stay null unless initPopMenu finds user_menu_text in the layout.
     */
    private PopupWindow user_menu_popup;
    private TextView user_menu_text;
    private HomePresenter homePresenter;
    /**
     * Created on the first logout attempt and reused after that.
     */
    private Dialog clearTokenDialog;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads isSupportSwipeBack, so subclasses that override it turn swipe-back off from the
        // very first frame.
        initSwipeBackFinish();
        Logger.v("%s: onCreate", getClass().getSimpleName());
        initConfig();
        //需要放在设置layout布局之前
        setContentView(R.layout.activity_base);
        //初始化状态布局Manager
        initStatusLayout();
        //将状态布局Manager提供的根布局添加到父布局中
        LinearLayout content_layout = findViewById(R.id.content_layout);
        // Throws NullPointerException if initStatusLayout left statusLayoutManager unset.
        content_layout.addView(statusLayoutManager.getRootLayout());
        title_layout = findViewById(R.id.title_layout);

        //沉浸式标题栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Returning 0 hides the title bar. Any other layout is inflated into it and is expected to
        // contain back_layout and title_text.
        if (titleLayoutId() == 0) {
            //不显示titlelayout
            title_layout.setVisibility(View.GONE);
        } else {
            title_layout.addView(LayoutInflater.from(this).inflate(titleLayoutId(), null));
            titleBackClick();
        }
        // Binding happens after both the title and the status layout are in the view hierarchy, so
        // bound views from either can be found.
        ButterKnife.bind(this);
        //初始化数据
        initData();
        //初始化视图
        initView();
        //设置监听
        setListener();
        // Only screens opened with the flag, and the home screen, get the user menu.
        if (getIntent().getBooleanExtra(IS_SHOW_USER_POP, false) || HomeActivity.class.isInstance(this)) {
            initPopMenu();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v("%s: onStart", getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v("%s: onResume", getClass().getSimpleName());
        // Refreshes the menu label from the "userinfo" preferences (the same name as
        // KEY_USER_INFO) on every resume.
        if (null != user_menu_text) {
            SharedPreferences user_info = this.getSharedPreferences("userinfo", 0);
            user_menu_text.setText(user_info.getString("trueName", ""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v("%s: onPause", getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v("%s: onStop", getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v("%s: onDestroy", getClass().getSimpleName());
        // hideSoftKeyBoard fetches the manager again lazily if it is ever needed after this point.
        imm = null;
        if (null != mImmersionBar) {
            mImmersionBar.destroy();
        }
        // Cancels any pending OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.v("%s: onRestart", getClass().getSimpleName());
    }

    protected abstract int titleLayoutId();

    protected abstract String titleString();

    /**
     * If back_layout or title_text is missing, the resulting NullPointerException is swallowed,
     * which leaves the title text and click handlers unset.
     */
    private void titleBackClick() {
        try {
            ViewGroup backbar = findViewById(R.id.back_layout);
            TextView title_text = findViewById(R.id.title_text);
            title_text.setText(titleString());
            title_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTitle();
                }
            });
            backbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBack();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        // Uses title_layout as the title bar so that ImmersionBar adjusts it for the status bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarColor(android.R.color.white)
                .keyboardEnable(true)
                .titleBar(title_layout);
        mImmersionBar.init();
    }

    /**
     * 是否可以使用沉浸式
     *
     * @return
     */
    protected boolean isImmersionBarEnabled() {
        // Override and return false to skip initImmersionBar.
        return true;
    }

    protected void clickTitle() {

    }

    /**
     * By default the back area finishes the screen; override it to intercept.
     */
    protected void clickBack() {
        finish();
    }

    //*****************下面为一些通用功能*****************//

    /**
     * 关闭虚拟键盘
     */
    @Override
    public void finish() {
        // Hides the keyboard for whatever view still has focus while the screen closes.
        super.finish();
        hideSoftKeyBoard();
    }

    public void hideSoftKeyBoard() {
        // 获取当前页面上获得焦点的控件
        View view = this.getCurrentFocus();
        // The manager is fetched once and then cached until onDestroy.
        if (null == imm) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (null != view && null != imm) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event still reaches super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls strictly outside
     * its window bounds. For an EditText at (100,200) that is 300 wide and 50 high, a tap at
     * (150,220) keeps the keyboard and a tap at (150,300) hides it. A tap exactly on an edge
     * counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left && event.getX() < right)
                    && (event.getY() > top && event.getY() < bottom)) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //*****************以下结尾为一些弹出对话框PopupWindow等逻辑，实现对象接口为IHomeView*****************//
    public void initPopMenu() {
        // Layouts without user_menu_text get no menu and no presenter, and the method then does
        // nothing.
        user_menu_text = findViewById(R.id.user_menu_text);
        if (null != user_menu_text) {
            user_menu_text.setVisibility(View.VISIBLE);
            // The presenter reports logout progress and results back through popUserMenu.
            homePresenter = new HomePresenter(new popUserMenu());
            initPopListener();
        }
    }

    public void initPopListener() {
        user_menu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopup();
            }
        });
    }

    /**
     * Only the right button triggers logout; the left button just closes the dialog.
     */
    private void showExitDialog() {
        new CustomDialog.Builder(this).view()
                .setText("退出当前账号？", "取消", "确定", "")
                .setClickListener(new CustomDialog.IClickListener() {
                    @Override
                    public void right() {
                        // homePresenter is set here, because this dialog can only be reached from
                        // the menu that initPopMenu wires up.
                        homePresenter.clearToken();
                    }

                    @Override
                    public void left() {

                    }
                })
                .build().show();
    }

    /**
     * Only the logout-related callbacks have bodies; the version, function and regId callbacks are
     * left empty.
     */
    public class popUserMenu implements HomeContract.IHomeView {
        @Override
        public void getVersionSuccess(VersionBean response) {

        }

        @Override
        public void getFunctionSuccess(List<FunctionBean> response) {

        }

        @Override
        public void addRegIdFail() {

        }

        @Override
        public void clearTokenSuccess() {
            SharedPreferences user_info = getSharedPreferences(KEY_USER_INFO, 0);
            String phone = user_info.getString(KEY_PHONE, "");
            // Editor.clear() is applied before the puts in the same edit, so every stored entry is
            // wiped except the phone, which is kept under KEY_PRE_PHONE.
            user_info.edit().clear().putString(KEY_PRE_PHONE, phone).apply();
            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            finish();
        }

        @Override
        public void showDialog() {
            // The loading dialog is built once and reused on later logouts.
            if (null == clearTokenDialog) {
                clearTokenDialog = new LoadDialog().loadDialog(BaseActivity.this, "退出中");
            }
            clearTokenDialog.show();
        }

        @Override
        public void hideDialog() {
            Util.closeDialog(clearTokenDialog);
        }

        @Override
        public void showMsg(String msg) {
            Util.showMsg(BaseActivity.this, msg, statusLayoutManager);
        }

        @Override
        public Context getcontext() {
            return BaseActivity.this;
        }
    }

    private void showMenuPopup() {
        // The popup is built on the first click and reused for every later click.
        if (null == user_menu_popup) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.user_menu_popup_layout, null);
            TextView user_info_text = contentView.findViewById(R.id.user_info_text);
            TextView change_pwd_text = contentView.findViewById(R.id.change_pwd_text);
            TextView feedback_text = contentView.findViewById(R.id.feedback_text);
            TextView exit_text = contentView.findViewById(R.id.exit_text);

            // 设置按钮的点击事件
            user_info_text.setOnClickListener(view -> {
                if (null != user_menu_popup) {
                    user_menu_popup.dismiss();
                    startActivity(new Intent(BaseActivity.this, UserInfoActivity.class));
                }
            });
            change_pwd_text.setOnClickListener(view -> {
                if (null != user_menu_popup) {
                    user_menu_popup.dismiss();
                    startActivity(new Intent(BaseActivity.this, ChangePwdActivity.class));
                }
            });
            feedback_text.setOnClickListener(view -> {
                if (!Objects.isNull(user_menu_popup)) {
                    user_menu_popup.dismiss();
                    FeedbackActivity.startSelf(BaseActivity.this);
                }
            });
            exit_text.setOnClickListener(view -> {
                if (null != user_menu_popup) {
                    user_menu_popup.dismiss();
                    showExitDialog();
                }
            });

            user_menu_popup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置好参数之后再show
            user_menu_popup.setBackgroundDrawable(new ColorDrawable(0));
            // The transparent background together with focusable and outside-touchable lets a tap
            // outside the popup dismiss it.
            user_menu_popup.setFocusable(true);
            user_menu_popup.setOutsideTouchable(true);

            user_menu_popup.setAnimationStyle(R.style.AnimationPreview);
        }
        if (null != user_menu_popup) {
            // The popup drops down anchored beneath the user name label.
            user_menu_popup.showAsDropDown(user_menu_text);
        }
    }

    //*****************以下结尾为滑动返回功能*****************//
    private void initSwipeBackFinish() {
        // This activity is both the host and the delegate that receives the swipe callbacks.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(isSupportSwipeBack());
    }

    /**
     * 是否支持滑动返回
     *
     * @return
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 正在滑动返回
     *
     * @param slideOffset 从 0 到 1
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
        LogUtils.i("onSwipeBackLayoutSlide:" + slideOffset);
    }

    /**
     * 没达到滑动返回的阈值，取消滑动返回动作，回到默认状态
     */
    @Override
    public void onSwipeBackLayoutCancel() {

    }

    /**
     * 滑动返回执行完毕，销毁当前 Activity
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        // The dialog is shown before the helper's swipeBackward call runs.
        CustomDialogNull customDialogNull = new CustomDialogNull(this);
        customDialogNull.show();

        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (Objects.isNull(mSwipeBackHelper)) {
            super.onBackPressed();
            return;
        }
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        // The back action goes to the helper instead of super.onBackPressed.
        mSwipeBackHelper.backward();
    }

    //*****************以下开始为初始化顺序*****************//
    protected void initConfig() {

    }

    /**
     * Must assign statusLayoutManager; it runs after setContentView and before the root layout is
     * attached.
     */
    protected abstract void initStatusLayout();

    /**
     * These three empty hooks run in order after ButterKnife.bind, so bound views can be used in
     * each of them.
     */
    protected void initData() {

    }

    protected void initView() {

    }

    protected void setListener() {

    }
}
