package com.ixraria.crm.highsea;

import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static com.ixraria.crm.StandIn.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.view.tablelayout.TableBorderLayout;

import crmstub.Table;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The high-seas tests' common steps: seed rows back, the screen opened as Home opens it, what it shows. */
final class Seas {
    static final String STAFF2 = "13900000002";

    private Seas() {
    }

    /** Puts the seas, customers and follow-ups back as seeded and drops customers added to those seas. */
    static void reset() throws Exception {
        StandIn.start();
        // utilcode's provider does this at process start on a device; Robolectric makes an Application per test.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        JsonObject seed = StandIn.seed();
        List<String> seeded = new ArrayList<>(), seas = new ArrayList<>();
        for (String table : new String[]{"highSeas", "customers", "followUps"})
            for (JsonElement e : seed.getAsJsonArray(table)) {
                JsonObject want = e.getAsJsonObject().deepCopy();
                (table.equals("highSeas") ? seas : seeded).add(table + Table.str(want, "id"));
                JsonObject row = Table.of(table).find("id", Table.str(want, "id"));
                if (row == null) Table.of(table).insert(want);
                else StandIn.refill(row, want);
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
        T a = StandIn.open(screen, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
        idleUntil(() -> text(a, R.id.no_track_text).length() > 0);
        return a;
    }

    /** The values column of the customer table as shown. */
    static List<String> values(Activity a) {
        TableBorderLayout table = a.findViewById(R.id.tableLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++)
            out.add(text(table.getChildAt(i), R.id.value_text));
        return out;
    }

    static void clickPhone(Activity a) {
        ((TableBorderLayout) a.findViewById(R.id.tableLayout)).getChildAt(1).findViewById(R.id.value_text).performClick();
    }

    /** Clicks a button of the latest dialog after checking its text. */
    static void answerDialog(String content, int button) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        org.junit.Assert.assertEquals(content, text(d, R.id.content_text));
        d.findViewById(button).performClick();
    }

    /** Waits until the record page (0 follow-ups, 1 calls) lists n rows; returns the text of view id in each. */
    static List<String> records(Activity a, int page, int n, int id) {
        return texts(StandIn.page(a, page).getView().findViewById(R.id.recyclerView), n, id);
    }

    static boolean gone(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.GONE;
    }
}
