/*
 * Tracks one phone call at a time across broadcasts, using two fields that live between onReceive
 * calls, so the same instance has to receive both the outgoing-call and the call-state actions.
 * Sequence: NEW_OUTGOING_CALL stores the number, OFFHOOK arms offHook only if a number is stored,
 * and IDLE reports the number if it was armed, then clears both. registerReceiver must run before
 * any report can arrive, and unRegisterReceiver drops the listener.
 */
package com.ixraria.crm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * Registered at run time. Remembers the number of an outgoing call (NEW_OUTGOING_CALL) and,
 * when that call goes OFFHOOK and back to IDLE, reports CallState.OutgoingEnd with it.
 */
public class PhoneReceiver extends BroadcastReceiver {

    public enum CallState {
        OutgoingEnd
    }

    public interface PhoneListener {
        void onPhoneStateChanged(CallState state, String number);
    }

    /**
     * Null before registerReceiver and after unRegisterReceiver; onReceive checks it before
     * reporting.
     */
    private PhoneListener listener;
    /**
     * Null when no outgoing call is pending; RINGING and IDLE both clear it.
     */
    private String outgoingNumber;
    /**
     * True only between an OFFHOOK that followed a stored number and the next IDLE.
     */
    private boolean offHook;

    public void registerReceiver(Context context, PhoneListener listener) {
        // Set before registering, so the first broadcast already finds the listener.
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    public void unRegisterReceiver(Context context) {
        // Android throws IllegalArgumentException when asked to unregister a receiver that was
        // never registered, so calling this twice or before registerReceiver fails.
        context.unregisterReceiver(this);
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // A new outgoing call replaces any older number and disarms offHook, so an earlier
            // call's state cannot leak into this one.
            outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            offHook = false;
            return;
        }
        // Reached only for phone-state broadcasts; a null or unknown state matches none of the
        // branches and changes nothing.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // 来电，不是本机拨出
            outgoingNumber = null;
            offHook = false;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // Going off hook arms the report only when an outgoing number is stored; an answered
            // incoming call had its number cleared at RINGING, so it stays unarmed.
            offHook = outgoingNumber != null;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Copy and reset before calling out, so the next call starts from clean state even if
            // the listener throws. Example: NEW_OUTGOING_CALL "123", then OFFHOOK (armed), then
            // IDLE reports (OutgoingEnd, "123"); an IDLE with no OFFHOOK before it reports
            // nothing.
            String number = outgoingNumber;
            boolean ended = offHook && number != null;
            outgoingNumber = null;
            offHook = false;
            if (ended && listener != null) {
                // Runs on the thread that delivers the broadcast, which for a receiver registered
                // this way is the main thread.
                listener.onPhoneStateChanged(CallState.OutgoingEnd, number);
            }
        }
    }
}
