package com.ixraria.crm.ui.activity.home;

import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.laidOut;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.AuthorityPagerAdapter;
import com.ixraria.crm.bean.FunctionBean;
import com.ixraria.crm.bean.VersionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.abnormalorder.AbnormalOrderActivity;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;
import com.ixraria.crm.ui.activity.callphone.callphone.CallPhoneActivity;
import com.ixraria.crm.ui.activity.customercontrol.customercontrol.CustomerControlActivity;
import com.ixraria.crm.ui.activity.entryintentioncustomer.EntryInetentionCustomerActicity;
import com.ixraria.crm.ui.activity.entryintentioncustomer.SearchCustomerActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.firstconsultationsea.FirstConsultationSeaActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea.NaughtyHighSeaActivity;
import com.ixraria.crm.ui.activity.saleorder.saleorder.SaleOrderActivity;
import com.ixraria.crm.ui.activity.scancode.FaceScanCodeActivity;

import crmstub.Table;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Home behind its expiry check: no test creates HomeActivity (initView ends the app after 2019-08-16).
 * Home is built but not created; its status layout, data and views are set up as onCreate does before
 * initView, and HomePresenter/HomeModel talk to the stand-in as initView would after the check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static HomeActivity home() {
        // get() returns the activity without calling any lifecycle method.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        home.initStatusLayout();
        home.initData();
        // The binding fills home's view fields from a freshly inflated layout. That layout is
        // never set as the content view.
        new HomeActivity_ViewBinding(home, LayoutInflater.from(home).inflate(R.layout.activity_home, null));
        return home;
    }

    private static View cell(RecyclerView grid, int position) {
        // The grid must be laid out first, because a position without a bound holder returns null
        // here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The grid's one page, after the menu of the logged-in staff member has come. */
    private static RecyclerView menuGrid(HomeActivity home) {
        // The view pager's adapter only appears when the menu reply arrives, and the next line
        // waits for that.
        new HomePresenter(home).getFunction(true);
        idleUntil(() -> home.viewPager.getAdapter() != null);
        AuthorityPagerAdapter pages = (AuthorityPagerAdapter) home.viewPager.getAdapter();
        assertEquals(1, pages.getCount());
        // instantiateItem creates page 0 outside any layout pass, so laidOut is needed before
        // cells can be found.
        return laidOut((RecyclerView) pages.instantiateItem(home.viewPager, 0));
    }

    @Test
    public void menuGridOpensTheScreenOfEachCell() {
        StandIn.login(StandIn.PHONE);
        HomeActivity home = home();
        RecyclerView grid = menuGrid(home);

        // 102 is dropped, and 198 beside 112; the row of four is filled with a blank cell.
        int[] ids = {104, 116, 108, 238, 248, 119, 109, 111, 190, 110, 112};
        Class<?>[] screens = {AuditActivity.class, AuditActivity.class, NaughtyHighSeaActivity.class,
                FirstConsultationSeaActivity.class, FaceScanCodeActivity.class, AbnormalOrderActivity.class,
                CustomerControlActivity.class, SaleOrderActivity.class, CallPhoneActivity.class,
                EntryInetentionCustomerActicity.class, SearchCustomerActivity.class};
        // The 11 allowed cells plus one blank make 12, which is three full rows of four.
        assertEquals(12, grid.getAdapter().getItemCount());
        for (int i = 0; i < ids.length; i++) {
            // Each cell's label is the menuName of the menu row with that id.
            assertEquals(Table.str(Table.of("menu").find("id", String.valueOf(ids[i])), "menuName"),
                    text(cell(grid, i), R.id.authority_text_view));
            cell(grid, i).performClick();
            Intent next = started(home, screens[i]);
            assertTrue(next.getBooleanExtra(BaseActivity.IS_SHOW_USER_POP, false));
            // Only the two audit entries carry a tag: 104 gives 0 and 116 gives 1. Every other
            // cell starts its screen without the extra, so it reads as -1.
            assertEquals(ids[i] == 104 ? 0 : ids[i] == 116 ? 1 : -1, next.getIntExtra("tag", -1));
        }
        // The padding cell shows the no-permission text and does not respond to taps.
        assertEquals("暂无权限", text(cell(grid, 11), R.id.authority_text_view));
        assertFalse(cell(grid, 11).isClickable());
    }

    @Test
    public void withoutCustomerSearchTheCustomerQueryCellStaysAndBlankCellsFillTwoRows() {
        StandIn.login("13900000002");
        HomeActivity home = home();
        RecyclerView grid = menuGrid(home);

        // This staff member has 5 cells, padded with 3 blanks to 8, which makes two rows of four.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("客户查询", text(cell(grid, 4), R.id.authority_text_view));
        for (int i = 5; i < 8; i++) assertEquals("暂无权限", text(cell(grid, i), R.id.authority_text_view));
        cell(grid, 4).performClick();
        started(home, SearchCustomerActivity.class);
    }

    @Test
    public void latestNoticesOpenTheirDetailAndTheBadgeFollowsTheUnreadCount() {
        StandIn.login("13900000002");
        HomeActivity home = home();
        new HomePresenter(home).getNotice();
        idleUntil(() -> home.recyclerView.getAdapter() != null);

        // The expected notices are the 10 with the latest createDate, compared as strings, newest
        // first.
        List<JsonObject> newest = Table.of("notices").rows().stream()
                .sorted(Comparator.comparing((JsonObject n) -> Table.str(n, "createDate")).reversed())
                .limit(10).collect(Collectors.toList());
        RecyclerView list = laidOut(home.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = cell(list, 2);
        assertEquals(Table.str(newest.get(2), "title"), text(row, R.id.title_text_view));
        assertEquals(Table.str(newest.get(2), "content"), text(row, R.id.content_text_view));
        assertEquals("发布时间：" + Table.str(newest.get(2), "createDate"), text(row, R.id.time_text_view));
        row.performClick();
        // Opening a notice starts its detail for a result, with request code 0.
        ShadowActivity.IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NoticeDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(0, detail.requestCode);

        // Staff 2 has unread notices; once every one is read, the badge goes.
        home.getNoticeReaded();
        idleUntil(() -> home.noticeTip.getVisibility() == View.VISIBLE);
        for (JsonObject n : Table.of("notices").rows()) {
            JsonArray readBy = n.getAsJsonArray("readBy");
            // Locks the row while changing it, and the contains check keeps staff 2 from being
            // added twice.
            synchronized (n) {
                if (!readBy.contains(new JsonPrimitive(2))) readBy.add(2);
            }
        }
        home.getNoticeReaded();
        idleUntil(() -> home.noticeTip.getVisibility() == View.GONE);
    }

    /** Home's view as far as the version check and the push registration answer it. */
    private static final class Answers implements HomeContract.IHomeView {
        VersionBean version;
        int regIdFailures;

        @Override public void getFunctionSuccess(List<FunctionBean> functionBeans) { }
        @Override public void getVersionSuccess(VersionBean bean) { version = bean; }
        @Override public void clearTokenSuccess() { }
        /**
         * Gives the presenter the application context, since no activity is involved.
         */
        @Override public Context getcontext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showMsg(String string) { }
        @Override public void hideDialog() { }
        @Override public void showDialog() { }
        @Override public void addRegIdFail() { regIdFailures++; }
    }

    @Test
    public void pushRegistrationIsKeptForTheStaffMemberAndTheVersionCheckOffersANewerBuild() {
        StandIn.login(StandIn.PHONE);
        Application app = RuntimeEnvironment.getApplication();
        Answers view = new Answers();
        HomePresenter presenter = new HomePresenter(view);

        // Before JPush has registered there is no id: the stand-in refuses it and Home is told to retry.
        app.getSharedPreferences("jpush_registration", Context.MODE_PRIVATE).edit().clear().commit();
        presenter.addRegId();
        idleUntil(() -> view.regIdFailures == 1);
        // After init an id exists, so the second call stores it on the staff row and the failure
        // count stays at 1.
        JPushInterface.init(app);
        presenter.addRegId();
        JsonObject staff = Table.of("staff").find("phone", StandIn.PHONE);
        idleUntil(() -> JPushInterface.getRegistrationID(app).equals(Table.str(staff, "regId")));
        assertEquals(1, view.regIdFailures);

        presenter.getVersion();
        idleUntil(() -> view.version != null);
        // With the version rows as they stand, the check reports no update.
        assertFalse(view.version.isUpdate());
        // The inserted row has versionCode 121 and forceUpdate 1, so the next check must report a
        // forced update.
        JsonObject newer = new JsonObject();
        newer.addProperty("type", 1);
        newer.addProperty("versionCode", 121);
        newer.addProperty("versionName", "1.2.1");
        newer.addProperty("forceUpdate", 1);
        newer.addProperty("updateLog", "修复已知问题");
        newer.addProperty("url", "https://api-host.example/download/crm-1.2.1.apk");
        Table.of("version").insert(newer);
        try {
            view.version = null;
            presenter.getVersion();
            idleUntil(() -> view.version != null);
        } finally {
            Table.of("version").delete(newer);
        }
        assertTrue(view.version.isUpdate());
        assertTrue(view.version.isForceUpdate());
        assertEquals("1.2.1", view.version.getVersionNum());
        assertEquals("修复已知问题", view.version.getVersionLog());
        assertEquals("https://api-host.example/download/crm-1.2.1.apk", view.version.getUrl());
    }
}
