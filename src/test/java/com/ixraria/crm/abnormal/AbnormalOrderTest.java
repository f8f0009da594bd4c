package com.ixraria.crm.abnormal;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** AbnormalOrderActivity (Home 119, push checkType 5) and its customer and team order tabs. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalOrderTest {

    /** The screens a test opened, destroyed after it so that their tabs no longer answer events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void logIn() {
        StandIn.login(StandIn.PHONE);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        OPENED.add(c);
        return c;
    }

    /** The screen as Home opens it. */
    private static ActivityController<AbnormalOrderActivity> launch() {
        return open(AbnormalOrderActivity.class, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }

    /** Opens the screen without the staff member's right to the list path: the schools fail to load. */
    private static ActivityController<AbnormalOrderActivity> launchFailing() {
        JsonArray rights = Table.of("staff").find("phone", StandIn.PHONE).getAsJsonArray("permissions");
        JsonPrimitive list = new JsonPrimitive("/educational/order/list");
        rights.remove(list);
        try {
            ActivityController<AbnormalOrderActivity> screen = launch();
            awaitToast("没有权限：/educational/order/list");
            return screen;
        } finally {
            rights.add(list);
        }
    }

    private static <T extends Fragment> T tab(Activity screen, Class<T> type) {
        Object[] found = new Object[1];
        idleUntil(() -> {
            for (Fragment f : ((AbnormalOrderActivity) screen).getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), id));
        return out;
    }

    /** Runs the action and waits until the list's adapter has changed and holds count rows (-1: any). */
    private static void awaitRows(RecyclerView list, int count, Runnable action) {
        int[] changes = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        action.run();
        idleUntil(() -> changes[0] > 0 && (count < 0 || list.getAdapter().getItemCount() == count));
        list.getAdapter().unregisterAdapterDataObserver(observer);
    }

    private static void choose(Fragment tab, int view, String name) {
        tab.getView().findViewById(view).performClick();
        FragmentManager manager = tab.getChildFragmentManager();
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") != null);
        StandIn.chooseInBottomDialog(manager, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") == null);
    }

    private static void search(Fragment tab, int[] edits, String... values) {
        for (int i = 0; i < edits.length; i++) ((EditText) tab.getView().findViewById(edits[i])).setText(values[i]);
        tab.getView().findViewById(R.id.search_img).performClick();
    }

    private static final int[] PHONE_NAME = {R.id.phone_edit, R.id.name_edit};
    private static final int[] COMPANY = {R.id.company_name_edit};

    /** The text of the status view (empty data) the tab shows once its answer has come. */
    private static String shownStatus(Fragment tab) {
        idleUntil(() -> tab.getView().findViewById(R.id.status_layout_text) != null
                && tab.getView().findViewById(R.id.status_layout_text).isShown());
        return text(tab.getView(), R.id.status_layout_text);
    }

    /** Pages through the whole list: the first page holds 10, load-more the rest, then no more. */
    private static void pageThrough(Fragment tab) {
        RecyclerView list = list(tab);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.refreshLayout);
        awaitRows(list, -1, refresh::autoLoadMore);
        assertTrue(list.getAdapter().getItemCount() > 10);
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void theSchoolsLoadIntoBothTabsAndRetryLoadsThemAfterAFailure() {
        AbnormalOrderActivity screen = launchFailing().get();
        assertEquals("异常订单", text(screen.getWindow().getDecorView(), R.id.title_text));
        View retry = screen.findViewById(R.id.status_layout_retry);
        assertTrue(retry.isShown());
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());

        retry.performClick();
        AbnormalCustomerOrderFragment customers = tab(screen, AbnormalCustomerOrderFragment.class);
        AbnormalTeamOrderFragment teams = tab(screen, AbnormalTeamOrderFragment.class);
        assertFalse(retry.isShown());
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals("散客订单", pager.getAdapter().getPageTitle(0));
        assertEquals("团报订单", pager.getAdapter().getPageTitle(1));
        for (Fragment f : new Fragment[]{customers, teams}) {
            List<String> schools = new ArrayList<>();
            for (Object s : (List<?>) f.getArguments().getSerializable("school")) schools.add(((BottomDialogDataBean) s).getName());
            assertEquals(Arrays.asList("北京总校", "上海分校"), schools);
        }
    }

    @Test
    public void theCustomerTabFiltersBySchoolCheckStatePhoneAndNameAndPages() {
        AbnormalOrderActivity screen = launch().get();
        AbnormalCustomerOrderFragment tab = tab(screen, AbnormalCustomerOrderFragment.class);
        RecyclerView list = list(tab);
        pageThrough(tab);
        assertTrue(column(list, R.id.name_text).containsAll(Arrays.asList("姓名：刘一", "姓名：杨二", "姓名：黄三", "姓名：徐四", "姓名：马五", "姓名：吴十")));

        awaitRows(list, 2, () -> search(tab, PHONE_NAME, "", "黄三"));
        awaitRows(list, 2, () -> search(tab, PHONE_NAME, "13300000004", ""));
        assertEquals(Arrays.asList("姓名：徐四", "姓名：徐四"), column(list, R.id.name_text));
        choose(tab, R.id.choose_school_text, "北京总校");
        awaitRows(list, 7, () -> search(tab, PHONE_NAME, "", ""));
        choose(tab, R.id.choose_check_status_text, "已拒绝");
        awaitRows(list, 1, () -> search(tab, PHONE_NAME, "", ""));
        View refused = row(list, 0);
        assertEquals("姓名：黄三", text(refused, R.id.name_text));
        assertEquals("已拒绝", text(refused, R.id.status_text));
        assertEquals("订单编号：C201905100001", text(refused, R.id.order_num_text));
        assertEquals("所属分校：北京总校", text(refused, R.id.school_text));
        assertEquals("客户手机号：133****0003", text(refused, R.id.phone_text));

        search(tab, PHONE_NAME, "13300000001", "");
        assertEquals("没有搜索到相关内容！", shownStatus(tab));
        search(tab, PHONE_NAME, "0133", "");
        awaitToast("手机号输入不合法！");
    }

    @Test
    public void anAuditFromTheCustomerTabOpensTheEducationalDetailAndPassesTheOrder() {
        AbnormalOrderActivity screen = launch().get();
        AbnormalCustomerOrderFragment tab = tab(screen, AbnormalCustomerOrderFragment.class);
        RecyclerView list = list(tab);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        awaitRows(list, 2, () -> search(tab, PHONE_NAME, "", "刘一"));
        assertEquals("异常", text(row(list, 0), R.id.status_text));
        row(list, 0).findViewById(R.id.audit_text).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("type", -1));
        assertEquals(3, intent.getIntExtra("tag", -1));
        assertEquals(162, intent.getIntExtra("id", 0));

        OrderDetailActivity detail = open(OrderDetailActivity.class, intent).get();
        assertEquals("异常订单管理", text(detail.getWindow().getDecorView(), R.id.title_text));
        RecyclerView courses = detail.findViewById(R.id.recyclerView);
        idleUntil(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 0);
        assertEquals("课程编号：C201905060002", text(row(courses, 1), R.id.course_num_text));
        row(courses, 1).findViewById(R.id.open_text).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(OpenOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("show", false));

        OpenOrderDetailActivity audit = open(OpenOrderDetailActivity.class, open).get();
        idleUntil(() -> text(audit.getWindow().getDecorView(), R.id.name_text).contains("刘一"));
        audit.findViewById(R.id.pass_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil(() -> dialog.getWindow().getDecorView().isAttachedToWindow());
        dialog.findViewById(R.id.sure_text).performClick();
        awaitToast("操作成功！");
        assertEquals(1, Table.of("orders").find("id", "162").get("exceptionCheckState").getAsInt());
        // The tab reloads with the passed order.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && "审核通过".equals(text(row(list, 0), R.id.status_text)));
    }

    @Test
    public void theTeamTabFiltersBySchoolCheckStateAndCompanyPagesAndOpensTheAudit() {
        AbnormalOrderActivity screen = launch().get();
        AbnormalTeamOrderFragment tab = tab(screen, AbnormalTeamOrderFragment.class);
        SlidingTabLayout tabs = screen.findViewById(R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, tabs.getCurrentTab());
        RecyclerView list = list(tab);
        pageThrough(tab);
        // Orders still awaiting this audit are marked on the tab.
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(1).findViewById(R.id.tv_tab_msg).isShown());

        choose(tab, R.id.choose_school_text, "北京总校");
        awaitRows(list, 7, () -> search(tab, COMPANY, ""));
        choose(tab, R.id.choose_check_status_text, "审核通过");
        awaitRows(list, 2, () -> search(tab, COMPANY, ""));
        awaitRows(list, 1, () -> search(tab, COMPANY, "东方"));
        View passed = row(list, 0);
        assertEquals("单位名称：东方财税", text(passed, R.id.company_name_text));
        assertEquals("审核通过", text(passed, R.id.status_text));
        assertEquals("来源分校：北京总校", text(passed, R.id.school_text));
        assertEquals("团报人数：1", text(passed, R.id.team_num_text));
        assertEquals("已收金额：6000", text(passed, R.id.receive_money_text));

        passed.findViewById(R.id.audit_text).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("type", -1));
        assertEquals(167, intent.getIntExtra("id", 0));
        assertEquals("东方财税", intent.getStringExtra("company"));

        search(tab, COMPANY, "无此单位");
        assertEquals("没有搜索到相关内容！", shownStatus(tab));
    }

    @Test
    public void aPushReopeningTheScreenShowsTheTabAndOrderAsked() {
        // A push that comes before the schools have loaded is applied once the tabs exist.
        ActivityController<AbnormalOrderActivity> controller = launchFailing();
        AbnormalOrderActivity screen = controller.get();
        controller.newIntent(new Intent().putExtra("orderType", 1).putExtra("orderNumber", "TC201905100001"));
        screen.findViewById(R.id.status_layout_retry).performClick();
        RecyclerView teams = list(tab(screen, AbnormalTeamOrderFragment.class));
        SlidingTabLayout tabs = screen.findViewById(R.id.tablayout);
        idleUntil(() -> teams.getAdapter().getItemCount() == 1);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("单位名称：东方财税", text(row(teams, 0), R.id.company_name_text));

        RecyclerView customers = list(tab(screen, AbnormalCustomerOrderFragment.class));
        idleUntil(() -> customers.getAdapter().getItemCount() == 10);
        controller.newIntent(new Intent().putExtra("orderType", 0).putExtra("orderNumber", "C201905080001"));
        assertEquals(0, tabs.getCurrentTab());
        idleUntil(() -> customers.getAdapter().getItemCount() == 1);
        assertEquals("姓名：杨二", text(row(customers, 0), R.id.name_text));
    }
}
