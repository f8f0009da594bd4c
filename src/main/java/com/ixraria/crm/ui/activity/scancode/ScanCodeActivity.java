/*
 * Scans a face-to-face sign-in QR code with a library capture fragment, checks the decoded text
 * and posts it to the server with the session id from the launching intent. onResume builds a
 * fresh capture fragment whose callback routes each decoded result: a valid signed pair or a plain
 * integer goes to signIn, and anything else goes to onScanTip, which closes the screen. The server
 * reply then leads to onScanSuccess, which restarts scanning at once through onResume, or to
 * onScanFail, which restarts it from its dialog button.
 */
package com.ixraria.crm.ui.activity.scancode;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.ixraria.crm.R;
import com.ixraria.crm.api.MyStringExceptionCallback;
import com.ixraria.crm.api.RequestUtil;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.MD5Utils;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.view.CustomDialogTipBtn;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeActivity extends BaseActivity{

    private CaptureFragment captureFragment;
    /**
     * Read once in initView and sent unchanged with every sign-in; it stays 0 when the intent has
     * no "faceScanId" extra.
     */
    private int faceScanId;//面授签到id

    @Override
    protected String titleString() {
        return "面授扫码";
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager =  StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_scan_code)
                .build();
        statusLayoutManager.showContent();
    }
    @Override
    protected void initView() {
        super.initView();
        faceScanId = getIntent().getIntExtra("faceScanId",0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //替换fragment（库中的）
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // The container's content is replaced rather than added to, so only one capture fragment
        // is kept even though onResume is also called directly after each scan result.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
//            面授签到二维码：user_id&md5(user_id + key)
            String[] split = result.split("&");
            // Text with exactly one "&" is treated as a signed pair: a fixed suffix is appended to
            // the first part, and its MD5 must equal the second part. The whole original text, not
            // just the id, is then sent. split drops trailing empty parts, so "5&" gives one
            // element and falls to the integer branch, where it fails to parse.
            if (split.length == 2) {
                String md5 = MD5Utils.encode(split[0] + "YOUR_SIGN_SALT");
                if (md5.equals(split[1])){
                    signIn(faceScanId,result);
                } else {
                    // 不是自己的二维码
                    onScanTip();
                }
            } else {
                try {
                    // Any other text must parse as an int and is re-sent in normalised decimal
                    // form, so "00123" is sent as "123", while "abc" or "1&2&3" throws and shows
                    // the warning tip.
                    int i = Integer.parseInt(result);
                    signIn(faceScanId,i+"");
                } catch (Exception e) {
                    onScanTip();
                }
            }
        }
        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showLong("读取失败");
            // A failed decode closes the screen instead of retrying.
            finish();
        }
    };

    /**
     * 扫码签到
     * @param faceScanId
     * @param userInfo
     */
    public void signIn(int faceScanId, String userInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("faceScanId",faceScanId);
            jsonObject.put("userInfo",userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the request helper returns null, nothing is sent and neither a tip nor a dialog
        // appears.
        PostRequest postRequest = RequestUtil.postRequest(ScanCodeActivity.this, "/customer_service/face_scan/sign_in", "/customer_service/sign_info/sign_in", jsonObject, true);
        if (null != postRequest) {
            postRequest.execute(new MyStringExceptionCallback(ScanCodeActivity.this) {
                @Override
                public void onResponseSuccess(Response<String> response) {
                    super.onResponseSuccess(response);
                    onScanSuccess("签到成功");
                }

                @Override
                public void onResponseError(int code, String msg, String body) {
                    super.onResponseError(code, msg, body);
                    String tip = msg;
                    // Code 411 carries a customer record in the body's "data" object, and its name
                    // and phone are appended to the server message; if the body cannot be parsed,
                    // only the message is shown.
                    if (code == 411) {
                        try {
                            JSONObject data = new JSONObject(body).getJSONObject("data");
                            tip = msg + "\n客户姓名：" + data.optString("name")
                                    + "\n客户手机号：" + Util.phoneText(data, "phone");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onScanFail(tip);
                }
            });
        }

    }
    /**
     * 不是自己二维码提示
     */
    public void onScanTip() {
        View view_tip = View.inflate(this, R.layout.custom_tip, null);
        ToastUtils.make().show(view_tip);
        ((TextView) view_tip.findViewById(R.id.text_view)).setText("请勿扫码非面授签到二维码！");
        // The warning ends the activity, so a wrong code does not restart scanning.
        finish();
    }

    /**
     * 扫码签到成功提示
     */
    public void onScanSuccess(String tip) {
        // Calling onResume directly swaps in a new capture fragment so the next code can be
        // scanned right away.
        onResume();
        View view_tip = View.inflate(this, R.layout.custom_tip, null);
        ToastUtils.make().show(view_tip);
        ((TextView) view_tip.findViewById(R.id.text_view)).setText(tip);
    }
    /**
     * 扫码签到失败提示
     */
    public void onScanFail(String tip) {
        CustomDialogTipBtn dialog = new CustomDialogTipBtn(ScanCodeActivity.this);
        dialog.getTvTitle().setGravity(Gravity.LEFT);
        // An outside touch cannot dismiss the dialog; its action button restarts scanning through
        // onResume.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTvTitle(tip).setActionLisenter(v -> {
            onResume();
        }).show();
    }
}
