package com.ixraria.crm.order;

import static com.ixraria.crm.StandIn.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.upload.ImageSelectorTest;
import com.ixraria.crm.view.imageselector.ImageSelectorActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The order tests' common steps on the order forms (AddOrderActivity, ContinueAddOrderActivity). */
final class Orders {
    /** Staff 28: the console and sale orders, with customers, finance and course orders of its own. */
    static final String STAFF = "13800000028";

    private Orders() {
    }

    /** Waits until the form replaces the loading view (the options have come). */
    static void awaitForm(Activity screen) {
        idleUntil(() -> screen.findViewById(R.id.submit_text).isShown());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Opens a chooser, ticks these entries, confirms and waits until it is gone. */
    static void choose(FragmentActivity screen, int id, String... names) {
        openChooser(screen, id);
        StandIn.chooseInBottomDialog(screen, names);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("ChooseBottomDialog") == null);
    }

    /** Taps the chooser's text until it opens (while its options load, the form asks to wait). */
    private static void openChooser(FragmentActivity screen, int id) {
        idleUntil(() -> {
            if (screen.getSupportFragmentManager().findFragmentByTag("ChooseBottomDialog") != null) return true;
            click(screen, id);
            return false;
        });
    }

    /** Opens a chooser and returns the names it offers, then closes it. */
    static List<String> offered(FragmentActivity screen, int id) {
        FragmentManager manager = screen.getSupportFragmentManager();
        openChooser(screen, id);
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog").getView() != null);
        View dialog = manager.findFragmentByTag("ChooseBottomDialog").getView();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.layout).performClick();
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") == null);
        return names;
    }

    /** Opens a date picker and confirms the date it shows; returns the text the form then holds. */
    static String pickDate(Activity screen, int id) {
        click(screen, id);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.sure_text).performClick();
        return text(screen, id);
    }

    /** Taps a row's "选择" and picks the picture at that position among count in the selector. */
    static void pickImage(Activity screen, int id, int position, int count) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, id);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ImageSelectorActivity selector = ImageSelectorTest.open(pick.intent, count);
        ImageSelectorTest.pick(selector, position);
        selector.findViewById(R.id.tv_confirm).performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }
}
