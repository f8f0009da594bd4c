package com.ixraria.crm.saleorder;

import static com.ixraria.crm.StandIn.awaitRows;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.open;
import static com.ixraria.crm.StandIn.row;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.status;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.bean.StudyReportBean;
import com.ixraria.crm.ui.activity.saleorder.studyreport.StudyReportActivity;
import com.ixraria.crm.ui.activity.saleorder.studyreport.VideoDownloadActivity;
import com.ixraria.crm.ui.fragment.studyreport.StudyReportFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A customer's study report (from a sale order row) and the videos they downloaded. */
@RunWith(RobolectricTestRunner.class)
public class StudyReportTest {

    /**
     * Each test runs inside the StandIn.session rule for StandIn.PHONE, and the screens below make
     * their requests in that session.
     */
    @Rule
    public final TestRule session = StandIn.session(StandIn.PHONE);

    /** The report tab of that subject, once attached. */
    private static View report(StudyReportActivity screen, int subjectId) {
        // A one-slot array lets the lambda record the fragment it finds, because a lambda may only
        // capture effectively final locals.
        Fragment[] found = new Fragment[1];
        // Polls until the pager has attached a StudyReportFragment whose arguments carry this
        // subjectId and whose view exists. A fragment that is added but not yet created has a null
        // view, and the findViewById calls that follow would fail on it.
        idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f instanceof StudyReportFragment && f.getArguments().getInt("subjectId") == subjectId && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        // Later matches overwrite earlier ones, so if several fragments match, the last one in the
        // manager's list is returned.
        return found[0].getView();
    }

    /**
     * Compares the bar's raw counts rather than the percentage text. For a season with 5 of 20
     * videos watched, max is 20 and progress is 5.
     */
    private static void assertBar(View view, int id, int max, int progress) {
        ZzHorizontalProgressBar bar = view.findViewById(id);
        assertEquals(max, bar.getMax());
        assertEquals(progress, bar.getProgress());
    }

    @Test
    public void subjectTabsShowTheProgressAndTheTitleSwitchesIntention() {
        // The title is only set once the report data has arrived, so the test waits on the title
        // before it reads the pager.
        StudyReportActivity screen = open(StudyReportActivity.class, new Intent().putExtra("userId", 112));
        TextView title = screen.findViewById(R.id.title_text);
        idleUntil(() -> "初级 · 学习报告".equals(title.getText().toString()));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("初级会计实务", pager.getAdapter().getPageTitle(0));
        assertEquals("经济法基础", pager.getAdapter().getPageTitle(1));

        RecyclerView list = report(screen, 1).findViewById(R.id.recyclerView);
        // Row 0 is read as the season header and row 1 as its detail, so this count check guards
        // both row lookups below.
        idleUntil(() -> list.getAdapter().getItemCount() == 2); // one season, open
        assertEquals("2020年5月", text(row(list, 0), R.id.father_name_text));
        View season = row(list, 1);
        assertEquals("共20节，已看5节", text(season, R.id.video_text));
        // Each percentage is done over total: 5 of 20 videos gives 25%, 40 of 100 questions gives
        // 40%, and 2 of 8 past papers gives 25%.
        assertEquals("25%", text(season, R.id.video_progress_text));
        assertBar(season, R.id.video_progress, 20, 5);
        assertEquals("共100题，已做40题", text(season, R.id.chapter_text));
        assertEquals("40%", text(season, R.id.chapter_progress_text));
        assertEquals("正确率：30%", text(season, R.id.chapter_rate_text));
        assertEquals("共8套，已做2套", text(season, R.id.old_exam_text));
        assertEquals("25%", text(season, R.id.old_exam_progress_text));
        assertEquals("共5套，已做1套", text(season, R.id.simulation_text));
        assertBar(season, R.id.simulation_progress, 5, 1);
        // The link starts VideoDownloadActivity with a serialized StudyReportBean under "bean".
        // That bean carries the customer, subject and season ids and the download count 12, the
        // same count the second test's header shows.
        season.findViewById(R.id.video_download_detail_text).performClick();
        StudyReportBean bean = (StudyReportBean) started(screen, VideoDownloadActivity.class).getSerializableExtra("bean");
        assertEquals(112, bean.getUserId());
        assertEquals(1, bean.getSubjectId());
        assertEquals(1, bean.getExamSeasonId());
        assertEquals(12, bean.getMediaDownloadNum());

        // Subject 2 has no report, so its tab shows the empty status message instead of a list.
        View none = report(screen, 2);
        idleUntil(() -> "没有该科目学习报告".equals(status(none)));

        // Tapping the title opens a popup whose grid lists two intentions. Clicking position 1
        // picks the second one and reloads the pager with its single subject, 3.
        title.performClick();
        GridView intentions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        assertEquals(2, intentions.getAdapter().getCount());
        intentions.performItemClick(null, 1, 1);
        assertEquals("中级 · 学习报告", title.getText().toString());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("中级会计实务", pager.getAdapter().getPageTitle(0));
        // Subject 3 gets a fragment of its own, so the helper is called again rather than reusing
        // the earlier list. Here 15 of 30 videos gives 50%.
        RecyclerView other = report(screen, 3).findViewById(R.id.recyclerView);
        idleUntil(() -> other.getAdapter().getItemCount() == 2);
        assertEquals("2020年9月", text(row(other, 0), R.id.father_name_text));
        assertEquals("共30节，已看15节", text(row(other, 1), R.id.video_text));
        assertEquals("50%", text(row(other, 1), R.id.video_progress_text));

        // Customer 1 has no courses, so the screen shows its retry status view. The check uses
        // isShown, not just whether the view was found, because an inflated view can still be
        // hidden.
        StudyReportActivity noCourses = open(StudyReportActivity.class, new Intent().putExtra("userId", 1));
        idleUntil(() -> noCourses.findViewById(R.id.status_layout_retry) != null
                && noCourses.findViewById(R.id.status_layout_retry).isShown());
    }

    /**
     * Builds the bean the download screen reads from its intent, always for customer 112, without
     * going through the report screen.
     */
    private static StudyReportBean season(int subjectId, int examSeasonId, int total, int downloaded) {
        StudyReportBean bean = new StudyReportBean();
        bean.setUserId(112);
        bean.setSubjectId(subjectId);
        bean.setExamSeasonId(examSeasonId);
        bean.setMediaTotalNum(total);
        bean.setMediaDownloadNum(downloaded);
        return bean;
    }

    @Test
    public void videoDownloadsArePagedUnderTheirProgress() {
        // Season 1 of subject 1 has 20 videos with 12 downloaded, so the header reads 12 of 20 and
        // the percentage is 12/20 = 60%.
        VideoDownloadActivity screen = open(VideoDownloadActivity.class, new Intent().putExtra("bean", season(1, 1, 20, 12)));
        View root = screen.getWindow().getDecorView();
        assertEquals("共20节，已下12节", text(root, R.id.video_download_text));
        assertEquals("60%", text(root, R.id.video_download_progress_text));
        assertBar(root, R.id.video_download_progress, 20, 12);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first page holds 10 rows, with ids running down from 212. Page 2 brings the last two
        // rows, ending at id 201.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        View first = row(list, 0); // newest first
        assertEquals("视频详情ID：212", text(first, R.id.id_text));
        assertEquals("初级会计实务第12讲", text(first, R.id.name_text));
        assertEquals("所属考季：2020年5月", text(first, R.id.season_text));
        assertEquals("意向/科目：会计初级/初级会计实务", text(first, R.id.intent_subject_text));
        assertEquals("所属段次：基础段", text(first, R.id.section_text));
        assertEquals("所属章节：第二章 资产", text(first, R.id.chapter_text));
        // Triggers a load-more through the refresh layout and waits for 12 rows, the season's
        // whole download count.
        awaitRows(list, 12, ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout))::autoLoadMore);
        assertEquals("视频详情ID：201", text(row(list, 11), R.id.id_text));

        // With zero downloads out of 30 the percentage comes out as 0%. The list request returns
        // nothing, so the status view shows the no-detail message.
        VideoDownloadActivity none = open(VideoDownloadActivity.class, new Intent().putExtra("bean", season(3, 2, 30, 0)));
        assertEquals("0%", text(none, R.id.video_download_progress_text));
        idleUntil(() -> "该客户没有视频下载详情！".equals(status(none.getWindow().getDecorView())));
    }
}
