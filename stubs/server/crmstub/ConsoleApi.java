// The CRM server stand-in's customer console paths: the six tabs of the staff member's own customers, a
// customer's course orders, the birthday edit and birthday SMS, and the console's customer info (saving the
// extended info with name and intention, the track-day limit, follow-up records). Part of stubs/server, not
// of the app.
//
// Fields this file adds to HighSeaApi's "customers" rows (dates in the JVM's zone, as the app sends them):
// - trackProgress, lastTrackDate ("yyyy-MM-dd HH:mm:ss" of the latest follow-up), nextTrackDate ("yyyy-MM-dd");
//   a seed row may give nextTrackIn (days from today) instead, turned into nextTrackDate when first read.
// - absoluteDay, slideDay: days left before the customer goes back to the sea (absolute / since the last track).
// - birthday ("yyyy-MM-dd"); a seed row may give birthdayIn (days from today) and birthYear instead.
// - the extended info fields SaleOrderApi lists (it answers get_user_extend_info); update_user_info writes them.
// Tabs: intention = the staff member's "kept" customers; deal = its "deal" customers; today's / three-day
// tracks = kept ones whose nextTrackDate is today / today..today+3; three-day recovery = kept ones with
// min(absoluteDay, slideDay) <= 3; today's birthdays = kept or deal ones born on today's month and day.
// Seas may carry trackDay (the furthest next-track day), else systemConfigure's trackDay.
// Tables: "sms" (id, userId, phone, staffId, msg, state "sent", createDate); "followUps" (HighSeaApi's).
package crmstub;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class ConsoleApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] EXTEND = {"sex", "nativePlace", "birthday", "marriage", "officePhone", "email",
            "homeAddress", "idCard", "emergencyContact", "qq", "wechat", "company", "wechatImageId", "inchPhotoId", "idCardPhotoId"};

    static void register() {
        for (JsonObject r : Table.of("customers").rows()) dated(r);
        String p = "/telemarketing/user/";
        CrmServer.route(p + "get_intention_user", false, c -> list(c, r -> is(r, "kept")));
        CrmServer.route(p + "get_deal_user", false, c -> list(c, r -> is(r, "deal")));
        CrmServer.route(p + "get_today_track_user", false, c -> list(c, r -> is(r, "kept") && trackIn(r, 0, 0)));
        CrmServer.route(p + "get_three_day_track_user", false, c -> list(c, r -> is(r, "kept") && trackIn(r, 0, 3)));
        CrmServer.route(p + "get_three_day_recovery_user", false, c -> list(c, r -> is(r, "kept")
                && Math.min(num(r, "absoluteDay"), num(r, "slideDay")) <= 3));
        CrmServer.route(p + "get_today_my_birthday_user", false, c -> list(c, r -> (is(r, "kept") || is(r, "deal"))
                && r.has("birthday") && Table.str(r, "birthday").endsWith(LocalDate.now().toString().substring(4))));
        CrmServer.route("/telemarketing/order/get_user_course_order", false, c -> {
            String user = Table.str(mine(c), "id");
            return AuditApi.page(Table.of("orders").where(r -> user.equals(Table.str(r, "userId"))), c.datas, AuditApi::view);
        });
        CrmServer.route(p + "edit_my_user_id_card_birthday", false, ConsoleApi::editBirthday);
        CrmServer.route(p + "send_sms_to_birthday_user", false, ConsoleApi::sendSms);
        CrmServer.route(p + "update_user_info", false, ConsoleApi::updateInfo);
        CrmServer.route("/telemarketing/high_seas/track_day_by_user", false, c -> {
            JsonObject out = new JsonObject();
            out.addProperty("trackDay", trackDay(mine(c)));
            return out;
        });
        CrmServer.route(p + "add_user_artificial_record", false, ConsoleApi::addTrack);
    }

    /** {pageNum, pageSize, phone, userName}: the staff member's customers the tab selects, by id. */
    private static Object list(Call c, Predicate<JsonObject> tab) {
        String me = Table.str(c.staff, "id"), phone = c.str("phone"), name = c.str("userName");
        List<JsonObject> rows = Table.of("customers").where(r -> me.equals(Table.str(r, "staffId")) && tab.test(dated(r))
                && (empty(phone) || Table.str(r, "phone").startsWith(phone)) && (empty(name) || Table.str(r, "name").contains(name)));
        rows.sort(Comparator.comparingInt(r -> num(r, "id")));
        rows.replaceAll(ConsoleApi::row);
        return Table.page(rows, c.datas);
    }

    /** A customer as the console's lists read it. */
    private static JsonObject row(JsonObject r) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "absoluteDay", "slideDay"}) v.addProperty(f, num(r, f));
        for (String f : new String[]{"name", "phone", "wechat", "company", "trackProgress", "idCard", "birthday"})
            v.addProperty(f, Table.str(r, f) == null ? "" : Table.str(r, f));
        String phone = Table.str(r, "phone");
        v.addProperty("hidePhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        v.addProperty("intentionName", intentionName(r));
        v.addProperty("wechatImage", num(r, "wechatImageId"));
        v.addProperty("surplusTrackDay", r.has("nextTrackDate") ? Math.max(0, daysTo(Table.str(r, "nextTrackDate"))) : 0);
        if (is(r, "deal")) {
            String id = Table.str(r, "id");
            v.addProperty("createDate", Table.of("orders").where(o -> id.equals(Table.str(o, "userId"))).stream()
                    .map(o -> Table.str(o, "createDate")).max(String::compareTo).orElse(""));
        } else {
            v.addProperty("createDate", Table.str(r, "lastTrackDate") == null ? "" : Table.str(r, "lastTrackDate"));
        }
        return v;
    }

    /** {userId, name, idCard, birthday}. */
    private static Object editBirthday(Call c) {
        JsonObject r = mine(c);
        String name = c.str("name"), idCard = c.str("idCard"), birthday = c.str("birthday");
        if (empty(name) || name.trim().isEmpty()) throw new Fail(400, "请输入客户姓名");
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) throw new Fail(400, "身份证号格式不正确");
        try {
            if (LocalDate.parse(birthday).isAfter(LocalDate.now())) throw new Fail(400, "生日不能晚于今天");
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Fail(400, "请选择生日");
        }
        r.addProperty("name", name.trim());
        r.addProperty("idCard", idCard);
        r.addProperty("birthday", birthday);
        return "";
    }

    /** {userId, msg}: the SMS is kept as sent. */
    private static Object sendSms(Call c) {
        JsonObject r = mine(c);
        String msg = c.str("msg");
        if (empty(msg) || msg.trim().isEmpty()) throw new Fail(400, "请输入短信内容");
        if (msg.length() > 50) throw new Fail(400, "短信内容不能超过50个字");
        JsonObject sms = new JsonObject();
        sms.add("userId", r.get("id"));
        sms.add("phone", r.get("phone"));
        sms.add("staffId", c.staff.get("id"));
        sms.addProperty("msg", msg);
        sms.addProperty("state", "sent");
        sms.addProperty("createDate", TIME.format(LocalDateTime.now()));
        Table.of("sms").insert(sms);
        return "";
    }

    /** The extended fields with name and intentionId (the console's customer info). */
    private static Object updateInfo(Call c) {
        JsonObject r = mine(c);
        String name = c.str("name");
        if (empty(name) || name.trim().isEmpty()) throw new Fail(400, "请输入客户姓名");
        if (empty(c.str("wechat"))) throw new Fail(400, "请输入微信号");
        String intention = c.str("intentionId");
        if (!empty(intention) && !"0".equals(intention) && Table.of("intentions").find("id", intention) == null)
            throw new Fail(400, "没有该意向");
        for (String f : EXTEND) if (c.datas.has(f)) r.add(f, c.datas.get(f));
        r.addProperty("name", name.trim());
        r.addProperty("intentionId", empty(intention) ? 0 : Integer.parseInt(intention));
        return "";
    }

    /** {userId, trackProgress, [nextTrackDate millis], [remark]}: a follow-up, which moves the next-track date. */
    private static Object addTrack(Call c) {
        JsonObject r = mine(c);
        String progress = c.str("trackProgress");
        if (empty(progress)) throw new Fail(400, "请选择进度");
        String next = null;
        if (!empty(c.str("nextTrackDate"))) {
            LocalDate date = Instant.ofEpochMilli(Long.parseLong(c.str("nextTrackDate"))).atZone(ZoneId.systemDefault()).toLocalDate();
            long days = ChronoUnit.DAYS.between(LocalDate.now(), date);
            if (days < 0 || days > trackDay(r)) throw new Fail(400, "下次跟踪日期须在" + trackDay(r) + "天内");
            next = date.toString();
        }
        JsonObject track = new JsonObject();
        track.add("userId", r.get("id"));
        track.add("staffId", c.staff.get("id"));
        track.addProperty("createDate", TIME.format(LocalDateTime.now()));
        track.addProperty("trackProgress", progress);
        track.addProperty("trackDate", next == null ? "" : next);
        track.addProperty("remark", c.str("remark") == null ? "" : c.str("remark"));
        Table.of("followUps").insert(track);
        r.addProperty("trackProgress", progress);
        r.add("lastTrackDate", track.get("createDate"));
        if (next != null) r.addProperty("nextTrackDate", next);
        return "";
    }

    private static int trackDay(JsonObject customer) {
        JsonObject sea = Table.of("highSeas").find("id", Table.str(customer, "highSeasId"));
        if (sea != null && sea.has("trackDay")) return num(sea, "trackDay");
        return num(Table.of("systemConfigure").rows().get(0), "trackDay");
    }

    /** The customer {userId} names, if it is the staff member's. */
    private static JsonObject mine(Call c) {
        JsonObject r = Table.of("customers").find("id", c.str("userId"));
        if (r == null || !Table.str(c.staff, "id").equals(Table.str(r, "staffId"))) throw new Fail(400, "不是您的客户");
        return dated(r);
    }

    /** Turns a seed row's relative days into dates. */
    private static JsonObject dated(JsonObject r) {
        if (r.has("nextTrackIn"))
            r.addProperty("nextTrackDate", LocalDate.now().plusDays(r.remove("nextTrackIn").getAsInt()).toString());
        if (r.has("birthdayIn"))
            r.addProperty("birthday", LocalDate.now().plusDays(r.remove("birthdayIn").getAsInt()).withYear(r.remove("birthYear").getAsInt()).toString());
        return r;
    }

    private static boolean trackIn(JsonObject r, int from, int to) {
        if (!r.has("nextTrackDate")) return false;
        long days = daysTo(Table.str(r, "nextTrackDate"));
        return days >= from && days <= to;
    }

    private static long daysTo(String date) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
    }

    private static String intentionName(JsonObject r) {
        JsonObject intention = Table.of("intentions").find("id", Table.str(r, "intentionId"));
        return intention == null ? "" : Table.str(intention, "name");
    }

    private static boolean is(JsonObject r, String state) {
        return state.equals(Table.str(r, "state"));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(JsonObject o, String field) {
        String v = Table.str(o, field);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }
}
