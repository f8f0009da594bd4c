package com.ixraria.crm.intention;

import static com.ixraria.crm.StandIn.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;

import crmstub.Table;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The intention tests' common steps: the customers put back after a test, the screens as Home opens them. */
final class Customers {
    private static final Map<String, JsonObject> SAVED = new HashMap<>();
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Customers() {
    }

    static void remember() {
        SAVED.clear();
        for (JsonObject r : Table.of("customers").rows()) SAVED.put(Table.str(r, "id"), r.deepCopy());
    }

    /** Closes the screens, drops the customers a test added and puts the changed ones back. */
    static void restore() {
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
        for (JsonObject r : Table.of("customers").rows()) {
            JsonObject was = SAVED.get(Table.str(r, "id"));
            if (was == null) {
                Table.of("customers").delete(r);
                continue;
            }
            for (String key : new ArrayList<>(r.keySet())) r.remove(key);
            for (Map.Entry<String, JsonElement> f : was.entrySet()) r.add(f.getKey(), f.getValue());
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BaseActivity.IS_SHOW_USER_POP, true);
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        OPEN.add(c);
        return c.setup().get();
    }

    /** Opens a chooser with its view and ticks the entry; waits until the dialog has gone. */
    static void choose(FragmentActivity screen, int view, String name) {
        screen.findViewById(view).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        StandIn.chooseInBottomDialog(screen, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("ChooseBottomDialog") == null);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
