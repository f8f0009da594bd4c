package com.ixraria.crm.view.imageselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the picture selector for a result; the chosen paths come back in the extra
 * "select_result".
 */
public class PictureUtil {

    public static void picturesNumber(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                      ArrayList<String> selected) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(ImageSelectorActivity.IS_SINGLE, isSingle);
        intent.putStringArrayListExtra(ImageSelectorActivity.SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
