/*
 * Static helpers for toasts, dialogs, status and refresh views, input checks, device info and the
 * login session. Session reads go through SharedPreferences "userinfo". getLogin needs both the
 * token written at login and "isLogin" written after the user info is read. loginAgain clears that
 * file and restarts at the login screen.
 */
package com.ixraria.crm.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;
import com.ixraria.crm.ui.fragment.dialogfragment.ChooseBottomDialog;
import com.ixraria.crm.util.constants.CodeUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Shared helpers. The session lives in SharedPreferences "userinfo": "token", "randomKey" and
 * the boolean "isLogin", written by the login flow.
 */
public class Util {
    private static final String USER_INFO = BaseActivity.KEY_USER_INFO;
    private static final String KEY_TOKEN = "token";
    private static final String KEY_RANDOM_KEY = "randomKey";
    private static final String KEY_IS_LOGIN = "isLogin";

    /**
     * type: CodeUtil.TOAST_ERROR/SUCCESS/INFO/WRAN/NOMAL, picks the toast colour.
     */
    public static void t(Context context, String msg, int type) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        int color;
        switch (type) {
            case CodeUtil.TOAST_ERROR:
                color = R.color.toast_error;
                break;
            case CodeUtil.TOAST_SUCCESS:
                color = R.color.toast_success;
                break;
            case CodeUtil.TOAST_INFO:
                color = R.color.toast_info;
                break;
            case CodeUtil.TOAST_WRAN:
                color = R.color.toast_warn;
                break;
            default:
                // Any other type maps to 0, which RxToast.make treats as keep the system look.
                color = 0;
                break;
        }
        // The duration is always short; type only picks the colour.
        RxToast.make(context, msg, Toast.LENGTH_SHORT, color, 0).show();
    }

    /**
     * A reply's phone number as text, leading zeros kept; a missing one reads "0".
     */
    public static String phoneText(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null, and both give "0".
        return json.isNull(key) ? "0" : json.optString(key);
    }

    public static void closeDialog(Dialog dialog) {
        // Safe to call with null or with a dialog already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void refreshLoadMoreFinish(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // Both are finished because the caller may not know whether a refresh or a load-more
            // started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Toasts the message; a load still showing the loading view ends on the error view (the
     * network-error view when offline), whose retry calls the screen's onRetry.
     */
    public static void showMsg(Context context, String msg, StatusLayoutManager statusLayoutManager) {
        t(context, msg, CodeUtil.TOAST_WRAN);
        // Only a screen still on its loading view switches; one already showing content keeps it,
        // and only the toast appears.
        if (statusLayoutManager != null && statusLayoutManager.isLoading()) {
            if (NetWorkUtil.isNetworkAvailable(context)) {
                statusLayoutManager.showError();
            } else {
                statusLayoutManager.showNetWorkError();
            }
        }
    }

    /**
     * Opens ChooseBottomDialog; the names already in textView (comma separated) start selected.
     */
    public static void showChooseDialog(TextView textView, int type, boolean single, List<BottomDialogDataBean> list, FragmentManager fragmentManager) {
        ArrayList<String> chosen = new ArrayList<>();
        if (textView != null) {
            // For example, "A, B,," becomes [A, B] after trimming and dropping empty pieces.
            for (String name : textView.getText().toString().split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    chosen.add(name.trim());
                }
            }
        }
        Bundle bundle = new Bundle();
        // A copy into an ArrayList makes the list Serializable for the Bundle; null becomes an
        // empty list, so the dialog always receives data.
        bundle.putSerializable("data", list == null ? new ArrayList<BottomDialogDataBean>() : new ArrayList<>(list));
        bundle.putInt("type", type);
        bundle.putBoolean("single", single);
        bundle.putStringArrayList("list", chosen);
        ChooseBottomDialog dialog = new ChooseBottomDialog();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, ChooseBottomDialog.class.getSimpleName());
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        // \s already covers tab, CR and LF, so every whitespace character is removed; "a b\tc"
        // becomes "abc".
        return str.replaceAll("\\s*|\t|\r|\n", "");
    }

    /**
     * 审核状态颜色：0拒绝 1通过 2未审核 3审核中 6异常 7超时，其余返回-1
     */
    public static int getColorByStatus(Context context, int status) {
        int color;
        switch (status) {
            case 0:
                color = R.color.status_refuse;
                break;
            case 1:
                color = R.color.status_pass;
                break;
            case 2:
                color = R.color.status_wait;
                break;
            case 3:
                color = R.color.status_checking;
                break;
            case 6:
                color = R.color.status_abnormal;
                break;
            case 7:
                color = R.color.status_timeout;
                break;
            default:
                // Unknown statuses return -1 before any resource lookup.
                return -1;
        }
        return ContextCompat.getColor(context, color);
    }

    public static String getExceptionMessage(Context context, Throwable e, String defaultMsg) {
        // A timeout gets its own message; unknown-host and connect failures share one; everything
        // else gets defaultMsg.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        return defaultMsg;
    }

    public static void LogJson(String json) {
        Logger.json(json);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds half up: 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void startStickyImmersiveMode(Window window) {
        // Hides the status and navigation bars; sticky mode lets a swipe show them briefly before
        // they hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 应用签名
     */
    public static String getSignInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                // Only the first signature is returned, as its hex character string; an empty
                // string means none was found.
                return info.signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getRootPath(Context context) {
        // Falls back to the app's private files directory when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 手机号（1开头11位）或固话（区号可选，7-8位号码）
     */
    public static boolean isTel(String phone) {
        // matches() requires the whole string to fit. "1" plus 10 digits passes as a mobile
        // number; a landline is an optional "0" plus 2–3 digits, then 7–8 digits. Any separator
        // such as a hyphen fails.
        return phone != null && phone.matches("1\\d{10}|(0\\d{2,3})?\\d{7,8}");
    }

    /**
     * 6-18位，字母和数字都要有
     */
    public static boolean confirmPwd(String pwd) {
        // The two lookaheads require at least one digit and one letter; the class then allows only
        // those characters, 6 to 18 of them. "abc123" passes; "abcdef" fails.
        return pwd != null && pwd.matches("(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,18}");
    }

    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A proxy counts only when both host and port are set and the port is not "-1".
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    public static boolean getLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Both conditions are needed: a token alone, written before the user info call, still
        // reads as logged out.
        return sp.getBoolean(KEY_IS_LOGIN, false) && !TextUtils.isEmpty(sp.getString(KEY_TOKEN, ""));
    }

    public static String getToken(Context context) {
        // Returns "" when no login has stored a token.
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static String getRandomKey(Context context) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(KEY_RANDOM_KEY, "");
    }

    public static String getMd5Key(Context context) {
        return "YOUR_MD5_KEY";
    }

    public static String getAesKey(Context context) {
        return "REPLACE_ME_KEY16";
    }

    public static String getIV(Context context) {
        return "REPLACE_ME_IV_16";
    }

    /**
     * Clears the session as logout does (only "prePhone" is kept) and opens the login screen.
     */
    public static void loginAgain(Context context, String msg) {
        t(context, msg, CodeUtil.TOAST_WRAN);
        SharedPreferences sp = context.getSharedPreferences(BaseActivity.KEY_USER_INFO, Context.MODE_PRIVATE);
        String phone = sp.getString(BaseActivity.KEY_PHONE, "");
        // clear() drops token, randomKey, isLogin and the user fields. Only the phone survives,
        // re-stored under the pre-phone key; apply() writes asynchronously.
        sp.edit().clear().putString(BaseActivity.KEY_PRE_PHONE, phone).apply();
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK removes every existing activity, so Back cannot return to a
        // screen that needed the session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
