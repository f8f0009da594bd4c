// The CRM server stand-in's high-seas paths: the seas, picking, giving up, empty numbers, keeping or putting
// back a picked customer, and a customer's follow-up and call records. Part of stubs/server, not of the app.
//
// Shared tables (other areas reuse and extend these rows; all ids are numbers):
// - customers: id, name, phone (text of digits), company, email, intentionId (0 none; its name comes from
//   "intentions"), highSeasId (the sea it belongs to), staffId (owner; 0 = unassigned, in the sea),
//   state ("sea" unassigned | "picked" extracted, not yet tracked | "kept" kept by its owner | "garbage" |
//   "deal" bought a course, see IntentionApi),
//   phoneErrors (empty-number marks; the third sends it to "garbage"), giveUpReason, givenUpBy (staff ids who
//   gave it up: not given to them again), createDate (registration, "yyyy-MM-dd HH:mm:ss"), extensionSource
//   (source), wechat, wechatImageId (0 none), birthday and nextTrackDate ("yyyy-MM-dd"), idCard.
// - highSeas: id, name, kind (0 high sea, 2 first-consultation sea), eachExtractNumber, staffIds (who may
//   pick from it), extracted ({"<staffId>": customers that staff member has extracted from it}).
//   The high-seas tests count on the seeded rows of seas 1-3: give other areas' customers seas of their own.
// - intentions (ScanApi's, which answers get_all_intention): id, name.
// - followUps: id, userId (customer), staffId, createDate, trackProgress, trackDate, remark.
// - phoneRecords (CallApi's, written by add_user_phone_record): id, userId, phone, staffId, operator, callTime,
//   endTime, callLength (seconds), time; answered here under the names RecordModel reads.
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class HighSeaApi {
    static void register() {
        CrmServer.route("/telemarketing/high_seas/by_system_user", false, c -> seas(c, 0));
        CrmServer.route("/crm/first_high_seas/access_first_high_seas", false, c -> seas(c, 2));
        CrmServer.route("/telemarketing/user/no_tracked_user_by_high_Seas", false, c -> seaState(c.staff, 0));
        CrmServer.route("/telemarketing/user/get_first_high_seas_no_tracked_user", false, c -> seaState(c.staff, 2));
        CrmServer.route("/telemarketing/user/pick", false, c -> pick(c, 0));
        CrmServer.route("/telemarketing/user/pick_first_high_seas", false, c -> pick(c, 2));
        CrmServer.route("/telemarketing/user/give_up_user", false, c -> {
            JsonObject customer = mine(c, "picked");
            customer.addProperty("giveUpReason", c.str("giveUpReason"));
            if (!customer.has("givenUpBy")) customer.add("givenUpBy", new JsonArray());
            customer.getAsJsonArray("givenUpBy").add(num(c.staff, "id"));
            toSea(customer, "sea");
            return "";
        });
        CrmServer.route("/telemarketing/user/phone_error", false, c -> {
            JsonObject customer = mine(c, "picked");
            int marks = num(customer, "phoneErrors") + 1;
            customer.addProperty("phoneErrors", marks);
            toSea(customer, marks >= 3 ? "garbage" : "sea");
            return "";
        });
        CrmServer.route("/telemarketing/user/naughty_user", false, c -> {
            mine(c, "picked").addProperty("state", "kept");
            return "";
        });
        CrmServer.route("/telemarketing/user/back_to_high_seas", false, c -> {
            toSea(mine(c, null), "sea");
            return "";
        });
        CrmServer.route("/telemarketing/user/update_user_name_intention", false, HighSeaApi::updateNameIntention);
        CrmServer.route("/telemarketing/user/get_user_artificial_record", false, c -> records(c, "followUps"));
        CrmServer.route("/telemarketing/user/get_user_phone_record", false, c -> records(c, "phoneRecords"));
    }

    /** The seas of that kind the staff member may pick from: [{id, name, eachExtractNumber}]. */
    private static Object seas(Call c, int kind) {
        JsonArray out = new JsonArray();
        for (JsonObject sea : seasOf(kind)) {
            if (!Table.strings(sea, "staffIds").contains(Table.str(c.staff, "id"))) continue;
            JsonObject s = new JsonObject();
            s.add("id", sea.get("id"));
            s.add("name", sea.get("name"));
            s.add("eachExtractNumber", sea.get("eachExtractNumber"));
            out.add(s);
        }
        return out;
    }

    /**
     * The staff member's counters over the seas of that kind and the first customer picked there and not yet
     * tracked: {altogetherNaughty, naughty, extractTotal, userNoTracked, highSeasId, user}.
     */
    private static JsonObject seaState(JsonObject staff, int kind) {
        String me = Table.str(staff, "id");
        List<String> seaIds = new ArrayList<>();
        int extracted = 0;
        for (JsonObject sea : seasOf(kind)) {
            seaIds.add(Table.str(sea, "id"));
            JsonObject counts = sea.getAsJsonObject("extracted");
            if (counts != null && counts.has(me)) extracted += counts.get(me).getAsInt();
        }
        List<JsonObject> mine = Table.of("customers").where(r -> me.equals(Table.str(r, "staffId")));
        List<JsonObject> untracked = new ArrayList<>();
        int naughty = 0;
        int altogether = 0;
        for (JsonObject r : mine) {
            boolean here = seaIds.contains(Table.str(r, "highSeasId"));
            if ("kept".equals(Table.str(r, "state"))) {
                altogether++;
                if (here) naughty++;
            } else if (here && "picked".equals(Table.str(r, "state"))) {
                untracked.add(r);
            }
        }
        untracked.sort(Comparator.comparingInt(r -> num(r, "id")));
        JsonObject out = new JsonObject();
        out.addProperty("altogetherNaughty", altogether);
        out.addProperty("naughty", naughty);
        out.addProperty("extractTotal", extracted);
        out.addProperty("userNoTracked", untracked.size());
        out.addProperty("highSeasId", untracked.isEmpty() ? 0 : num(untracked.get(0), "highSeasId"));
        if (!untracked.isEmpty()) out.add("user", userFields(untracked.get(0)));
        return out;
    }

    /** {highSeasId}: assigns the sea's next eachExtractNumber unassigned customers to the staff member. */
    private static Object pick(Call c, int kind) {
        String me = Table.str(c.staff, "id");
        JsonObject sea = Table.of("highSeas").find("id", c.str("highSeasId"));
        if (sea == null || num(sea, "kind") != kind || !Table.strings(sea, "staffIds").contains(me))
            throw new Fail(400, "没有该公海");
        if (seaState(c.staff, kind).get("userNoTracked").getAsInt() > 0) throw new Fail(400, "还有未跟踪客户");
        List<JsonObject> free = Table.of("customers").where(r ->
                Table.str(sea, "id").equals(Table.str(r, "highSeasId")) && "sea".equals(Table.str(r, "state"))
                && !Table.strings(r, "givenUpBy").contains(me));
        if (free.isEmpty()) throw new Fail(400, "该公海暂无客户");
        free.sort(Comparator.comparingInt(r -> num(r, "id")));
        int n = Math.min(num(sea, "eachExtractNumber"), free.size());
        for (JsonObject r : free.subList(0, n)) {
            r.addProperty("staffId", num(c.staff, "id"));
            r.addProperty("state", "picked");
        }
        if (!sea.has("extracted")) sea.add("extracted", new JsonObject());
        JsonObject counts = sea.getAsJsonObject("extracted");
        counts.addProperty(me, (counts.has(me) ? counts.get(me).getAsInt() : 0) + n);
        return seaState(c.staff, kind);
    }

    /** {userId, name, intentionId}: the staff member's own customer. */
    private static Object updateNameIntention(Call c) {
        JsonObject customer = mine(c, null);
        String name = c.str("name");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "请输入客户姓名");
        int intention = c.str("intentionId") == null ? 0 : Integer.parseInt(c.str("intentionId"));
        if (intention != 0 && Table.of("intentions").find("id", String.valueOf(intention)) == null)
            throw new Fail(400, "没有该意向");
        customer.addProperty("name", name.trim());
        customer.addProperty("intentionId", intention);
        return "";
    }

    /** {userId, pageNum, pageSize}: the customer's rows of that table, newest first, with its name and phone. */
    private static Object records(Call c, String table) {
        JsonObject customer = Table.of("customers").find("id", c.str("userId"));
        if (customer == null) throw new Fail(400, "没有该客户");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Table.of(table).where(r -> Table.str(customer, "id").equals(Table.str(r, "userId")))) {
            JsonObject row = r.deepCopy();
            row.add("name", customer.get("name"));
            row.add("phone", customer.get("phone"));
            if (table.equals("phoneRecords")) {
                row.add("createDate", r.get("time"));
                row.add("startDate", r.get("callTime"));
                row.add("endDate", r.get("endTime"));
                row.add("talkTime", r.get("callLength"));
                row.add("operateUser", r.get("operator"));
            } else {
                JsonObject staff = Table.of("staff").find("id", Table.str(r, "staffId"));
                row.addProperty("operateUser", staff == null ? "" : Table.str(staff, "trueName"));
            }
            out.add(row);
        }
        Collections.reverse(out);
        return Table.page(out, c.datas);
    }

    /** The customer fields the seas' table shows, with the intention's name. */
    static JsonObject userFields(JsonObject customer) {
        JsonObject u = new JsonObject();
        for (String f : new String[]{"id", "name", "phone", "company", "email", "intentionId", "createDate", "extensionSource"})
            if (customer.has(f)) u.add(f, customer.get(f));
        JsonObject intention = Table.of("intentions").find("id", Table.str(customer, "intentionId"));
        u.addProperty("intentionName", intention == null ? "" : Table.str(intention, "name"));
        return u;
    }

    /** The customer {userId} names, if it is the staff member's (and in that state, when given). */
    private static JsonObject mine(Call c, String state) {
        JsonObject customer = Table.of("customers").find("id", c.str("userId"));
        if (customer == null || !Table.str(c.staff, "id").equals(Table.str(customer, "staffId"))
                || state != null && !state.equals(Table.str(customer, "state")))
            throw new Fail(400, "不是您的客户");
        return customer;
    }

    private static void toSea(JsonObject customer, String state) {
        customer.addProperty("staffId", 0);
        customer.addProperty("state", state);
    }

    private static List<JsonObject> seasOf(int kind) {
        return Table.of("highSeas").where(s -> num(s, "kind") == kind);
    }

    private static int num(JsonObject o, String field) {
        String v = Table.str(o, field);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

}
