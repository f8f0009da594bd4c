package com.ixraria.crm.highsea;

import static com.ixraria.crm.StandIn.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.view.tablelayout.TableBorderLayout;

import crmstub.Table;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The high-seas tests' common steps: seed rows back, the screen opened as Home opens it, what it shows. */
final class Seas {
    static final String STAFF2 = "13900000002";
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Seas() {
    }

    /** Puts the seas, customers and follow-ups back as seeded and drops customers added to those seas. */
    static void reset() throws Exception {
        StandIn.start();
        // utilcode's provider does this at process start on a device; Robolectric makes an Application per test.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // ButterKnife's click debounce re-enables itself through a post that a test ending before it runs loses.
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        JsonObject seed;
        try (Reader r = new FileReader(System.getProperty("crmstub.seed", "stubs/server/seed.json"))) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        List<String> seeded = new ArrayList<>(), seas = new ArrayList<>();
        for (String table : new String[]{"highSeas", "customers", "followUps"})
            for (JsonElement e : seed.getAsJsonArray(table)) {
                JsonObject want = e.getAsJsonObject().deepCopy();
                (table.equals("highSeas") ? seas : seeded).add(table + Table.str(want, "id"));
                JsonObject row = Table.of(table).find("id", Table.str(want, "id"));
                if (row == null) {
                    Table.of(table).insert(want);
                    continue;
                }
                for (String key : new ArrayList<>(row.keySet())) row.remove(key);
                for (Map.Entry<String, JsonElement> f : want.entrySet()) row.add(f.getKey(), f.getValue());
            }
        for (JsonObject r : Table.of("customers").where(r -> !seeded.contains("customers" + Table.str(r, "id"))
                && seas.contains("highSeas" + Table.str(r, "highSeasId")))) Table.of("customers").delete(r);
    }

    /** The sea's "kept" counter computed from the rows: kept from seas of that kind / kept in all. */
    static String keptCounter(String staffId, int kind) {
        List<JsonObject> kept = Table.of("customers").where(r -> staffId.equals(Table.str(r, "staffId")) && "kept".equals(Table.str(r, "state")));
        long here = kept.stream().filter(r -> {
            JsonObject sea = Table.of("highSeas").find("id", Table.str(r, "highSeasId"));
            return sea != null && String.valueOf(kind).equals(Table.str(sea, "kind"));
        }).count();
        return here + "/" + kept.size();
    }

    static JsonObject customer(int id) {
        return Table.of("customers").find("id", String.valueOf(id));
    }

    /** Logs the staff member in and opens the screen as Home does; waits until the sea's counters show. */
    static <T extends Activity> T open(Class<T> screen, String staff) {
        StandIn.login(staff);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BaseActivity.IS_SHOW_USER_POP, true);
        T a = started(Robolectric.buildActivity(screen, intent));
        idleUntil(() -> text(a, R.id.no_track_text).length() > 0);
        return a;
    }

    /** Sets the screen up; closeAll destroys it after the test. */
    static <T extends Activity> T started(ActivityController<T> screen) {
        OPEN.add(screen);
        return screen.setup().get();
    }

    /** Destroys the screens opened and puts the rows back for the tests that follow. */
    static void closeAll() throws Exception {
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
        reset();
    }

    /** Picks these entries in the bottom chooser the screen has just opened. */
    static void choose(androidx.fragment.app.FragmentActivity screen, String... names) {
        screen.getSupportFragmentManager().executePendingTransactions();
        StandIn.chooseInBottomDialog(screen, names);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The values column of the customer table as shown. */
    static List<String> values(Activity a) {
        TableBorderLayout table = a.findViewById(R.id.tableLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++)
            out.add(((TextView) table.getChildAt(i).findViewById(R.id.value_text)).getText().toString());
        return out;
    }

    static void clickPhone(Activity a) {
        ((TableBorderLayout) a.findViewById(R.id.tableLayout)).getChildAt(1).findViewById(R.id.value_text).performClick();
    }

    /** Clicks a button of the latest dialog after checking its text. */
    static void answerDialog(String content, int button) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        org.junit.Assert.assertEquals(content, ((TextView) d.findViewById(R.id.content_text)).getText().toString());
        d.findViewById(button).performClick();
    }

    /** Waits until the record page (0 follow-ups, 1 calls) lists n rows; returns the text of view id in each. */
    static List<String> records(Activity a, int page, int n, int id) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        idleUntil(() -> f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == n);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    static boolean gone(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.GONE;
    }
}
