/*
 * Drives AuditActivity's customer-order tab for the finance, customer-service and inspection lists
 * that Screens.audit opens by tag 0, 1 and 2. Helpers find the tab's list through
 * CustomerOrderFragment, read OrderBean rows straight from CustomerAuditAdapter, and run the
 * phone/name search and the school and department choosers. confirmInDialog covers the shared
 * steps of opening a row dialog, typing and confirming. After each dialog the tests check the
 * stored order fields through Table and the refreshed rows. The push test keeps its own
 * ActivityController, so newIntent can switch between the customer tab and the team tab.
 */
package com.ixraria.crm.audit;

import static com.ixraria.crm.StandIn.awaitRows;
import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.fragment;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.row;
import static com.ixraria.crm.StandIn.shown;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.audit.Screens.audit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.CustomerAuditAdapter;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.fragment.audit.customerorder.CustomerOrderFragment;
import com.ixraria.crm.ui.fragment.audit.teamorder.financeserviceteam.TeamOrderFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;

import crmstub.Table;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Customer (course) orders in AuditActivity: the department lists, close course, phone change, push reopening. */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderTest {

    @Rule
    public final TestRule session = StandIn.session(StandIn.PHONE);

    /** The customer-order tab's list, once its first answer has come. */
    private static RecyclerView list(AuditActivity screen) {
        // Returns only after the first answer has come, because callers assert row counts right
        // away.
        RecyclerView list = fragment(screen, CustomerOrderFragment.class).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<OrderBean> rows(RecyclerView list) {
        // Reads the beans from the adapter rather than from the views, so names covers every
        // loaded row, including those not laid out.
        return ((CustomerAuditAdapter) list.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView list) {
        return rows(list).stream().map(OrderBean::getName).collect(Collectors.toList());
    }

    private static void search(AuditActivity screen, String phone, String name) {
        StandIn.search(fragment(screen, CustomerOrderFragment.class).getView(), phone, name);
    }

    private static void choose(AuditActivity screen, int view, String name) {
        View chooser = fragment(screen, CustomerOrderFragment.class).getView().findViewById(view);
        // Unlike the abnormal-order tabs, this chooser is looked for on the activity's fragment
        // manager.
        StandIn.choose(screen.getSupportFragmentManager(), chooser::performClick, name);
    }

    /** Opens the first row's dialog with its button, types the value and confirms; waits for the reload and the toast. */
    private static void confirmInDialog(RecyclerView list, int button, int field, String value, String toast) {
        // Always acts on row 0, so callers first search the target order to the top of the list.
        row(list, 0).findViewById(button).performClick();
        ((TextView) shown().findViewById(field)).setText(value);
        // The confirm click runs inside awaitRows, so the reload it causes has finished before the
        // toast is awaited.
        awaitRows(list, -1, () -> shown().findViewById(R.id.tv_right).performClick());
        awaitToast(toast);
    }

    @Test
    public void departmentListsFilterPageAndOpenTheAudit() {
        AuditActivity screen = audit(0);
        assertEquals("财务审核", text(screen, R.id.title_text));
        RecyclerView list = list(screen);
        // The first page holds 10 orders.
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = fragment(screen, CustomerOrderFragment.class).getView().findViewById(R.id.refresh_layout);
        // Load-more brings in the remaining pages, so the name checks below see every order the
        // list offers.
        awaitRows(list, -1, refresh::autoLoadMore);
        // Every order of the staff member's two schools, none of the third school's (林三).
        assertTrue(names(list).containsAll(Arrays.asList("张三", "李四", "王五", "赵六", "钱七", "孙八", "周九", "吴十", "郑一", "陈二")));
        assertFalse(names(list).contains("林三"));

        // Department before school; then 上海分校 and its 咨询部.
        fragment(screen, CustomerOrderFragment.class).getView().findViewById(R.id.department_text).performClick();
        // A department click with no school chosen only gives a toast.
        awaitToast("请先选择学校");
        choose(screen, R.id.school_text, "上海分校");
        choose(screen, R.id.department_text, "咨询部");
        // The chosen school and department are applied by the next search, which brings back 3
        // orders.
        awaitRows(list, 3, () -> search(screen, "", ""));
        assertEquals(new HashSet<>(Arrays.asList("王五", "赵六", "吴十")), new HashSet<>(names(list)));
        awaitRows(list, 1, () -> search(screen, "13700000003", ""));
        View first = row(list, 0);
        assertEquals("姓名：王五", text(first, R.id.name_text));
        // Here the phone text has no label prefix, unlike the abnormal tab's row.
        assertEquals("137****0003", text(first, R.id.phone_text));
        assertEquals("中级会计冲刺班", text(first, R.id.class_name_text));
        // A number starting with 2 fails the phone check.
        search(screen, "23800000000", "");
        awaitToast("手机号输入不合法！");

        // A refresh clears the filters; a name search; the audit opens the finance detail.
        awaitRows(list, 10, refresh::autoRefresh);
        // After the refresh the first page holds 10 again. The name search then brings back two
        // orders of one customer.
        awaitRows(list, 2, () -> search(screen, "", "张三"));
        row(list, 0).findViewById(R.id.audit_text).performClick();
        Intent detail = started(screen, OrderDetailActivity.class);
        // Compared as one string, so a failure shows all three extras at once: type 1, tag 0 and
        // the row's own id.
        assertEquals("1 0 " + rows(list).get(0).getId(), detail.getIntExtra("type", -1) + " " + detail.getIntExtra("tag", -1) + " " + detail.getIntExtra("id", 0));

        // Customer service lists the orders finance passed; inspection those customer service passed.
        AuditActivity service = audit(1);
        assertTrue(names(list(service)).contains("陈二"));
        assertFalse(names(list(service)).contains("孙八"));
        AuditActivity inspection = audit(2);
        RecyclerView inspected = list(inspection);
        assertTrue(names(inspected).contains("郑一"));
        assertFalse(names(inspected).contains("陈二"));
        row(inspected, 0).findViewById(R.id.audit_text).performClick();
        // The inspection list starts its detail with type 3.
        assertEquals(3, started(inspection, OrderDetailActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void inspectionClosesACourseAndChangesAPhone() {
        AuditActivity screen = audit(2);
        RecyclerView list = list(screen);
        // Narrows the list to one row, so the row-0 clicks below and in confirmInDialog hit this
        // order.
        awaitRows(list, 1, () -> search(screen, "", "赵六"));
        row(list, 0).findViewById(R.id.tv_course_close).performClick();
        // Confirming with an empty remark only gives a toast. confirmInDialog then opens the
        // dialog again from the row button.
        shown().findViewById(R.id.tv_right).performClick();
        awaitToast("请填写关课备注");
        confirmInDialog(list, R.id.tv_course_close, R.id.et_remark, "学员转班", "关课成功");
        // A closed course is stored with courseState 5.
        assertEquals(5, Table.of("orders").find("id", "5").get("courseState").getAsInt());
        // The refreshed list holds the closed course: its dialog only shows the remark.
        int closed = names(list).indexOf("赵六");
        assertEquals(5, rows(list).get(closed).getCourseState());
        row(list, closed).findViewById(R.id.tv_course_close).performClick();
        assertEquals("学员转班", ((TextView) shown().findViewById(R.id.et_remark)).getText().toString());
        // For a closed course the dialog hides its confirm button.
        assertEquals(View.GONE, shown().findViewById(R.id.tv_right).getVisibility());
        // Dismissed before the phone dialog is opened from the next row.
        shown().dismiss();

        awaitRows(list, 1, () -> search(screen, "", "钱七"));
        View qian = row(list, 0);
        assertEquals(View.VISIBLE, qian.findViewById(R.id.tv_phone_edit).getVisibility());
        qian.findViewById(R.id.tv_phone_edit).performClick();
        TextView phone = shown().findViewById(R.id.et_phone);
        // The phone dialog opens filled with the current number.
        assertEquals("13700000005", phone.getText().toString());
        // A seven-digit number fails the format check, so nothing is saved.
        phone.setText("1370000");
        shown().findViewById(R.id.tv_right).performClick();
        awaitToast("新手机号格式不正确");
        confirmInDialog(list, R.id.tv_phone_edit, R.id.et_phone, "13700000055", "修改成功");
        assertEquals("13700000055", Table.of("orders").find("id", "6").get("userPhone").getAsString());
        // The list shows the new number masked in the same way.
        assertEquals("137****0055", text(row(list, names(list).indexOf("钱七")), R.id.phone_text));
    }

    @Test
    public void aPushReopeningTheScreenShowsTheTabAndOrderAsked() {
        // Built by hand rather than through audit(), so the controller is kept for newIntent.
        ActivityController<AuditActivity> controller = StandIn.opened(Robolectric.buildActivity(AuditActivity.class,
                new Intent().putExtra("tag", 0))).setup();
        AuditActivity screen = controller.get();
        // Called only to wait for the first page before any push is sent.
        list(screen);
        // Each push repeats tag 0 and adds orderType and orderNumber. orderType 1 selects the team
        // tab.
        controller.newIntent(new Intent().putExtra("tag", 0).putExtra("orderType", 1).putExtra("orderNumber", "TC201907050001"));
        SlidingTabLayout tabs = screen.findViewById(R.id.tablayout);
        // The tab switch has already happened when newIntent returns. The team list is filtered
        // afterwards.
        assertEquals(1, tabs.getCurrentTab());
        RecyclerView teams = fragment(screen, TeamOrderFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> teams.getAdapter().getItemCount() == 1);
        assertEquals("单位名称：远洋贸易公司", text(row(teams, 0), R.id.company_name_text));

        // orderType 0 switches back to the customer tab and filters it to the pushed order number.
        controller.newIntent(new Intent().putExtra("tag", 0).putExtra("orderType", 0).putExtra("orderNumber", "C201907100001"));
        assertEquals(0, tabs.getCurrentTab());
        RecyclerView orders = fragment(screen, CustomerOrderFragment.class).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> orders.getAdapter().getItemCount() == 1);
        assertEquals("姓名：孙八", text(row(orders, 0), R.id.name_text));
    }
}
