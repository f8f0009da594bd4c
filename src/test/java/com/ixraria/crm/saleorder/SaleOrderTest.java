/*
 * Checks the three tabs of SaleOrderActivity and the read-only NotChangeInfoActivity under a
 * session built from StandIn.PHONE. The tab helper moves the ViewPager to a page and returns the
 * view of the fragment of the given type, and fromHome opens the screen with IS_SHOW_USER_POP set.
 * Each tab test waits for its first page, searches by phone or name with search(tab, phone, name),
 * reads row views and clicks row actions, checking the Intent each one starts. Expected counts
 * come from Table rows whose staffId is 1. Another test shows a push notification's order number
 * filtering the orders tab, and the last covers image previews and an unknown user id.
 */
package com.ixraria.crm.saleorder;

import static com.ixraria.crm.StandIn.awaitRows;
import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.fragment;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.open;
import static com.ixraria.crm.StandIn.row;
import static com.ixraria.crm.StandIn.search;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.status;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.SaleOrderExceptionAdapter;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.bean.OrderExceptionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.activity.customercontrol.addorder.AddOrderActivity;
import com.ixraria.crm.ui.activity.customercontrol.addorder.ContinueAddOrderActivity;
import com.ixraria.crm.ui.activity.saleorder.customerinfo.NotChangeInfoActivity;
import com.ixraria.crm.ui.activity.saleorder.saleorder.SaleOrderActivity;
import com.ixraria.crm.ui.activity.saleorder.saleorder.SaleOrderCustomerExceptionFragment;
import com.ixraria.crm.ui.activity.saleorder.saleorder.SaleOrderCustomerFragment;
import com.ixraria.crm.ui.activity.saleorder.saleorder.SaleOrderCustomerToPayFragment;
import com.ixraria.crm.ui.activity.saleorder.studyreport.StudyReportActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import crmstub.Table;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sale orders (Home 111): the staff member's orders, exception orders, orders to renew, a customer's info. */
@RunWith(RobolectricTestRunner.class)
public class SaleOrderTest {

    /**
     * Each test runs inside a session StandIn.session builds from the fixed phone number.
     */
    @Rule
    public final TestRule session = StandIn.session(StandIn.PHONE);

    /** Shows the page and returns its tab's view once its fragment is attached. */
    private static View tab(FragmentActivity screen, int page, Class<? extends Fragment> type) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(page);
        // The page is selected first so the ViewPager creates its fragment before fragment looks
        // that type up.
        return fragment(screen, type).getView();
    }

    /**
     * Opens the screen with IS_SHOW_USER_POP set, as the three tab tests do.
     */
    private static SaleOrderActivity fromHome() {
        return open(SaleOrderActivity.class, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }

    @Test
    public void ordersTabSearchesPagesAndOpensTheCustomersScreens() {
        SaleOrderActivity screen = fromHome();
        assertEquals("订单详情", text(screen, R.id.title_text));
        View tab = tab(screen, 0, SaleOrderCustomerFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The first page holds 10 orders.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // One load more brings the total to the staff's order count capped at 20, two pages of 10.
        // For example, 14 orders give 14 rows and 25 give 20.
        int mine = Table.of("orders").where(r -> "1".equals(Table.str(r, "staffId"))).size();
        awaitRows(list, Math.min(20, mine), ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout))::autoLoadMore);

        // Searching this phone number finds two orders.
        awaitRows(list, 2, () -> search(tab, "13700000013", ""));
        View first = row(list, 0); // newest first
        assertEquals("姓名：褚六", text(first, R.id.name_text));
        // The list masks the middle four digits of the phone.
        assertEquals("137****0013", text(first, R.id.phone_text));
        assertEquals("待财务审核", text(first, R.id.status_text));
        assertEquals("1000元", text(first, R.id.money_text));
        assertEquals("C201907230002", text(first, R.id.order_num_text));
        // The label before the class name depends on the order: this one lists opened classes, the
        // order below opened topics.
        assertEquals("已开班次：", text(first, R.id.record_type_text));
        assertEquals("注会全科班", text(first, R.id.class_name_text));

        // An 11-digit number starting with 2 is refused before any search runs.
        search(tab, "23800000000", "");
        awaitToast("手机号输入不合法！");
        awaitRows(list, 2, () -> search(tab, "", "冯五"));
        View order = row(list, 0);
        assertEquals("已开题：", text(order, R.id.record_type_text));
        assertEquals("中级会计实务", text(order, R.id.class_name_text));
        // The customer-info action opens NotChangeInfoActivity for userId 112, the customer these
        // rows belong to.
        order.findViewById(R.id.customer_info_text).performClick();
        assertEquals(112, started(screen, NotChangeInfoActivity.class).getIntExtra("userId", 0));
        // Order detail starts with type 0 and the order's id, 14.
        order.findViewById(R.id.order_detail_text).performClick();
        Intent detail = started(screen, OrderDetailActivity.class);
        assertEquals(0, detail.getIntExtra("type", -1));
        assertEquals(14, detail.getIntExtra("id", 0));
        // The study report opens for the same userId as the customer info.
        order.findViewById(R.id.study_report_text).performClick();
        assertEquals(112, started(screen, StudyReportActivity.class).getIntExtra("userId", 0));
    }

    @Test
    public void aPushedOrderNumberFiltersTheOrdersTab() {
        // A JPush notification-opened broadcast carries the order number inside its extra JSON.
        // After the main looper idles, the Activity it started is taken and opened from that
        // Intent, so the extras reach the orders tab.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 3)
                .putExtra("cn.jpush.android.EXTRA", "{\"orderNumber\":\"C201907220001\",\"orderType\":0,\"checkType\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        SaleOrderActivity screen = open(SaleOrderActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView list = tab(screen, 0, SaleOrderCustomerFragment.class).findViewById(R.id.recyclerView);
        // Only the pushed order remains in the list.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("C201907220001", text(row(list, 0), R.id.order_num_text));
        assertEquals("姓名：冯五", text(row(list, 0), R.id.name_text));
    }

    @Test
    public void exceptionTabSearchesEditsAndRefreshesOnReturn() {
        SaleOrderActivity screen = fromHome();
        View tab = tab(screen, 1, SaleOrderCustomerExceptionFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // Waits for at least one row before inspecting the adapter data.
        idleUntil(() -> list.getAdapter().getItemCount() > 0); // only abnormal and refused orders
        // Every loaded row's check state must be one of the two shown states.
        for (OrderExceptionBean.DatasBean order : ((SaleOrderExceptionAdapter) list.getAdapter()).getData())
            assertTrue(order.getCheckStateMsg(), Arrays.asList("异常", "已拒绝").contains(order.getCheckStateMsg()));
        // The full count is kept to prove the list reloads completely after the edit returns.
        int exceptions = list.getAdapter().getItemCount();

        awaitRows(list, 1, () -> search(tab, "", "周九"));
        assertEquals("C201907110001", text(row(list, 0), R.id.order_num_text));
        assertEquals("已拒绝", text(row(list, 0), R.id.status_text));
        search(tab, "", "冯五"); // whose orders are in order
        // An empty search shows the status text instead of rows.
        idleUntil(() -> "没有搜索到相关内容！".equals(status(tab)));

        awaitRows(list, 1, () -> search(tab, "13700000013", ""));
        assertEquals("姓名：褚六", text(row(list, 0), R.id.name_text));
        assertEquals("异常", text(row(list, 0), R.id.status_text));
        assertEquals("强化段", text(row(list, 0), R.id.class_name_text));
        // Editing opens AddOrderActivity for course order 15 in edit mode, with the customer bean
        // attached.
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Intent edit = started(screen, AddOrderActivity.class);
        assertEquals(15, edit.getIntExtra("courseOrderId", 0));
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertTrue(edit.getSerializableExtra("bean") instanceof CustomerControlBean);
        // Delivering RESULT_OK back makes the tab reload every exception order, and the phone
        // search field comes back empty.
        awaitRows(list, exceptions, () -> shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null));
        assertEquals("", ((EditText) tab.findViewById(R.id.phone_edit)).getText().toString());
    }

    @Test
    public void renewTabListsWhatIsOwedAndOpensAddAndDetail() {
        SaleOrderActivity screen = fromHome();
        View tab = tab(screen, 2, SaleOrderCustomerToPayFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // owed counts staff 1's finance orders with unreceived money above 0, and the first page
        // shows up to 10 of them.
        int owed = Table.of("financeOrders").where(r -> "1".equals(Table.str(r, "staffId")) && r.get("unreceivedMoney").getAsInt() > 0).size();
        idleUntil(() -> list.getAdapter().getItemCount() == Math.min(10, owed));
        awaitRows(list, 1, () -> search(tab, "13700000012", ""));
        View first = row(list, 0);
        assertEquals("姓名：冯五", text(first, R.id.tv_name));
        assertEquals("137****0012", text(first, R.id.tv_phone));
        assertEquals("4000元", text(first, R.id.tv_has_money));
        assertEquals("800元", text(first, R.id.tv_no_money));
        assertEquals("F201907220001", text(first, R.id.tv_number));
        assertEquals("2020-06-30", text(first, R.id.tv_time_end));
        // Adding opens ContinueAddOrderActivity with the finance order id, the customer's name and
        // phone, the 800 still owed and the page title.
        row(list, 0).findViewById(R.id.tv_add).performClick();
        Intent add = started(screen, ContinueAddOrderActivity.class);
        assertEquals(12, add.getIntExtra("id", 0));
        assertEquals("冯五", add.getStringExtra("name"));
        assertEquals("13700000012", add.getStringExtra("phone"));
        assertEquals(800, add.getIntExtra("money", 0));
        assertEquals("添加开课订单", add.getStringExtra("title"));
        // Detail opens with the same id, type 0 and isToPay set to true.
        row(list, 0).findViewById(R.id.tv_detail).performClick();
        Intent detail = started(screen, OrderDetailActivity.class);
        assertEquals(12, detail.getIntExtra("id", 0));
        assertEquals(0, detail.getIntExtra("type", -1));
        assertTrue(detail.getBooleanExtra("isToPay", false));
        // Opening detail from that Intent lists 5 rows: the two courses at indexes 1 and 2 and the
        // finance order number at index 4.
        RecyclerView courses = open(OrderDetailActivity.class, detail).findViewById(R.id.recyclerView);
        idleUntil(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 5);
        assertEquals("课程编号：C201907220001", text(row(courses, 1), R.id.course_num_text));
        assertEquals("课程编号：C201907220002", text(row(courses, 2), R.id.course_num_text));
        assertEquals("订单编号：F201907220001", text(row(courses, 4), R.id.tv_order_number));
        search(tab, "", "褚六"); // who owes nothing
        idleUntil(() -> "没有搜索到相关内容！".equals(status(tab)));
    }

    @Test
    public void customerInfoIsShownWithItsImagePreviews() {
        // The customer's name appearing marks the loaded data, and the other fields are read after
        // it.
        NotChangeInfoActivity screen = open(NotChangeInfoActivity.class, new Intent().putExtra("userId", 112));
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> "冯五".equals(text(root, R.id.name_text)));
        assertEquals("会计初级", text(root, R.id.intent_text));
        assertEquals("13700000012", text(root, R.id.phone_text));
        assertEquals("男", text(root, R.id.sex_text));
        assertEquals("未婚", text(root, R.id.marry_text));
        assertEquals("1990-03-15", text(root, R.id.birthday_text));
        assertEquals("河北保定", text(root, R.id.native_place_text));
        assertEquals("110101199003151234", text(root, R.id.id_card_text));
        assertEquals("13700000099", text(root, R.id.emergency_contact_text));
        assertEquals("fengwu12", text(root, R.id.wechat_text));

        // The WeChat image preview opens a dialog titled 微信, which is dismissed before the next
        // preview.
        screen.findViewById(R.id.preview_wechat_img_text).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals("微信", text(preview, R.id.tv_title));
        preview.dismiss();
        // This customer has no one-inch photo, so its preview is refused.
        screen.findViewById(R.id.preview_oneinch_text).performClick();
        awaitToast("请先选择图片！");

        // For a userId with no customer, the screen ends on its status layout with the retry view
        // shown.
        NotChangeInfoActivity unknown = open(NotChangeInfoActivity.class, new Intent().putExtra("userId", 999));
        idleUntil(() -> unknown.findViewById(R.id.status_layout_retry) != null
                && unknown.findViewById(R.id.status_layout_retry).isShown());
    }
}
