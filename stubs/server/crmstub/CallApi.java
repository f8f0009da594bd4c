// The CRM server stand-in's dialer paths: a call placed through the call centre ("callCenterCalls": id,
// staffId, phone, createDate) and the upload of a finished call read from the phone's call log
// ("phoneRecords": id, userId, name, phone, operator, staffId, callTime, endTime, callLength (seconds),
// time; the names PersonPhoneRecordBean reads; userId and name from the "customers" row with that phone).
// Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class CallApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Asia/Shanghai"));
    private static final String TEL = "1\\d{10}|(0\\d{2,3})?\\d{7,8}";

    static void register() {
        CrmServer.route("/telemarketing/user/call_center", false, CallApi::callCenter);
        CrmServer.route("/telemarketing/user/add_user_phone_record", false, CallApi::addPhoneRecord);
    }

    private static Object callCenter(Call c) {
        if (!"1".equals(Table.str(c.staff, "isHaveCallCenterPermission"))) throw new Fail(403, "没有呼叫中心权限");
        String phone = c.str("phone");
        if (phone == null || !phone.matches(TEL)) throw new Fail(400, "号码不合法");
        JsonObject row = new JsonObject();
        row.addProperty("staffId", c.staff.get("id").getAsInt());
        row.addProperty("phone", phone);
        row.addProperty("createDate", TIME.format(Instant.now()));
        Table.of("callCenterCalls").insert(row);
        return "";
    }

    private static Object addPhoneRecord(Call c) {
        String phone = c.str("phone");
        String date = c.str("createDate");
        String talk = c.str("talkTime");
        if (phone == null || phone.isEmpty() || date == null || talk == null) throw new Fail(400, "通话记录不完整");
        Instant start = Instant.ofEpochMilli(Long.parseLong(date));
        long seconds = Long.parseLong(talk);
        JsonObject customer = Table.of("customers").find("phone", phone);
        JsonObject row = new JsonObject();
        row.addProperty("userId", customer == null ? null : customer.get("id").getAsInt());
        row.addProperty("name", Table.str(customer, "name"));
        row.addProperty("phone", phone);
        row.addProperty("operator", Table.str(c.staff, "trueName"));
        row.addProperty("staffId", c.staff.get("id").getAsInt());
        row.addProperty("callTime", TIME.format(start));
        row.addProperty("endTime", TIME.format(start.plusSeconds(seconds)));
        row.addProperty("callLength", String.valueOf(seconds));
        row.addProperty("time", TIME.format(Instant.now()).substring(0, 10));
        Table.of("phoneRecords").insert(row);
        return "";
    }
}
