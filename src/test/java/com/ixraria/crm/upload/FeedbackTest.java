/*
 * Drives the feedback screen end to end under Robolectric. The first test reaches the screen
 * through the user menu popup, picks two media-store pictures and checks the preview and the
 * character counter. It then submits and compares the stored feedback row and the uploaded bytes
 * with the picked files. The second test starts the screen directly with one file path and checks
 * the refusals for the picture button, a missing login and a blank text. Both tests use
 * thumbnails, which waits until the screen's recycler view has laid out the expected number of
 * items.
 */
package com.ixraria.crm.upload;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.user.feedback.FeedbackActivity;
import com.ixraria.crm.ui.activity.user.userinfo.UserInfoActivity;
import com.ixraria.crm.view.CustomDialogTip;
import com.ixraria.crm.view.imageselector.ImageSelectorActivity;
import com.ixraria.crm.view.imageselector.PreviewActivity;

import crmstub.QiniuStandIn;
import crmstub.Table;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Feedback from the user menu: text and pictures, uploaded to Qiniu, then kept by the CRM server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Each test gets a fresh directory that is removed afterwards; only the screenshot test writes
     * into it.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Polls through idleUntil until exactly count thumbnails are laid out, so that a later
     * getChildAt(index) hits a bound view instead of null.
     */
    private static RecyclerView thumbnails(FeedbackActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void feedbackWithPicturesIsUploadedAndKept() throws Exception {
        // Logging in first lets the later submit get past the login check that the second test
        // shows failing.
        StandIn.login(StandIn.PHONE);
        // The returned paths follow the order of the names: index 0 is the jpg and index 1 the
        // png, which the key-to-file mapping further down relies on.
        List<String> paths = ImageSelectorTest.addPictures("f1.jpg", "f2.png");
        Application app = RuntimeEnvironment.getApplication();
        // The IS_SHOW_USER_POP extra is set so that the user menu click opens the popup window
        // whose feedback item is clicked next.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra(BaseActivity.IS_SHOW_USER_POP, true)).setup().get();
        info.findViewById(R.id.user_menu_text).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.feedback_text).performClick();
        // The feedback screen is built from the exact intent UserInfoActivity recorded, so
        // whatever extras the menu put on it reach the activity.
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();

        // Chooses positions 0 and 1 out of the 2 pictures shown; the selector was opened with a
        // maximum of 5.
        Intent pick = ImageSelectorTest.pickImages(screen, R.id.ask_camera_image, 2, 0, 1);
        assertEquals(5, pick.getIntExtra(ImageSelectorActivity.MAX_SELECT_COUNT, 0));

        // A thumbnail opens the preview of the chosen pictures at that one.
        thumbnails(screen, 2).getChildAt(1).performClick();
        // The second thumbnail was tapped, so the preview of two pictures opens on its second
        // page, which the "2/2" indicator confirms.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.vp_image)).getAdapter().getCount());
        assertEquals("2/2", StandIn.text(preview, R.id.tv_indicator));

        ((EditText) screen.findViewById(R.id.feedback_edit)).setText("通话记录页面加载太慢");
        // The entered text has ten characters, so the counter reads 10 of its 300 limit.
        assertEquals("10 / 300", StandIn.text(screen, R.id.counter_text_view));
        screen.findViewById(R.id.submit_text).performClick();
        // Waits for the tip dialog before reading the table, so the feedback row is expected to
        // exist once the dialog shows.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogTip);
        JsonObject kept = Table.of("feedback").find("content", "通话记录页面加载太慢");
        assertEquals("2", Table.str(kept, "type"));
        // imageUrls holds the uploaded keys joined by commas: one key for each chosen picture.
        List<String> keys = Arrays.asList(Table.str(kept, "imageUrls").split(","));
        assertEquals(2, keys.size());
        for (String key : keys) {
            // Maps each key back to its source: a ".png" key to f2.png at index 1, any other key
            // to f1.jpg at index 0.
            String path = paths.get(key.endsWith(".png") ? 1 : 0);
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), QiniuStandIn.stored(key));
        }

        // Confirming the tip dialog is expected to finish the feedback screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_text).performClick();
        idleUntil(screen::isFinishing);
    }

    @Test
    public void aScreenshotOpensFeedbackWhichChecksLoginAndText() throws Exception {
        // Writes a 300-byte file with a screenshot-like name whose content comes from
        // FileUploadTest.bytes.
        File shot = FileUploadTest.file(dir, "Screenshot_1.png", 300);
        Activity top = Robolectric.setupActivity(Activity.class);
        // startSelf takes the paths to show, so this one-item list should yield exactly one
        // thumbnail.
        FeedbackActivity.startSelf(top, new ArrayList<>(Arrays.asList(shot.getPath())));
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
        thumbnails(screen, 1);

        // No storage permission is granted in this test, unlike in pickImages, so the picture
        // button answers with the permission-failure toast.
        screen.findViewById(R.id.ask_camera_image).performClick();
        awaitToast("申请权限失败，无法加载！");
        // Submitting before any login gives the login toast; after logging in, text of only spaces
        // still gives the enter-text toast, so blank text counts as empty.
        screen.findViewById(R.id.submit_text).performClick();
        awaitToast("请先登录");
        StandIn.login(StandIn.PHONE);
        ((EditText) screen.findViewById(R.id.feedback_edit)).setText("  ");
        screen.findViewById(R.id.submit_text).performClick();
        awaitToast("请输入您的意见建议");
    }
}
