/*
 * Tests the notice list, a notice's detail and releasing a notice under Robolectric against the
 * stub notices table. open logs a staff member in, builds the list with Home's extra and waits for
 * the first page of 20 rows. The helpers read the adapter, laid-out rows, title colours and a
 * notice row's readBy array. The tests mark selected notices read, open the oldest unread notice,
 * empty the table and check a detail screen with no kept notice, and release a notice that then
 * tops the list once its result is handed back. No reset rule is used; this class restores only
 * the rows it deletes itself.
 */
package com.ixraria.crm.home;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.laidOut;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.NoticeAdapter;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.home.NoticeActivity;
import com.ixraria.crm.ui.activity.home.NoticeDetailActivity;
import com.ixraria.crm.ui.activity.home.NoticeReleaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import crmstub.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The notice list (opened from Home's "more" or title), a notice's detail, and releasing a notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Sets IS_SHOW_USER_POP as Home does when it opens the list.
     */
    private static NoticeActivity open(String phone) {
        StandIn.login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra(BaseActivity.IS_SHOW_USER_POP, true);
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        // The first page must hold exactly 20 notices, so a seed table with fewer would never
        // satisfy this wait.
        idleUntil(() -> adapter(screen).getData().size() == 20);
        return screen;
    }

    private static NoticeAdapter adapter(NoticeActivity screen) {
        return (NoticeAdapter) list(screen).getAdapter();
    }

    private static RecyclerView list(NoticeActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static View row(NoticeActivity screen, int position) {
        // laidOut makes the RecyclerView bind its rows; findViewHolderForAdapterPosition returns
        // null for an unbound position, which would throw here.
        return laidOut(list(screen)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int titleColor(NoticeActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    /**
     * Checks whether staffId sits in the notice's readBy JSON array, comparing as a JsonPrimitive
     * as Gson stores numbers.
     */
    private static boolean readBy(int noticeId, int staffId) {
        JsonObject n = Table.of("notices").find("id", String.valueOf(noticeId));
        // Locks the row because the app may write readBy from another thread, and Gson's JsonArray
        // is not synchronized.
        synchronized (n) {
            return n.getAsJsonArray("readBy").contains(new JsonPrimitive(staffId));
        }
    }

    private static void loadAll(NoticeActivity screen) {
        // The total comes from the table, so every page is loaded; with 23 rows the list waits for
        // 20 and then 3.
        int total = Table.of("notices").rows().size();
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        idleUntil(() -> adapter(screen).getData().size() == total);
    }

    @Test
    public void markingSelectedNoticesReadShowsThemRead() {
        NoticeActivity screen = open(StandIn.PHONE);
        TextView selectAll = screen.findViewById(R.id.tv_select);
        // With nothing ticked, marking read must stop at a toast.
        screen.findViewById(R.id.tv_read).performClick();
        awaitToast("请先勾选公告！");

        // Select all, then untick the first row: every other notice of the page is marked read.
        selectAll.performClick();
        assertTrue(selectAll.isSelected());
        // Each row's select box starts visible and ticked after select-all; unticking it must
        // clear select-all.
        View box = row(screen, 0).findViewById(R.id.tv_select);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isSelected());
        box.performClick();
        assertFalse(selectAll.isSelected());
        NoticeBean.DatasBean first = adapter(screen).getItem(0);
        // Captured now because unticking leaves the first notice out of the mark, so its read
        // state must be the same afterwards.
        boolean firstWasRead = readBy(first.getId(), 1);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        screen.findViewById(R.id.tv_read).performClick();
        awaitToast("标记成功!");

        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // Marking reloads the list, so the test waits for the refresh to settle and row 1 to come
        // back read.
        idleUntil(() -> refresh.getState() == RefreshState.None && adapter(screen).getItem(1).getReadState() == 1);
        int read = ContextCompat.getColor(screen, R.color.color999);
        // Starts at 1 because row 0 was unticked; every other row on the page must be read in the
        // table and shown in the read colour.
        for (int i = 1; i < 20; i++) {
            assertTrue(readBy(adapter(screen).getItem(i).getId(), 1));
            assertEquals(read, titleColor(screen, i));
        }
        assertEquals(firstWasRead, readBy(first.getId(), 1));
        // A row marked read hides its select box.
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.tv_select).getVisibility());

        // Loading every page after the reload checks that paging still works after the mark.
        loadAll(screen);
    }

    @Test
    public void openingAnUnreadNoticeShowsItAndMarksItRead() {
        NoticeActivity screen = open(StandIn.PHONE);
        loadAll(screen);
        // The last position holds the oldest notice, expected to be id 1 and still unread for
        // staff 1.
        int position = adapter(screen).getData().size() - 1;
        NoticeBean.DatasBean oldest = adapter(screen).getItem(position);
        assertEquals(1, oldest.getId());
        assertEquals(0, oldest.getReadState());
        row(screen, position).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NoticeDetailActivity.class.getName(), started.intent.getComponent().getClassName());

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, started.intent).setup().get();
        JsonObject row = Table.of("notices").find("id", "1");
        assertEquals(Table.str(row, "title"), text(detail, R.id.tv_subject));
        assertEquals(Table.str(row, "createUser"), text(detail, R.id.tv_person));
        assertEquals(Table.str(row, "createDate"), text(detail, R.id.tv_time));
        // The stored content separates lines with '|', which the detail shows as newlines.
        assertEquals(Table.str(row, "content").replace("|", "\n"),
                text(detail, R.id.tv_content));
        // Reading is recorded asynchronously, both in the table and on the same bean the list
        // holds.
        idleUntil(() -> readBy(1, 1) && oldest.getReadState() == 1);

        // The result is a cancel with no data, so the read colour must come from the bean updated
        // in place, not from the result.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ContextCompat.getColor(screen, R.color.color999), titleColor(screen, position));
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyViewAndALostNoticeClosesTheDetail() {
        List<JsonObject> all = Table.of("notices").rows();
        // The list is emptied and refilled in finally, so the rows come back even if an assertion
        // fails.
        all.forEach(Table.of("notices")::delete);
        try {
            StandIn.login(StandIn.PHONE);
            NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
            // The status text view is checked for null before isShown, since it may not exist
            // until the empty state is shown.
            idleUntil(() -> screen.findViewById(R.id.status_layout_text) != null
                    && screen.findViewById(R.id.status_layout_text).isShown());
            assertEquals("暂无公告", text(screen, R.id.status_layout_text));
        } finally {
            all.forEach(Table.of("notices")::insert);
        }

        // As after the process was restarted: the notice that callActivity kept is gone.
        ReflectionHelpers.setStaticField(NoticeDetailActivity.class, "noticeBeanS", null);
        // With no kept notice, the detail screen finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(NoticeDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aNoticeAuthorReleasesANoticeThatTopsTheList() {
        NoticeActivity other = open("13900000002");
        // The release entry is hidden for this staff member and shown below for staff 1.
        assertEquals(View.GONE, other.findViewById(R.id.release_constraint_layout).getVisibility());

        NoticeActivity screen = open(StandIn.PHONE);
        View release = screen.findViewById(R.id.release_constraint_layout);
        assertEquals(View.VISIBLE, release.getVisibility());
        release.performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NoticeReleaseActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code must be REQUEST_CODE_RELEASE_NOTICE for the list to handle the form's
        // result.
        assertEquals(NoticeActivity.REQUEST_CODE_RELEASE_NOTICE, started.requestCode);

        NoticeReleaseActivity form = Robolectric.buildActivity(NoticeReleaseActivity.class, started.intent).setup().get();
        EditText title = form.findViewById(R.id.title_edit_text);
        EditText content = form.findViewById(R.id.content_edit_text);
        title.setText("八月排班表");
        form.findViewById(R.id.submit_text_view).performClick();
        // A title without content must be refused before anything is stored.
        awaitToast("主题与内容不能为空");
        content.setText("八月排班表已发到各部门邮箱，请查收。");
        form.findViewById(R.id.submit_text_view).performClick();
        awaitToast("发布成功");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject added = Table.of("notices").find("title", "八月排班表");
        assertEquals("八月排班表已发到各部门邮箱，请查收。", Table.str(added, "content"));
        // The author is taken from the logged-in staff member, not from the form.
        assertEquals("王晓明", Table.str(added, "createUser"));

        // Handing RESULT_OK back is what makes the list reload and show the new notice.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        idleUntil(() -> "八月排班表".equals(adapter(screen).getItem(0).getTitle()));
        assertEquals("八月排班表", ((TextView) row(screen, 0).findViewById(R.id.tv_title)).getText().toString());
    }
}
