/*
 * Drives the picked-customer screen under Robolectric against the stub tables. openCustomer opens
 * staff 2's sea, clicks its customer entry, captures the for-result launch and opens the customer
 * screen with that intent. It keeps the sea and the launch in fields so a test can later hand the
 * screen's result back with receiveResult. One test edits and keeps the customer, then checks the
 * stored row and the sea's reloaded counters. The other opens each record screen and puts the
 * customer back. The session rule resets the seeded rows before and after every test, so a kept or
 * put-back customer does not carry over.
 */
package com.ixraria.crm.highsea;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.highsea.Seas.STAFF2;
import static com.ixraria.crm.highsea.Seas.answerDialog;
import static com.ixraria.crm.highsea.Seas.customer;
import static com.ixraria.crm.highsea.Seas.open;
import static com.ixraria.crm.highsea.Seas.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.educate.EducateSituationActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.examresult.ExamResultActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.expandinfo.ExpandInfoActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.orderlist.OrderListActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.trackinfo.TrackInfoActvity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.naughtycustomer.NaughtyCustomerActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea.NaughtyHighSeaActivity;

import crmstub.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The picked customer (NaughtyCustomerActivity, request 23 from the sea): keep, put back, its record screens. */
@RunWith(RobolectricTestRunner.class)
public class PickedCustomerTest {
    /**
     * Held so a test can read the sea's counters before and after keeping, and deliver the
     * customer screen's result to it.
     */
    private NaughtyHighSeaActivity sea;
    /**
     * The captured launch: its intent opens the customer screen and is passed back to
     * receiveResult, so the sea can match the result to its request.
     */
    private ShadowActivity.IntentForResult request;

    /**
     * Seas::reset runs on both sides of each test, putting edited, kept or put-back customers back
     * as seeded and dropping customers added to the seas.
     */
    @Rule
    public final TestRule session = StandIn.session(Seas::reset, Seas::reset);

    /** Staff 2's sea opens its untracked customer (张伟, id 1) as the app does. */
    private NaughtyCustomerActivity openCustomer() {
        // Seas.open returns only once no_track_text shows a counter, so the click below lands on a
        // loaded screen.
        sea = open(NaughtyHighSeaActivity.class, STAFF2);
        sea.findViewById(R.id.naughty_customer_text).performClick();
        // Robolectric records the start instead of launching it, so the intent must be taken here
        // to build the next screen.
        request = shadowOf(sea).getNextStartedActivityForResult();
        NaughtyCustomerActivity c = StandIn.open(NaughtyCustomerActivity.class, request.intent);
        // The name field is shown only after the customer has loaded, so the field assertions that
        // follow wait for it.
        idleUntil(() -> c.findViewById(R.id.name_edit).isShown());
        return c;
    }

    @Test
    public void keepingTheCustomerSavesNameAndIntentionAndTheSeaReloads() {
        NaughtyCustomerActivity c = openCustomer();
        // The counter is read before keeping, so the final assertNotEquals proves that keeping
        // changed it.
        String kept = text(sea, R.id.naughty_all_text);
        assertEquals("张伟", text(c, R.id.name_edit));
        assertEquals("13711110001", text(c, R.id.phone_text));
        assertEquals("会计初级", text(c, R.id.intent_text));
        ((EditText) c.findViewById(R.id.name_edit)).setText("");
        c.findViewById(R.id.naughty_customer_text).performClick();
        awaitToast("请输入客户姓名！");

        ((EditText) c.findViewById(R.id.name_edit)).setText("张伟明");
        // The label picked here is stored as intentionId "2" on the row, as checked below.
        StandIn.choose(c, R.id.intent_text, "会计中级");
        c.findViewById(R.id.naughty_customer_text).performClick();
        awaitToast("淘到客户成功！");
        assertTrue(c.isFinishing());
        // The result code must equal the request code 23 for the sea to treat it as this screen's
        // reply.
        assertEquals(23, shadowOf(c).getResultCode());
        // The table write lands asynchronously, so the test polls for the new name before reading
        // the other fields.
        idleUntil(() -> "张伟明".equals(Table.str(customer(1), "name")));
        assertEquals("2", Table.str(customer(1), "intentionId"));
        assertEquals("kept", Table.str(customer(1), "state"));

        // Robolectric does not deliver results itself, so the captured request intent, code 23 and
        // the screen's result intent are passed back by hand.
        shadowOf(sea).receiveResult(request.intent, 23, shadowOf(c).getResultIntent());
        // Reloading drops the kept customer, so the first shown value becomes the next untracked
        // customer.
        idleUntil(() -> "王芳".equals(values(sea).get(0)));
        assertEquals("1/3", text(sea, R.id.no_track_text));
        // keptCounter recounts from the rows, for example two kept customers of staff "2", one
        // from a kind-0 sea, give "1/2".
        assertEquals(Seas.keptCounter("2", 0), text(sea, R.id.naughty_all_text));
        assertNotEquals(kept, Seas.keptCounter("2", 0));
    }

    @Test
    public void putBackAndTheCustomersRecordScreens() {
        NaughtyCustomerActivity c = openCustomer();
        // buttons[i] must open screens[i]; adding a record screen means adding it to both arrays
        // at the same index.
        int[] buttons = {R.id.exam_result_text, R.id.expand_info_text, R.id.track_info_text, R.id.education_text, R.id.order_list_text};
        Class<?>[] screens = {ExamResultActivity.class, ExpandInfoActivity.class, TrackInfoActvity.class,
                EducateSituationActivity.class, OrderListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            c.findViewById(buttons[i]).performClick();
            Intent next = StandIn.started(c, screens[i]);
            // The fallbacks of 0 and -1 differ from the expected 1 and 0, so a missing extra fails
            // the check rather than passing by default.
            assertEquals(1, next.getIntExtra("id", 0));
            assertEquals(0, next.getIntExtra("type", -1));
        }

        c.findViewById(R.id.put_back_text).performClick();
        // answerDialog checks the latest dialog's text before clicking right_text, so a different
        // dialog fails instead of being confirmed.
        answerDialog("是否确认放回公海？", R.id.right_text);
        awaitToast("放回公海成功！");
        assertEquals(23, shadowOf(c).getResultCode());
        // Putting back returns the row to the "sea" state and clears its owner to staffId "0".
        assertEquals("sea", Table.str(customer(1), "state"));
        assertEquals("0", Table.str(customer(1), "staffId"));
    }
}
