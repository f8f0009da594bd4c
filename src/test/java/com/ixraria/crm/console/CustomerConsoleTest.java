/*
 * Covers the customer console's six tabs: their row contents, paging, search by name or phone and
 * empty states. It also covers the screens a row opens: customer info, add order, history orders,
 * order detail and study report. Each test opens the console through Console.console and loads
 * tabs with Console.tab. Row buttons are clicked through Console.fromRow or Console.started, which
 * check which screen was started. For screens whose result feeds back into a row, the test opens
 * the started intent itself, acts there and finishes it. Console.returnResult then hands the
 * result to the console, after which the row and the crmstub table are checked. Console.reset
 * restores staff 27's seeded customers before the work, so ids 2701-2714 and their positions stay
 * fixed.
 */
package com.ixraria.crm.console;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.open;
import static com.ixraria.crm.StandIn.row;
import static com.ixraria.crm.StandIn.status;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.console.Console.fromRow;
import static com.ixraria.crm.console.Console.ids;
import static com.ixraria.crm.console.Console.list;
import static com.ixraria.crm.console.Console.returnResult;
import static com.ixraria.crm.console.Console.search;
import static com.ixraria.crm.console.Console.started;
import static com.ixraria.crm.console.Console.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.ViewPagerAdapter;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.activity.customercontrol.addorder.AddOrderActivity;
import com.ixraria.crm.ui.activity.customercontrol.customercontrol.CustomerControlActivity;
import com.ixraria.crm.ui.activity.customercontrol.customerinfo.CustomerInfoActivity;
import com.ixraria.crm.ui.activity.customercontrol.historyorder.HistoryOrderActivity;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerConsoleTest {
    /**
     * Console.reset logs staff 27 in and restores its seeded customers, which makes the ids and
     * texts asserted in every test stable.
     */
    @Rule
    public final TestRule session = StandIn.session(Console::reset);

    @Test
    public void sixTabsListTheirCustomersWithSearchAndPaging() {
        CustomerControlActivity a = Console.console();
        Fragment intent = tab(a, 0);
        // The intention tab's first page holds ten rows, 2701-2710; the load-more below brings the
        // total to twelve.
        assertEquals(Arrays.asList("2701", "2702", "2703", "2704", "2705", "2706", "2707", "2708", "2709", "2710"), ids(intent));
        View first = row(list(intent), 0);
        assertEquals(Arrays.asList("客户姓名：陈晓明", "客户手机号：137****0001", "客户微信号：chenxm01", "客户公司：明达会计", "初始意向：会计初级",
                "绝对天数：45", "滑动天数：12", "最后跟踪日期：2019-07-20 10:00:00", "当前跟踪进度：初步了解产品"), Arrays.asList(
                text(first, R.id.name_text), text(first, R.id.phone_text), text(first, R.id.wechat_text), text(first, R.id.company_text),
                text(first, R.id.intent_text), text(first, R.id.absolute_day_text), text(first, R.id.slide_day_text),
                text(first, R.id.track_day_text), text(first, R.id.track_progress_text)));
        ((SmartRefreshLayout) intent.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // autoLoadMore only starts the next page request, so the test idles until the adapter
        // holds all twelve rows instead of asserting at once.
        idleUntil(() -> list(intent).getAdapter().getItemCount() == 12);
        // Console.search types both fields, searches and waits until the list changes or a status
        // text appears. An empty phone means searching by name alone.
        search(intent, "", "林");
        assertEquals(Arrays.asList("2702"), ids(intent));
        search(intent, "13727000003", "");
        assertEquals(Arrays.asList("2703"), ids(intent));
        ((EditText) intent.getView().findViewById(R.id.phone_edit)).setText("2372");
        // A 4-digit phone fails the screen's phone check, so the screen shows a toast instead of a
        // list change, and search() cannot be used here.
        intent.getView().findViewById(R.id.search_img).performClick();
        awaitToast("手机号输入不合法！");
        // This 10-digit number is not rejected with a toast. The search runs, matches nothing, and
        // the tab shows its no-results status in place of the list.
        search(intent, "1372700009", "");
        assertEquals("没有搜索到相关内容！", status(intent.getView()));

        Fragment deal = tab(a, 1);
        assertEquals(Arrays.asList("2713", "2714"), ids(deal));
        View d = row(list(deal), 0);
        assertEquals(Arrays.asList("客户姓名：彭丽", "客户手机号：137****0013", "最近所报项目：会计中级", "最近成交时间：2019-07-28 15:00:00"),
                Arrays.asList(text(d, R.id.name_text), text(d, R.id.phone_text), text(d, R.id.intent_text), text(d, R.id.time_text)));
        search(deal, "", "许");
        assertEquals(Arrays.asList("2714"), ids(deal));

        Fragment today = tab(a, 2);
        assertEquals(Arrays.asList("2701", "2702"), ids(today));
        // On the today tab, row 1 has 0 remaining tracking days left.
        assertEquals("剩余跟踪天数：0", text(row(list(today), 1), R.id.surplus_day_text));
        search(today, "13727000002", "");
        assertEquals(Arrays.asList("2702"), ids(today));

        Fragment birthday = tab(a, 3);
        assertEquals(Arrays.asList("2707", "2713"), ids(birthday));
        assertEquals("客户姓名：宋佳", text(row(list(birthday), 0), R.id.name_text));
        search(birthday, "", "彭");
        assertEquals(Arrays.asList("2713"), ids(birthday));

        Fragment threeDays = tab(a, 4);
        assertEquals(Arrays.asList("2701", "2702", "2703", "2704"), ids(threeDays));
        View third = row(list(threeDays), 2);
        assertEquals("剩余跟踪天数：2", text(third, R.id.surplus_day_text));
        // The three-day tab reuses the row layout but hides the absolute-day field while still
        // showing the remaining days.
        assertFalse(third.findViewById(R.id.absolute_day_text).isShown());
        search(threeDays, "13727000004", "");
        assertEquals(Arrays.asList("2704"), ids(threeDays));

        Fragment recovery = tab(a, 5);
        assertEquals(Arrays.asList("2705", "2706"), ids(recovery));
        View r = row(list(recovery), 0);
        assertEquals("客户姓名：罗刚", text(r, R.id.name_text));
        // The recovery tab's rows hide the tracking-progress field.
        assertFalse(r.findViewById(R.id.track_progress_text).isShown());
        search(recovery, "", "梁");
        assertEquals(Arrays.asList("2706"), ids(recovery));

        // A staff member without deal customers is told so on the deal tab.
        for (String id : new String[]{"2713", "2714"}) Table.of("customers").find("id", id).addProperty("staffId", 0);
        // Tab 1 still holds the earlier search text in its name field and its old rows. The field
        // is cleared and a refresh forced so the reload asks for all deal customers. With 2713 and
        // 2714 reassigned to staff 0, the reload returns none.
        Fragment none = tab(a, 1);
        ((EditText) none.getView().findViewById(R.id.name_edit)).setText("");
        ((SmartRefreshLayout) none.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // Console.tab returns at once because the list still has its old rows, so the test waits
        // separately for the empty-state status to appear after the refresh.
        idleUntil(() -> status(none.getView()) != null);
        assertEquals("你还没有成交客户！", status(none.getView()));
    }

    @Test
    public void customerInfoShowsBothTabsAndReturnsProgressAndInfo() {
        CustomerControlActivity a = Console.console();
        Fragment intent = tab(a, 0);
        IntentForResult req = fromRow(intent, 0, R.id.customer_info_view, CustomerInfoActivity.class);
        // The masked request code is the fragment's own code, 21. The started intent carries only
        // the customer id as userId.
        assertEquals(21, req.requestCode & 0xffff);
        assertEquals(2701, req.intent.getIntExtra("userId", 0));
        CustomerInfoActivity info = open(CustomerInfoActivity.class, req.intent);
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) info.findViewById(R.id.viewpager)).getAdapter();
        View expand = pages.getItem(0).getView();
        // The info page fills in after its data loads, and the head layout becomes visible then.
        // The field reads below wait for that.
        idleUntil(() -> expand.findViewById(R.id.head_layout).isShown());
        assertEquals("陈晓明", text(expand, R.id.user_name_edit));
        assertEquals("会计初级", text(expand, R.id.choose_intent_text));
        assertEquals("13727000001", text(expand, R.id.user_phone_text));
        // Opened from the intention tab, the WeChat field is editable and its locked hint is
        // hidden; the deal tab below shows the opposite.
        assertTrue(expand.findViewById(R.id.wechat_edit).isEnabled());
        assertFalse(expand.findViewById(R.id.tv_we_chat_enable).isShown());

        Fragment track = pages.getItem(1);
        // The tracking page is ready once its day hint shows the default five days. Choosing a
        // progress before that could race the page's load.
        idleUntil(() -> "*默认5天".equals(text(track.getView(), R.id.track_day_text)));
        ((ViewPager) info.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        StandIn.choose(track.getChildFragmentManager(), track.getView().findViewById(R.id.choose_progress_text)::performClick, "确认购买计划");
        // Submitting stores the chosen progress on the customer, as the table check after the
        // round trip confirms.
        track.getView().findViewById(R.id.submit_text).performClick();
        awaitToast("添加成功");
        // Back finishes the info screen so returnResult can deliver its result. The console then
        // updates row 0 with the new progress without a reload.
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnResult(info, a, req);
        View first = row(list(intent), 0);
        assertEquals("当前跟踪进度：确认购买计划", text(first, R.id.track_progress_text));
        assertEquals("客户姓名：陈晓明", text(first, R.id.name_text));
        // The stored trackProgress matches the row, so the change went to the crmstub table and
        // not only to the list.
        assertEquals("确认购买计划", Table.str(Table.of("customers").find("id", "2701"), "trackProgress"));

        // From the deal tab the WeChat number stays locked; a save returns the info to the row.
        Fragment deal = tab(a, 1);
        IntentForResult req2 = fromRow(deal, 0, R.id.customer_info_view, CustomerInfoActivity.class);
        // getBooleanExtra defaults to true here, so this only passes if the deal tab explicitly
        // sends isEditWechat as false.
        assertFalse(req2.intent.getBooleanExtra("isEditWechat", true));
        CustomerInfoActivity info2 = open(CustomerInfoActivity.class, req2.intent);
        View expand2 = ((ViewPagerAdapter) ((ViewPager) info2.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        idleUntil(() -> expand2.findViewById(R.id.head_layout).isShown());
        assertEquals("彭丽", text(expand2, R.id.user_name_edit));
        // With isEditWechat false, the WeChat field is disabled and the locked hint is visible.
        assertFalse(expand2.findViewById(R.id.wechat_edit).isEnabled());
        assertTrue(expand2.findViewById(R.id.tv_we_chat_enable).isShown());
        ((EditText) expand2.findViewById(R.id.user_name_edit)).setText("彭丽华");
        expand2.findViewById(R.id.submit_text).performClick();
        awaitToast("提交成功");
        returnResult(info2, a, req2);
        assertEquals("客户姓名：彭丽华", text(row(list(deal), 0), R.id.name_text));
        assertEquals("彭丽华", Table.str(Table.of("customers").find("id", "2713"), "name"));
    }

    @Test
    public void addOrderNeedsTheWechatImageOnIntentionAndTrackTabs() {
        CustomerControlActivity a = Console.console();
        // Tabs 0 (intention) and 2 (today) are expected to behave the same: row 1 is refused and
        // row 0 opens the order screen.
        for (int t : new int[]{0, 2}) {
            Fragment f = tab(a, t);
            // Toasts are cleared on each pass. Otherwise the refusal toast from tab 0 would
            // already be recorded when tab 2's click is checked.
            ShadowToast.reset();
            row(list(f), 1).findViewById(R.id.add_order_text).performClick();
            awaitToast("未上传微信截图，不能下单！");
            // Console.started returns null when no activity was started, so this proves the
            // refusal also blocked the screen.
            assertNull(started(a, AddOrderActivity.class));
            IntentForResult req = fromRow(f, 0, R.id.add_order_text, AddOrderActivity.class);
            // The order screen is started from the fragment, so the request code is masked to its
            // own value, 22.
            assertEquals(22, req.requestCode & 0xffff);
            assertEquals(2701, ((CustomerControlBean) req.intent.getSerializableExtra("bean")).getId());
        }
        Fragment deal = tab(a, 1);
        IntentForResult req = fromRow(deal, 1, R.id.new_order_text, AddOrderActivity.class);
        assertEquals(2714, ((CustomerControlBean) req.intent.getSerializableExtra("bean")).getId());
        // From the deal tab, the new-order button passes customer 2714 with WeChat editing turned
        // off.
        assertFalse(req.intent.getBooleanExtra("isEditWechat", true));
    }

    @Test
    public void dealRowsOpenHistoryOrdersAndStudyReport() {
        CustomerControlActivity a = Console.console();
        Fragment deal = tab(a, 1);
        IntentForResult req = fromRow(deal, 0, R.id.history_order_text, HistoryOrderActivity.class);
        HistoryOrderActivity history = open(HistoryOrderActivity.class, req.intent);
        androidx.recyclerview.widget.RecyclerView orders = history.findViewById(R.id.recyclerView);
        // Customer 2713 has two seeded orders. The newest one is expected in row 0.
        idleUntil(() -> orders.getAdapter().getItemCount() == 2);
        View newest = row(orders, 0);
        assertEquals(Arrays.asList("姓名：彭丽", "13727000013", "强化段", "1800元", "C201907280027", "2019-07-28 15:00:00"), Arrays.asList(
                text(newest, R.id.name_text), text(newest, R.id.phone_text), text(newest, R.id.class_name_text),
                text(newest, R.id.money_text), text(newest, R.id.order_num_text), text(newest, R.id.order_time_text)));
        newest.findViewById(R.id.order_detail_text).performClick();
        IntentForResult detail = started(history, OrderDetailActivity.class);
        // The detail screen gets type 5 and the order's own id, 2702, not the customer id.
        assertEquals(5, detail.intent.getIntExtra("type", 0));
        assertEquals(2702, detail.intent.getIntExtra("id", 0));

        HistoryOrderActivity none = open(HistoryOrderActivity.class, fromRow(deal, 1, R.id.history_order_text, HistoryOrderActivity.class).intent);
        // History is a plain activity, not a tab fragment, so its empty-state status is looked up
        // from the window's decor view.
        idleUntil(() -> status(none.getWindow().getDecorView()) != null);
        assertEquals("该客户没有历史订单详情！", status(none.getWindow().getDecorView()));

        row(list(deal), 0).findViewById(R.id.more_text_view).performClick();
        // The more button opens a popup window. Its single item starts the study report for the
        // row's customer, 2713.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_single).performClick();
        assertEquals(2713, started(a, StudyReportActivity.class).intent.getIntExtra("userId", 0));
    }
}
