/*
 * Shows the welcome layout, turns swipe-back off and hands navigation to
 * BaseModuleUtil.startActivity. The callback it receives finishes this screen and opens the home
 * screen for a logged-in user, or the login screen otherwise. start() picks the target from the
 * login state at the moment it is called.
 */
package com.ixraria.crm.ui.activity.main;

import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.sj.mymodule.BaseModuleUtil;
import com.ixraria.crm.R;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;
import com.ixraria.crm.util.Util;

/**
 * 引导页
 */

public class WelComeActivity extends BaseActivity {
    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_wel_come)
                .build();
        statusLayoutManager.showContent();
    }


    @Override
    protected int titleLayoutId() {
        return 0;
    }

    @Override
    protected String titleString() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        BaseModuleUtil.startActivity(this, new BaseModuleUtil.ImpStartLister() {

            @Override
            public void start() {
                LogUtils.i("BaseModuleUtil: 调用原来自己项目的跳转方法 start");

                // Calling finish before startActivity still opens the next screen, because finish
                // only marks this one to close, which keeps the welcome screen out of the back
                // stack.
                finish();
                startActivity(new Intent(WelComeActivity.this, Util.getLogin(WelComeActivity.this) ? HomeActivity.class : LoginActivity.class));
            }
        });
    }
}
