/*
 * Drives the phone search screen, which shows either a customer with its order history or an add
 * form for a phone that no customer has yet. Each test runs under the same session rule built from
 * Customers' remember and restore. The search helper types a phone and clicks search, and shown
 * reads a view's visibility. The tests check the history list and its detail link, an add that
 * switches the screen to the new customer, and that a prefilled sea does not carry over to the
 * next free phone.
 */
package com.ixraria.crm.intention;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.SearchCustomerOrderAdapter;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.activity.entryintentioncustomer.SearchCustomerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import crmstub.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching a customer by phone (Home 112/198): the add form for a free phone, a customer's history orders. */
@RunWith(RobolectricTestRunner.class)
public class SearchCustomerTest {

    @Rule
    public final TestRule session = StandIn.session(Customers::remember, Customers::restore);

    /**
     * Replaces the phone field's text and clicks search, so each call starts a fresh query.
     */
    private static void search(SearchCustomerActivity a, String phone) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        a.findViewById(R.id.tv_search).performClick();
    }

    private static boolean shown(SearchCustomerActivity a, int id) {
        // True only for VISIBLE; INVISIBLE and GONE both count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aCustomerShowsItsHistoryOrders() {
        SearchCustomerActivity a = Customers.open(SearchCustomerActivity.class);
        // Ten digits, so the search is refused with a format message before any lookup.
        search(a, "1370000000");
        awaitToast("手机号输入有误");
        search(a, "13700000001");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Both conditions are needed: the list section may become visible before its adapter holds
        // the two orders.
        idleUntil(() -> shown(a, R.id.lin_recycler) && list.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(a, R.id.tv_name));
        assertEquals("13700000001", text(a, R.id.tv_phone));
        assertEquals("北京公海", text(a, R.id.tv_desc));
        // A found customer hides the add form.
        assertEquals(View.GONE, a.findViewById(R.id.lin_add).getVisibility());

        // Newest first: order 1, then order 2 with its three audits.
        View row = StandIn.row(list, 1);
        // Row 1 is order 2, the older one, since the list is newest first.
        assertEquals("ID：2", text(row, R.id.tv_id));
        assertEquals("稽查审核时间：2019-06-17 09:30:00", text(row, R.id.tv_inspection_check_date));
        // The expand toggle reveals the row's hidden section holding the audit times and the
        // detail link.
        row.findViewById(R.id.ck_show).performClick();
        idleUntil(() -> row.findViewById(R.id.lin_gone).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.order_detail_text).performClick();
        Intent next = started(a, OrderDetailActivity.class);
        // The detail screen is opened with type 6 and the order's id, 2, as int extras; 0 is only
        // the default for a missing extra.
        assertEquals(6, next.getIntExtra("type", 0));
        assertEquals(2, next.getIntExtra("id", 0));

        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        awaitToast("没有数据了");
    }

    @Test
    public void aFreePhoneIsAddedAndSearchedAgain() {
        SearchCustomerActivity a = Customers.open(SearchCustomerActivity.class);
        search(a, "13712345678");
        // The tip text is awaited with the form because it arrives from a separate load.
        idleUntil(() -> shown(a, R.id.lin_add) && text(a, R.id.tip_text).startsWith("*注：导入后请在7天内"));
        assertEquals("13712345678", text(a, R.id.tv_phone));
        // A free phone shows its number but hides the name.
        assertEquals(View.GONE, a.findViewById(R.id.tv_name).getVisibility());
        // Adding with nothing chosen fails on the intention first, the same first check as the
        // entry screen.
        a.findViewById(R.id.tv_add).performClick();
        awaitToast("请选择客户意向！");
        choose(a, R.id.choose_intent_text, "会计初级");
        choose(a, R.id.choose_high_sea_text, "北京公海");
        choose(a, R.id.choose_source_text, "百度推广");
        ((EditText) a.findViewById(R.id.customer_name_edit)).setText("马超");
        a.findViewById(R.id.tv_add).performClick();
        awaitToast("录入成功");
        // After a successful add, the screen shows the new customer's list section with its name
        // instead of the form.
        idleUntil(() -> shown(a, R.id.lin_recycler) && "马超".equals(text(a, R.id.tv_name)));
        assertEquals(View.GONE, a.findViewById(R.id.lin_add).getVisibility());
        // A customer added just now has no orders, so the adapter's data is empty.
        assertEquals(0, ((SearchCustomerOrderAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
        JsonObject added = Table.of("customers").find("phone", "13712345678");
        // 北京公海 is stored as sea id "1".
        assertEquals("1", Table.str(added, "highSeasId"));
        assertEquals("百度推广", Table.str(added, "extensionSource"));

        // A customer lying in 上海公海 comes with its name and sea filled in; adding keeps it in that sea.
        search(a, "13711110006");
        // A customer lying in a sea shows the add form, with its sea and name filled in from its
        // row.
        idleUntil(() -> shown(a, R.id.lin_add) && "上海公海".equals(text(a, R.id.choose_high_sea_text)));
        assertEquals("赵敏", text(a, R.id.customer_name_edit));
        a.findViewById(R.id.tv_add).performClick();
        JsonObject zhao = Table.of("customers").find("phone", "13711110006");
        // The row is fetched once and its staffId polled inside the wait, together with the sea
        // shown in the header and the form being hidden.
        idleUntil(() -> "1".equals(Table.str(zhao, "staffId")) && "上海公海".equals(text(a, R.id.tv_desc)) && !shown(a, R.id.lin_add));
        // Adding keeps the customer in sea "2", the 上海公海 it came from, and marks it kept.
        assertEquals("2", Table.str(zhao, "highSeasId"));
        assertEquals("kept", Table.str(zhao, "state"));
    }

    @Test
    public void anotherFreePhoneDoesNotKeepTheLastCustomersSea() {
        SearchCustomerActivity a = Customers.open(SearchCustomerActivity.class);
        search(a, "13711110006");
        idleUntil(() -> shown(a, R.id.lin_add) && "上海公海".equals(text(a, R.id.choose_high_sea_text)));
        search(a, "13712340000");
        // Waiting on the new phone alone would pass while the previous sea still showed, so the
        // empty sea chooser is part of the condition.
        idleUntil(() -> "13712340000".equals(text(a, R.id.tv_phone)) && text(a, R.id.choose_high_sea_text).isEmpty());
        choose(a, R.id.choose_intent_text, "会计初级");
        a.findViewById(R.id.tv_add).performClick();
        // With an intention but no sea, the add stops at the sea check, so the cleared text also
        // means no sea is still selected.
        awaitToast("请选择公海！");
    }
}
