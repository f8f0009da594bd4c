/*
 * Screen for editing a customer's education remark: education, major and a list of certificates.
 * Loading is a chain in which each success callback starts the next request: education options,
 * then certificate options, then the user's saved values, after which the content layout is shown.
 * The user id and type come from the launching intent. Picks from bottom dialogs come back through
 * backChooseList, and submit sends the chosen values through the presenter.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.educate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.EducationAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EducationInfoBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

public class EducateSituationActivity extends BaseActivity implements OnRetryListener, View.OnClickListener, EducateContract.IEducateView, IChooseBottomBackListener {

    private List<BottomDialogDataBean> educateList=new ArrayList<>();
    private List<BottomDialogDataBean> certificateList=new ArrayList<>();
    /**
     * Shared by reference with EducationAdapter, so it is changed in place with clear and add
     * followed by a notify, and never reassigned.
     */
    private List<String> chooseCertificateList=new ArrayList<>();
    private TextView choose_education_text,choose_certificate_text,submit_text;
    private EditText major_edit;
    private RecyclerView recyclerView;
    private EducatePresenter educatePresenter;
    private EducationAdapter educationAdapter;
    private Dialog loadDialog;
    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "信息备注";
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager= StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.educate_situation_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this).build();
        // Loading stays visible until getUserEducationSuccess calls showContent at the end of the
        // chain.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // Retry restarts the whole chain from the education list. Before initView creates the
        // presenter there is nothing to rerun.
        if (educatePresenter!=null){
            statusLayoutManager.showLoading();
            educatePresenter.getEducate();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
    }

    @Override
    protected void initView() {
        super.initView();
        // setAdapter uses the RecyclerView found by findView in initData, and must run before any
        // list update reaches educationAdapter.
        setAdapter();
        educatePresenter=new EducatePresenter(this);
        educatePresenter.getEducate();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this,msg,statusLayoutManager);
    }

    @Override
    public void showDialog() {
        // The dialog is built once on first use and reused for later submits.
        if (loadDialog==null){
            loadDialog=new LoadDialog().loadDialog(this,"提交中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public int getType() {
        Intent intent=getIntent();
        // A missing extra gives 0, which the model treats like any value other than 2 and sends to
        // the pick path.
        int type=intent.getIntExtra("type",0);
        return type;
    }

    @Override
    public void getEducateSuccess(List<BottomDialogDataBean> educateList) {
        this.educateList.clear();
        this.educateList.addAll(educateList);
        // Next step of the load chain: certificates are requested only after the education options
        // are stored.
        educatePresenter.getCertificate();
    }

    @Override
    public void getCertificateSuccess(List<BottomDialogDataBean> certificateList) {
        this.certificateList.clear();
        this.certificateList.addAll(certificateList);
        Intent intent=getIntent();
        // The same id extra is read again at submit; without it, 0 is sent as the user id.
        int userId=intent.getIntExtra("id",0);
        educatePresenter.getUserEducationInfo(userId);
    }

    @Override
    public void getUserEducationSuccess(EducationInfoBean bean) {
        choose_education_text.setText(bean.getEducation());
        major_edit.setText(bean.getMajor());
        chooseCertificateList.clear();
        String certificate=bean.getCertificate().trim();
        if (!TextUtils.isEmpty(certificate)){
            // Splits the stored comma list. A trailing comma, as produced by submit, adds no empty
            // entry, so "A,B," gives A and B.
            String[] s=certificate.split(",");
            for (String str:s){
                chooseCertificateList.add(str);
            }
            educationAdapter.notifyDataSetChanged();
        }
        // Reached only when all three loads succeed; any failure goes to showMsg instead.
        statusLayoutManager.showContent();
    }

    @Override
    protected void setListener() {
        super.setListener();
        submit_text.setOnClickListener(this);
        choose_education_text.setOnClickListener(this);
        choose_certificate_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choose_education_text:
                // The two dialogs differ in request code, list and boolean flag. The request code
                // is what identifies the answer in backChooseList.
                Util.showChooseDialog(choose_education_text, CodeUtil.HIGHSEA_CHOOSE_EDUCATION,true,educateList,getSupportFragmentManager());
                break;
            case R.id.choose_certificate_text:
                Util.showChooseDialog(choose_certificate_text, CodeUtil.HIGHSEA_CHOOSE_CERTIFICATE,false,certificateList,getSupportFragmentManager());
                break;
            case R.id.submit_text:
                StringBuffer sb=new StringBuffer();
                for (String s:chooseCertificateList){
                    // Each name is followed by a comma, so ["A","B"] is sent as "A,B," and an
                    // empty list as an empty string.
                    sb.append(s+",");
                }
                Intent intent=getIntent();
                int userId=intent.getIntExtra("id",0);
                // Education is taken from the TextView text, as set by setChooseText or by the
                // saved value, not from a separate list.
                educatePresenter.submit(userId,choose_education_text.getText().toString(),major_edit.getText().toString(),sb.toString());
                break;
        }
    }

    @Override
    public void backChooseList(int requestCode, List<BottomDialogDataBean> dialogList) {
        switch (requestCode){
            case CodeUtil.HIGHSEA_CHOOSE_EDUCATION:
                setChooseText(choose_education_text,dialogList);
                break;
            case CodeUtil.HIGHSEA_CHOOSE_CERTIFICATE:
                // A certificate pick replaces the whole list and refreshes the grid, whereas an
                // education pick only sets text.
                chooseCertificateList.clear();
                for (BottomDialogDataBean bean:dialogList){
                    chooseCertificateList.add(bean.getName());
                }
                educationAdapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Writes an empty string for a null or empty list and the bare name for one item. For more
     * items it writes each name followed by a comma, so picks A and B show "A,B,".
     */
    private void setChooseText(TextView textView, List<BottomDialogDataBean> chooseDataList){
        if (chooseDataList==null||chooseDataList.size()==0){
            textView.setText("");
        }else if (chooseDataList.size()==1){
            textView.setText(chooseDataList.get(0).getName());
        }else if (chooseDataList.size()>1){
            StringBuffer sb=new StringBuffer();
            for (BottomDialogDataBean b:chooseDataList){
                sb.append(b.getName()+",");
            }
            textView.setText(sb.toString());
        }
    }

    private void setAdapter(){
        // Certificates are shown three per row, and nested scrolling is turned off for the list.
        GridLayoutManager gridLayoutManager =new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        educationAdapter=new EducationAdapter(this,chooseCertificateList);
        recyclerView.setAdapter(educationAdapter);
    }
    private void findView() {
        choose_education_text=findViewById(R.id.choose_education_text);
        choose_certificate_text=findViewById(R.id.choose_certificate_text);
        submit_text=findViewById(R.id.submit_text);
        major_edit=findViewById(R.id.major_edit);
        recyclerView=findViewById(R.id.recyclerView);
    }

    @Override
    public Context getcontext() {
        return this;
    }
}
