/*
 * Helpers and one test for the image selector. addPictures inserts rows into Robolectric's
 * FakeMediaProvider and writes a file at each row's DATA path. open builds ImageSelectorActivity
 * from a pick intent and waits for the grid, and pick taps one cell. pickImages chains these for
 * another screen and hands the selector's result back to it, and FeedbackTest reuses these
 * helpers. The test covers multi-choice with one preselected path and a maximum of two, and single
 * choice, which returns on the first tap.
 */
package com.ixraria.crm.upload;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.view.imageselector.ImageSelectorActivity;
import com.ixraria.crm.view.imageselector.PictureUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

/** The picture selector: the media store's pictures, newest first, single choice and the maximum. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {
    /** Adds pictures to the media store (which names their files), each newer than the one before; returns their paths. */
    public static List<String> addPictures(String... names) throws Exception {
        // The provider is registered under MediaStore.AUTHORITY on every call, so the resolver
        // calls below reach it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, names[i]);
            // A ".png" name gets image/png; every other name gets image/jpeg.
            row.put(MediaStore.Images.Media.MIME_TYPE, names[i].endsWith(".png") ? "image/png" : "image/jpeg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            ContentValues date = new ContentValues();
            // DATE_ADDED is written in a second update and rises with i (1000, 1001, …), so the
            // last name is the newest and appears first in the selector.
            date.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            resolver.update(uri, date, null, null);
            // The provider gives each row a file path in DATA; reading it back shows where the
            // file must be written for the picture to exist on disk.
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                File file = new File(c.getString(0));
                // The parent directory of the DATA path may not exist yet.
                file.getParentFile().mkdirs();
                // File sizes are 200 + i bytes, and their contents differ by name through
                // FileUploadTest.bytes.
                Files.write(file.toPath(), FileUploadTest.bytes(names[i], 200 + i));
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /** Opens the selector with the intent the caller got from PictureUtil; waits for count pictures. */
    public static ImageSelectorActivity open(Intent intent, int count) {
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        RecyclerView grid = selector.findViewById(R.id.rv_image);
        // Waits for the adapter count and for the laid-out children, because
        // findViewHolderForAdapterPosition in pick and mark needs bound views.
        idleUntil(() -> grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        return selector;
    }

    public static void pick(ImageSelectorActivity selector, int position) {
        RecyclerView grid = selector.findViewById(R.id.rv_image);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waits until layout and pending adapter updates settle, so that the next mark or pick
        // sees the new selection state.
        idleUntil(() -> !grid.isComputingLayout() && !grid.hasPendingAdapterUpdates());
    }

    /** Taps the screen's button and picks the pictures at these positions among count in the selector; returns the pick intent. */
    public static Intent pickImages(Activity screen, int button, int count, int... positions) {
        // Both storage permissions are granted before the click; without them the feedback screen
        // shows the permission toast instead of opening the selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(button).performClick();
        // The screen is expected to start the selector for a result; receiveResult hands back the
        // selector's result code and intent as the answer to that request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = open(pick, count);
        for (int position : positions) pick(selector, position);
        selector.findViewById(R.id.tv_confirm).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        return pick;
    }

    private static String mark(ImageSelectorActivity selector, int position) {
        RecyclerView grid = selector.findViewById(R.id.rv_image);
        // Reads the cell's tv_select text, which shows the picture's selection number, or is empty
        // when the picture is not chosen.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_select)).getText().toString();
    }

    @Test
    public void picksUpToTheMaximumOrOneAtATime() throws Exception {
        List<String> paths = addPictures("p1.jpg", "p2.jpg", "p3.jpg");
        Activity host = Robolectric.setupActivity(Activity.class);
        // With false and a maximum of 2, the selector opens in multi-choice mode with paths[0]
        // (p1) already chosen.
        PictureUtil.picturesNumber(host, 1024, false, 2, new ArrayList<>(Arrays.asList(paths.get(0))));
        ImageSelectorActivity selector = open(shadowOf(host).getNextStartedActivityForResult().intent, 3);
        TextView confirm = selector.findViewById(R.id.tv_confirm);
        assertEquals(View.GONE, selector.findViewById(R.id.tv_empty).getVisibility());
        // Newest first puts p3 at 0, p2 at 1 and p1 at 2, so the preselected p1 shows number 1 and
        // the confirm button shows one of two.
        assertEquals("1", mark(selector, 2));
        assertEquals("确定(1/2)", confirm.getText().toString());

        // p2 at position 1 becomes choice 2; tapping p3 at position 0 then exceeds the maximum,
        // gives the limit toast and leaves its mark empty.
        pick(selector, 1);
        assertEquals("2", mark(selector, 1));
        pick(selector, 0);
        awaitToast("最多只能选2张");
        assertEquals("", mark(selector, 0));
        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The result lists the paths in the order they were chosen: p1, then p2.
        assertEquals(Arrays.asList(paths.get(0), paths.get(1)),
                shadowOf(selector).getResultIntent().getStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT));

        // true with a maximum of 1 opens single-choice mode: no confirm button, and the first tap
        // finishes with that picture, p3 at position 0.
        PictureUtil.picturesNumber(host, 1024, true, 1, new ArrayList<>());
        ImageSelectorActivity single = open(shadowOf(host).getNextStartedActivityForResult().intent, 3);
        assertEquals(View.GONE, single.findViewById(R.id.tv_confirm).getVisibility());
        pick(single, 0);
        assertTrue(single.isFinishing());
        assertEquals(Arrays.asList(paths.get(2)),
                shadowOf(single).getResultIntent().getStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT));
    }
}
