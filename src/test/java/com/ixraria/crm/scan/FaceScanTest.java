package com.ixraria.crm.scan;

import static com.ixraria.crm.StandIn.awaitRows;
import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.open;
import static com.ixraria.crm.StandIn.pickDate;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.scancode.FaceScanCodeActivity;
import com.ixraria.crm.ui.activity.scancode.ScanCodeActivity;
import com.ixraria.crm.ui.activity.scancode.ScanCodeRecordsActivity;
import com.ixraria.crm.util.MD5Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import crmstub.Table;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Face-to-face classes (Home 248): the class list with its filters, QR sign-in, and the sign-in records. */
@RunWith(RobolectricTestRunner.class)
public class FaceScanTest {

    @Rule
    public final TestRule session = StandIn.session(StandIn.PHONE);

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static int rows(Activity screen) {
        return list(screen).getAdapter().getItemCount();
    }

    /**
     * Positions are adapter positions in the screen's single recyclerView. StandIn.row resolves
     * the row view at that position.
     */
    private static View row(Activity screen, int position) {
        return StandIn.row(list(screen), position);
    }

    /** Scans text on the scanner the screen shows now. */
    private static void scan(ScanCodeActivity screen, String text) {
        // Idles the main looper first so pending fragment transactions have run. Without this,
        // findFragmentById might not yet find the capture fragment whose decode callback is called
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        ((CaptureFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).handleDecode(text, null);
    }

    /**
     * Builds the sign-in code as the user id, an ampersand, then the MD5 of the id followed by the
     * salt. The scanner accepts a code only if its signature part matches.
     */
    private static String qr(int userId) {
        return userId + "&" + MD5Utils.encode(userId + "YOUR_SIGN_SALT");
    }

    private static List<JsonObject> signIns(int faceScanId, int userId) {
        return Table.of("signIns").where(r -> r.get("faceScanId").getAsInt() == faceScanId && r.get("userId").getAsInt() == userId);
    }

    @Test
    public void classListPagesFiltersAndOpensScannerAndRecords() {
        // IS_SHOW_USER_POP is set to true, the same way Home's menu cells set it when they open
        // this screen.
        FaceScanCodeActivity screen = open(FaceScanCodeActivity.class, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
        // Page 1 is full at 10 rows, so a second page is requested below.
        idleUntil(() -> rows(screen) == 10);
        assertEquals("ID： 1", text(row(screen, 0), R.id.tv_id));
        assertEquals("北京海淀校区", text(row(screen, 0), R.id.tv_area));
        assertEquals("2019-07-06 09:00:00", text(row(screen, 0), R.id.tv_time_start));
        assertEquals("会计初级-初级会计实务", text(row(screen, 0), R.id.tv_course_stage));
        // Page 2 holds the staff member's 11th class (another staff member's class is not listed).
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        awaitRows(list(screen), 11, refresh::autoLoadMore);
        // autoLoadMore returning false shows that no further load starts after the short second
        // page.
        assertFalse(refresh.autoLoadMore());

        // Project filter: the intentions from the stand-in in the bottom chooser, then search.
        TextView project = screen.findViewById(R.id.tv_face_project);
        // The chooser only fills the field; the list changes only when search is tapped on the
        // next lines.
        StandIn.choose(screen, R.id.tv_face_project, "会计中级");
        assertEquals("会计中级", project.getText().toString());
        awaitRows(list(screen), 4, () -> screen.findViewById(R.id.search_img).performClick());
        // Class 8 is closed, so its sign-in and records buttons are both disabled, while class 9
        // accepts sign-in.
        View closed = row(screen, 0), allowed = row(screen, 1);
        assertEquals("ID： 8", text(closed, R.id.tv_id));
        assertFalse(closed.findViewById(R.id.tv_action).isEnabled());
        assertFalse(closed.findViewById(R.id.tv_see).isEnabled());
        assertTrue(allowed.findViewById(R.id.tv_action).isEnabled());

        allowed.findViewById(R.id.tv_see).performClick();
        assertEquals(9, started(screen, ScanCodeRecordsActivity.class).getIntExtra("faceScanId", 0));
        // With camera permission denied, the scan button only shows a toast and starts nothing.
        // Once the permission is granted, the same tap starts the scanner with the class id.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        allowed.findViewById(R.id.tv_action).performClick();
        awaitToast("访问摄像头权限失败，无法进入！");
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        allowed.findViewById(R.id.tv_action).performClick();
        assertEquals(9, started(screen, ScanCodeActivity.class).getIntExtra("faceScanId", 0));

        // Date filter: the picker's day (it opens on today) keeps the classes from that day on.
        assertTrue(pickDate(screen, R.id.tv_face_time).matches("\\d{4}-\\d{2}-\\d{2}"));
        awaitRows(list(screen), 1, () -> screen.findViewById(R.id.search_img).performClick());
        assertEquals("ID： 11", text(row(screen, 0), R.id.tv_id));
    }

    @Test
    public void scanningSignsInOrRefusesTheStudent() {
        // Class 9 is the one the list showed as open for sign-in.
        ScanCodeActivity screen = open(ScanCodeActivity.class, new Intent().putExtra("faceScanId", 9));
        scan(screen, qr(1));
        // A valid code for user 1 writes exactly one signIns row, with state 1.
        awaitToast("签到成功");
        assertEquals(1, signIns(9, 1).size());
        assertEquals(1, signIns(9, 1).get(0).get("state").getAsInt());

        // 李娜 has no course of the class's intention: the stand-in refuses with 411, name and phone.
        scan(screen, "4");
        // The refusal arrives asynchronously as a dialog, not a toast, so the wait covers both the
        // dialog showing and its title view being present.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        assertEquals("签到失败：未开通对应课程\n客户姓名：李娜\n客户手机号：13700000004",
                text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        // The refused attempt is still recorded, with state 4.
        assertEquals(4, signIns(9, 4).get(0).get("state").getAsInt());
        // Closes the refusal dialog before the next scan.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_text).performClick();

        // A code whose signature doesn't match is not a sign-in code.
        scan(screen, "1&" + MD5Utils.encode("1other"));
        awaitToast("请勿扫码非面授签到二维码！");
        // A code that is not a sign-in code both shows a toast and finishes the scanner.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recordsListTheClassSignInsFilteredAndPaged() {
        // Signs user 11 into class 1 so the records list has a fresh row. A bare id signs in here,
        // so the earlier refusal came from the missing course, not from the code's format.
        ScanCodeActivity scanner = open(ScanCodeActivity.class, new Intent().putExtra("faceScanId", 1));
        scan(scanner, "11");
        awaitToast("签到成功");

        ScanCodeRecordsActivity screen = open(ScanCodeRecordsActivity.class, new Intent().putExtra("faceScanId", 1));
        idleUntil(() -> rows(screen) == 10);
        assertEquals("褚亮", text(row(screen, 0), R.id.tv_name));
        assertEquals("签到成功", text(row(screen, 0), R.id.tv_state));
        // The reason line is hidden for a successful sign-in.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.lin_reason).getVisibility());
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // Page 2 brings the 11th row. Rows 4 and 6 carry two different refusal states.
        awaitRows(list(screen), 11, refresh::autoLoadMore);
        assertEquals("未开通对应课程", text(row(screen, 4), R.id.tv_state));
        assertEquals("开通课程但不包含面授", text(row(screen, 6), R.id.tv_state));
        assertEquals("赵磊", text(row(screen, 10), R.id.tv_name));

        ((EditText) screen.findViewById(R.id.tv_name)).setText("吴敏");
        awaitRows(list(screen), 1, () -> screen.findViewById(R.id.search_img).performClick());
        assertEquals("开通课程已过期", text(row(screen, 0), R.id.tv_state));
        assertEquals("开通课程已过期", text(row(screen, 0), R.id.tv_reason));
        ((EditText) screen.findViewById(R.id.tv_name)).setText("");
        ((EditText) screen.findViewById(R.id.tv_phone)).setText("137");
        awaitRows(list(screen), 10, () -> screen.findViewById(R.id.search_img).performClick());
        // All ten of page 1 match: the next page loads again.
        awaitRows(list(screen), 11, refresh::autoLoadMore);
    }
}
