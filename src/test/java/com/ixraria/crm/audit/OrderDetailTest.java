/*
 * Checks OrderDetailActivity for each type it is opened with, and the audit actions of
 * OpenOrderDetailActivity. detail builds the intent from a type and an order id. shownList waits
 * until the list has an adapter before rows are read. The audit test registers a Posted counter on
 * EventBus to count the reload events each audit posts. It checks the stored order fields through
 * order, and the reload of an already open CustomerOrderFragment list. A second
 * OpenOrderDetailActivity, opened before the pass, shows how an audit on an order that has moved
 * on is refused.
 */
package com.ixraria.crm.audit;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.fragment;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.open;
import static com.ixraria.crm.StandIn.row;
import static com.ixraria.crm.StandIn.shown;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.audit.Screens.audit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.CustomerAuditAdapter;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OpenOrderDetailActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.activity.customercontrol.addorder.ContinueAddOrderActivity;
import com.ixraria.crm.ui.fragment.audit.customerorder.CustomerOrderFragment;
import com.ixraria.crm.view.stickyitem.StickyItemDecoration;

import crmstub.Table;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OrderDetailActivity (types 0-6) and the audit of a course order in OpenOrderDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public final TestRule session = StandIn.session(StandIn.PHONE);

    private static OrderDetailActivity detail(int type, int id) {
        // tag is always type minus 1 here. This matches the pairs the lists send: type 1 with tag
        // 0 from finance, and type 4 with tag 3 from abnormal orders.
        return open(OrderDetailActivity.class, new Intent().putExtra("type", type).putExtra("id", id).putExtra("tag", type - 1));
    }

    private static RecyclerView shownList(OrderDetailActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter is only set once the detail's answer has come, so a null adapter means the
        // data is still loading.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Counts the 998 events (lists to reload) the audits post. */
    public static class Posted {
        /**
         * volatile because the count is written in on and read inside idleUntil lambdas.
         */
        volatile int reloads;

        @Subscribe
        public void on(EventBusBean event) {
            // Only code 998 is counted; other events on the bus are ignored.
            if (event.getCode() == 998) reloads++;
        }
    }

    private static JsonObject order(int id) {
        // Ids are stored as strings in the table, so the number is turned into text for the
        // lookup.
        return Table.of("orders").find("id", String.valueOf(id));
    }

    @Test
    public void detailsOfEachTypeShowTheFinanceOrderAndItsCourseOrders() {
        OrderDetailActivity mine = detail(0, 1);
        RecyclerView list = shownList(mine);
        assertEquals("订单详情", text(mine, R.id.title_text));
        // The first item decoration is the sticky section header.
        assertTrue(list.getItemDecorationAt(0) instanceof StickyItemDecoration);
        // Five rows in this order: course header, two course orders, finance header and finance
        // order.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("开课/开题信息", text(row(list, 0), R.id.title_text));
        assertEquals("课程编号：C201907010001", text(row(list, 1), R.id.course_num_text));
        assertEquals("审核通过", text(row(list, 2), R.id.status_text));
        assertEquals("财务订单信息", text(row(list, 3), R.id.title_text));
        assertEquals("订单编号：F201906150001", text(row(list, 4), R.id.tv_order_number));
        assertEquals("未收金额：1000元", text(row(list, 4), R.id.unreceive_money_text));
        // The earlier course order opens read-only; money still owed offers a further course order.
        row(list, 2).findViewById(R.id.open_text).performClick();
        Intent open = started(mine, OpenOrderDetailActivity.class);
        // Id 2 with type 0 and show false opens the earlier course order without audit buttons.
        assertEquals("2 0 false", open.getIntExtra("id", 0) + " " + open.getIntExtra("type", -1) + " " + open.getBooleanExtra("show", true));
        View more = mine.findViewById(R.id.continue_add_order_text);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent add = started(mine, ContinueAddOrderActivity.class);
        // The add screen gets the order id, customer name, phone and the unpaid 1000 shown on the
        // finance row.
        assertEquals("1 张三 13700000001 1000", add.getIntExtra("id", 0) + " " + add.getStringExtra("name") + " "
                + add.getStringExtra("phone") + " " + add.getIntExtra("money", 0));

        // Types 1-4 by the departments' paths, 5 and 6 by the telemarketing ones.
        String[] titles = {"", "财务审核", "客服审核", "稽查审核", "异常订单管理", "历史订单", "历史订单"};
        // Paired by index with titles and names. Index 0 is left unused because type 0 was checked
        // above.
        int[] ids = {0, 7, 11, 6, 9, 10, 4};
        String[] names = {"", "孙八", "陈二", "钱七", "吴十", "郑一", "王五"};
        for (int type = 1; type <= 6; type++) {
            OrderDetailActivity screen = detail(type, ids[type]);
            RecyclerView rows = shownList(screen);
            assertEquals(titles[type], text(screen, R.id.title_text));
            // The last row is the finance order, which carries the customer name.
            assertEquals("客户姓名：" + names[type], text(row(rows, rows.getAdapter().getItemCount() - 1), R.id.name_text));
            // Only type 0 offers a further course order.
            assertEquals(View.GONE, screen.findViewById(R.id.continue_add_order_text).getVisibility());
        }
        // Another staff member's order is not among the staff member's own.
        detail(0, 4);
        awaitToast("订单不存在");
    }

    @Test
    public void anAuditPassesRefusesOrMarksAbnormalAndTheListsReload() {
        AuditActivity audits = audit(0);
        CustomerOrderFragment tab = fragment(audits, CustomerOrderFragment.class);
        RecyclerView orders = tab.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> orders.getAdapter().getItemCount() > 0);
        ((EditText) tab.getView().findViewById(R.id.phone_edit)).setText("13700000001");
        // A phone search keeps the finance list to the two orders of this customer, so the later
        // reload check stays small.
        tab.getView().findViewById(R.id.search_img).performClick();
        idleUntil(() -> orders.getAdapter().getItemCount() == 2);
        Posted counter = new Posted();
        // Registered after the list's own load, so only reloads posted by the audits below are
        // counted.
        EventBus.getDefault().register(counter);

        // From the finance detail: the course order awaiting finance opens with the audit buttons.
        OrderDetailActivity detail = detail(1, 1);
        RecyclerView list = shownList(detail);
        row(list, 1).findViewById(R.id.open_text).performClick();
        Intent intent = started(detail, OpenOrderDetailActivity.class);
        assertTrue(intent.getBooleanExtra("show", false));
        OpenOrderDetailActivity screen = open(OpenOrderDetailActivity.class, intent);
        // A second screen is opened from a copy of the same intent before the pass, to try a stale
        // pass afterwards.
        OpenOrderDetailActivity stale = open(OpenOrderDetailActivity.class, new Intent(intent));
        idleUntil(() -> text(screen, R.id.name_text).contains("张三"));
        assertEquals("客户手机号：13700000001", text(screen, R.id.phone_text));
        assertEquals("1000元", text(screen, R.id.money_text));
        assertEquals("招生老师姓名：王晓明", text(screen, R.id.teacher_name_text));
        assertEquals("未审核", text(screen, R.id.finance_status_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pass_refuse_layout).getVisibility());

        screen.findViewById(R.id.refuse_text).performClick();
        assertEquals("拒绝", text(shown(), R.id.title_text));
        // Refusing with no remark only gives a toast. The order is then passed instead.
        shown().findViewById(R.id.sure_text).performClick();
        awaitToast("请输入备注！");
        screen.findViewById(R.id.pass_text).performClick();
        shown().findViewById(R.id.sure_text).performClick();
        awaitToast("操作成功！");
        // The pass stores financeCheckState 1 and the name of the staff member who checked it.
        assertEquals(1, order(1).get("financeCheckState").getAsInt());
        assertEquals("王晓明", order(1).get("financeCheckUserName").getAsString());
        idleUntil(() -> counter.reloads == 1);
        // Moves the main looper 600 ms ahead, after which the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.isFinishing());
        // The audit list reloaded with the new stage.
        idleUntil(() -> ((CustomerAuditAdapter) orders.getAdapter()).getData().stream()
                .anyMatch(o -> o.getOrderNum().equals("C201907010001") && o.getStatusMsg().equals("待客服审核")));

        // A screen opened before the audit: the order is no longer awaiting finance.
        stale.findViewById(R.id.pass_text).performClick();
        // The order is no longer awaiting finance, so this pass is refused with a toast.
        shown().findViewById(R.id.sure_text).performClick();
        awaitToast("该订单当前不在待财务审核状态");

        // Customer service refuses with a remark; inspection marks an order abnormal.
        OpenOrderDetailActivity service = open(OpenOrderDetailActivity.class, new Intent().putExtra("id", 3).putExtra("type", 2).putExtra("show", true));
        idleUntil(() -> text(service, R.id.name_text).contains("李四"));
        service.findViewById(R.id.refuse_text).performClick();
        Dialog refuse = shown();
        ((EditText) refuse.findViewById(R.id.remark_edit)).setText("学员要求退款");
        refuse.findViewById(R.id.sure_text).performClick();
        // Exactly one more reload event follows the refusal.
        idleUntil(() -> counter.reloads == 2);
        // The refusal stores afterSaleCheckState 0 together with the typed remark.
        assertEquals(0, order(3).get("afterSaleCheckState").getAsInt());
        assertEquals("学员要求退款", order(3).get("afterSaleCheckRemark").getAsString());

        OpenOrderDetailActivity inspection = open(OpenOrderDetailActivity.class, new Intent().putExtra("id", 4).putExtra("type", 3).putExtra("show", true));
        idleUntil(() -> text(inspection, R.id.name_text).contains("王五"));
        // For type 3 the refuse button and its dialog are titled as marking the order abnormal.
        assertEquals("标为异常", text(inspection, R.id.refuse_text));
        inspection.findViewById(R.id.refuse_text).performClick();
        Dialog abnormal = shown();
        assertEquals("标为异常", text(abnormal, R.id.title_text));
        ((EditText) abnormal.findViewById(R.id.remark_edit)).setText("回访电话空号");
        abnormal.findViewById(R.id.sure_text).performClick();
        idleUntil(() -> counter.reloads == 3);
        // Marking abnormal sets inspectionCheckState 6 and exceptionCheckState 2. A later pass on
        // the abnormal-order screen sets the exception state to 1.
        assertEquals(6, order(4).get("inspectionCheckState").getAsInt());
        assertEquals(2, order(4).get("exceptionCheckState").getAsInt());
        // Unregistered so that events from later tests do not reach this counter.
        EventBus.getDefault().unregister(counter);
    }
}
