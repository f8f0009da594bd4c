package com.ixraria.crm.records;

import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;

import crmstub.Table;

import org.robolectric.RuntimeEnvironment;

/** The record screens' common steps: staff 30 and its customers 3001-3006, the screens, their rows. */
final class Records {
    static final String PHONE = "13800000030";

    private Records() {
    }

    static void login() {
        StandIn.login(PHONE);
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The screen as the picked customer's screen opens it (extras id and type 0). */
    static <T extends Activity> T open(Class<T> screen, int customer) {
        return StandIn.open(screen, new Intent().putExtra("id", customer).putExtra("type", 0));
    }

    static JsonObject customer(int id) {
        return Table.of("customers").find("id", String.valueOf(id));
    }

    /** The name of the entry at that position in the ChooseBottomDialog shown through that manager. */
    static String offered(FragmentManager manager, int position) {
        RecyclerView list = StandIn.chooser(manager, manager::executePendingTransactions).findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > position);
        return text(list.getChildAt(position), R.id.text);
    }
}
