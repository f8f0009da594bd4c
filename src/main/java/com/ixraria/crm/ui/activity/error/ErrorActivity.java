/*
 * Shows a fixed error screen inside the shared BaseActivity frame, with the body inflated through
 * StatusLayoutManager and shown at once. initData looks up the views and setListener wires
 * reboot_text, so setListener needs initData to have run first or the listener call hits a null
 * field. Tapping the text opens MainActivity, and the back key ends the whole process.
 */
package com.ixraria.crm.ui.activity.error;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.main.MainActivity;

/**
 * 应用全局异常页面
 */

public class ErrorActivity extends BaseActivity implements View.OnClickListener{
    private TextView reboot_text;
    private LinearLayout back_layout;

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "应用出错";
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.error_content_layout)// 设置布局
                .build();
        statusLayoutManager.showContent();// 第一次默认显示Content
    }

    @Override
    protected void initData() {
        super.initData();

        reboot_text = findViewById(R.id.reboot_text);
        back_layout = findViewById(R.id.back_layout);
        back_layout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        reboot_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No intent flags are added and this activity is not finished, so it stays in the task
        // under MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // System.exit ends the process instead of finishing the activity, so the return
                // below is not reached in practice.
                System.exit(0);
                return true;
        }
        // Other keys return false without calling super.onKeyDown.
        return false;
    }
}
