/*
 * Builds the feedback screen, with free text, a character counter and up to five image uris shown
 * in a three-column grid. The activity and FeedbackRecyclerAdapter share the uriList instance, so
 * every change to it is followed by a notify call. That list also requires initData to run before
 * initView hands it to the adapter. Images arrive from startSelf extras, through initData or
 * onNewIntent, or from the picker result in onActivityResult. The picker opens only after the
 * storage permissions are granted. Submitting chains three requests: an upload token, the file
 * upload, then the feedback post. A non-cancelable tip then closes the screen.
 */
package com.ixraria.crm.ui.activity.user.feedback;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Exceptional;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.ixraria.crm.MyApp;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.FeedbackRecyclerAdapter;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.FileUploadUtil;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.CustomDialogTip;
import com.ixraria.crm.view.imageselector.PictureUtil;
import com.ixraria.crm.view.imageselector.PreviewActivity;
import com.ixraria.crm.view.imageselector.entry.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
        OnPermissionResultListener {

    /**
     * Bundle key under which startSelf stores the uri list; read back by initData and onNewIntent.
     */
    private static final String KEY_URIS = "uriList";
    /**
     * Caps the uris accepted from an intent and is passed to the picker as its maximum.
     */
    public static final int MAX_SELECT_COUNT = 5;
    /**
     * Span count of the image grid, also the image count at which the built-in input counter
     * replaces the custom one.
     */
    public static final int MAX_COLUMN_COUNT = 3;
    @BindView(R.id.ask_camera_image)
    ImageView cameraImageView;
    @BindView(R.id.counter_text_view)
    TextView counterTextView;
    @BindView(R.id.feedback_edit)
    TextInputEditText feedbackEdit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_input_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.submit_text)
    TextView submit;

    /**
     * This instance is handed to the adapter, so replacing the reference instead of mutating it
     * would desync the grid.
     */
    List<String> uriList;

    public static void startSelf(@NonNull Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    /**
     * SINGLE_TOP means that if this screen is already on top, the new list is delivered through
     * onNewIntent instead of stacking a second instance.
     */
    public static void startSelf(@NonNull Context context, ArrayList<String> uris) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_URIS, uris);
        context.startActivity(new Intent(context, FeedbackActivity.class)
                .putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old size is read before clearing so the removal notice covers the old rows; for
        // example, 3 old and 2 new uris give remove(0,3) then insert(0,2).
        int counts = uriList.size();
        uriList.clear();
        recyclerView.getAdapter().notifyItemRangeRemoved(0, counts);
        // Missing extras or a missing list produce no items; otherwise at most the first five uris
        // are kept.
        Optional.ofNullable(intent.getExtras())
                .map(bundle -> bundle.getStringArrayList(KEY_URIS))
                .stream()
                .flatMap(uris -> Stream.of(uris))
                .limit(MAX_SELECT_COUNT)
                .forEach(uri -> uriList.add(uri));
        recyclerView.getAdapter().notifyItemRangeInserted(0, uriList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result or one without "select_result" leaves the current images untouched.
        // Otherwise the picker's list replaces them entirely.
        if (requestCode == CodeUtil.CHOOSE_IMG_REQUEST_CODE) {
            Optional.ofNullable(data)
                    .map(intent -> intent.getStringArrayListExtra("select_result"))
                    .ifPresent(uris -> {
                        int count = uriList.size();
                        uriList.clear();
                        recyclerView.getAdapter().notifyItemRangeRemoved(0, count);
                        uriList.addAll(uris);
                        recyclerView.getAdapter().notifyItemRangeInserted(0, uriList.size());
                        // With three or more images, the layout's own counter is enabled and the
                        // custom counter text is hidden.
                        if (uriList.size() >= MAX_COLUMN_COUNT) {
                            hideCustomCounter();
                        }
                    });
        }
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_feedback)
                .build();
        // Content is shown at once; this screen has no initial load.
        statusLayoutManager.showContent();
    }

    @Override
    protected void initData() {
        super.initData();
        uriList = new ArrayList<>(MAX_SELECT_COUNT);
        Optional.ofNullable(getIntent().getExtras())
                .map(bundle -> bundle.getStringArrayList(KEY_URIS))
                .stream()
                .flatMap(uris -> Stream.of(uris))
                .limit(MAX_SELECT_COUNT)
                .forEach(uri -> uriList.add(uri));
    }

    @Override
    protected void initView() {
        super.initView();

        // Sizes the camera icon as a square of (screen width − 78dp) / 4; at 1080 px wide and
        // density 3 that is (1080 − 234) / 4 = 211 px after integer division.
        ViewGroup.LayoutParams lp = cameraImageView.getLayoutParams();
        int width = Util.getScreenWidth(FeedbackActivity.this);
        int space = Util.dip2px(this, 78.0F);
        lp.height = lp.width = (width - space) / 4;
        recyclerView.setAdapter(new FeedbackRecyclerAdapter(uriList));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns, matching the threshold used in onActivityResult.
        recyclerView.setLayoutManager(new GridLayoutManager(this, MAX_COLUMN_COUNT));
        // 关闭内嵌滚动
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        submit.setOnClickListener(this);
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against a fixed 300 in the text, for example "42 /
                // 300".
                counterTextView.setText(String.format(Locale.getDefault(), "%d / 300",
                        feedbackEdit.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        FeedbackActivity activity = this;
        ((FeedbackRecyclerAdapter)recyclerView.getAdapter())
                .setOnItemClickListener((itemView, position) -> {
                    // Tapping a thumbnail wraps every uri as an Image and opens the preview at the
                    // tapped position, so the user can page through all of them.
                    List<Image> images = Stream.of(uriList)
                            .map(uri -> new Image(uri, 0L, uri))
                            .collect(Collectors.toList());
                    ArrayList previews = new ArrayList<>(images);
                    PreviewActivity.openActivity(activity, previews,
                            previews, false,
                            previews.size(), position, false, false);
                });

        // Tapping the camera icon asks for read and write storage; this activity receives the
        // outcome through onAllGranted or onDeined.
        cameraImageView.setOnClickListener((view) -> {
            new RTPermission.Builder()
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .start(activity, activity);
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is registered with this listener.
        switch(v.getId()) {
            case R.id.submit_text:
                submit();
                break;
        }
    }

    @Override
    public void onAllGranted(String[] permission) {
        // Opens the picker only once every requested permission is granted.
        this.writeExternalStorage();
    }

    @Override
    public void onDeined(String[] permission) {
        this.onPermissionDeniedForWriteExternalStorage();
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "意见反馈";
    }

    private void submit() {
        // Checks the login state first, then that the trimmed text is non-empty; images are not
        // required here.
        if (!Util.getLogin(MyApp.getApplication())) {
            Util.t(this, "请先登录", CodeUtil.TOAST_NOMAL);
        } else if (TextUtils.isEmpty(feedbackEdit.getText().toString().trim())) {
            Util.t(this, "请输入您的意见建议", CodeUtil.TOAST_NOMAL);
        } else {
            // The loading dialog stays up across all three requests, and every failure path toasts
            // the message and hides it.
            showLoading();
            FileUploadUtil util = new FileUploadUtil();
            util.getToken(new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String token) {
                    util.postFile(token, uriList, new OnHttpCallBack<Map<String, Long>>(){
                        @Override
                        public void onSuccess(Map<String, Long> result) {
                            // Only the map's keys are used, joined with commas in the map's
                            // iteration order; for example, keys "a" and "b" become "a,b". The
                            // Long values are ignored.
                            String urls = Stream.of(result)
                                    .map(Map.Entry::getKey)
                                    .collect(Collectors.joining(","));
                            JSONObject jsonObject = new JSONObject();
                            // The puts fill jsonObject in place. Exceptional.of captures anything
                            // they throw, so the request below is sent either way.
                            Exceptional.of(() -> {
                                String content = feedbackEdit.getText().toString().trim();
                                return jsonObject.put("content", content)
                                        .put("imageUrls", urls)
                                        .put("type", 2);
                            });
                            new MyHttpUtil().getDataNotSame(true, FeedbackActivity.this,
                                    "/system/auth/info", "/system/feedback_advice/add",
                                    jsonObject, new OnHttpCallBack<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            // Loading is hidden before the success tip appears.
                                            hideLoading();
                                            showDialog();
                                        }
                                        @Override
                                        public void onFail(String result) {
                                            Util.t(FeedbackActivity.this, result, CodeUtil.TOAST_NOMAL);
                                            hideLoading();
                                        }
                            });
                        }
                        @Override
                        public void onFail(String result) {
                            Util.t(FeedbackActivity.this, result, CodeUtil.TOAST_NOMAL);
                            hideLoading();
                        }
                    });
                }
                @Override
                public void onFail(String result) {
                    Util.t(FeedbackActivity.this, result, CodeUtil.TOAST_NOMAL);
                    hideLoading();
                }
            });
        }
    }

    /**
     * Created on first submit and reused for later ones.
     */
    private Dialog loadDialog;

    private void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "提交中");
        }
        loadDialog.show();
    }

    final void hideLoading() {
        // Safe to call when no dialog was ever created or it is already closed.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    final void showDialog() {
        // Back and outside taps cannot close the tip; its dismissal finishes the activity, so the
        // screen closes only after the user acknowledges.
        CustomDialogTip tip = new CustomDialogTip(this, "提交成功，感谢您提出的宝贵意见");
        tip.setCancelable(false);
        tip.setCanceledOnTouchOutside(false);
        FeedbackActivity activity = this;
        tip.setOnDismissListener((dialog) -> activity.finish());
        tip.show();
    }

    /**
     * showCustomCounter and hideCustomCounter switch between the custom counter text and the
     * layout's built-in counter, so only one is visible at a time.
     */
    public void showCustomCounter() {
        counterTextView.setVisibility(View.VISIBLE);
        textInputLayout.setCounterEnabled(false);
    }

    public void hideCustomCounter() {
        counterTextView.setVisibility(View.GONE);
        textInputLayout.setCounterEnabled(true);
    }

    void writeExternalStorage() {
        // The picker gets a copy of the current uris, so it cannot change the adapter's list
        // directly; results come back through onActivityResult.
        PictureUtil.picturesNumber(this, CodeUtil.CHOOSE_IMG_REQUEST_CODE,
                false, MAX_SELECT_COUNT, new ArrayList<>(uriList));
    }

    void onPermissionDeniedForWriteExternalStorage() {
        Util.t(this, "申请权限失败，无法加载！", CodeUtil.TOAST_WRAN);
    }
}
