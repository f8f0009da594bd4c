/*
 * Fragment screen for recording a follow-up on one customer: the user picks a progress label,
 * picks an optional next-track date, types a remark and submits, while a call-record list is shown
 * in an embedded pager. Loading runs as a chain. initView asks the presenter for the track day,
 * getTrackDaySuccess stores it and asks for the WeChat day, and getWechatDaySuccess fills the hint
 * texts and switches the status layout from loading to content. The stored trackDay later bounds
 * the date picker, and a successful submit posts an EventBus refresh for this user id.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.trackinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.NoTitleViewPagerAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.customercontrol.customerinfo.CustomerInfoActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.trackinfo.TrackInfoActvity;
import com.ixraria.crm.ui.fragment.naughtyhighsea.naughtyhighsea.PersonPhoneRecordFragment;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.MyViewPager;
import com.ixraria.crm.view.datepicker.builder.TimePickerBuilder;
import com.ixraria.crm.view.datepicker.listener.CustomListener;
import com.ixraria.crm.view.datepicker.listener.OnTimeSelectListener;
import com.ixraria.crm.view.datepicker.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrackInfoFragment extends BaseFragment  implements OnRetryListener,TrackInfoContract.ITrackInfoView,
        View.OnClickListener, IChooseBottomBackListener {

    private TextView choose_progress_text,choose_date_text,submit_text,track_day_text,tip_text;
    private EditText remark_edit;
    private MyViewPager viewpager;
    /**
     * Filled once by initProgressList with eight fixed labels, which the progress chooser dialog
     * offers.
     */
    private List<BottomDialogDataBean> progressList=new ArrayList<>();
    private List<Fragment> fragmentList=new ArrayList<>();
    /**
     * Track-day value from the server; it is 0 until getTrackDaySuccess runs and sets both the
     * picker's default date and its latest allowed date.
     */
    private Integer trackDay=0;
    /**
     * Built on the first chooseDate call and then reused, so its dates reflect trackDay as it was
     * at that moment.
     */
    private TimePickerView dateView;
    private TrackInfoPresenter trackInfoPresenter;
    private Dialog loadDialog;
    /**
     * Progress text captured at the last successful submit and read through getProgress; it is
     * empty before any submit.
     */
    private String progress="";
    @Override
    protected void initStatusLayout() {
        statusLayoutManager=StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.track_info_fragment_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this).build();
        // The loading view stays up until getWechatDaySuccess shows the content.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // A retry restarts the whole chain from getTrackDay, because the WeChat-day request only
        // follows a successful track-day result. Nothing happens before initView has created the
        // presenter.
        if (trackInfoPresenter!=null){
            statusLayoutManager.showLoading();
            trackInfoPresenter.getTrackDay();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
        initProgressList();
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    protected void initView() {
        super.initView();
        trackInfoPresenter=new TrackInfoPresenter(this);
        trackInfoPresenter.getTrackDay();
        initFragment();
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(getContext(),msg,statusLayoutManager);
    }

    @Override
    public void showDialog() {
        if (loadDialog==null) {
            loadDialog = new LoadDialog().loadDialog(getContext(), "提交中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public int getUserId() {
        // User id and type both come from the fragment arguments and fall back to 0 when the key
        // is absent, so a missing type follows the type-0 branches.
        return getArguments().getInt("id",0);
    }

    @Override
    public int getType() {
        return getArguments().getInt("type",0);
    }

    @Override
    public void getTrackDaySuccess(Integer trackDay) {
        this.trackDay=trackDay;
        // Chained rather than run in parallel, so the hint texts below can use trackDay and
        // wechatDay together.
        trackInfoPresenter.getWechatDay();
    }

    @Override
    public void getWechatDaySuccess(Integer wechatDay) {
        track_day_text.setText("*默认"+trackDay+"天");
        tip_text.setText("*注：提交后请在"+wechatDay+"天内在“扩展信息”栏完善客户微信号+微信截图，否则该客户会自动释放。");
        statusLayoutManager.showContent();
    }

    @Override
    public void submitSuccess() {
        try{
            // Captures the label that was just sent, so getProgress reports the submitted value
            // and not a later selection.
            progress=choose_progress_text.getText().toString();
            Util.t(getContext(),"添加成功",CodeUtil.TOAST_SUCCESS);
            EventBusBean eventBusBean=new EventBusBean();
            eventBusBean.setCode(CodeUtil.REFRESH_PERSON_RECORD);
            eventBusBean.setId(getUserId());
            // The event carries REFRESH_PERSON_RECORD and this user id, so subscribers can reload
            // the records for this customer.
            EventBus.getDefault().post(eventBusBean);
        }catch (Exception e){
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        submit_text.setOnClickListener(this);
        choose_date_text.setOnClickListener(this);
        choose_progress_text.setOnClickListener(this);
        // Registers this fragment as the chooser result listener on the host. Types 0 and 2 need a
        // TrackInfoActvity host and type 1 needs a CustomerInfoActivity host; any other type
        // registers nothing, so a picked progress would not come back.
        if (getType()==0 || getType()==2) {
            ((TrackInfoActvity)getActivity()).setChooseListener(this);
        }else if (getType()==1){
            ((CustomerInfoActivity)getActivity()).setChooseTrackListener(this);
        }
    }

    @Override
    public void backChooseList(int position, List<BottomDialogDataBean> list) {
        // Only the first picked item is used. A null or empty list clears the label, and a submit
        // then fails with the model's choose-progress message.
        if (list==null || list.size()==0) {
            choose_progress_text.setText("");
        }else {
            choose_progress_text.setText(list.get(0).getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choose_date_text:
                chooseDate();
                break;
            case R.id.choose_progress_text:
                Util.showChooseDialog(choose_progress_text,0,true,progressList,getChildFragmentManager());
                break;
            case R.id.submit_text:
                // Sends the raw texts; the model checks for an empty progress and parses the date.
                trackInfoPresenter.submit(choose_progress_text.getText().toString(),choose_date_text.getText().toString(),
                        remark_edit.getText().toString());
                break;
        }
    }


    private void chooseDate(){
        if (dateView==null) {
            Calendar selectedDate = Calendar.getInstance();
            // The default date is today plus trackDay capped at 7, and Calendar rolls an
            // overflowing day into the next month. With trackDay 10 the picker opens on today+7;
            // with trackDay 3 it opens on today+3.
            selectedDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DATE)+(trackDay<=7?trackDay:7));
            Calendar minDate = Calendar.getInstance();
            Calendar maxDate = Calendar.getInstance();
            // The latest date uses the uncapped trackDay and minDate is now. With trackDay 10 the
            // range is today to today+10; with trackDay 0 the default and both bounds are today.
            maxDate.set(maxDate.get(Calendar.YEAR),maxDate.get(Calendar.MONTH),maxDate.get(Calendar.DATE)+trackDay);

            dateView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String date, View v) {
                    // Shown as-is and later parsed by the model with the yyyy-MM-dd pattern, so
                    // this text must match that pattern.
                    choose_date_text.setText(date);
                }
            }).setDate(selectedDate).setRangDate(minDate, maxDate)
                    .setLayoutRes(R.layout.pickerview_custom, new CustomListener() {
                        @Override
                        public void customLayout(View view) {
                            final TextView submitTv = view.findViewById(R.id.sure_text);
                            TextView cancelTv = view.findViewById(R.id.cancel_text);
                            submitTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData passes the current wheel value to onTimeSelect
                                    // before the dialog closes; cancel closes it without doing so.
                                    dateView.returnData();
                                    dateView.dismiss();
                                }
                            });
                            cancelTv.setOnClickListener(new View.OnClickListener() {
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
        if (dateView!=null) {
            dateView.show();
        }
    }

    private void initProgressList(){
        String[] proessList={"已多次购买","已成功购买","交易条件磋商","确认购买计划","很好认同产品","深入了解产品","初步了解产品","初步建立联系"};
        for (int i=0;i<proessList.length;i++){
            BottomDialogDataBean bean=new BottomDialogDataBean();
            // The id is the array position, running from 0 for the first label to 7 for the last.
            bean.setId(i);
            bean.setName(proessList[i]);
            progressList.add(bean);
        }
    }


    private void initFragment(){
        PersonPhoneRecordFragment changeRecordFragment=new PersonPhoneRecordFragment();
        Bundle bundle=new Bundle();
        // The pager's only page gets this fragment's id and type, plus person set to true.
        bundle.putBoolean("person",true);
        bundle.putInt("id",getUserId());
        bundle.putInt("type",getType());
        changeRecordFragment.setArguments(bundle);
        fragmentList.add(changeRecordFragment);
        viewpager.setAdapter(new NoTitleViewPagerAdapter(getChildFragmentManager(),fragmentList));
    }

    private void findView(){
        choose_progress_text=findViewById(R.id.choose_progress_text);
        choose_date_text=findViewById(R.id.choose_date_text);
        submit_text=findViewById(R.id.submit_text);
        remark_edit=findViewById(R.id.remark_edit);
        viewpager=findViewById(R.id.viewpager);
        track_day_text=findViewById(R.id.track_day_text);
        tip_text=findViewById(R.id.tip_text);
    }

    public String getProgress() {
        return progress;
    }
}
