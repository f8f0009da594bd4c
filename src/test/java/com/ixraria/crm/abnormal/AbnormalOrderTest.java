/*
 * Drives the abnormal-order screen under Robolectric for the staff member whose phone the session
 * rule names, reading and editing records through Table. Each test opens the activity with open or
 * launch, waits on the main looper with idleUntil or awaitRows, then works the customer or team
 * tab fragment and checks rows, status texts, started intents or stored order fields.
 * launchFailing removes one permission from the staff record while the screen starts, so the
 * school load fails and tests can reach the retry state. That state also lets a push intent arrive
 * before any tab exists. Because every test shares that staff record, the permission is put back
 * in a finally block before launchFailing returns.
 */
package com.ixraria.crm.abnormal;

import static com.ixraria.crm.StandIn.awaitRows;
import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.fragment;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.row;
import static com.ixraria.crm.StandIn.searchCompany;
import static com.ixraria.crm.StandIn.shown;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.status;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.abnormalorder.AbnormalOrderActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OpenOrderDetailActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail.TeamOrderDetailActivity;
import com.ixraria.crm.ui.fragment.abnormalorder.AbnormalCustomerOrderFragment;
import com.ixraria.crm.ui.fragment.abnormalorder.AbnormalTeamOrderFragment;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import crmstub.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** AbnormalOrderActivity (Home 119, push checkType 5) and its customer and team order tabs. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalOrderTest {

    /**
     * Each test runs under StandIn.session for StandIn.PHONE, and launchFailing looks up the staff
     * record by that same phone, so the two must stay in step.
     */
    @Rule
    public final TestRule session = StandIn.session(StandIn.PHONE);

    /**
     * Calls setClass on the intent it is given, so an intent captured with started(...) can be
     * replayed here as it is. setup() drives the activity through create, start and resume before
     * the controller is returned.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return StandIn.opened(Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))).setup();
    }

    /** The screen as Home opens it. */
    private static ActivityController<AbnormalOrderActivity> launch() {
        return open(AbnormalOrderActivity.class, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }

    /** Opens the screen without the staff member's right to the list path: the schools fail to load. */
    private static ActivityController<AbnormalOrderActivity> launchFailing() {
        // The list path is removed from the array that find returns and added back in finally.
        // This way the failure only touches this one launch, and the retry in each caller sees the
        // full permission list again.
        JsonArray rights = Table.of("staff").find("phone", StandIn.PHONE).getAsJsonArray("permissions");
        // JsonPrimitive compares by value, so remove and add match the stored entry by its string
        // and not by object identity.
        JsonPrimitive list = new JsonPrimitive("/educational/order/list");
        rights.remove(list);
        try {
            ActivityController<AbnormalOrderActivity> screen = launch();
            // Waiting for the permission toast proves the failure happened during setup, before
            // the caller starts asserting on the retry view.
            awaitToast("没有权限：/educational/order/list");
            return screen;
        } finally {
            // Restored before the screen is handed back, so a retry click after launchFailing
            // loads the schools.
            rights.add(list);
        }
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Passes the tab's child fragment manager, which is where the chooser opened by the click is
     * looked for. The audit tabs in CustomerOrderTest use the activity's manager instead.
     */
    private static void choose(Fragment tab, int view, String name) {
        StandIn.choose(tab.getChildFragmentManager(), tab.getView().findViewById(view)::performClick, name);
    }

    private static void search(Fragment tab, String phone, String name) {
        StandIn.search(tab.getView(), phone, name);
    }

    /** The text of the status view (empty data) the tab shows once its answer has come. */
    private static String shownStatus(Fragment tab) {
        // status gives null until the status view is shown. This waits for it and then reads it
        // again for the caller.
        idleUntil(() -> status(tab.getView()) != null);
        return status(tab.getView());
    }

    /** Pages through the whole list: the first page holds 10, load-more the rest, then no more. */
    private static void pageThrough(Fragment tab) {
        RecyclerView list = list(tab);
        // Assumes the tab's data holds more than one page. Exactly 10 rows means the first page
        // has come and no load-more has run yet.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.refreshLayout);
        // A count of -1 is passed because the size of the rest is not pinned. The next assertion
        // only needs more than the first page.
        awaitRows(list, -1, refresh::autoLoadMore);
        assertTrue(list.getAdapter().getItemCount() > 10);
        // autoLoadMore returns false once the list has nothing more to load, which shows the last
        // page ended paging.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void theSchoolsLoadIntoBothTabsAndRetryLoadsThemAfterAFailure() {
        // launchFailing leaves the screen on its retry status view, before any school list has
        // come.
        AbnormalOrderActivity screen = launchFailing().get();
        assertEquals("异常订单", text(screen, R.id.title_text));
        View retry = screen.findViewById(R.id.status_layout_retry);
        assertTrue(retry.isShown());
        // No tab fragment is added until the schools load, so the fragment manager is still empty.
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());

        // This retry succeeds because launchFailing restored the list right before returning.
        retry.performClick();
        AbnormalCustomerOrderFragment customers = fragment(screen, AbnormalCustomerOrderFragment.class);
        AbnormalTeamOrderFragment teams = fragment(screen, AbnormalTeamOrderFragment.class);
        assertFalse(retry.isShown());
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals("散客订单", pager.getAdapter().getPageTitle(0));
        assertEquals("团报订单", pager.getAdapter().getPageTitle(1));
        for (Fragment f : new Fragment[]{customers, teams}) {
            List<String> schools = new ArrayList<>();
            // Each tab gets the schools as a serializable list under "school", holding
            // BottomDialogDataBean items. Both tabs must hold the same two names in the same
            // order.
            for (Object s : (List<?>) f.getArguments().getSerializable("school")) schools.add(((BottomDialogDataBean) s).getName());
            assertEquals(Arrays.asList("北京总校", "上海分校"), schools);
        }
    }

    @Test
    public void theCustomerTabFiltersBySchoolCheckStatePhoneAndNameAndPages() {
        AbnormalOrderActivity screen = launch().get();
        AbnormalCustomerOrderFragment tab = fragment(screen, AbnormalCustomerOrderFragment.class);
        RecyclerView list = list(tab);
        // Pages through first, so the name check below sees every order and not just the first 10.
        pageThrough(tab);
        assertTrue(texts(list, -1, R.id.name_text).containsAll(Arrays.asList("姓名：刘一", "姓名：杨二", "姓名：黄三", "姓名：徐四", "姓名：马五", "姓名：吴十")));

        // The phone search sends an empty name, so it replaces the name search. The two rows it
        // brings back are two orders of one customer.
        awaitRows(list, 2, () -> search(tab, "", "黄三"));
        awaitRows(list, 2, () -> search(tab, "13300000004", ""));
        assertEquals(Arrays.asList("姓名：徐四", "姓名：徐四"), texts(list, -1, R.id.name_text));
        // A chosen school stays in force across searches. With an empty search it gives 7 rows,
        // and adding the refused check state narrows that to 1.
        choose(tab, R.id.choose_school_text, "北京总校");
        awaitRows(list, 7, () -> search(tab, "", ""));
        choose(tab, R.id.choose_check_status_text, "已拒绝");
        awaitRows(list, 1, () -> search(tab, "", ""));
        View refused = row(list, 0);
        assertEquals("姓名：黄三", text(refused, R.id.name_text));
        assertEquals("已拒绝", text(refused, R.id.status_text));
        assertEquals("订单编号：C201905100001", text(refused, R.id.order_num_text));
        assertEquals("所属分校：北京总校", text(refused, R.id.school_text));
        // The phone is shown masked, with its middle four digits replaced by asterisks.
        assertEquals("客户手机号：133****0003", text(refused, R.id.phone_text));

        // The school and refused-state filters are still in force, so this phone finds no order
        // and the tab shows the empty-search status.
        search(tab, "13300000001", "");
        assertEquals("没有搜索到相关内容！", shownStatus(tab));
        // A number starting with 0 fails the phone check and gives a toast, not a status view.
        search(tab, "0133", "");
        awaitToast("手机号输入不合法！");
    }

    @Test
    public void anAuditFromTheCustomerTabOpensTheEducationalDetailAndPassesTheOrder() {
        AbnormalOrderActivity screen = launch().get();
        AbnormalCustomerOrderFragment tab = fragment(screen, AbnormalCustomerOrderFragment.class);
        RecyclerView list = list(tab);
        // Waits for the first page before searching, so the reload that awaitRows watches is the
        // one the search caused.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        awaitRows(list, 2, () -> search(tab, "", "刘一"));
        assertEquals("异常", text(row(list, 0), R.id.status_text));
        row(list, 0).findViewById(R.id.audit_text).performClick();
        Intent intent = started(screen, OrderDetailActivity.class);
        // Type 4 with tag 3 is the pair the detail screen shows as abnormal-order management (see
        // OrderDetailTest). The id is the order's id.
        assertEquals(4, intent.getIntExtra("type", -1));
        assertEquals(3, intent.getIntExtra("tag", -1));
        assertEquals(162, intent.getIntExtra("id", 0));

        // Replays the captured intent, so the detail opens with exactly the extras the tab sent.
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent).get();
        assertEquals("异常订单管理", text(detail, R.id.title_text));
        RecyclerView courses = detail.findViewById(R.id.recyclerView);
        idleUntil(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 0);
        // Row 0 of the detail is a section header, so row 1 is the first course order.
        assertEquals("课程编号：C201905060002", text(row(courses, 1), R.id.course_num_text));
        row(courses, 1).findViewById(R.id.open_text).performClick();
        Intent open = started(detail, OpenOrderDetailActivity.class);
        assertTrue(open.getBooleanExtra("show", false));

        OpenOrderDetailActivity audit = open(OpenOrderDetailActivity.class, open).get();
        idleUntil(() -> text(audit, R.id.name_text).contains("刘一"));
        audit.findViewById(R.id.pass_text).performClick();
        // The pass button opens a confirm dialog, and only its sure button sends the pass.
        shown().findViewById(R.id.sure_text).performClick();
        awaitToast("操作成功！");
        // Order ids are stored as strings in the table, hence "162". exceptionCheckState 1 is the
        // passed state the tab then shows.
        assertEquals(1, Table.of("orders").find("id", "162").get("exceptionCheckState").getAsInt());
        // The tab reloads with the passed order.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && "审核通过".equals(text(row(list, 0), R.id.status_text)));
    }

    @Test
    public void theTeamTabFiltersBySchoolCheckStateAndCompanyPagesAndOpensTheAudit() {
        AbnormalOrderActivity screen = launch().get();
        AbnormalTeamOrderFragment tab = fragment(screen, AbnormalTeamOrderFragment.class);
        SlidingTabLayout tabs = screen.findViewById(R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, tabs.getCurrentTab());
        RecyclerView list = list(tab);
        pageThrough(tab);
        // Orders still awaiting this audit are marked on the tab.
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(1).findViewById(R.id.tv_tab_msg).isShown());

        choose(tab, R.id.choose_school_text, "北京总校");
        // An empty company search reruns the query with only the school filter.
        awaitRows(list, 7, () -> searchCompany(tab.getView(), ""));
        choose(tab, R.id.choose_check_status_text, "审核通过");
        awaitRows(list, 2, () -> searchCompany(tab.getView(), ""));
        // A company-name search keeps the school and check-state filters, narrowing 2 rows to 1.
        awaitRows(list, 1, () -> searchCompany(tab.getView(), "东方"));
        View passed = row(list, 0);
        assertEquals("单位名称：东方财税", text(passed, R.id.company_name_text));
        assertEquals("审核通过", text(passed, R.id.status_text));
        assertEquals("来源分校：北京总校", text(passed, R.id.school_text));
        assertEquals("团报人数：1", text(passed, R.id.team_num_text));
        assertEquals("已收金额：6000", text(passed, R.id.receive_money_text));

        passed.findViewById(R.id.audit_text).performClick();
        Intent intent = started(screen, TeamOrderDetailActivity.class);
        // The team audit starts its detail with type 3, the order id and the company name.
        assertEquals(3, intent.getIntExtra("type", -1));
        assertEquals(167, intent.getIntExtra("id", 0));
        assertEquals("东方财税", intent.getStringExtra("company"));

        // A company with no match shows the empty-search status, with the other filters still set.
        searchCompany(tab.getView(), "无此单位");
        assertEquals("没有搜索到相关内容！", shownStatus(tab));
    }

    @Test
    public void aPushReopeningTheScreenShowsTheTabAndOrderAsked() {
        // A push that comes before the schools have loaded is applied once the tabs exist.
        ActivityController<AbnormalOrderActivity> controller = launchFailing();
        // The controller is kept so that pushes can be delivered with newIntent.
        AbnormalOrderActivity screen = controller.get();
        // orderType 1 asks for the team tab, and orderNumber narrows that tab to the one order.
        controller.newIntent(new Intent().putExtra("orderType", 1).putExtra("orderNumber", "TC201905100001"));
        screen.findViewById(R.id.status_layout_retry).performClick();
        RecyclerView teams = list(fragment(screen, AbnormalTeamOrderFragment.class));
        SlidingTabLayout tabs = screen.findViewById(R.id.tablayout);
        // Only the pushed order is left in the team list.
        idleUntil(() -> teams.getAdapter().getItemCount() == 1);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("单位名称：东方财税", text(row(teams, 0), R.id.company_name_text));

        RecyclerView customers = list(fragment(screen, AbnormalCustomerOrderFragment.class));
        // Waits for the customer tab's normal first page first, so the later count of 1 comes from
        // the push and not from the first load.
        idleUntil(() -> customers.getAdapter().getItemCount() == 10);
        controller.newIntent(new Intent().putExtra("orderType", 0).putExtra("orderNumber", "C201905080001"));
        // The tab switch has already happened when newIntent returns. Only the list reload comes
        // later.
        assertEquals(0, tabs.getCurrentTab());
        idleUntil(() -> customers.getAdapter().getItemCount() == 1);
        assertEquals("姓名：杨二", text(row(customers, 0), R.id.name_text));
    }
}
