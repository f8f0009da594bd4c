/*
 * Lets the user write a notice with a subject and content and posts it to the server. A click on
 * the submit view checks that both fields are non-empty, then releaseNotice sends them as JSON. On
 * success the screen sets RESULT_OK and closes. On failure it shows the error message, sets
 * RESULT_CANCELED and stays open for another try.
 */
package com.ixraria.crm.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.annimon.stream.Exceptional;
import com.ixraria.crm.R;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import org.json.JSONObject;

public class NoticeReleaseActivity extends BaseActivity {

    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.title_edit_text)
    EditText titleEditText;
    @BindView(R.id.content_text_view)
    TextView contentTextView;
    @BindView(R.id.content_edit_text)
    EditText contentEditText;
    @BindView(R.id.submit_text_view)
    TextView submitTextView;

    public static void startSelf(@NonNull Context context) {
        context.startActivity(new Intent(context, NoticeReleaseActivity.class));
    }

    /**
     * Opens the screen for a result; the int is passed through as the request code, so the
     * caller's onActivityResult can tell when a notice was posted.
     */
    public static void startSelf(@NonNull Activity activity, int result) {
        activity.startActivityForResult(new Intent(activity, NoticeReleaseActivity.class), result);
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_release_notice)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The red asterisk rendered by Html.fromHtml marks both fields as required, which matches
        // the check in isNoticeValid.
        titleTextView.setText(Html.fromHtml("<span style=\"color: red\">*</span>发布主题："));
        contentTextView.setText(Html.fromHtml("<span style=\"color: red\">*</span>公告内容："));
    }

    @Override
    protected void setListener() {
        super.setListener();
        submitTextView.setOnClickListener(view -> {
            if (isNoticeValid()) {
                releaseNotice();
                return;
            }
            // Reached only when either field is empty; the warning toast says that subject and
            // content must not be empty.
            Util.t(getApplicationContext(), "主题与内容不能为空", CodeUtil.TOAST_WRAN);
        });
    }

    private boolean isNoticeValid() {
        // Only emptiness is tested, so input made of just spaces counts as filled in.
        return !titleEditText.getText().toString().isEmpty() && !contentEditText.getText().toString().isEmpty();
    }

    private void releaseNotice() {
        final JSONObject jsonObject = new JSONObject();
        // Exceptional.of absorbs the checked JSONException that put declares, so no try/catch is
        // needed around the two fields.
        Exceptional.of(() -> jsonObject.put("title", titleEditText.getText().toString()).put("content", contentEditText.getText().toString()));

        new MyHttpUtil()
                .getDataSame(true, getApplicationContext(), "/system/notice/add", jsonObject, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        Util.t(getApplicationContext(), "发布成功", CodeUtil.TOAST_SUCCESS);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        Util.t(getApplicationContext(), msg, CodeUtil.TOAST_ERROR);
                        // The activity is not finished here, so the typed subject and content stay
                        // in place for a retry.
                        setResult(RESULT_CANCELED);
                    }
                });
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "发布公告";
    }
}
