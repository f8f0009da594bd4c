package com.ixraria.crm;

import crmstub.CrmServer;

/** Starts the CRM server stand-in (stubs/server) once per test JVM and leaves it running. */
public final class StandIn {
    private StandIn() {
    }

    public static void start() {
        try {
            CrmServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("CRM stand-in did not start", e);
        }
    }

    /** The SMS code the stand-in last sent to this phone (null if none). */
    public static String smsCode(String phone) {
        return CrmServer.smsCode(phone);
    }
}
