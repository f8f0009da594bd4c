/*
 * Holds the custom permission string the app declares for JPush messages.
 */
package com.ixraria.crm;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ixraria.crm.permission.JPUSH_MESSAGE";
    }
}
