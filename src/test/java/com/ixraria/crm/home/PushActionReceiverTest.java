/*
 * Sends the push library's notification-opened broadcast with a JSON order extra, runs the main
 * looper so the manifest's receiver handles it, and reads which activity it started. The first
 * test covers each checkType: 1 with orderType 0 opens the sale order and 1 with orderType 1 opens
 * nothing. Types 2 to 4 open the audit screen with tag checkType − 2, type 5 opens the
 * abnormal-order screen, and 9 opens Home with no order number. The second test checks that a
 * broadcast without the extra starts nothing.
 */
package com.ixraria.crm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.abnormalorder.AbnormalOrderActivity;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.saleorder.saleorder.SaleOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped JPush notification, delivered to the manifest's PushActionReceiver, opens the order's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushActionReceiverTest {

    /**
     * Returns the next activity started on the application, or null if none; taking it also clears
     * it, so one call never sees an earlier call's intent.
     */
    private static Intent tapped(int checkType, int orderType) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", "{\"orderNumber\":\"SO20190715001\",\"date\":1563150000000,"
                        + "\"orderType\":" + orderType + ",\"checkType\":" + checkType + "}"));
        // The broadcast is delivered on the main looper, so it must be idled before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachCheckTypeOpensItsScreenWithTheOrder() {
        Intent sale = tapped(1, 0);
        assertEquals(SaleOrderActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("SO20190715001", sale.getStringExtra("orderNumber"));
        assertTrue(sale.getBooleanExtra(BaseActivity.IS_SHOW_USER_POP, false));
        // The null here also shows that nothing is left over from the previous call.
        assertNull(tapped(1, 1)); // an organisation's sale order opens nothing

        for (int checkType = 2; checkType <= 4; checkType++) {
            Intent audit = tapped(checkType, 1);
            assertEquals(AuditActivity.class.getName(), audit.getComponent().getClassName());
            // The tag is checkType minus 2, so checkType 3 gives tag 1.
            assertEquals(checkType - 2, audit.getIntExtra("tag", -1));
            assertEquals(1, audit.getIntExtra("orderType", -1));
            assertEquals("SO20190715001", audit.getStringExtra("orderNumber"));
            assertTrue(audit.getBooleanExtra(BaseActivity.IS_SHOW_USER_POP, false));
        }

        Intent abnormal = tapped(5, 0);
        assertEquals(AbnormalOrderActivity.class.getName(), abnormal.getComponent().getClassName());
        assertEquals(0, abnormal.getIntExtra("orderType", -1));
        assertEquals("SO20190715001", abnormal.getStringExtra("orderNumber"));
        assertTrue(abnormal.getBooleanExtra(BaseActivity.IS_SHOW_USER_POP, false));

        // 9 matches none of the listed types and falls through to Home without the order.
        Intent home = tapped(9, 0);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("orderNumber"));
    }

    @Test
    public void aTapWithoutOrderDataOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the notification id is sent, with no JSON extra.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
