/*
 * Registers content observers on the internal and external image tables and, on each change
 * notice, queries the newest image. It reports that image's path if the path holds a screenshot
 * keyword, the image was added after startListen and no more than 10 s before the notice, and the
 * path differs from the last one reported. One shared instance holds the application context and
 * keeps the observers, start time and last path between startListen and stopListen. The handler
 * given to the observers makes notices, queries and the listener call run on the main thread.
 */
package com.ixraria.crm.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Watches the media store for new images whose path names them a screenshot, and hands each new
 * path to the listener once.
 */
public class ScreenShotListenManager {

    /**
     * These are matched against the lower-cased path, so each is written in lower case.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "截屏"};
    /**
     * An image added more than this long before its change notice is not a new screenshot.
     */
    private static final long MAX_AGE_SECONDS = 10;

    private static ScreenShotListenManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener listener;
    private ContentObserver internalObserver, externalObserver;
    private long startTimeSeconds;
    private String lastPath;

    private ScreenShotListenManager(Context context) {
        // The application context is kept, so the long-lived shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * One manager serves the whole app, so a later call can stop the watching an earlier one
     * started.
     */
    public static synchronized ScreenShotListenManager newInstance(Context context) {
        // The instance is created once, and later calls ignore the context they pass.
        if (instance == null) {
            instance = new ScreenShotListenManager(context);
        }
        return instance;
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // When already listening, returning here keeps the observers from being registered twice
        // and the start time from moving.
        if (externalObserver != null) return;
        // Seconds, the unit of DATE_ADDED, so the two can be compared.
        startTimeSeconds = System.currentTimeMillis() / 1000;
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ContentResolver resolver = context.getContentResolver();
        // With true, changes to any row under the table URI are also reported.
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void stopListen() {
        ContentResolver resolver = context.getContentResolver();
        if (internalObserver != null) {
            resolver.unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            resolver.unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
        // Forgetting the last path lets the same image be reported again after a restart.
        lastPath = null;
    }

    private void handleChange(Uri contentUri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        // Sorted newest first, so the first row is the latest image added.
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) return;
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            // Both tables and repeated notices can fire for one image; comparing with lastPath
            // reports each path only once in a row.
            if (isScreenShot(path, dateAdded) && !path.equals(lastPath)) {
                lastPath = path;
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (RuntimeException e) {
            // no read permission, or the provider is gone: nothing to report
        }
    }

    private boolean isScreenShot(String path, long dateAdded) {
        if (TextUtils.isEmpty(path)) return false;
        long now = System.currentTimeMillis() / 1000;
        // Started at 1000 s with an image added at 1003: a notice at 1008 gives an age of 5 s and
        // is accepted, while one at 1015 gives 12 s and is rejected. An image added at 995 fails
        // the start-time test.
        if (dateAdded < startTimeSeconds || now - dateAdded > MAX_AGE_SECONDS) return false;
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) return true;
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri) {
            // The handler makes onChange run on the main looper.
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleChange(contentUri);
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
