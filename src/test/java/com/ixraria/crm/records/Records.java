package com.ixraria.crm.records;

import static com.ixraria.crm.StandIn.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;

import crmstub.Table;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The record screens' common steps: staff 30 and its customers 3001-3006, the screens, their rows. */
final class Records {
    static final String PHONE = "13800000030";
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Records() {
    }

    static void login() {
        StandIn.login(PHONE);
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The screen as the picked customer's screen opens it (extras id and type 0). */
    static <T extends Activity> T open(Class<T> screen, int customer) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", customer).putExtra("type", 0), screen);
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        OPEN.add(c);
        return c.setup().get();
    }

    /** Destroys the screens opened (their record pages leave EventBus). */
    static void closeAll() {
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
    }

    static JsonObject customer(int id) {
        return Table.of("customers").find("id", String.valueOf(id));
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds n rows; returns the text of view id in each, as the adapter binds it. */
    static List<String> rows(RecyclerView list, int n, int id) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            out.add(text(h.itemView, id));
        }
        return out;
    }

    /** The empty or error text shown in this view tree, or null. */
    static String status(View view) {
        if (view.getId() == R.id.status_layout_text && view.isShown()) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = status(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Ticks these entries in the ChooseBottomDialog shown through that manager, confirms, waits until it has gone. */
    static void choose(FragmentManager manager, String... names) {
        manager.executePendingTransactions();
        StandIn.chooseInBottomDialog(manager, names);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") == null);
    }

    /** The name of the entry at that position in the ChooseBottomDialog shown through that manager. */
    static String offered(FragmentManager manager, int position) {
        manager.executePendingTransactions();
        RecyclerView list = manager.findFragmentByTag("ChooseBottomDialog").getView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > position);
        return text(list.getChildAt(position), R.id.text);
    }
}
