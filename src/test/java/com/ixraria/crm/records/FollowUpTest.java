/*
 * Covers adding a follow-up for customer 3004 on TrackInfoActvity, and the paged follow-up and
 * call lists on two sea screens. The sea helper opens a screen with BaseActivity.IS_SHOW_USER_POP
 * set. The first test checks the default day text and the empty record page, walks the submit
 * checks, then compares the stored followUps row and the new list row. The second pages through
 * the follow-ups with load more and switches to the call page. It then checks that both pages of
 * FirstConsultationSeaActivity show the no-records message.
 */
package com.ixraria.crm.records;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.choose;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.page;
import static com.ixraria.crm.StandIn.pickDate;
import static com.ixraria.crm.StandIn.status;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.StandIn.texts;
import static com.ixraria.crm.records.Records.open;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.firstconsultationsea.FirstConsultationSeaActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.trackinfo.TrackInfoActvity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea.NaughtyHighSeaActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import crmstub.Table;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Follow-ups (TrackInfoFragment) and the record pages (PersonPhoneRecordFragment) of staff 30's customers. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    /**
     * Each test runs inside the session StandIn.session builds from Records::login.
     */
    @Rule
    public final TestRule session = StandIn.session(Records::login);

    /**
     * Opens a screen with IS_SHOW_USER_POP set to true, the only extra these sea screens get here.
     */
    private static <T extends Activity> T sea(Class<T> screen) {
        return StandIn.open(screen, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }

    @Test
    public void aFollowUpIsAddedWithinTheLimitAndListedBelow() {
        TrackInfoActvity a = open(TrackInfoActvity.class, 3004);
        // The default day text loading marks the form as ready, and the tip names a 7-day window
        // after submitting.
        idleUntil(() -> "*默认4天".equals(text(a, R.id.track_day_text)));
        assertTrue(text(a, R.id.tip_text).contains("提交后请在7天内"));
        // Page 0 holds the records, which start empty for customer 3004; status reads the
        // empty-state text of its view.
        Fragment records = page(a, 0);
        idleUntil(() -> "没有记录".equals(status(records.getView())));

        // Progress is checked first, so an empty submit reports only that.
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("请选择进度！");
        // The progress chooser is shown through the child manager of the fragment in
        // R.id.frameLayout.
        choose(a.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getChildFragmentManager(),
                a.findViewById(R.id.choose_progress_text)::performClick, "深入了解产品");
        // pickDate returns the date the picker wrote to the field, which is later compared with
        // the stored trackDate and the list text.
        String next = pickDate(a, R.id.choose_date_text);
        ((EditText) a.findViewById(R.id.remark_edit)).setText("约周五试听");
        a.findViewById(R.id.submit_text).performClick();
        awaitToast("添加成功");
        // The record page was empty before, so the followUps row found for 3004 is taken as the
        // one just added. Its staffId is 30, the logged-in staff member.
        JsonObject added = Table.of("followUps").find("userId", "3004");
        assertEquals(asList("深入了解产品", next, "约周五试听", "30"), asList(Table.str(added, "trackProgress"),
                Table.str(added, "trackDate"), Table.str(added, "remark"), Table.str(added, "staffId")));

        // The record page now lists the new follow-up without a manual refresh, along with the
        // customer's name.
        RecyclerView list = records.getView().findViewById(R.id.recyclerView);
        assertEquals("跟踪进度：深入了解产品", texts(list, 1, R.id.track_progress_text).get(0));
        assertEquals("跟踪时间：" + next, texts(list, 1, R.id.track_time_text).get(0));
        assertEquals("备注：约周五试听", texts(list, 1, R.id.remark_text).get(0));
        assertEquals("客户姓名：吴迪", texts(list, 1, R.id.name_text).get(0));
    }

    @Test
    public void theSeaPagesTheCustomersFollowUpsAndCallsOrShowsNone() {
        NaughtyHighSeaActivity a = sea(NaughtyHighSeaActivity.class);
        Fragment follow = page(a, 0);
        RecyclerView list = follow.getView().findViewById(R.id.recyclerView);
        // The first page holds 10 follow-ups, newest first: the 11th at the top and the 2nd at
        // index 9.
        List<String> remarks = texts(list, 10, R.id.remark_text);
        assertEquals(asList("备注：第11次跟进", "备注：第2次跟进"), asList(remarks.get(0), remarks.get(9)));
        assertEquals("操作人：何静", texts(list, 10, R.id.operator_text).get(0));
        ((SmartRefreshLayout) follow.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        assertEquals("备注：第1次跟进", texts(list, 11, R.id.remark_text).get(10));
        assertEquals("跟踪进度：初步建立联系", texts(list, 11, R.id.track_progress_text).get(10));

        // Clicking the phone record layout switches to page 1, the call records.
        a.findViewById(R.id.phone_record_layout).performClick();
        RecyclerView calls = page(a, 1).getView().findViewById(R.id.recyclerView);
        assertEquals("通话时长：125", texts(calls, 1, R.id.call_length_text).get(0));
        assertEquals("拨号时间：2019-07-02 09:30:00", texts(calls, 1, R.id.call_time_text).get(0));
        assertEquals("客户姓名：钱程", texts(calls, 1, R.id.name_text).get(0));

        // This screen has no follow-ups and no calls. Each of its two pages is waited on until its
        // empty-state text appears.
        FirstConsultationSeaActivity none = sea(FirstConsultationSeaActivity.class);
        for (int i = 0; i < 2; i++) {
            Fragment f = page(none, i);
            idleUntil(() -> status(f.getView()) != null);
            assertEquals("没有记录", status(f.getView()));
        }
    }
}
