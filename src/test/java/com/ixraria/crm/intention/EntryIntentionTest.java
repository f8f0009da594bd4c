/*
 * Drives the intention-customer entry screen under Robolectric, with each test wrapped in the
 * session rule that StandIn.session builds from Customers' remember and restore. The first test
 * clicks submit after each field is filled, so it meets the screen's checks in order. It then
 * enters a free phone and reads back the customers row that the entry leaves. The second test
 * takes the add permission off the logged-in staff row so the first load fails, then puts it back
 * and uses the retry view.
 */
package com.ixraria.crm.intention;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.ui.activity.entryintentioncustomer.EntryInetentionCustomerActicity;

import crmstub.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entering an intention customer (Home 110). */
@RunWith(RobolectricTestRunner.class)
public class EntryIntentionTest {
    /**
     * The permission path the screen's load is refused without; the failure toast echoes it after
     * its prefix.
     */
    private static final String PERM = "/telemarketing/user/intention_user_add";

    @Rule
    public final TestRule session = StandIn.session(Customers::remember, Customers::restore);

    private static EntryInetentionCustomerActicity open() {
        return Customers.open(EntryInetentionCustomerActicity.class);
    }

    @Test
    public void entersTheCustomerIntoTheChosenSea() {
        EntryInetentionCustomerActicity a = open();
        // The tip text is filled only once the screen's load has answered, so waiting on it keeps
        // the clicks below from racing the load.
        idleUntil(() -> text(a, R.id.tip_text).length() > 0);
        assertTrue(text(a, R.id.tip_text).startsWith("*注：导入后请在7天内"));
        // Each check in the code's order, then the stand-in's answer for a phone that is already a customer.
        a.findViewById(R.id.sure_text).performClick();
        awaitToast("请选择客户意向！");
        choose(a, R.id.choose_intent_text, "会计中级");
        a.findViewById(R.id.sure_text).performClick();
        awaitToast("请选择公海！");
        choose(a, R.id.choose_high_sea_text, "上海公海");
        a.findViewById(R.id.sure_text).performClick();
        awaitToast("请选择手机号来源！");
        choose(a, R.id.choose_source_text, "官网咨询");
        a.findViewById(R.id.sure_text).performClick();
        awaitToast("请输入客户姓名！");
        ((EditText) a.findViewById(R.id.customer_name_edit)).setText("马超");
        ((EditText) a.findViewById(R.id.phone_edit)).setText("23712345678");
        a.findViewById(R.id.sure_text).performClick();
        awaitToast("请输入正确的手机号！");
        ((EditText) a.findViewById(R.id.phone_edit)).setText("13700000001");
        a.findViewById(R.id.sure_text).performClick();
        awaitToast("该手机号已是客户，不能重复录入");

        ((EditText) a.findViewById(R.id.phone_edit)).setText("13712345678");
        a.findViewById(R.id.sure_text).performClick();
        awaitToast("录入成功");
        assertTrue(a.isFinishing());
        // The row is found by the phone just entered, so it is the one this entry created.
        JsonObject row = Table.of("customers").find("phone", "13712345678");
        assertEquals("马超", Table.str(row, "name"));
        // Choosing 上海公海 is stored as sea id "2", and 会计中级 as intention id "2" on the next line.
        assertEquals("2", Table.str(row, "highSeasId"));
        assertEquals("2", Table.str(row, "intentionId"));
        assertEquals("官网咨询", Table.str(row, "extensionSource"));
        // The new customer is assigned to staff "1" and marked "kept" below.
        assertEquals("1", Table.str(row, "staffId"));
        assertEquals("kept", Table.str(row, "state"));
    }

    @Test
    public void aFailedLoadIsRetried() {
        // This is the permission list of the staff row whose phone the session logs in with, so
        // removing the entry refuses that user's load.
        JsonArray perms = Table.of("staff").find("phone", StandIn.PHONE).getAsJsonArray("permissions");
        perms.remove(new JsonPrimitive(PERM));
        try {
            EntryInetentionCustomerActicity a = open();
            awaitToast("没有权限：" + PERM);
            // The retry control exists only after the failed load has replaced the content, so it
            // is awaited before being clicked.
            idleUntil(() -> a.findViewById(R.id.status_layout_retry) != null);
            perms.add(PERM);
            a.findViewById(R.id.status_layout_retry).performClick();
            idleUntil(() -> text(a, R.id.tip_text).length() > 0);
            choose(a, R.id.choose_high_sea_text, "北京公海");
            assertEquals("北京公海", text(a, R.id.choose_high_sea_text));
        } finally {
            // Puts the permission back if the test failed before the re-add above; the contains
            // check keeps it from being added twice.
            if (!perms.contains(new JsonPrimitive(PERM))) perms.add(PERM);
        }
    }
}
