/*
 * Robolectric tests drive the dialer screen and its contacts picker: calling with and without the
 * call-centre choice, the dial pad popup, picking a contact, uploading call records by hand or
 * automatically, and the caller-push socket. DeviceProvider holds the device's call log and
 * contacts, which callLog and contact fill through the content resolver. Each test logs in a staff
 * member, grants only the permissions it needs, and opens the dialer through open, which waits
 * until the push socket is connected. close destroys the activity and waits for the
 * connection-closed toast before the next test runs. Callers arrive through CallPushStandIn, and
 * uploads and call-centre calls are checked in crmstub tables.
 */
package com.ixraria.crm.call;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static com.ixraria.crm.StandIn.assertDialed;
import static com.ixraria.crm.StandIn.awaitStarted;
import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.callphone.callphone.CallPhoneActivity;
import com.ixraria.crm.ui.activity.callphone.contacts.ContactsActivity;
import com.ixraria.crm.view.contacts.indexbar.widget.TextDrawable;

import crmstub.CallPushStandIn;
import crmstub.Table;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dialer (Home 190): calls, call centre, dial pad, contacts, call-record upload, upload mode, caller push. */
@RunWith(RobolectricTestRunner.class)
public class DialerTest {
    /**
     * Tests that log in as STAFF2 dial straight away, while tests that log in as StandIn.PHONE
     * first see the dialog choosing a local or call-centre call.
     */
    private static final String STAFF2 = "13900000002";
    /**
     * These are the three permissions a call needs; tests pass them to open, or grant them later
     * to move past the permission toast to the next check.
     */
    private static final String[] CALL = {CALL_PHONE, READ_PHONE_STATE, READ_CALL_LOG};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * open sets this and close reads it; it stays null in a test that never opens the dialer.
     */
    private ActivityController<CallPhoneActivity> controller;

    @Before
    public void device() {
        // Each test registers a fresh provider, so the call log and contacts start empty.
        DeviceProvider.install();
        // On a device utilcode's own provider does this at process start (ActivityUtils.startActivity
        // needs the running activities); Robolectric makes a new Application for every test.
        Utils.init(app);
    }

    /** Opens the dialer as Home does and waits until its caller-push socket is open. */
    private CallPhoneActivity open(String staff, String... granted) {
        // Login and permissions are set before the activity is built, so they are already in place
        // while setup drives create, start and resume.
        StandIn.login(staff);
        shadowOf(app).grantPermissions(granted);
        Intent intent = new Intent(app, CallPhoneActivity.class).putExtra(BaseActivity.IS_SHOW_USER_POP, true);
        controller = Robolectric.buildActivity(CallPhoneActivity.class, intent).setup();
        // The connected toast comes first; then this staff member must have exactly one open
        // socket.
        awaitToast("连接服务器成功");
        idleUntil(() -> CallPushStandIn.sockets(staff) == 1);
        return controller.get();
    }

    /** Destroys the dialer and waits until its socket has closed. */
    @After
    public void close() {
        // A test that never called open leaves nothing to close.
        if (controller == null) return;
        // The toast count is taken before destroy, so the wait below only matches a closed toast
        // shown after destroy, not the one an earlier dropped socket left in
        // pushedCallerShowsAndTheSocketReconnects.
        int shown = ShadowToast.shownToastCount();
        controller.pause().stop().destroy();
        idleUntil(() -> ShadowToast.shownToastCount() > shown && "连接关闭".equals(StandIn.toast()));
    }

    /**
     * Reads a view's text in the most recently shown dialog; each caller uses it right after the
     * action that opened or updated that dialog.
     */
    private static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog(), id);
    }

    /** Clicks a view of a shown dialog once its window is attached (ButterKnife's debouncing needs that). */
    private static void click(Dialog dialog, int id) {
        // The first idle lets the dialog's window attach before the click; the second runs what
        // the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The push must reach exactly one socket; the helper then waits until the screen shows the
     * phone and checks the name, and later clicks on call_text act on that shown number.
     */
    private static void push(String staff, String name, String phone, CallPhoneActivity a) throws Exception {
        assertEquals(1, CallPushStandIn.push(staff, name, phone));
        idleUntil(() -> text(a, R.id.user_phone_text).equals(phone));
        assertEquals(name, text(a, R.id.user_name_text));
    }

    /**
     * DeviceProvider stores the row in its calls table; date is in epoch milliseconds and duration
     * in seconds, as in Android's call log.
     */
    private void callLog(String number, int type, long date, int seconds) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.TYPE, type);
        row.put(CallLog.Calls.DATE, date);
        row.put(CallLog.Calls.DURATION, seconds);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    @Test
    public void callWithoutCallCentreChecksPermissionsAndNumberThenDials() throws Exception {
        CallPhoneActivity a = open(STAFF2);
        push(STAFF2, "刘备", "12345", a);
        // With no permission granted the click only toasts; after CALL is granted, 12345 is
        // rejected as an invalid number and no activity is started.
        a.findViewById(R.id.call_text).performClick();
        awaitToast("获取拨打电话权限失败，无法拨打电话！");

        shadowOf(app).grantPermissions(CALL);
        a.findViewById(R.id.call_text).performClick();
        awaitToast("号码不合法！");
        assertNull(shadowOf(a).getNextStartedActivity());

        // 13812345678 passes the check and is dialed.
        push(STAFF2, "关羽", "13812345678", a);
        a.findViewById(R.id.call_text).performClick();
        assertDialed(a, "13812345678");
    }

    @Test
    public void callCentreStaffChooseLocalCallOrCallCentre() throws Exception {
        CallPhoneActivity a = open(StandIn.PHONE, CALL);
        push(StandIn.PHONE, "张飞", "13855556666", a);
        // left_text on the choice dialog dials on the phone itself.
        a.findViewById(R.id.call_text).performClick();
        assertEquals("请选择需要的拨号方式", dialogText(R.id.content_text));
        click(ShadowDialog.getLatestDialog(), R.id.left_text);
        assertDialed(a, "13855556666");

        a.findViewById(R.id.call_text).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // right_text closes the dialog and calls through the call centre: it writes one
        // callCenterCalls row for this phone with staffId 1 and starts no dialer activity.
        click(choice, R.id.right_text);
        assertFalse(choice.isShowing());
        awaitToast("呼叫成功");
        List<JsonObject> calls = Table.of("callCenterCalls").where(r -> "13855556666".equals(Table.str(r, "phone")));
        assertEquals(1, calls.size());
        assertEquals("1", Table.str(calls.get(0), "staffId"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void dialPadKeysBuildTheNumberAndCallDialsIt() {
        CallPhoneActivity a = open(STAFF2, CALL);
        a.findViewById(R.id.dialpad_img).performClick();
        // The dial pad is a PopupWindow, reached through the shadow application rather than
        // through the activity's views.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View pad = popup.getContentView();
        RecyclerView keys = pad.findViewById(R.id.recyclerView);
        TextView number = pad.findViewById(R.id.dialpad_num_text);
        // press finds keys by child position, so all twelve must be laid out first.
        idleUntil(() -> keys.getChildCount() == 12);
        // keys: 1-9, *, 0, #
        String digits = "123456789*0#";
        // A character's index in digits is its key position; for example '*' is index 9, the tenth
        // key.
        for (char c : "139*".toCharArray()) press(keys, digits.indexOf(c));
        assertEquals("139*", number.getText().toString());
        // A click removes the last character and a long click clears the whole field.
        pad.findViewById(R.id.dialpad_delete_img).performClick();
        assertEquals("139", number.getText().toString());
        pad.findViewById(R.id.dialpad_delete_img).performLongClick();
        assertEquals("", number.getText().toString());

        for (char c : "13912345678".toCharArray()) press(keys, digits.indexOf(c));
        // call_img closes the popup and dials the typed number.
        pad.findViewById(R.id.call_img).performClick();
        assertFalse(popup.isShowing());
        assertDialed(a, "13912345678");
    }

    @Test
    public void contactsListTheAddressBookAndATapCallsThePhone() {
        // Numbers are stored with dashes and spaces as an address book might hold them.
        contact("张三", "zhang san", "13800138000");
        contact("李四", "li si", "139-0000-0002");
        contact("Lily", "Lily", "137 0000 0003");
        contact("Anna", "Anna", "13600000004");
        // Only READ_CONTACTS is granted, so the contact list opens but the first tap on a contact
        // below toasts the call-permission failure.
        CallPhoneActivity a = open(STAFF2, READ_CONTACTS);
        a.findViewById(R.id.contacts_img).performClick();
        // Robolectric records the start for a result without launching it, so the test builds
        // ContactsActivity from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ContactsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, started.intent).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() == 4);
        String[] names = {"Anna", "Lily", "李四", "张三"};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], text(row, R.id.name_text));
            assertTrue(((android.widget.ImageView) row.findViewById(R.id.name_img)).getDrawable() instanceof TextDrawable);
        }
        // a letter header above the first contact of A, L and Z only
        int header = list.getChildAt(0).getTop();
        assertTrue(header > 0);
        // Rows 0 and 1 (A to L) have a header between them and rows 1 and 2 (both L) do not, so
        // the two gaps differ by exactly the header height; rows 2 and 3 (L to Z) then have the
        // same gap as rows 0 and 1.
        int newLetter = list.getChildAt(1).getTop() - list.getChildAt(0).getBottom();
        int sameLetter = list.getChildAt(2).getTop() - list.getChildAt(1).getBottom();
        assertEquals(header, newLetter - sameLetter);
        assertEquals(newLetter, list.getChildAt(3).getTop() - list.getChildAt(2).getBottom());

        View bar = contacts.findViewById(R.id.index_bar);
        TextView letter = contacts.findViewById(R.id.side_bar_text);
        // The bar holds 27 entries; L is the twelfth, index 11, so 11.5/27 of the bar's height
        // falls in the middle of its slot.
        float y = bar.getHeight() * 11.5f / 27; // "L" of A-Z and #
        // Pressing the bar shows the touched letter in side_bar_text, and releasing it hides the
        // letter again.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("L", letter.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, letter.getVisibility());

        // Row 2 is 李四; its first tap toasts for the missing call permission, and once CALL is
        // granted a second tap finishes the picker with result code 100 and the number as stored.
        list.getChildAt(2).findViewById(R.id.item_layout).performClick();
        awaitToast("获取拨打电话权限失败，无法拨打电话！");
        shadowOf(app).grantPermissions(CALL);
        list.getChildAt(2).findViewById(R.id.item_layout).performClick();
        assertTrue(contacts.isFinishing());
        assertEquals(100, shadowOf(contacts).getResultCode());
        Intent result = shadowOf(contacts).getResultIntent();
        assertEquals("139-0000-0002", result.getStringExtra("phone"));
        // The result is passed back to the dialer by hand, and the number is dialed without its
        // dashes.
        shadowOf(a).receiveResult(started.intent, 100, result);
        assertDialed(a, "13900000002");
    }

    @Test
    public void contactsDeniedOrEmpty() {
        CallPhoneActivity a = open(STAFF2);
        a.findViewById(R.id.contacts_img).performClick();
        awaitToast("读取联系人权限获取失败，无法查看手机联系人！");
        assertNull(shadowOf(a).getNextStartedActivity());

        // Built directly while the address book is empty, the picker shows the status layout's
        // no-contacts text; the wait also covers that view not existing yet.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        idleUntil(() -> {
            TextView empty = contacts.findViewById(R.id.status_layout_text);
            return empty != null && empty.isShown() && "没有获取到联系人数据".equals(empty.getText().toString());
        });
    }

    private void contact(String name, String sortKey, String number) {
        // Phone.DISPLAY_NAME, SORT_KEY_PRIMARY and NUMBER are the display_name, sort_key and data1
        // columns of DeviceProvider's phones table.
        ContentValues row = new ContentValues();
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.SORT_KEY_PRIMARY, sortKey);
        row.put(Phone.NUMBER, number);
        app.getContentResolver().insert(Phone.CONTENT_URI, row);
    }

    @Test
    public void manualUploadSendsTheCallFromTheCallLog() throws Exception {
        CallPhoneActivity a = open(StandIn.PHONE, CALL);
        a.findViewById(R.id.up_record_text).performClick();
        // Before any call the upload finds no record, and an incoming row for the dialed number
        // still gives the same message; only the outgoing row added next is uploaded.
        assertEquals("无此电话通话记录", dialogText(R.id.content_text));
        push(StandIn.PHONE, "赵云", "13866667777", a);
        a.findViewById(R.id.call_text).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.left_text);
        assertDialed(a, "13866667777");
        callLog("13866667777", CallLog.Calls.INCOMING_TYPE, 1699990000000L, 30);
        a.findViewById(R.id.up_record_text).performClick();
        assertEquals("无此电话通话记录", dialogText(R.id.content_text));

        callLog("13866667777", CallLog.Calls.OUTGOING_TYPE, 1700000000000L, 65);
        a.findViewById(R.id.up_record_text).performClick();
        awaitToast("上传成功");
        assertEquals("上传成功", dialogText(R.id.content_text));
        JsonObject row = Table.of("phoneRecords").find("phone", "13866667777");
        // callTime is the outgoing row's date, 1700000000000 ms, formatted; endTime adds the 65 s
        // duration, so 06:13:20 becomes 06:14:25.
        assertEquals("2023-11-15 06:13:20", Table.str(row, "callTime"));
        assertEquals("2023-11-15 06:14:25", Table.str(row, "endTime"));
        assertEquals("65", Table.str(row, "callLength"));
        assertEquals("王晓明", Table.str(row, "operator"));
    }

    @Test
    public void automaticModeUploadsWhenAnOutgoingCallEnds() throws Exception {
        CallPhoneActivity a = open(StandIn.PHONE, CALL);
        // Manual upload is the mode on first open.
        assertEquals("上传模式：手动上传", text(a, R.id.up_mode_text));
        chooseMode(a, R.id.automatic_layout);
        // Choosing automatic asks for confirmation first; left_text cancels and the mode stays
        // manual.
        assertTrue(dialogText(R.id.content_text).startsWith("自动上传通话记录需要将当前APP设置到自启动应用中"));
        click(ShadowDialog.getLatestDialog(), R.id.left_text);
        assertEquals("上传模式：手动上传", text(a, R.id.up_mode_text));

        chooseMode(a, R.id.automatic_layout);
        click(ShadowDialog.getLatestDialog(), R.id.right_text);
        // Confirming with right_text stores upmode true in the setting preferences, hides the
        // manual upload button and starts a settings screen for this app's package.
        assertTrue(app.getSharedPreferences("setting", 0).getBoolean("upmode", false));
        assertEquals("上传模式：自动上传", text(a, R.id.up_mode_text));
        assertEquals(View.GONE, a.findViewById(R.id.up_record_text).getVisibility());
        Intent settings = awaitStarted(a);
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // the phone places a call to 13877778888 and hangs up
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13877778888"));
        // The outgoing-call broadcast, off-hook, the call-log row and idle come in the order of a
        // real call, so the row is already in the log when the phone returns to idle.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        callLog("13877778888", CallLog.Calls.OUTGOING_TYPE, 1700000100000L, 12);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // A second of looper time is run before the upload toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitToast("上传成功");
        assertEquals("12", Table.str(Table.of("phoneRecords").find("phone", "13877778888"), "callLength"));

        // Switching back to manual stores upmode false and shows the upload button again.
        chooseMode(a, R.id.manual_layout);
        assertFalse(app.getSharedPreferences("setting", 0).getBoolean("upmode", true));
        assertEquals("上传模式：手动上传", text(a, R.id.up_mode_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.up_record_text).getVisibility());
    }

    /**
     * Opens the mode dialog, picks a layout and confirms; the dialog must close, and for automatic
     * the confirmation dialog shown next is the latest dialog that callers read.
     */
    private static void chooseMode(CallPhoneActivity a, int mode) {
        a.findViewById(R.id.up_mode_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, mode);
        click(dialog, R.id.sure_text);
        assertFalse(dialog.isShowing());
    }

    /**
     * Broadcasts a phone-state change and runs the main looper, so the receivers have handled it
     * before the next step.
     */
    private void phoneState(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedCallerShowsAndTheSocketReconnects() throws Exception {
        CallPhoneActivity a = open(StandIn.PHONE);
        // iv_status shows before any caller is pushed and hides once one is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_status).getVisibility());
        push(StandIn.PHONE, "马超", "13811112222", a);
        assertEquals(View.GONE, a.findViewById(R.id.iv_status).getVisibility());

        // Dropping the socket from the push side makes the screen show its closed toast.
        CallPushStandIn.drop(StandIn.PHONE);
        awaitToast("连接关闭");
        // the screen tries again 5 s later
        idleUntil(() -> {
            // Each poll advances the main looper by five seconds, one retry interval, so the
            // reconnect happens without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return CallPushStandIn.sockets(StandIn.PHONE) == 1;
        });
        awaitToast("连接服务器成功");
        // A push after the reconnect must reach exactly one socket and show on the screen.
        push(StandIn.PHONE, "黄忠", "13833334444", a);
    }

    private static void press(RecyclerView keys, int position) {
        // Only an ACTION_DOWN is sent to the key's image; the assertions after typing show that
        // this is enough to add the key's character, and the idle lets it apply before the next
        // key.
        View key = keys.getChildAt(position).findViewById(R.id.imageView);
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
