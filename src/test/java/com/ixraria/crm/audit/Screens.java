package com.ixraria.crm.audit;

import android.content.Intent;

import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;

/** The audit tests' common steps. */
final class Screens {
    private Screens() {
    }

    /** AuditActivity as Home (tags 0, 1) or a push (tag 2) opens it. */
    static AuditActivity audit(int tag) {
        return StandIn.open(AuditActivity.class, new Intent().putExtra("tag", tag).putExtra(BaseActivity.IS_SHOW_USER_POP, true));
    }
}
