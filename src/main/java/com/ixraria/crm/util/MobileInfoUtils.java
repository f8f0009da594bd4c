/*
 * Opens the phone maker's auto-start settings screen, chosen from Build.MANUFACTURER, so the user
 * can allow the app to start in the background. Makers not listed, and screens that fail to
 * launch, both fall back to this app's system details page.
 */
package com.ixraria.crm.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 跳转到各厂商的自启动管理页面，找不到时打开应用详情页
 */
public class MobileInfoUtils {

    public static void jumpStartInterface(Context context) {
        ComponentName componentName = null;
        // Lowercasing lets "HUAWEI" and "Huawei" both match. Null becomes "", because a switch on
        // a null String throws.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // Any maker not listed, including "", leaves componentName null and skips straight to the
        // fallback.
        switch (manufacturer) {
            case "huawei":
            // Honor devices share Huawei's system manager screen.
            case "honor":
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                break;
            case "xiaomi":
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            case "oppo":
                componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                break;
            case "vivo":
                componentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                break;
            case "meizu":
                componentName = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
                break;
            case "samsung":
                componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
                break;
            case "letv":
                componentName = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
                break;
        }
        if (componentName != null) {
            Intent intent = new Intent();
            // NEW_TASK lets the call work from a non-Activity context such as a service or the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            // startActivity throws when the component is absent on this firmware; the catch falls
            // through to the details page instead of crashing.
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                // 该机型没有此页面，改为打开应用详情
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds a URI of the form package:<this app's package> so the settings page opens for
        // this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
