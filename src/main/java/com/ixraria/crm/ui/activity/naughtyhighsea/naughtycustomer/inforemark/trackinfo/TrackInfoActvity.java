/*
 * Hosts one TrackInfoFragment in a status layout that is shown as content immediately, and passes
 * the intent's "id" and "type" extras (0 when absent) as fragment arguments. It relays
 * bottom-dialog selections: backChooseList forwards them to the listener most recently set through
 * setChooseListener, and does nothing while that listener is null.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.trackinfo;

import android.os.Bundle;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.trackinfo.TrackInfoFragment;

import java.util.List;

public class TrackInfoActvity extends BaseActivity implements IChooseBottomBackListener {

    /**
     * Holds a single listener; each setChooseListener call replaces the previous one.
     */
    public IChooseBottomBackListener listener;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.track_info_content_layout)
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
        TrackInfoFragment fragment = new TrackInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", getIntent().getIntExtra("id", 0));
        // Unlike the expand-info host, this activity adds no "show" flag to the arguments.
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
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
