/*
 * Shows one customer's record in two tabs: an ExpandInfoFragment with the customer data and a
 * TrackInfoFragment for adding tracking records. Both get the "userId" from the starting intent.
 * The activity also relays bottom-dialog choices: fragments register listeners through the two
 * setters, and backChooseList routes each choice by type. Leaving by the title back button or by
 * the hardware back key always goes through back(), which puts the edited bean and the tracking
 * progress into the result before finishing.
 */
package com.ixraria.crm.ui.activity.customercontrol.customerinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.ViewPagerAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.expandinfo.ExpandInfoFragment;
import com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.trackinfo.TrackInfoFragment;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

//客户资料
public class CustomerInfoActivity extends BaseActivity implements IChooseBottomBackListener {
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<String>stringList=new ArrayList<>();
    private List<Fragment>fragmentList=new ArrayList<>();
    /**
     * Both listeners stay null until a fragment registers through setChooseTrackListener or
     * setChooseListener.
     */
    public IChooseBottomBackListener trackListener;//跟踪
    public IChooseBottomBackListener infoListener;//客户

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "客户资料";
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager= StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.customer_info_content_layout)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected void clickBack() {

        // Routed through back() so that the title-bar back button also returns the result.
        back();
    }

    @Override
    protected void initView() {
        super.initView();
        initFragment();
    }

    private void initFragment() {
        ExpandInfoFragment fragment=new ExpandInfoFragment();//扩展
        Bundle b=new Bundle();
        // A missing "userId" extra becomes id 0, and a missing "isEditWechat" extra defaults to
        // true.
        b.putInt("id",getIntent().getIntExtra("userId",0));
        b.putBoolean("isEditWechat",getIntent().getBooleanExtra("isEditWechat",true));
        b.putBoolean("show",true);//显示资料
        fragment.setArguments(b);
        TrackInfoFragment trackInfoFragment=new TrackInfoFragment();//跟踪
        Bundle b2=new Bundle();
        b2.putInt("id",getIntent().getIntExtra("userId",0));
        b2.putInt("type",1);
        trackInfoFragment.setArguments(b2);
        // This order is required: back() casts index 0 to ExpandInfoFragment and index 1 to
        // TrackInfoFragment.
        fragmentList.add(fragment);
        fragmentList.add(trackInfoFragment);

        stringList.add("客户资料");
        stringList.add("添加跟踪记录");

        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager(),fragmentList,stringList);
        viewpager.setAdapter(adapter);
        tablayout.setViewPager(viewpager);
    }

    //资料数据选择完成回调
    public void setChooseListener(IChooseBottomBackListener l){
        this.infoListener=l;
    }
    //添加跟踪记录回调
    public void setChooseTrackListener(IChooseBottomBackListener l){
        this.trackListener=l;
    }

    @Override
    public void backChooseList(int type,List<BottomDialogDataBean> chooseDatas) {
        // Type 0 goes to the tracking listener only if one is registered; otherwise type 0, like
        // any other type, goes to the info listener. If neither listener is set, the choice is
        // dropped.
        if(type==0&&trackListener!=null){
            trackListener.backChooseList(type,chooseDatas);
        }else {
            if(infoListener!=null)
                infoListener.backChooseList(type,chooseDatas);
        }
    }
    //防止点击back键不触发保存事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs without a result.
        // Other keys return false without calling the superclass handler.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return false;
    }
    /**
     * Collects the edited info bean and the tracking progress and returns them to the caller. Any
     * exception is swallowed, and the activity then closes without a result.
     */
    private void back(){
        try {
            ExpandInfoFragment fragment=(ExpandInfoFragment)fragmentList.get(0);
            ExpandInfoBean bean=fragment.getBackBean();
            TrackInfoFragment trackInfoFragment=(TrackInfoFragment)fragmentList.get(1);
            String progress=trackInfoFragment.getProgress();
            Intent intent=new Intent();
            intent.putExtra("bean",bean);
            intent.putExtra("progress",progress);
            // The constant is passed as the result code, not as a request code, so the caller has
            // to compare resultCode against it.
            setResult(CodeUtil.CUSTOMER_INFO_REQUEST_CODE,intent);
            finish();
        }catch (Exception e){
            finish();
        }

    }
}
