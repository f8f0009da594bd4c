package com.ixraria.crm.intention;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;

import crmstub.Table;

import java.util.HashMap;
import java.util.Map;

/** The intention tests' common steps: the customers put back after a test, the screens as Home opens them. */
final class Customers {
    private static final Map<String, JsonObject> SAVED = new HashMap<>();

    private Customers() {
    }

    /** Logs staff 1 in and remembers the customers as they are. */
    static void remember() {
        StandIn.login(StandIn.PHONE);
        SAVED.clear();
        for (JsonObject r : Table.of("customers").rows()) SAVED.put(Table.str(r, "id"), r.deepCopy());
    }

    /** Drops the customers a test added and puts the changed ones back. */
    static void restore() {
        for (JsonObject r : Table.of("customers").rows()) {
            JsonObject was = SAVED.get(Table.str(r, "id"));
            if (was == null) Table.of("customers").delete(r);
            else StandIn.refill(r, was);
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        return StandIn.open(screen, new Intent().putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }
}
