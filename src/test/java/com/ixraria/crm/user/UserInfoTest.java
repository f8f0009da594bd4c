/*
 * Robolectric tests that open the profile activity as a logged-in user and check the texts of its
 * views, toasts and dialogs. The refresh test seeds SharedPreferences first, so the screen's first
 * values can be told apart from those the refresh brings. The version test inserts a newer row
 * into the crmstub version table. It then takes the update dialog through the unknown-sources
 * settings result and the storage permissions, and deletes the row in a finally block. The
 * openUpdate helper reopens the offer and update dialogs for each download attempt.
 */
package com.ixraria.crm.user;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.ui.activity.user.userinfo.UserInfoActivity;
import com.ixraria.crm.ui.fragment.dialogfragment.UpdateDialogFragment;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.view.customdialog.CustomDialogVersion;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import crmstub.Table;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen: stored values, refresh from the server, and the version check with its download. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Before
    public void logIn() {
        // Runs before every test, so each test opens the screen as the StandIn.PHONE user.
        StandIn.login(StandIn.PHONE);
    }

    @Test
    public void refreshReadsAndStoresTheProfile() {
        SharedPreferences userinfo = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The seeded values differ from what the refresh shows. The first asserts therefore prove
        // the screen starts from stored values, and the later ones prove the refresh replaced
        // them.
        userinfo.edit().putString("school", "旧校区").putString("role", "旧角色").commit();
        UserInfoActivity screen = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("我的学校： 旧校区", text(screen, R.id.tv_school));
        assertEquals("我的角色： 旧角色", text(screen, R.id.tv_role));
        assertEquals("真实姓名： 王晓明", text(screen, R.id.tv_name));
        assertEquals("版本号：      V1.2.0", text(screen, R.id.tv_version));

        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh finishes asynchronously. Polling until the school text changes marks that
        // the response was applied before the role, department and stored values are checked.
        idleUntil(() -> text(screen, R.id.tv_school).equals("我的学校： 北京总校"));
        assertEquals("我的角色： 销售主管", text(screen, R.id.tv_role));
        assertEquals("我的部门： 电话销售部", text(screen, R.id.tv_department));
        // The refresh must also write the new values back into the same preferences file, not only
        // show them.
        assertEquals("销售主管", userinfo.getString("role", ""));
        assertEquals("电话销售部", userinfo.getString("department", ""));
    }

    @Test
    public void versionCheckOffersTheNewVersionAndChecksTheDownload() {
        UserInfoActivity screen = Robolectric.setupActivity(UserInfoActivity.class);
        screen.findViewById(R.id.tv_version_action).performClick();
        // Before a newer row exists, the check must report the app as current with a toast and
        // open no dialog.
        awaitToast("已是最新版本");

        // versionCode 121, named 1.2.1, is newer than the shown V1.2.0. The first url is the one
        // the later 下载地址失效 toast is expected for.
        JsonObject row = Table.of("version").insert(JsonParser.parseString("{\"type\": 1, \"versionCode\": 121, "
                + "\"versionName\": \"1.2.1\", \"forceUpdate\": 0, \"updateLog\": \"修复已知问题|提升稳定性\", "
                + "\"url\": \"https://api-host.example/download/missing.apk\"}").getAsJsonObject());
        // The finally deletes the inserted row even when an assert fails, so other tests again
        // find no newer version.
        try {
            UpdateDialogFragment update = openUpdate(screen);
            Dialog dialog = update.getDialog();
            assertEquals("是否升级到1.2.1？", text(dialog, R.id.title_text));
            // updateLog is split on '|' and each part gets a trailing newline, so two parts give
            // 修复已知问题\n提升稳定性\n.
            assertEquals("修复已知问题\n提升稳定性\n", text(dialog, R.id.update_log_text));

            // Installing unknown apps needs the user's leave in the settings first, then storage access.
            dialog.findViewById(R.id.update_text).performClick();
            Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            // Install permission and both storage permissions are granted before the settings
            // result is fed back, so the activity's result handling can go on to the permission
            // check and the download.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Clears Robolectric's record of shown toasts, so the wait below sees only toasts
            // raised after the result.
            ShadowToast.reset();
            shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
            awaitToast("下载地址失效");

            // A package that is not this app's is downloaded, then refused and deleted.
            row.addProperty("url", "https://api-host.example/download/other-app.apk");
            dialog = openUpdate(screen).getDialog();
            TextView progress = dialog.findViewById(R.id.progress_text);
            ShadowToast.reset();
            dialog.findViewById(R.id.update_text).performClick();
            awaitToast("安装包校验失败，无法更新！");
            // 100% shows the whole file was downloaded before the package check refused it.
            assertEquals("100%", progress.getText().toString());
            assertFalse(new File(Util.getRootPath(screen) + "/update/crm.apk").exists());
            assertFalse(dialog.isShowing());
        } finally {
            Table.of("version").delete(row);
        }
    }

    /** Version check -> "发现新版本" dialog -> its update button opens the update dialog. */
    private static UpdateDialogFragment openUpdate(UserInfoActivity screen) {
        screen.findViewById(R.id.tv_version_action).performClick();
        // The offer is found as ShadowDialog's latest dialog. Requiring isShowing keeps an offer
        // left over from an earlier call from matching.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogVersion && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // v1.2.1 is the versionName of the inserted row.
        assertEquals("发现新版本v1.2.1", text(offer, R.id.content_text));
        offer.findViewById(R.id.right_text).performClick();
        // A one-element array lets the lambda given to idleUntil hand back the fragment it found,
        // since a lambda can only capture effectively final locals.
        UpdateDialogFragment[] shown = new UpdateDialogFragment[1];
        // Only a fragment whose dialog exists and is showing counts. The null check skips a
        // fragment that is added but whose dialog is not created yet.
        idleUntil(() -> (shown[0] = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UpdateDialogFragment).map(f -> (UpdateDialogFragment) f)
                .filter(f -> f.getDialog() != null && f.getDialog().isShowing()).findFirst().orElse(null)) != null);
        return shown[0];
    }
}
