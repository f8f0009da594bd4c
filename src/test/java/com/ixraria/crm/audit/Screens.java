package com.ixraria.crm.audit;

import static com.ixraria.crm.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The audit tests' common steps. */
final class Screens {
    private Screens() {
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return opened(Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))).setup().get();
    }

    /** Kept to be closed after the test. */
    static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    /** Destroys the screens a test opened, so their lists stop listening for EventBus reloads. */
    static void closeAll() {
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
    }

    /** AuditActivity as Home (tags 0, 1) or a push (tag 2) opens it. */
    static AuditActivity audit(int tag) {
        return open(AuditActivity.class, new Intent().putExtra("tag", tag).putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }

    /** The newest fragment of that type the screen holds. */
    static <T> T fragment(FragmentActivity screen, Class<T> type) {
        T found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the action and waits until the list's adapter has changed and holds count rows (-1: any). */
    static void awaitRows(RecyclerView list, int count, Runnable action) {
        int[] changes = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        action.run();
        idleUntil(() -> changes[0] > 0 && (count < 0 || list.getAdapter().getItemCount() == count));
        list.getAdapter().unregisterAdapterDataObserver(observer);
    }

    /**
     * The dialog shown last, once attached to its window: a ButterKnife click on a view not yet attached
     * would never re-enable ButterKnife's clicks.
     */
    static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil(() -> dialog.getWindow().getDecorView().isAttachedToWindow());
        return dialog;
    }

    /**
     * Opens the ChooseBottomDialog (again while it shows without the entry: it closes itself on an empty
     * list), ticks the entry with this name and confirms.
     */
    static void choose(FragmentManager manager, Runnable open, String name) {
        View[] item = new View[1];
        idleUntil(() -> {
            Fragment dialog = manager.findFragmentByTag("ChooseBottomDialog");
            if (dialog == null) open.run();
            if (dialog == null || dialog.getView() == null) return false;
            RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
            for (int i = 0; i < list.getChildCount(); i++)
                if (name.equals(text(list.getChildAt(i), R.id.text))) item[0] = list.getChildAt(i).findViewById(R.id.item_layout);
            return item[0] != null;
        });
        item[0].performClick();
        manager.findFragmentByTag("ChooseBottomDialog").getView().findViewById(R.id.sure_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") == null);
    }

    static Intent started(Activity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
