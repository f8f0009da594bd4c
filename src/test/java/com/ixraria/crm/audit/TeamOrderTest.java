/*
 * Robolectric tests drive the team-order screens of the audit flow against data kept in crmstub
 * tables, under the session that the rule sets up for every test. One test walks the lists reached
 * with tags 0, 1 and 2: their rows, paging, company search and the team tab's dot, and that a
 * row's audit button starts the team order detail with the tag as its type. Another opens a team
 * order detail and its course order, runs the refuse and pass dialogs, and checks both the reload
 * events posted on EventBus and the check states stored in the table. The last test pages and
 * searches a team's customers.
 */
package com.ixraria.crm.audit;

import static com.ixraria.crm.StandIn.awaitRows;
import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.fragment;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.open;
import static com.ixraria.crm.StandIn.row;
import static com.ixraria.crm.StandIn.searchCompany;
import static com.ixraria.crm.StandIn.shown;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.audit.Screens.audit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamcustomerlist.TeamCustomerDetailActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail.TeamOrderDetailActivity;
import com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail.TeamOrderOpenDetailActivity;
import com.ixraria.crm.ui.fragment.audit.teamorder.financeserviceteam.TeamOrderFragment;
import com.ixraria.crm.ui.fragment.audit.teamorder.inspectionteam.InspectionTeamOrderFragment;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import crmstub.Table;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Team orders: the department lists, the team order detail and its audit, the team's customers. */
@RunWith(RobolectricTestRunner.class)
public class TeamOrderTest {

    /**
     * Every test runs inside StandIn.session for the PHONE account, so every screen below is
     * opened while that session is in force.
     */
    @Rule
    public final TestRule session = StandIn.session(StandIn.PHONE);

    /**
     * The tab strip's first child holds the tab views; index 1 is the team tab, and its tv_tab_msg
     * view is the dot the tests expect as VISIBLE or GONE.
     */
    private static View teamDot(AuditActivity screen) {
        SlidingTabLayout tabs = screen.findViewById(R.id.tablayout);
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).findViewById(R.id.tv_tab_msg);
    }

    /**
     * find compares the id field against a string, so the int id is converted first; tests read
     * the check states that the audit actions wrote through this row.
     */
    private static JsonObject groupOrder(int id) {
        return Table.of("groupOrders").find("id", String.valueOf(id));
    }

    @Test
    public void teamListsPageSearchShowTheDotAndOpenTheDetail() {
        AuditActivity screen = audit(0);
        View tab = fragment(screen, TeamOrderFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The first page holds exactly ten rows, and the assertions below need that page to have
        // loaded.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Page 1 holds team orders awaiting finance: the team tab shows its dot.
        assertEquals(View.VISIBLE, teamDot(screen).getVisibility());
        View first = row(list, 0);
        assertEquals("单位名称：信达咨询", text(first, R.id.company_name_text));
        assertEquals("提交人：王晓明", text(first, R.id.name_text));
        assertEquals("财务审核状态：已拒绝", text(first, R.id.finance_status_text));
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // This call passes -1 where every other awaitRows call names an exact count; the next line
        // only requires more than ten rows once more have loaded.
        awaitRows(list, -1, refresh::autoLoadMore);
        assertTrue(list.getAdapter().getItemCount() > 10);

        // The dot follows the current search result: GONE when the search for 远洋 leaves one row,
        // VISIBLE again when the search for 北辰 gives two rows.
        awaitRows(list, 1, () -> searchCompany(tab, "远洋"));
        assertEquals(View.GONE, teamDot(screen).getVisibility());
        row(list, 0).findViewById(R.id.audit_text).performClick();
        Intent detail = started(screen, TeamOrderDetailActivity.class);
        // Joining the three extras into one string lets a single assertion check type 0 for this
        // tag, id 3 and the company name.
        assertEquals("0 3 远洋贸易公司", detail.getIntExtra("type", -1) + " " + detail.getIntExtra("id", 0) + " " + detail.getStringExtra("company"));
        awaitRows(list, 2, () -> searchCompany(tab, "北辰"));
        assertEquals(View.VISIBLE, teamDot(screen).getVisibility());

        // Customer service lists the teams finance passed.
        AuditActivity service = audit(1);
        // Tag 1 shows the same TeamOrderFragment class as tag 0; here only the type in the started
        // detail, 1, tells the two apart.
        RecyclerView served = fragment(service, TeamOrderFragment.class).getView().findViewById(R.id.recyclerView);
        // This check only waits for some rows to arrive, because only the single row after the
        // search is pinned down.
        idleUntil(() -> served.getAdapter().getItemCount() > 0);
        awaitRows(served, 1, () -> searchCompany(fragment(service, TeamOrderFragment.class).getView(), "远洋"));
        row(served, 0).findViewById(R.id.audit_text).performClick();
        assertEquals(1, started(service, TeamOrderDetailActivity.class).getIntExtra("type", -1));

        // Inspection: the teams customer service passed, filtered by school and check state.
        AuditActivity inspection = audit(2);
        // Tag 2 shows a different fragment class, with school and check-state filters in place of
        // the company search.
        InspectionTeamOrderFragment inspected = fragment(inspection, InspectionTeamOrderFragment.class);
        RecyclerView checks = inspected.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> checks.getAdapter().getItemCount() >= 5);
        choose(inspected.getChildFragmentManager(), inspected.getView().findViewById(R.id.choose_school_text)::performClick, "上海分校");
        choose(inspected.getChildFragmentManager(), inspected.getView().findViewById(R.id.choose_check_status_text)::performClick, "审核通过");
        // Both filters are picked before search_img runs the query, so the one row left must match
        // the school and the check state together.
        awaitRows(checks, 1, () -> inspected.getView().findViewById(R.id.search_img).performClick());
        assertEquals("单位名称：明德教育", text(row(checks, 0), R.id.company_name_text));
        row(checks, 0).findViewById(R.id.audit_text).performClick();
        assertEquals(2, started(inspection, TeamOrderDetailActivity.class).getIntExtra("type", -1));
    }

    /** Counts the 995 events (team lists to reload) the audits post. */
    public static class Posted {
        /**
         * The test's idleUntil loops poll this field, and it rises by one for each matching event.
         */
        volatile int reloads;

        @Subscribe
        public void on(EventBusBean event) {
            // Events with any other code are ignored, so each audit that posts 995 adds exactly
            // one.
            if (event.getCode() == 995) reloads++;
        }
    }

    @Test
    public void teamOrderDetailOpensItsCourseOrderForTheAudit() {
        // Type 0 with id 1 opens the finance view of this team order; the header shows the company
        // extra passed here.
        TeamOrderDetailActivity detail = open(TeamOrderDetailActivity.class,
                new Intent().putExtra("type", 0).putExtra("id", 1).putExtra("company", "华信会计事务所"));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The wait only covers attaching an adapter; the item count of five is asserted straight
        // after, without a further wait.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("财务审核", text(detail, R.id.title_text));
        assertEquals("单位名称：华信会计事务所", text(detail, R.id.company_name_text));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("课程编号：TC201907010001", text(row(list, 1), R.id.course_num_text));
        assertEquals("待财务审核", text(row(list, 1), R.id.status_text));
        assertEquals("订单编号：TF201906200001", text(row(list, 4), R.id.order_num_text));
        assertEquals("团报人数：12", text(row(list, 4), R.id.team_num_text));

        // Robolectric records a started activity without launching it, so the test checks the
        // recorded intent and then opens the same intent itself.
        row(list, 1).findViewById(R.id.open_text).performClick();
        Intent intent = started(detail, TeamOrderOpenDetailActivity.class);
        assertEquals(1, intent.getIntExtra("id", 0));
        assertTrue(intent.getBooleanExtra("show", false));
        TeamOrderOpenDetailActivity screen = open(TeamOrderOpenDetailActivity.class, intent);
        idleUntil(() -> text(screen, R.id.order_num_text).contains("TC201907010001"));
        assertEquals("团报人数：12", text(screen, R.id.team_num_text));
        assertEquals("价格：12000元", text(screen, R.id.money_text));
        assertEquals("管理人姓名：周经理", text(screen, R.id.tv_manager_name));
        assertEquals("未审核", text(screen, R.id.finance_status_text));
        // The customer list starts with id 1 and the same type 0; teamCustomersPageAndSearch opens
        // that screen with those extras directly.
        screen.findViewById(R.id.look_team_num_text).performClick();
        Intent customers = started(screen, TeamCustomerDetailActivity.class);
        assertEquals("1 0", customers.getIntExtra("id", 0) + " " + customers.getIntExtra("type", -1));

        // The subscriber is registered before any audit action, so the count covers both the
        // finance pass and the inspection refusal.
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        // Confirming a refusal with no remark only shows the toast asking for a remark, and
        // nothing is posted: the count must still reach exactly 1 after the pass.
        screen.findViewById(R.id.refuse_text).performClick();
        shown().findViewById(R.id.sure_text).performClick();
        awaitToast("请输入备注！");
        screen.findViewById(R.id.pass_text).performClick();
        shown().findViewById(R.id.sure_text).performClick();
        awaitToast("操作成功！");
        // Both the reload event and the stored financeCheckState are checked, because the success
        // toast alone does not show that the row was written.
        idleUntil(() -> posted.reloads == 1);
        assertEquals(1, groupOrder(1).get("financeCheckState").getAsInt());
        // The detail behind reloads with the new stage.
        idleUntil(() -> "待客服审核".equals(text(row(list, 1), R.id.status_text)));

        // Type 2 with id 5 opens the inspection view of another order; here refuse_text opens the
        // dialog titled 标为异常, and a remark is typed first because an empty remark was rejected
        // above.
        TeamOrderOpenDetailActivity inspection = open(TeamOrderOpenDetailActivity.class,
                new Intent().putExtra("id", 5).putExtra("type", 2).putExtra("show", true));
        idleUntil(() -> text(inspection, R.id.order_num_text).contains("TC201907070001"));
        inspection.findViewById(R.id.refuse_text).performClick();
        Dialog abnormal = shown();
        assertEquals("标为异常", text(abnormal, R.id.title_text));
        ((EditText) abnormal.findViewById(R.id.remark_edit)).setText("学员名单待补");
        abnormal.findViewById(R.id.sure_text).performClick();
        // The count reaches 2 only if the inspection refusal also posts the reload event.
        idleUntil(() -> posted.reloads == 2);
        assertEquals(6, groupOrder(5).get("inspectionCheckState").getAsInt());
        EventBus.getDefault().unregister(posted);
    }

    @Test
    public void teamCustomersPageAndSearch() {
        // These are the extras that look_team_num_text sent for team order 1.
        TeamCustomerDetailActivity screen = open(TeamCustomerDetailActivity.class, new Intent().putExtra("id", 1).putExtra("type", 0));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first page holds ten customers; loading more brings the total to twelve, so the
        // second page holds two.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("团报客户详情", text(screen, R.id.title_text));
        assertEquals("姓名：马明", text(row(list, 0), R.id.name_text));
        assertEquals("stu01", text(row(list, 0), R.id.wechat_text));
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        awaitRows(list, 12, refresh::autoLoadMore);

        ((EditText) screen.findViewById(R.id.phone_edit)).setText("13500000003");
        awaitRows(list, 1, () -> screen.findViewById(R.id.search_img).performClick());
        assertEquals("姓名：林峰", text(row(list, 0), R.id.name_text));
        ((EditText) screen.findViewById(R.id.phone_edit)).setText("");
        ((EditText) screen.findViewById(R.id.name_edit)).setText("冯");
        // The phone field is cleared before the name search, so the second query filters by the
        // name 冯 alone.
        awaitRows(list, 1, () -> screen.findViewById(R.id.search_img).performClick());
        assertEquals("姓名：冯涛", text(row(list, 0), R.id.name_text));
        ((EditText) screen.findViewById(R.id.name_edit)).setText("无此人");
        // A name with no match gives the no-results toast; the rows are not awaited here.
        screen.findViewById(R.id.search_img).performClick();
        awaitToast("没有搜索到相关内容！");
    }
}
