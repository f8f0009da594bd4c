/*
 * Registers MediaImages under the "media" authority, so the external images URI resolves to it.
 * add inserts a path and fires a change, which ScreenShotListenManager observes before it queries
 * the newest image. The test checks that a screenshot path is reported exactly once, even after a
 * second change with no new row, and that a camera image is not reported. It then shows
 * CustomDialogScreen for the reported path and checks that its action calls the listener while
 * close dismisses it.
 */
package com.ixraria.crm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.ixraria.crm.R;
import com.ixraria.crm.view.CustomDialogScreen;
import com.ixraria.crm.view.ScreenShotListenManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home's screenshot watch: a new screenshot in the media store is reported once and shown in the feedback dialog. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {

    /** The device's media store, as far as the watch reads it: images with their path and the second they were added. */
    public static class MediaImages extends ContentProvider {
        /**
         * Each entry holds the image path and the second it was added, in insertion order.
         */
        private final List<Object[]> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores the time in whole seconds, as MediaStore keeps its date-added column.
            images.add(new Object[]{values.getAsString(MediaStore.Images.ImageColumns.DATA), System.currentTimeMillis() / 1000});
            getContext().getContentResolver().notifyChange(uri, null);
            // Ids count from 1, so the second insert gets id 2.
            return ContentUris.withAppendedId(uri, images.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows are built newest first whatever sortOrder asks, so after two inserts row 0 is
            // the second one.
            for (int i = images.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++)
                    row[c] = images.get(i)[MediaStore.Images.ImageColumns.DATA.equals(projection[c]) ? 0 : 1];
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void add(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewScreenshotIsReportedOnceAndShownWithItsFeedbackAction() {
        // create("media") binds the provider to the authority that MediaStore URIs use.
        Robolectric.buildContentProvider(MediaImages.class).create("media");
        List<String> shots = new ArrayList<>();
        ScreenShotListenManager manager = ScreenShotListenManager.newInstance(RuntimeEnvironment.getApplication());
        // The listener is set between stop and start, so listening restarts with it in place.
        manager.stopListen();
        manager.setListener(shots::add);
        manager.startListen();

        String shot = "/storage/emulated/0/Pictures/Screenshots/Screenshot_20190715-103000.png";
        add(shot);
        // A second change with no new row must not report the same screenshot again.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // An image outside the screenshots folder must not be reported.
        add("/storage/emulated/0/DCIM/Camera/IMG_20190715_103100.jpg");
        assertEquals(List.of(shot), shots);
        manager.stopListen();

        Activity top = Robolectric.setupActivity(Activity.class);
        CustomDialogScreen dialog = new CustomDialogScreen(top, shots.get(0));
        List<View> actions = new ArrayList<>();
        dialog.setActionListener(actions::add);
        dialog.show();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.tv_action).performClick();
        assertEquals(1, actions.size());
        // The action leaves the dialog open; only the close button dismisses it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
