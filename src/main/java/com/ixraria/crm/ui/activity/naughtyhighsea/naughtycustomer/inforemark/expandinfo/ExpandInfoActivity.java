/*
 * Hosts one ExpandInfoFragment inside a status layout that is shown as content straight away, and
 * passes the launching intent's "id" and "type" extras to it as fragment arguments. It also relays
 * selections: backChooseList hands them to whichever listener was last registered through
 * setChooseListener, and drops them while none is set.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.expandinfo;

import android.os.Bundle;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.expandinfo.ExpandInfoFragment;

import java.util.List;

public class ExpandInfoActivity extends BaseActivity implements IChooseBottomBackListener {

    /**
     * Public, and replaced on each setChooseListener call, so only one receiver gets forwarded
     * selections at a time.
     */
    public IChooseBottomBackListener listener;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.expand_info_content_layout)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "信息备注";
    }

    @Override
    protected void initView() {
        super.initView();
        ExpandInfoFragment fragment = new ExpandInfoFragment();
        Bundle bundle = new Bundle();
        // Missing extras default to 0, so the fragment always finds both keys, with 0 as the
        // fallback value.
        bundle.putInt("id", getIntent().getIntExtra("id", 0));
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
        // The "show" argument is always false from this activity.
        bundle.putBoolean("show", false);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
    }

    public void setChooseListener(IChooseBottomBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void backChooseList(int type, List<BottomDialogDataBean> bottomDialogDataBeans) {
        if (listener != null) {
            listener.backChooseList(type, bottomDialogDataBeans);
        }
    }
}
