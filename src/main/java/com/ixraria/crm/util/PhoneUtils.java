/*
 * Looks up the call log for the most recent outgoing call to an exact phone number and returns its
 * number, start time and duration as a PhoneRecord. It returns null when no such call exists or
 * the query fails.
 */
package com.ixraria.crm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.ixraria.crm.bean.PhoneRecord;

public class PhoneUtils {
    private static final String[] PHONE_PROJECTION = new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION};
   /**
    * Lint is silenced, but the query still needs READ_CALL_LOG at runtime; without it the query
    * throws SecurityException, which the catch turns into a null result.
    */
   @SuppressLint("MissingPermission")
    public static PhoneRecord readCallLogs(Context context, String phone){
        Cursor cursor = null;
        PhoneRecord phoneRecord = null;
        try {
            // The number must match the stored string exactly, so a number saved with different
            // spacing or formatting finds no row.
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    PHONE_PROJECTION, CallLog.Calls.NUMBER + " = ? AND "+CallLog.Calls.TYPE + " = ? ",
                    new String[]{phone,CallLog.Calls.OUTGOING_TYPE+""}, CallLog.Calls.DEFAULT_SORT_ORDER);
            // Only the first row is read; DEFAULT_SORT_ORDER sorts by date in descending order, so
            // that row is the latest call.
            if(cursor.moveToFirst()){
                phoneRecord = new PhoneRecord();
               String number =cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                // 通话时间
                long callDate = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)));
                //通话时长
                long duration =Long.parseLong( cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)) );

               phoneRecord.setPhone(number);
               phoneRecord.setStartDate(callDate);
               phoneRecord.setTimes(duration);

            }
            return phoneRecord;
        } catch (Exception e) {
            // 出错时返回已读取到的记录
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception. A failure inside the row block returns the partly
        // filled record, and an earlier failure, including a null cursor, returns null.
        return phoneRecord;
    }
}
