package com.ixraria.crm.console;

import static com.ixraria.crm.StandIn.awaitChange;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.status;
import static com.ixraria.crm.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.adapter.ViewPagerAdapter;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.customercontrol.customercontrol.CustomerControlActivity;

import crmstub.Table;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The console tests' common steps: staff 27's customers as seeded, the screens, the tabs' rows. */
final class Console {
    /** The console's staff member: its customers are ids 2701-2714. */
    static final String PHONE = "13800000027";

    private Console() {
    }

    /** Logs staff 27 in and puts its customers back as seeded, dropping their follow-ups and SMS. */
    static void reset() throws Exception {
        StandIn.login(PHONE);
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        List<String> mine = new ArrayList<>();
        for (JsonElement e : StandIn.seed().getAsJsonArray("customers")) {
            JsonObject want = e.getAsJsonObject();
            if (!"27".equals(Table.str(want, "staffId"))) continue;
            mine.add(Table.str(want, "id"));
            StandIn.refill(Table.of("customers").find("id", Table.str(want, "id")), want);
        }
        for (String table : new String[]{"followUps", "sms"})
            for (JsonObject r : Table.of(table).where(r -> mine.contains(Table.str(r, "userId")))) Table.of(table).delete(r);
    }

    /** The console as Home opens it. */
    static CustomerControlActivity console() {
        return StandIn.open(CustomerControlActivity.class, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }

    /** Shows tab i and waits until its list has loaded; returns the tab's fragment. */
    static Fragment tab(Activity console, int i) {
        ViewPager pager = console.findViewById(R.id.viewpager);
        pager.setCurrentItem(i, false);
        Fragment f = ((ViewPagerAdapter) pager.getAdapter()).getItem(i);
        idleUntil(() -> f.getView() != null && list(f).getAdapter() != null);
        idleUntil(() -> list(f).getAdapter().getItemCount() > 0 || status(f.getView()) != null);
        return f;
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** The ids of the rows the tab's adapter holds ("客户ID：n" without its label). */
    static List<String> ids(Fragment f) {
        List<String> out = new ArrayList<>();
        for (String id : texts(list(f), -1, R.id.id_text)) out.add(id.replace("客户ID：", ""));
        return out;
    }

    /** Types the phone and name into the tab's search fields, searches and waits for the answer. */
    static void search(Fragment f, String phone, String name) {
        awaitChange(list(f), () -> StandIn.search(f.getView(), phone, name), changes -> changes > 0 || status(f.getView()) != null);
    }

    /** Clicks the button in the tab's row at that position; returns the request started, checked to open that screen. */
    static ShadowActivity.IntentForResult fromRow(Fragment tab, int position, int button, Class<?> screen) {
        StandIn.row(list(tab), position).findViewById(button).performClick();
        return started(tab.getActivity(), screen);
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
}
