/*
 * Handles JPush broadcasts by comparing the intent action with the JPush action strings and
 * logging what arrived, with every extra formatted by printExtras. Only a notification-opened
 * action does more: navigationToActivity parses the JSON in the EXTRA extra into an OrderPojo and
 * starts a screen chosen by its checkType. The order number and order type travel on to that
 * screen under NAME_ORDER_NUMBER and NAME_ORDER_TYPE, together with BaseActivity.IS_SHOW_USER_POP.
 * Unknown check types fall back to HomeActivity.
 */
package com.ixraria.crm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.abnormalorder.AbnormalOrderActivity;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.saleorder.saleorder.SaleOrderActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActionReceiver extends BroadcastReceiver {

    /**
     * Intent extra keys under which the order number and order type are passed to the screen
     * opened from a notification.
     */
    public static final String NAME_ORDER_NUMBER = "orderNumber";
    public static final String NAME_ORDER_TYPE = "orderType";

    @Override
    public void onReceive(Context context, Intent intent) {
        // May be null, so every branch below checks it before reading an extra.
        Bundle bundle = intent.getExtras();
        Logger.d("[PushActionReceiver] onReceive - %s, extras: %s", intent.getAction(), printExtras(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // An empty string stands in for the ID when the intent has no extras.
            String regId = bundle != null ? bundle.getString("cn.jpush.android.REGISTRATION_ID") : "";
            Logger.d("[PushActionReceiver] 接收到注册ID: %s", regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String message = bundle != null ? bundle.getString("cn.jpush.android.MESSAGE") : "";
            Logger.d("[PushActionReceiver] 接收到自定义消息: %s", message);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // Logs -1 when there are no extras; a bundle without the key gives 0 from getInt.
            int notifId = bundle != null ? bundle.getInt("cn.jpush.android.NOTIFICATION_ID") : -1;
            Logger.d("[PushActionReceiver] 接收到通知ID: %s", notifId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d("[PushActionReceiver] 用户点击了通知");

            // The only branch that starts a screen; all the others just log.
            navigationToActivity(context, bundle);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.d("[PushActionReceiver] 接收到RICH PUSH CALLBACK: %s", bundle != null ? bundle.getString("cn.jpush.android.EXTRA") : "");

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Reads the connection flag from the intent directly, defaulting to false when the
            // extra is missing.
            Logger.w("[PushActionReceiver] %s connected state change to %s", intent.getAction(),
                    intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false));
        } else {
            Logger.d("[PushActionReceiver] Unhandled intent - %s", intent.getAction());
        }
    }

    /**
     * Builds one "\nkey: ..., value: ..." line per extra, reading each known key with its typed
     * getter; null extras give an empty string.
     */
    private static String printExtras(@Nullable Bundle extras) {
        if (extras == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            // The typed getters matter because the keys hold an int, a boolean and a JSON string,
            // while unknown keys fall to the generic get().
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey: ").append(key).append(", value: ").append(extras.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey: ").append(key).append(", value: ").append(extras.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    // A null or empty EXTRA is logged and skipped with continue, so it adds no
                    // line at all.
                    if (TextUtils.isEmpty(extras.getString("cn.jpush.android.EXTRA"))) {
                        Logger.i("This message has no Extra data");
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String myKey = it.next();
                            // Each top-level JSON field gets its own line, tagged with the outer
                            // EXTRA key. For example, {"orderNumber":"A1","checkType":2} yields
                            // two lines: [orderNumber - A1] and [checkType - 2].
                            sb.append("\nkey: ").append(key).append(", value: [")
                                    .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is logged and the EXTRA key contributes no lines; the
                        // loop carries on with the other keys.
                        Logger.e("Get message extra JSON error");
                    }
                    break;
                default:
                    // Any other key is printed through the untyped get(), which relies on the
                    // value's toString().
                    sb.append("\nkey: ").append(key).append(", value: ").append(extras.get(key));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Opens the screen matching the check type of the clicked notification
     */
    private static void navigationToActivity(Context context, @Nullable Bundle bundle) {
        // Without extras there is no payload to route on, so nothing is opened.
        if (bundle == null) {
            return;
        }
        Gson gson = new Gson();
        // The EXTRA JSON fields must match OrderPojo's field names. A missing EXTRA makes fromJson
        // return null, which the next check turns into a no-op.
        OrderPojo orderPojo = gson.fromJson(bundle.getString("cn.jpush.android.EXTRA"), OrderPojo.class);
        if (orderPojo == null) {
            return;
        }
        int orderType = orderPojo.getOrderType();
        int checkType = orderPojo.getCheckType();
        String orderNumber = orderPojo.getOrderNumber();
        // Fields absent from the JSON stay at 0, so a payload without checkType matches no case
        // and falls to the default branch.
        switch (checkType) {
            case CheckType.SALE:
                // Sale notifications open SaleOrderActivity only for non-organization orders. With
                // checkType 1 and orderType 1 nothing is started; with orderType 0 the sale screen
                // opens.
                if (orderType != OrderType.ORGANIZATION) {
                    // NEW_TASK is required because the context here is a receiver's, not an
                    // activity's; CLEAR_TOP reuses an existing instance of the target screen and
                    // drops whatever sits above it.
                    context.startActivity(new Intent(context, SaleOrderActivity.class)
                            .putExtra(BaseActivity.IS_SHOW_USER_POP, true)
                            .putExtra(NAME_ORDER_NUMBER, orderNumber)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case CheckType.FINANCE:
                // Three check types share AuditActivity and differ only in the "tag" extra:
                // finance 0, customer service 1 and inspector 2.
                context.startActivity(new Intent(context, AuditActivity.class)
                        .putExtra("tag", 0)
                        .putExtra(BaseActivity.IS_SHOW_USER_POP, true)
                        .putExtra(NAME_ORDER_TYPE, orderType)
                        .putExtra(NAME_ORDER_NUMBER, orderNumber)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case CheckType.CUSTOM_SERVICE:
                context.startActivity(new Intent(context, AuditActivity.class)
                        .putExtra("tag", 1)
                        .putExtra(BaseActivity.IS_SHOW_USER_POP, true)
                        .putExtra(NAME_ORDER_TYPE, orderType)
                        .putExtra(NAME_ORDER_NUMBER, orderNumber)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case CheckType.INSPECTOR:
                context.startActivity(new Intent(context, AuditActivity.class)
                        .putExtra("tag", 2)
                        .putExtra(BaseActivity.IS_SHOW_USER_POP, true)
                        .putExtra(NAME_ORDER_TYPE, orderType)
                        .putExtra(NAME_ORDER_NUMBER, orderNumber)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case CheckType.EXCEPTION:
                // Exception notifications go to AbnormalOrderActivity with the same order extras
                // as the audit screens, but with no tag.
                context.startActivity(new Intent(context, AbnormalOrderActivity.class)
                        .putExtra(BaseActivity.IS_SHOW_USER_POP, true)
                        .putExtra(NAME_ORDER_TYPE, orderType)
                        .putExtra(NAME_ORDER_NUMBER, orderNumber)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                // Unrecognized check types open HomeActivity without any order extras.
                context.startActivity(new Intent(context, HomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }
    }

    /**
     * Values compared against the checkType field of the push payload.
     */
    private interface CheckType {

        /**
         * 销售
         */
        int SALE = 0x1;
        /**
         * 财务
         */
        int FINANCE = 0x2;
        /**
         * 客服
         */
        int CUSTOM_SERVICE = 0x3;
        /**
         * 质检
         */
        int INSPECTOR = 0x4;
        /**
         * 坐席异常
         */
        int EXCEPTION = 0x5;

    }

    /**
     * Values compared against the payload's orderType; only ORGANIZATION is tested in this
     * receiver.
     */
    public interface OrderType {

        /**
         * 个人
         */
        int INDIVIDUAL = 0x0;
        /**
         * 机构
         */
        int ORGANIZATION = 0x1;

    }

    /**
     * Gson target for the EXTRA JSON; its field names are the JSON keys it expects.
     */
    private class OrderPojo {
        private String orderNumber;
        private long date;
        /**
         * 个人类型 0，机构
         */
        private int orderType;
        /**
         * Selects the destination screen in navigationToActivity.
         */
        private int checkType;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

    }
}
