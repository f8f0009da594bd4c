// The CRM server stand-in's account paths (login, SMS login, session, user info, menu, password,
// version check) over the "staff", "menu" and "version" tables. Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class AuthApi {
    static void register() {
        CrmServer.route("/system/auth/login", true, AuthApi::login);
        CrmServer.route("/auth/user/login_state", true, AuthApi::loginState);
        CrmServer.route("/system/auth/info", false, c -> userFields(c.staff));
        CrmServer.route("/system/auth/menu", false, AuthApi::menu);
        CrmServer.route("/system/auth/logout", false, c -> {
            CrmServer.SESSIONS.remove(c.token);
            return "";
        });
        CrmServer.route("/system/auth/edit_password", false, c -> {
            if (!required(c, "oldPassword").equalsIgnoreCase(Table.str(c.staff, "password")))
                throw new Fail(400, "原密码错误");
            setPassword(c.staff, required(c, "newPassword"));
            return "";
        });
        CrmServer.route("/system/auth/forget_password_code", true, c -> {
            CrmServer.sendSms(Table.str(staffByPhone(required(c, "phone")), "phone"));
            return "";
        });
        CrmServer.route("/system/auth/forget_password", true, c -> {
            JsonObject staff = staffByPhone(required(c, "phone"));
            CrmServer.useSms(c.str("phone"), c.str("verCode"));
            setPassword(staff, required(c, "password"));
            return "";
        });
        CrmServer.route("/app_manage/version/check_edition", true, AuthApi::checkEdition);
    }

    /** {phone, password}: "0" logs in at once; "1" for accounts marked smsVerify, whose code is sent now. */
    private static Object loginState(Call c) {
        JsonObject staff = checkPassword(c);
        if (!"true".equals(Table.str(staff, "smsVerify"))) return "0";
        CrmServer.sendSms(c.str("phone"));
        return "1";
    }

    /** {phone, password[, verCode]}: accounts marked smsVerify need the code sent to them. */
    private static Object login(Call c) {
        JsonObject staff = checkPassword(c);
        if ("true".equals(Table.str(staff, "smsVerify"))) CrmServer.useSms(c.str("phone"), c.str("verCode"));
        String token = UUID.randomUUID().toString().replace("-", "");
        CrmServer.SESSIONS.put(token, staff.get("id").getAsInt());
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("randomKey", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        return out;
    }

    private static JsonObject checkPassword(Call c) {
        JsonObject staff = staffByPhone(required(c, "phone"));
        if (!required(c, "password").equalsIgnoreCase(Table.str(staff, "password"))) throw new Fail(400, "密码错误");
        return staff;
    }

    private static Object menu(Call c) {
        JsonArray out = new JsonArray();
        for (String id : Table.strings(c.staff, "menu")) {
            JsonObject m = Table.of("menu").find("id", id);
            if (m != null) out.add(m);
        }
        return out;
    }

    /** {versionCode, type}: the newest version of that type; newState 0 when it is newer than the app's. */
    private static Object checkEdition(Call c) {
        int have = Integer.parseInt(required(c, "versionCode"));
        List<JsonObject> all = Table.of("version").where(v -> required(c, "type").equals(Table.str(v, "type")));
        JsonObject newest = all.stream().max((a, b) -> a.get("versionCode").getAsInt() - b.get("versionCode").getAsInt())
                .orElseThrow(() -> new Fail(400, "没有该类型的版本"));
        JsonObject out = newest.deepCopy();
        out.addProperty("newState", newest.get("versionCode").getAsInt() > have ? 0 : 1);
        return out;
    }

    private static JsonObject userFields(JsonObject staff) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"phone", "trueName", "role", "school", "department"})
            out.addProperty(f, Table.str(staff, f));
        out.addProperty("isHaveCallCenterPermission", staff.get("isHaveCallCenterPermission").getAsInt());
        out.addProperty("canAddNotice", staff.get("canAddNotice").getAsInt());
        return out;
    }

    /** Stores the new hash and ends the account's sessions. */
    private static void setPassword(JsonObject staff, String hash) {
        staff.addProperty("password", hash.toLowerCase());
        CrmServer.SESSIONS.values().removeIf(id -> id == staff.get("id").getAsInt());
    }

    private static JsonObject staffByPhone(String phone) {
        JsonObject staff = Table.of("staff").find("phone", phone);
        if (staff == null) throw new Fail(400, "账号不存在");
        return staff;
    }

    private static String required(Call c, String field) {
        String v = c.str(field);
        if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数：" + field);
        return v;
    }
}
