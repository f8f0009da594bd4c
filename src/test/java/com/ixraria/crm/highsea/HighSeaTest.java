/*
 * Exercises two screens, the high sea and the first-consultation sea. It covers the
 * untracked-customer counter and the customer table, and choosing a sea and picking customers. It
 * also covers giving up and marking an empty number, dialing with and without call permissions,
 * and uploading the call record. Each test opens a screen for a staff phone through Seas.open and
 * acts on its buttons, answering dialogs through Seas.answerDialog. It then checks toasts, the
 * table values Seas.values reads, and the customer, highSeas and phoneRecords rows in crmstub
 * tables. Call uploads need a matching outgoing row in the device call log, which callLog writes,
 * and permissions are granted only where a test needs a successful dial.
 */
package com.ixraria.crm.highsea;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_PHONE_STATE;
import static com.ixraria.crm.StandIn.assertDialed;
import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.highsea.Seas.STAFF2;
import static com.ixraria.crm.highsea.Seas.answerDialog;
import static com.ixraria.crm.highsea.Seas.clickPhone;
import static com.ixraria.crm.highsea.Seas.customer;
import static com.ixraria.crm.highsea.Seas.gone;
import static com.ixraria.crm.highsea.Seas.open;
import static com.ixraria.crm.highsea.Seas.records;
import static com.ixraria.crm.highsea.Seas.values;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;
import com.ixraria.crm.call.DeviceProvider;
import com.ixraria.crm.ui.activity.naughtyhighsea.firstconsultationsea.FirstConsultationSeaActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.naughtycustomer.NaughtyCustomerActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea.NaughtyHighSeaActivity;

import crmstub.Table;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The high sea (Home 108) and the first-consultation sea (Home 238): show, choose, pick, give up, empty number, call. */
@RunWith(RobolectricTestRunner.class)
public class HighSeaTest {
    /**
     * These are the permissions granted before a dial is expected to succeed; until then the
     * screens report that permission was refused.
     */
    private static final String[] CALL = {CALL_PHONE, READ_PHONE_STATE, READ_CALL_LOG};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The rule receives two steps: Seas.reset plus DeviceProvider.install, and a second
     * Seas.reset.
     */
    @Rule
    public final TestRule session = StandIn.session(() -> {
        Seas.reset();
        DeviceProvider.install();
    }, Seas::reset);

    /**
     * Writes an outgoing call-log row through the application's content resolver, giving the
     * number, start time in milliseconds and length in seconds. The upload looks for a row like
     * this for the customer's number.
     */
    private void callLog(String number, long date, int seconds) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        row.put(CallLog.Calls.DATE, date);
        row.put(CallLog.Calls.DURATION, seconds);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    /**
     * Returns the newest phoneRecords row, taken as the last in table order. An empty table makes
     * the index -1 and throws, so call it only after an upload succeeded.
     */
    private static JsonObject lastCallRecord() {
        List<JsonObject> rows = Table.of("phoneRecords").rows();
        return rows.get(rows.size() - 1);
    }

    @Test
    public void theSeaShowsTheUntrackedCustomerAndPicksWhenNoneIsLeft() {
        NaughtyHighSeaActivity a = open(NaughtyHighSeaActivity.class, STAFF2);
        // STAFF2 starts with an untracked customer, so the counter shows 2/3 and the table already
        // holds that customer.
        assertEquals("2/3", text(a, R.id.no_track_text));
        assertEquals(Seas.keptCounter("2", 0), text(a, R.id.naughty_all_text));
        assertEquals("北京公海", text(a, R.id.choose_high_sea_text));
        assertTrue(text(a, R.id.tv_tip).endsWith("每次提取2位客户"));
        assertEquals(asList("张伟", "13711110001"), values(a));
        // The toggle expands the table from two fields to five, and a second click collapses it
        // back.
        a.findViewById(R.id.open_shrink_table_img).performClick();
        assertEquals(asList("张伟", "13711110001", "华信会计事务所", "zhangwei@example.com", "会计初级"), values(a));
        a.findViewById(R.id.open_shrink_table_img).performClick();
        assertEquals(2, values(a).size());
        // While an untracked customer remains, the screen refuses to change the sea.
        a.findViewById(R.id.choose_high_sea_text).performClick();
        awaitToast("还有未跟踪客户");

        // StandIn.PHONE's staff starts with no untracked customer, so the table is hidden and the
        // counter reads 0/1.
        NaughtyHighSeaActivity b = open(NaughtyHighSeaActivity.class, StandIn.PHONE);
        assertEquals("0/1", text(b, R.id.no_track_text));
        assertTrue(gone(b, R.id.tableLayout));
        // Picking needs a chosen sea first.
        b.findViewById(R.id.pick_customer_text).performClick();
        awaitToast("请选择公海！");
        choose(b, R.id.choose_high_sea_text, "北京公海");
        assertEquals("北京公海", text(b, R.id.choose_high_sea_text));
        b.findViewById(R.id.pick_customer_text).performClick();
        // The pick runs asynchronously, so the test waits for the counter to change before reading
        // the table.
        idleUntil(() -> "2/3".equals(text(b, R.id.no_track_text)));
        assertEquals(asList("刘洋", "13711110003"), values(b));
        // Picking assigned customer 4 to staff 1 and marked customer 3 as picked. The sea's
        // extracted record under key "1" now reads "3".
        assertEquals("1", Table.str(customer(4), "staffId"));
        assertEquals("picked", Table.str(customer(3), "state"));
        assertEquals("3", Table.str(Table.of("highSeas").find("id", "1").getAsJsonObject("extracted"), "1"));
        b.findViewById(R.id.pick_customer_text).performClick();
        awaitToast("还有未跟踪客户");

        b.findViewById(R.id.naughty_customer_text).performClick();
        // The customer screen is started directly by the activity, so its request code 23 needs no
        // masking. The bean carries the shown customer's id and intention.
        ShadowActivity.IntentForResult open = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(23, open.requestCode);
        assertEquals(NaughtyCustomerActivity.class.getName(), open.intent.getComponent().getClassName());
        HighSeaTableLayoutBean picked = (HighSeaTableLayoutBean) open.intent.getSerializableExtra("bean");
        assertEquals(3, picked.getId());
        assertEquals(3, picked.getIntentId());
        assertEquals("注册会计师", picked.getIntentName());
    }

    @Test
    public void giveUpAndEmptyNumberReturnTheCustomerAndReload() {
        NaughtyHighSeaActivity a = open(NaughtyHighSeaActivity.class, STAFF2);
        // Giving up returns customer 1 to the sea with staff 0 and a reason, and the next
        // untracked customer moves into the table.
        a.findViewById(R.id.give_up_customer_text).performClick();
        idleUntil(() -> "王芳".equals(values(a).get(0)));
        assertEquals("1/3", text(a, R.id.no_track_text));
        assertEquals("sea", Table.str(customer(1), "state"));
        assertEquals("0", Table.str(customer(1), "staffId"));
        assertEquals("不需要", Table.str(customer(1), "giveUpReason"));

        a.findViewById(R.id.empty_phone_text).performClick();
        // Marking an empty number needs confirmation through the dialog's right button. After it,
        // customer 2 goes back to the sea with one phone error recorded.
        answerDialog("是否标记为空号错误信息？", R.id.right_text);
        idleUntil(() -> gone(a, R.id.tableLayout));
        assertEquals("0/3", text(a, R.id.no_track_text));
        assertEquals("1", Table.str(customer(2), "phoneErrors"));
        assertEquals("sea", Table.str(customer(2), "state"));

        // With no customer left in the table, giving up only shows a toast.
        a.findViewById(R.id.give_up_customer_text).performClick();
        awaitToast("请先提取客户!");
    }

    @Test
    public void callingTheCustomerAndUploadingTheCallStoresItForThem() {
        NaughtyHighSeaActivity a = open(NaughtyHighSeaActivity.class, STAFF2);
        // Records page 0 lists the table customer's tracking history, two entries here.
        assertEquals(asList("跟踪进度：初步了解产品", "跟踪进度：初步建立联系"), records(a, 0, 2, R.id.track_progress_text));
        assertEquals("操作人：李静", records(a, 0, 2, R.id.operator_text).get(0));

        // Without permission, the confirm dialog still appears and the failure toast follows the
        // confirmation.
        clickPhone(a);
        answerDialog("确认拨打：13711110001？", R.id.right_text);
        awaitToast("获取拨打电话权限失败，无法拨打电话！");
        shadowOf(app).grantPermissions(CALL);
        clickPhone(a);
        answerDialog("确认拨打：13711110001？", R.id.right_text);
        assertDialed(a, "13711110001");

        a.findViewById(R.id.upload_record_text).performClick();
        // The main looper is idled first so the no-record dialog is showing before answerDialog
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        answerDialog("无此电话通话记录", R.id.right_text);
        // The 95-second call-log row for the customer's number is what the second upload finds and
        // stores as callLength.
        callLog("13711110001", 1560000000000L, 95);
        a.findViewById(R.id.upload_record_text).performClick();
        awaitToast("上传成功");
        assertEquals("1", Table.str(lastCallRecord(), "userId"));
        assertEquals("95", Table.str(lastCallRecord(), "callLength"));

        // A freshly opened screen reloads its records. Clicking the phone-record layout switches
        // the pager to page 1, where the uploaded call is listed with the length and time from the
        // call-log row.
        NaughtyHighSeaActivity again = open(NaughtyHighSeaActivity.class, STAFF2);
        again.findViewById(R.id.phone_record_layout).performClick();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("通话时长：95", records(again, 1, 1, R.id.call_length_text).get(0));
        assertEquals("拨号时间：2019-06-08 21:20:00", records(again, 1, 1, R.id.call_time_text).get(0));
        assertEquals("客户姓名：张伟", records(again, 1, 1, R.id.name_text).get(0));
    }

    @Test
    public void theFirstConsultationSeaShowsRegistrationAndSourceAndUploadsAfterTheCall() {
        // The upmode flag is written before the screen opens. With it set, the upload button is
        // hidden and the call is uploaded after it ends, as the broadcasts later check.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("upmode", true).commit();
        FirstConsultationSeaActivity a = open(FirstConsultationSeaActivity.class, StandIn.PHONE);
        assertTrue(gone(a, R.id.upload_record_text));
        assertEquals("1/1", text(a, R.id.no_track_text));
        assertEquals(Seas.keptCounter("1", 2), text(a, R.id.naughty_all_text));
        assertEquals("首咨公海", text(a, R.id.choose_high_sea_text));
        a.findViewById(R.id.open_shrink_table_img).performClick();
        assertEquals(asList("黄磊", "01062345678", "2019-07-01 09:30:00", "官网咨询", "北辰建设", "", "会计初级"), values(a));
        // Unlike the high sea, this screen shows the permission toast straight away without a
        // confirm dialog.
        clickPhone(a);
        awaitToast("获取拨打电话权限失败，无法拨打电话！");
        a.findViewById(R.id.choose_high_sea_text).performClick();
        awaitToast("还有未跟踪客户");

        // Giving up clears the table, so the test can then check picking again from this sea.
        a.findViewById(R.id.give_up_customer_text).performClick();
        idleUntil(() -> gone(a, R.id.tableLayout));
        a.findViewById(R.id.pick_customer_text).performClick();
        awaitToast("请选择公海！");
        choose(a, R.id.choose_high_sea_text, "首咨公海");
        a.findViewById(R.id.pick_customer_text).performClick();
        idleUntil(() -> "1/2".equals(text(a, R.id.no_track_text)));
        assertEquals(asList("周琳", "13711110008", "2019-07-02 14:20:00", "微信公众号", "", "zhoulin@example.com", "会计中级"), values(a));

        shadowOf(app).grantPermissions(CALL);
        clickPhone(a);
        // With permission, this screen first asks for a dial mode; the left button leads to the
        // dial checked next.
        answerDialog("请选择需要的拨号方式", R.id.left_text);
        assertDialed(a, "13711110008");
        callLog("13711110008", 1560000000000L, 60);
        // The outgoing-call broadcast names the number. The off-hook and then idle states mark the
        // call's start and end, which triggers the automatic upload of the 60-second call-log row.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13711110008"));
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE})
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle(); // the call ends now: the upload is due a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitToast("上传成功");
        assertEquals("8", Table.str(lastCallRecord(), "userId"));

        // From this screen the customer screen gets type 2 and the bean of customer 8, the one
        // picked above.
        a.findViewById(R.id.naughty_customer_text).performClick();
        Intent customerScreen = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(2, customerScreen.getIntExtra("type", 0));
        assertEquals(8, ((HighSeaTableLayoutBean) customerScreen.getSerializableExtra("bean")).getId());

        // STAFF2 has no first-consultation sea, so choosing one only shows a toast.
        FirstConsultationSeaActivity none = open(FirstConsultationSeaActivity.class, STAFF2);
        none.findViewById(R.id.choose_high_sea_text).performClick();
        awaitToast("暂无公海");
    }
}
