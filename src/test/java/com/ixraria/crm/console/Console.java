package com.ixraria.crm.console;

import static com.ixraria.crm.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.ViewPagerAdapter;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.customercontrol.customercontrol.CustomerControlActivity;

import crmstub.Table;

import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The console tests' common steps: staff 27's customers as seeded, the screens, the tabs' rows. */
final class Console {
    /** The console's staff member: its customers are ids 2701-2714. */
    static final String PHONE = "13800000027";
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Console() {
    }

    /** Logs staff 27 in and puts its customers back as seeded, dropping their follow-ups and SMS. */
    static void reset() throws Exception {
        StandIn.login(PHONE);
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        JsonObject seed;
        try (Reader r = new FileReader(System.getProperty("crmstub.seed", "stubs/server/seed.json"))) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        List<String> mine = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            JsonObject want = e.getAsJsonObject();
            if (!"27".equals(Table.str(want, "staffId"))) continue;
            mine.add(Table.str(want, "id"));
            JsonObject row = Table.of("customers").find("id", Table.str(want, "id"));
            for (String key : new ArrayList<>(row.keySet())) row.remove(key);
            for (Map.Entry<String, JsonElement> f : want.deepCopy().entrySet()) row.add(f.getKey(), f.getValue());
        }
        for (String table : new String[]{"followUps", "sms"})
            for (JsonObject r : Table.of(table).where(r -> mine.contains(Table.str(r, "userId")))) Table.of(table).delete(r);
    }

    static void closeAll() {
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        OPEN.add(c);
        return c.setup().get();
    }

    /** The console as Home opens it. */
    static CustomerControlActivity console() {
        return open(CustomerControlActivity.class, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }

    /** Shows tab i and waits until its list has loaded; returns the tab's fragment. */
    static Fragment tab(Activity console, int i) {
        ViewPager pager = console.findViewById(R.id.viewpager);
        pager.setCurrentItem(i, false);
        Fragment f = ((ViewPagerAdapter) pager.getAdapter()).getItem(i);
        idleUntil(() -> f.getView() != null && list(f).getAdapter() != null);
        idleUntil(() -> list(f).getAdapter().getItemCount() > 0 || status(f) != null);
        return f;
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** The empty or error text the tab shows, or null while its list shows. */
    static String status(Fragment f) {
        return status(f.getView());
    }

    static String status(View view) {
        if (view.getId() == R.id.status_layout_text && view.isShown()) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = status(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The ids of the rows the tab's adapter holds ("客户ID：n" without its label). */
    static List<String> ids(Fragment f) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(f);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), R.id.id_text).replace("客户ID：", ""));
        return out;
    }

    /** Types the phone and name into the tab's search fields, searches and waits for the answer. */
    static void search(Fragment f, String phone, String name) {
        View v = f.getView();
        ((EditText) v.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) v.findViewById(R.id.name_edit)).setText(name);
        RecyclerView.AdapterDataObserver[] seen = new RecyclerView.AdapterDataObserver[1];
        int[] changes = {0};
        seen[0] = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        list(f).getAdapter().registerAdapterDataObserver(seen[0]);
        v.findViewById(R.id.search_img).performClick();
        idleUntil(() -> changes[0] > 0 || status(f) != null);
        list(f).getAdapter().unregisterAdapterDataObserver(seen[0]);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The activity the screen started last (checked against the expected class), or null. */
    static ShadowActivity.IntentForResult started(Activity screen, Class<?> expected) {
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        if (next != null) assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Activity to, ShadowActivity.IntentForResult started) {
        idleUntil(from::isFinishing);
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Ticks the entry in the ChooseBottomDialog shown through that manager, then confirms. */
    static void choose(FragmentManager manager, String name) {
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") != null
                && manager.findFragmentByTag("ChooseBottomDialog").getView() != null);
        View dialog = manager.findFragmentByTag("ChooseBottomDialog").getView();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        View[] item = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (name.equals(text(list.getChildAt(i), R.id.text))) item[0] = list.getChildAt(i).findViewById(R.id.item_layout);
            return item[0] != null;
        });
        item[0].performClick();
        dialog.findViewById(R.id.sure_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") == null);
    }
}
