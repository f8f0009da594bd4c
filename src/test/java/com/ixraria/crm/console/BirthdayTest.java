/*
 * Drives the birthday tab of the customer console (tab 3) through two flows: changing a customer's
 * name, ID card and birthday, and sending that customer a birthday SMS. Each test opens the
 * console, waits for the tab's list through Console.tab, and acts on the rows. It then checks
 * three things: the toasts, the rows stored in the crmstub tables, and the list row after the
 * result comes back. Console.reset restores staff 27's seeded customers and drops their SMS, so
 * row positions, ids and the single stored SMS are predictable.
 */
package com.ixraria.crm.console;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.open;
import static com.ixraria.crm.StandIn.row;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.console.Console.fromRow;
import static com.ixraria.crm.console.Console.list;
import static com.ixraria.crm.console.Console.returnResult;
import static com.ixraria.crm.console.Console.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.ui.activity.customercontrol.changebirthday.ChangeBirthdayActivity;
import com.ixraria.crm.ui.activity.customercontrol.customercontrol.CustomerControlActivity;

import crmstub.Table;

import java.time.LocalDate;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {
    /**
     * The session rule is given Console.reset, which logs staff 27 in and puts customers 2701-2714
     * back as seeded. The asserted ids, names and counts depend on that state.
     */
    @Rule
    public final TestRule session = StandIn.session(Console::reset);

    @Test
    public void changeNameIdCardAndBirthdayUpdatesTheRow() {
        CustomerControlActivity a = Console.console();
        Fragment birthdays = tab(a, 3);
        // Row 0 of the birthday tab is customer 2707. fromRow clicks the row's change button and
        // fails unless the started activity is ChangeBirthdayActivity.
        IntentForResult req = fromRow(birthdays, 0, R.id.change_text, ChangeBirthdayActivity.class);
        // A request started from a fragment carries the fragment's index in the upper 16 bits of
        // the request code. Masking with 0xffff leaves only the fragment's own code, here 0.
        assertEquals(0, req.requestCode & 0xffff);
        assertEquals(2707, ((CustomerControlBean) req.intent.getSerializableExtra("bean")).getId());
        ChangeBirthdayActivity change = open(ChangeBirthdayActivity.class, req.intent);
        EditText name = change.findViewById(R.id.name_edit), idCard = change.findViewById(R.id.id_card_edit);
        assertTrue(name.isShown());
        assertEquals("宋佳", name.getText().toString());
        assertEquals("13727000007", text(change, R.id.phone_text));
        // The seeded birthday is expected to be today's month and day in 1992, which is why this
        // customer appears on the birthday tab.
        assertEquals(LocalDate.now().withYear(1992).toString(), text(change, R.id.choose_birthday_text));

        name.setText("");
        change.findViewById(R.id.sure_text).performClick();
        awaitToast("请输入客户姓名！");
        name.setText("宋佳佳");
        // A 14-digit ID card is rejected with a toast; the 18-digit number set next is accepted.
        idCard.setText("11010119920315");
        change.findViewById(R.id.sure_text).performClick();
        awaitToast("请输入正确的身份证号！");
        idCard.setText("110101199203150021");

        // The picker opens at today; the year wheel is dragged 32 years back.
        change.findViewById(R.id.choose_birthday_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View year = ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
        // The drag distance is 32 × 40 dp scaled to pixels by the screen density. For example, at
        // density 1.0 it is 1280 px and at 2.0 it is 2560 px.
        float rows = 32 * 40 * change.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Each event row holds the action, the y offset and the time offset. The finger goes down,
        // moves the full distance in 100 ms, then holds still until 5000 ms before lifting. The
        // long still moment means the release carries no speed, so the wheel stays where the drag
        // left it.
        for (Object[] e : new Object[][]{{MotionEvent.ACTION_DOWN, 0f, 0L}, {MotionEvent.ACTION_MOVE, rows, 100L},
                {MotionEvent.ACTION_MOVE, rows, 5000L}, {MotionEvent.ACTION_UP, rows, 5000L}})
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) e[2], (int) e[0], 10f, 100f + (float) e[1], 0));
        picker.findViewById(R.id.sure_text).performClick();
        // If the picker opened at year Y, dragging back 32 rows lands on Y−32 with today's month
        // and day, which is the expected label.
        String born = LocalDate.now().minusYears(32).toString();
        assertEquals(born, text(change, R.id.choose_birthday_text));

        change.findViewById(R.id.sure_text).performClick();
        awaitToast("修改成功");
        JsonObject stored = Table.of("customers").find("id", "2707");
        // Joining the three stored fields with "|" checks name, ID card and birthday in one
        // assertion against the values typed and picked above.
        assertEquals("宋佳佳|110101199203150021|" + born, Table.str(stored, "name") + "|" + Table.str(stored, "idCard") + "|" + Table.str(stored, "birthday"));
        // The back key finishes the screen. returnResult first waits for isFinishing, so the back
        // press has to come before it.
        change.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnResult(change, a, req);
        View updated = row(list(birthdays), 0);
        assertEquals("客户姓名：宋佳佳", text(updated, R.id.name_text));
        assertEquals("身份证号：110101199203150021", text(updated, R.id.idcard_text));
    }

    @Test
    public void birthdaySmsIsSentWithItsCounter() {
        CustomerControlActivity a = Console.console();
        Fragment birthdays = tab(a, 3);
        // Row 1 of the birthday tab is customer 2713, the second birthday customer after 2707.
        row(list(birthdays), 1).findViewById(R.id.send_msg_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("收信人：彭丽", text(dialog, R.id.name_text));
        assertEquals("收信号码：13727000013", text(dialog, R.id.phone_text));
        assertEquals("0/50", text(dialog, R.id.content_length_text));

        dialog.findViewById(R.id.sure_text).performClick();
        awaitToast("请输入短信内容");
        // With empty content, the send button only shows a toast and the dialog stays open.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.msg_content_text)).setText("彭丽，祝您生日快乐！");
        // The counter counts characters of the typed message: the ten characters give 10 out of
        // the 50 allowed.
        assertEquals("10/50", text(dialog, R.id.content_length_text));
        dialog.findViewById(R.id.sure_text).performClick();
        awaitToast("发送成功");
        assertFalse(dialog.isShowing());
        // Console.reset dropped every SMS for staff 27's customers, so exactly one row for user
        // 2713 means this click stored one message. Its staffId is the logged-in staff 27.
        List<JsonObject> sent = Table.of("sms").where(r -> "2713".equals(Table.str(r, "userId")));
        assertEquals(1, sent.size());
        assertEquals("彭丽，祝您生日快乐！|sent|27", Table.str(sent.get(0), "msg") + "|" + Table.str(sent.get(0), "state") + "|" + Table.str(sent.get(0), "staffId"));
    }
}
