/*
 * Shows one notice's time, author, subject and content, and marks it read on the server when its
 * readState is 0. The list screen hands over the notice through the static noticeBeanS set in
 * callActivity, not through Intent extras. onStart fills the views from that field each time the
 * activity starts. A successful read request sets readState to 1 on that same object.
 */
package com.ixraria.crm.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.MyHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity {
    public static final String notice = "NOTICE_BEAN";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Holds the notice between callActivity and onStart; it is the same object the list adapter
     * shows.
     */
    private static NoticeBean.DatasBean noticeBeanS;

    public static void callActivity(Activity activity, NoticeBean.DatasBean noticeBean) {
        Intent intent=new Intent(activity,NoticeDetailActivity.class);
        noticeBeanS = noticeBean;
        // Started for a result with request code 0, which NoticeActivity.onActivityResult answers
        // by redrawing its list.
        activity.startActivityForResult(intent,0);
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_notice_detail)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .build();
        // No loading phase is shown, because the notice is already in memory.
        statusLayoutManager.showContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After the process was restarted the static notice is gone: close instead of failing below.
        if (noticeBeanS == null) {
            finish();
            return;
        }
        // A failure while setting the time is reported to CrashReport with the notice id and
        // content, and the rest of the screen is still filled.
        try {
            tvTime.setText(noticeBeanS.getCreateDate() + "");
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("noticeBeanS.toString:" + noticeBeanS.getId() + "==" + noticeBeanS.getContent()));
        }
        //把内容中的 | 换成换行
        String content = noticeBeanS.getContent().replace("|", "\n");
        tvContent.setText(content);
        tvPerson.setText(noticeBeanS.getCreateUser() + "");
        tvSubject.setText(noticeBeanS.getTitle());
        // onStart runs on every return to this screen, so an unread notice whose read request
        // failed is sent again. Once a success sets readState to 1, it is not sent again.
        if (noticeBeanS.getReadState() == 0) {
            read();
        }
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "公告详情";
    }

    public void read() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as a string under the key notice, the same key NoticeActivity.read
            // uses for its comma-joined list.
            jsonObject.put("notice", noticeBeanS.getId()+ "");
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("noticeBeanS.toString: id 异常" + noticeBeanS.getContent()));
        }

        new MyHttpUtil().getDataNotSame(true, this, "/system/notice/latest", "/system/notice/read", jsonObject, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Only the shared bean is updated; a failure leaves readState at 0.
                noticeBeanS.setReadState(1);

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

}
