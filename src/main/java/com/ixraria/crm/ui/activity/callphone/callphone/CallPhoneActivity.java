/*
 * Dialer screen that takes a number from a server-pushed message, the contacts picker or a popup
 * keypad, asks for call permissions and hands the number to the call-center presenter, then reads
 * the matching call-log entry and uploads it through the call presenter. A WebSocket client opened
 * in initData fills the name and phone fields from decrypted JSON messages, and each close
 * schedules a reconnect five seconds later, at most ten in a row. The shared phoneNumber field
 * links dialing to uploading: each dial path sets it and the upload reads it back. The upload mode
 * is kept in the "setting" preferences under "upmode"; in automatic mode the end of an outgoing
 * call triggers the upload one second later.
 */
package com.ixraria.crm.ui.activity.callphone.callphone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.DialpadAdapter;
import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.receiver.PhoneReceiver;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.callphone.contacts.ContactsActivity;
import com.ixraria.crm.ui.activity.callphone.contract.CallCenterContract;
import com.ixraria.crm.ui.activity.callphone.presenter.CallCenterPresenter;
import com.ixraria.crm.util.AESUtils;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MobileInfoUtils;
import com.ixraria.crm.util.PhoneUtils;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.DialpadPopupWin;
import com.ixraria.crm.view.customdialog.CustomDialog;
import com.ixraria.crm.view.customdialog.UpModeDialog;

import java.net.URI;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.cert.X509Certificate;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨号器
 */
public class CallPhoneActivity extends BaseActivity implements View.OnClickListener,
        OnPermissionResultListener, CallPhoneContract.ICallView, CallCenterContract.View,
        DialpadAdapter.IClickItem, UpModeDialog.ISureListener,CustomDialog.IClickListener,
        PhoneReceiver.PhoneListener {
    /**
     * Hidden once a WebSocket message has been decrypted and parsed into the name and phone
     * fields.
     */
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.user_name_text)
    TextView userNameText;
    @BindView(R.id.user_phone_text)
    TextView userPhoneText;
    /**
     * Dials whatever userPhoneText shows, which is the number last pushed by the server.
     */
    @BindView(R.id.call_text)
    TextView callText;
    @BindView(R.id.contacts_img)
    ImageView contactsImg;
    @BindView(R.id.dialpad_img)
    ImageView dialpadImg;
    //拨号器弹窗
    private DialpadPopupWin dialpadPopupWin;
    //拨号器号码显示
    private TextView dialpad_num_text;
    //手动上传
    @BindView(R.id.up_record_text)
    TextView upRecordText;
    /**
     * Opens the upload-mode dialog; its text names the current mode.
     */
    @BindView(R.id.up_mode_text)
    TextView upModeText;
    /**
     * In-memory copy of the "upmode" preference; true uploads after each outgoing call ends, false
     * shows the manual upload button instead.
     */
    private boolean upMode = false;
    /**
     * showDialog() creates this once and reuses it, while showDialog(String) replaces it with a
     * new dialog on every call.
     */
    private Dialog loadDialog;
    /**
     * Number of the current call; set by every dial path and by the phone-state receiver, read by
     * uploadCallRecord and by the retry dialog.
     */
    private String phoneNumber;
    private DialpadAdapter dialpadAdapter;
    private CallPhonePresenter phonePresenter;
    private PhoneReceiver phoneReceiver;

    /**
     * Replaced by a new instance on every connectSocket call, so onDestroy closes only the latest
     * one.
     */
    private WebSocketClient client;
    /**
     * Carries only the reconnect task, which lets onDestroy cancel it.
     */
    private Handler handler = new Handler();
    //socket重连次数
    private int connectCount = 0;
    /**
     * Posted with a five-second delay by connectCount() and removed in onDestroy so no reconnect
     * runs after the screen is gone.
     */
    private Runnable connectThread;
    private CallCenterPresenter callCenterPresenter;

    @Override
    protected void initStatusLayout() {
        // Wraps the content layout in a status layout and starts it in the loading state.
        statusLayoutManager = StatusLayoutManager.newBuilder(this).contentView(R.layout.call_phone_content_layout).build();
        statusLayoutManager.showLoading();
    }

    @Override
    protected void initData() {
        super.initData();
        // The reconnect task only logs and reconnects; the counting happens in connectCount()
        // before it is posted.
        connectThread = () -> {
            LogUtils.i("999","connectCount:"+connectCount);
            connectSocket();
        };
        // Connect at once, then register for phone-state broadcasts so outgoing-call endings reach
        // onPhoneStateChanged.
        connectSocket();
        startPhoneRecevier();
    }

    @Override
    protected void initView() {
        super.initView();
        callCenterPresenter = new CallCenterPresenter(this);
        phonePresenter = new CallPhonePresenter(this);
        // Reads the saved upload mode so the label and the manual-upload button match it on entry.
        SharedPreferences settings = getSharedPreferences("setting", Activity.MODE_PRIVATE);
        upMode = settings.getBoolean("upmode", false);
        upModeSetText();
    }

    @Override
    public void showDialog() {
        if (loadDialog == null) {
            // Built on first use and kept, so later calls only show it again.
            loadDialog = new LoadDialog().loadDialog(CallPhoneActivity.this, "上传中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void showMsg(String msg) {
        // Reports the failure to the crash-reporting service with the signed-in user's name and
        // phone from the "userinfo" preferences plus the number that should have been uploaded,
        // then offers a retry.
        SharedPreferences userInfo = getSharedPreferences("userinfo", 0);
        String trueName = userInfo.getString("trueName", "");
        String phone = userInfo.getString("phone", "");
        CrashReport.postCatchedException(new Throwable("user:"+trueName+"==phone:"+phone+"=====应该打的电话："+phoneNumber+"==msg:"+msg));
        uploadFail(msg);
    }

    @Override
    public void uploadRecordSuccess(String msg) {
        // Shows the server message both as a long toast and as a dialog whose button handlers do
        // nothing.
        Util.t(CallPhoneActivity.this, msg, Toast.LENGTH_LONG);
        new CustomDialog.Builder(this).view().setText(msg, "取消", "确定", "").setClickListener(new CustomDialog.IClickListener() {
            @Override
            public void left() {
            }

            @Override
            public void right() {
            }
        }).build().show();
    }

    private void startPhoneRecevier() {
        // The null check keeps repeated calls from registering a second receiver.
        if (phoneReceiver == null) {
            phoneReceiver = new PhoneReceiver();
            phoneReceiver.registerReceiver(this, this);   // 注册
        }
    }

    @Override
    public void onPhoneStateChanged(PhoneReceiver.CallState state, String phoneNumber) {
        // Events without a number are dropped, so they never overwrite phoneNumber.
        if(TextUtils.isEmpty(phoneNumber))return;
        switch (state) {
            case OutgoingEnd:
                // Only the end of an outgoing call is used; its number becomes the one to upload.
                this.phoneNumber = phoneNumber;
                // uploadCallRecord reads the call log, so it runs one second after the call ends
                // rather than at once; upMode is tested when the delay runs out, not when the call
                // ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (upMode) {
                            uploadCallRecord();
                        }
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // call_img and dialpad_delete_img are not wired here; showDialpadPopup sets their
        // listeners when it builds the popup.
        callText.setOnClickListener(this);
        dialpadImg.setOnClickListener(this);
        contactsImg.setOnClickListener(this);
        upModeText.setOnClickListener(this);
        upRecordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reachable only once the popup exists, since call_img lives inside it; the typed
            // number becomes phoneNumber before permissions are requested.
            case R.id.call_img://拨号器拨号
                if (dialpadPopupWin != null) {
                    phoneNumber = dialpad_num_text.getText().toString();
                    dialpadPopupWin.dismiss();
                    getCallPermission();
                }
                break;
            case R.id.call_text:
                phoneNumber = userPhoneText.getText().toString();
                getCallPermission();
                break;
            case R.id.contacts_img:
                getContactsPermission();
                break;
            case R.id.dialpad_delete_img:
                // Backspace drops the last digit, e.g. "1385" becomes "138", then tells the
                // adapter to forget its last pressed key.
                String phone = dialpad_num_text.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    dialpad_num_text.setText(phone.substring(0, phone.length() - 1));
                    dialpadAdapter.setPrePostion();//设置上一个点选无效
                }
                break;
            case R.id.dialpad_img:
                showDialpadPopup();
                break;
            case R.id.up_mode_text:
                // The dialog starts from the stored preference rather than the upMode field; the
                // user's choice comes back through setUpModeSure.
                SharedPreferences settings = getSharedPreferences("setting", Activity.MODE_PRIVATE);
                boolean customize = settings.getBoolean("upmode", false);
                new UpModeDialog.Builder(this).view().setSaveUpMode(customize).setClickListener().setSureCancelListener(this).build().show();
                break;
            case R.id.up_record_text:
                // Manual upload works on whatever phoneNumber holds from the last dial or call
                // end.
                uploadCallRecord();
                break;
        }
    }

    @Override
    public void setUpModeSure(boolean upMode) {
        if (upMode) {
            new CustomDialog.Builder(this).view().setText("自动上传通话记录需要将当前APP设置到自启动应用中，否则将无法正常自动上传，请务必点击确定去设置！务必设置成功后再返回！", "取消", "确定", "").
                    setClickListener(this).build().show();
        } else {
            this.upMode = upMode;
            SharedPreferences settings = getSharedPreferences("setting", Activity.MODE_PRIVATE);
            settings.edit().putBoolean("upmode", upMode).commit();
            upModeSetText();
        }
    }

    @Override
    public void left() {
        upMode = false;
        SharedPreferences settings = getSharedPreferences("setting", Activity.MODE_PRIVATE);
        settings.edit().putBoolean("upmode", upMode).commit();
        upModeSetText();
    }

    @Override
    public void right() {
        upMode = true;
        SharedPreferences settings = getSharedPreferences("setting", Activity.MODE_PRIVATE);
        settings.edit().putBoolean("upmode", upMode).commit();
        upModeSetText();
        //去自启动应用设置页面
        MobileInfoUtils.jumpStartInterface(this);
    }
    //上传通话记录
    private void uploadCallRecord() {
        // Three guards show the same "no record" dialog: no number yet, no log entry for it, or an
        // entry with an empty phone or zero times.
        if (TextUtils.isEmpty(phoneNumber)) {
            showMsgDialog("无此电话通话记录");
            return;
        }
        PhoneRecord phoneRecord = PhoneUtils.readCallLogs(this, phoneNumber);
        if (phoneRecord == null) {
            showMsgDialog("无此电话通话记录");
            return;
        }
        if(TextUtils.isEmpty(phoneRecord.getPhone())||phoneRecord.getTimes()==0){
            showMsgDialog("无此电话通话记录");
            return;
        }
        // The result comes back through uploadRecordSuccess on success or showMsg on failure.
        phonePresenter.uploadCallRecord(phoneRecord);

    }

    public void showMsgDialog(String msg) {
        // Skips the dialog while the activity is finishing, because the delayed automatic upload
        // can reach here after the screen is closed.
        if (isFinishing()) return;
        new CustomDialog.Builder(CallPhoneActivity.this).view().setText(msg, "取消", "确定", "").
                setClickListener(new CustomDialog.IClickListener() {
                    @Override
                    public void left() {

                    }

                    @Override
                    public void right() {
                    }
                }).build().show();
    }

    private void uploadFail(String msg) {
        if (isFinishing()) return;
        new CustomDialog.Builder(this).view().setText("上传通话记录失败，是否重新上传？"+msg, "取消", "确定", "")
                .setClickListener(new CustomDialog.IClickListener() {
                    @Override
                    public void left() {
                    }

                    @Override
                    public void right() {
                        // Retry reads the call log again for the current phoneNumber instead of
                        // reusing the failed record; unlike uploadCallRecord it does not test
                        // times and returns quietly when nothing is found.
                        if (TextUtils.isEmpty(phoneNumber)) return;
                        PhoneRecord phoneRecord = PhoneUtils.readCallLogs(CallPhoneActivity.this, phoneNumber);
                        if (phoneRecord == null || TextUtils.isEmpty(phoneRecord.getPhone())) return;
                        phonePresenter.uploadCallRecord(phoneRecord);
                    }
                }).build().show();
    }

    private void showDialpadPopup() {
        // Builds the popup once and reuses it, so typed digits stay between openings.
        if (dialpadPopupWin == null) {
            // Twelve icon and background drawables at matching indexes, laid out three per row by
            // the grid below.
            int[] numberIcons = new int[]{R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4, R.drawable.p5, R.drawable.p6,
                    R.drawable.p7, R.drawable.p8, R.drawable.p9, R.drawable.pstart, R.drawable.p0, R.drawable.pjing};
            int[] numberBgs = new int[]{R.drawable.pj1, R.drawable.pj2, R.drawable.pj3, R.drawable.pj4, R.drawable.pj5, R.drawable.pj6,
                    R.drawable.pj7, R.drawable.pj8, R.drawable.pj9, R.drawable.pjstart, R.drawable.pj0, R.drawable.pjjing};
            View view = LayoutInflater.from(this).inflate(R.layout.dialpad_popup_layout, null);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            dialpad_num_text = view.findViewById(R.id.dialpad_num_text);
            ImageView dialpad_delete_img = view.findViewById(R.id.dialpad_delete_img);//删除图标
            ImageView close_dialpad_img = view.findViewById(R.id.close_dialpad_img);
            ImageView call_img = view.findViewById(R.id.call_img);//拨号图标
            call_img.setOnClickListener(this);
            dialpad_delete_img.setOnClickListener(this);
            close_dialpad_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialpadPopupWin != null) {
                        dialpadPopupWin.dismiss();
                    }
                }
            });
            dialpad_delete_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String phone = dialpad_num_text.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        dialpad_num_text.setText("");
                        dialpadAdapter.setPrePostion();//设置上一个点选无效
                    }
                    // Returning false lets the view still deliver a click on release; that click
                    // sees the emptied text and does nothing.
                    return false;
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            dialpadAdapter = new DialpadAdapter(this, numberIcons, numberBgs);
            recyclerView.setAdapter(dialpadAdapter);
            // Each key press comes back through clickItem, which appends its text.
            dialpadAdapter.setiClickItem(this);
            dialpadPopupWin = new DialpadPopupWin();
            dialpadPopupWin.setContentView(view);
        }
        // Shown anchored to the bottom of the window each time the dialpad icon is tapped.
        dialpadPopupWin.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void clickItem(String text) {
        String phone = dialpad_num_text.getText().toString();
        dialpad_num_text.setText(phone + text);
    }

    //拨打电话获取权限
    private void getCallPermission() {
        // Both permission requests use this activity as listener, so onAllGranted tells them apart
        // by the first permission name.
        new RTPermission.Builder().permissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG).start(this, this);
    }

    //读取联系人权限
    private void getContactsPermission() {
        new RTPermission.Builder().permissions(Manifest.permission.READ_CONTACTS).start(this, this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onAllGranted(String[] permissions) {
        // READ_CONTACTS comes only from getContactsPermission; any other first entry means the
        // call request.
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
                readContacts();
            } else {
                callPhone();
            }

        }
    }

    @Override
    public void onDeined(String[] permissions) {
        // Each denied permission produces its own toast, so denying two of the call permissions
        // shows the call warning twice.
        for (String p : permissions) {
            if (p.equals(Manifest.permission.READ_CONTACTS)) {
                onPermissionDeniedForReadContacts();
            } else {
                onPermissionDeniedForCallPhone();
            }

        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by readContacts; the picker returns the chosen number in
        // the "phone" extra, which goes straight to the call-center presenter.
        if (requestCode == 100 && data != null) {
            phoneNumber = data.getStringExtra("phone");
            callCenterPresenter.callCenter(this, phoneNumber);
        }
    }

    private void upModeSetText() {
        upModeText.setText("上传模式：" + (upMode ? "自动" : "手动") + "上传");
        upRecordText.setVisibility(upMode ? View.GONE : View.VISIBLE);
    }

    private void connectSocket() {
        try {
            // Blanks are stripped and each "/" becomes "$" so the token forms a single path
            // segment of the WebSocket URL.
            String token = Util.getToken(this);
            token = Util.replaceBlank(token).replace("/", "$");
            String ip = "wss://crm-test.example/websocket/" + token;
            // The client's callbacks run off the main thread, so each one that touches the UI goes
            // through runOnUiThread via showToast or parseUserInfoJson.
            client = new WebSocketClient(new URI(ip)) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    showToast(1, "连接服务器成功");
                    // A successful open restores the full retry budget.
                    connectCount = 0;
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onMessage(String message) {
                    parseUserInfoJson(message);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtils.i("拨号器：onClose：" + code + "==" + reason + "==" + remote);
                    showToast(0, "连接关闭");
                    // Every close schedules another attempt through connectCount(); onError only
                    // reports.
                    connectCount();
                }

                @Override
                public void onError(Exception ex) {
                    LogUtils.i("拨号器：onError：" + ex.getMessage() + "==");
                    showToast(0, "连接出错");
                }
            };
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    System.out.println("checkClientTrusted1");
                }

                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws java.security.cert.CertificateException {
                    System.out.println("checkClientTrusted2");
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    System.out.println("checkServerTrusted1");
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws java.security.cert.CertificateException {
                    System.out.println("checkServerTrusted2");
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            }}, new SecureRandom());
            // connect() returns at once; the outcome arrives later in onOpen, onError or onClose.
            client.connect();
        } catch (Exception e) {
            // A failure while building the URI or client is only printed, and no retry is
            // scheduled from here.
            e.printStackTrace();
        }
    }

    private void parseUserInfoJson(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The message is decrypted first; the JSON must carry "name" and "phone", and
                    // a missing key shows as an empty string through optString.
                    String data = AESUtils.decrypt(CallPhoneActivity.this, response);
                    JSONObject jsonObj = new JSONObject(data);
                    userNameText.setText(jsonObj.optString("name"));
                    userPhoneText.setText(jsonObj.optString("phone"));
                    ivStatus.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showToast(final int toastCode, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // toastCode is passed as Util.t's third argument: 1 when the connection opens, 0
                // on close or error.
                Util.t(CallPhoneActivity.this, msg, toastCode);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending reconnect before closing the socket; the close that follows reaches
        // onClose, where connectCount() returns early because the activity is destroyed.
        handler.removeCallbacks(connectThread);
        try {
            if (phoneReceiver != null) {
                phoneReceiver.unRegisterReceiver(this);    // 取消注册
            }
            // Inside the same try, so an error here is swallowed like a receiver error.
            client.close();
        } catch (Exception e) {

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void connectCount() {
        // Checked because onClose can still arrive after the activity is gone.
        if (isDestroyed()) return;
        // Allows ten scheduled retries between successful opens; after that the socket stays
        // closed until the screen is opened again.
        if (connectCount < 10) {
            connectCount++;
            handler.postDelayed(connectThread, 5 * 1000);
        }
    }

    @Override
    public void callCenterSuccess(String msg) {
        // Closes whichever load dialog the loadDialog field holds before showing the result.
        hideDialog();
        Util.t(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void callCenterFail(String msg) {
        hideDialog();
        Util.t(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog(String msg) {
        // Unlike showDialog(), this always creates a new dialog and replaces the field, so
        // hideDialog closes the newest one.
        loadDialog = new LoadDialog().loadDialog(CallPhoneActivity.this, msg);
        loadDialog.show();
    }

    private void callPhone() {
        // Dialing goes through the call-center presenter with the stored phoneNumber.
        callCenterPresenter.callCenter(this,phoneNumber);
    }

    //权限被拒绝后的操作
    private void onPermissionDeniedForCallPhone() {
        Util.t(this, "获取拨打电话权限失败，无法拨打电话！", CodeUtil.TOAST_WRAN);
    }

    private void readContacts() {
        // Request code 100 is what onActivityResult checks for the picked number.
        startActivityForResult(new Intent(this, ContactsActivity.class), 100);
    }

    private void onPermissionDeniedForReadContacts() {
        Util.t(this, "读取联系人权限获取失败，无法查看手机联系人！", CodeUtil.TOAST_WRAN);
    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "拨号器";
    }
}
