// The CRM server stand-in's order entry paths: the order form's options (intentions with their subjects, exam
// seasons, stages, classes), a new order, an exception order's detail and edit, a course order added to a
// finance order; and the uploaded order images, served under /image/<key>. Part of stubs/server, not of the app.
//
// Tables (orders / financeOrders are AuditApi's, customers HighSeaApi's, intentions / subjects / examSeasons
// SaleOrderApi's):
// - sections: id, subjectId, examSeasonId, name.
// - classes: id, name, classType (0 单科班, 1 非单科班), subjectIds ([ids]), examSeasonId.
// - orders written here also hold subjectIds, classIds, sectionIds ([ids]; rows without them are read from
//   their subject names and examSeason entries); receiptUrl / paymentUrl are image URLs (an uploaded key is
//   kept as IMAGES + key). Ids arrive comma-joined ("1,2,"), dates in milliseconds (the JVM's zone).
// - a customer who orders becomes its seller's "deal" customer, with the name and WeChat of the order.
// An exception order (audit stage 0 or 6) may change its amounts and order date until finance has passed it
// (editFlag 1); an edit sends the refusing or abnormal departments' audits back to 2 (not audited).
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class OrderApi {
    static final String IMAGES = "https://api-host.example/image/";
    private static final String[] DEPTS = {"finance", "afterSale", "inspection"};

    static void register() {
        CrmServer.route("/telemarketing/subject/get_all_intention_subject", false, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : Table.of("intentions").rows()) {
                JsonObject o = named(i);
                o.add("childs", named(Table.of("subjects").where(s -> Objects.equals(Table.str(s, "intentionId"), Table.str(i, "id")))));
                out.add(o);
            }
            return out;
        });
        CrmServer.route("/telemarketing/exam_season/get_all", false, c -> named(Table.of("examSeasons").rows()));
        CrmServer.route("/telemarketing/section/get_by_subjects_exam_seasons", false, c -> named(Table.of("sections").where(s ->
                ids(c.str("subjectIds")).contains(Table.str(s, "subjectId")) && ids(c.str("examSeasonIds")).contains(Table.str(s, "examSeasonId")))));
        CrmServer.route("/educational/class/get_by_subjects_exam_seasons", false, c -> named(Table.of("classes").where(k ->
                ids(c.str("classType")).contains(Table.str(k, "classType")) && ids(c.str("examSeasonIds")).contains(Table.str(k, "examSeasonId"))
                && Table.strings(k, "subjectIds").stream().anyMatch(ids(c.str("subjectIds"))::contains))));
        CrmServer.route("/telemarketing/order/add", false, OrderApi::add);
        CrmServer.route("/telemarketing/order/exception_order_detail", false, c -> detail(exception(c)));
        CrmServer.route("/telemarketing/order/exception_order_edit", false, OrderApi::edit);
        CrmServer.route("/telemarketing/order/add_course_order", false, OrderApi::addCourse);
        CrmServer.raw("/image/", OrderApi::image);
    }

    private static JsonObject named(JsonObject r) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("name", r.get("name"));
        return o;
    }

    private static JsonArray named(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(named(r));
        return out;
    }

    /** "1,2," as ["1", "2"]. */
    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : (joined == null ? "" : joined).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** The rows of the table with the comma-joined ids sent in that field. */
    private static List<JsonObject> rows(Call c, String table, String field, String what) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids(c.str(field))) {
            JsonObject r = Table.of(table).find("id", id);
            if (r == null) throw new Fail(400, "没有该" + what + "：" + id);
            out.add(r);
        }
        return out;
    }

    private static int money(Call c, String field) {
        String s = c.str(field);
        if (s == null || !s.trim().matches("\\d{1,9}")) throw new Fail(400, "金额不正确");
        return Integer.parseInt(s.trim());
    }

    /** A date the app sends in milliseconds, as "yyyy-MM-dd". */
    private static String date(Call c, String field) {
        try {
            return Instant.ofEpochMilli(Long.parseLong(c.str(field))).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        } catch (RuntimeException e) {
            throw new Fail(400, "日期不正确");
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** An image the app sends: a URL as it is, an uploaded key as its URL. */
    private static String image(Call c, String field) {
        String v = c.str(field) == null ? "" : c.str(field);
        return v.isEmpty() || v.contains("://") ? v : IMAGES + v;
    }

    private static String names(List<JsonObject> rows) {
        return rows.stream().map(r -> Table.str(r, "name")).collect(Collectors.joining(","));
    }

    private static JsonArray idArray(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(r.get("id"));
        return out;
    }

    /**
     * Writes the course the body chooses onto the order: its subjects, then the classes (recordType 1), the
     * stages (3), or neither when the app sends recordType 2 (topics); examSeason groups them by season.
     */
    private static void course(Call c, JsonObject order) {
        List<JsonObject> subjects = rows(c, "subjects", "subjectIds", "科目");
        List<JsonObject> classes = rows(c, "classes", "classIds", "班次");
        List<JsonObject> sections = rows(c, "sections", "sectionIds", "段次");
        if (subjects.isEmpty()) throw new Fail(400, "请选择科目");
        boolean topics = "2".equals(c.str("recordType"));
        if (topics) {
            classes.clear();
            sections.clear();
        } else if (classes.isEmpty() == sections.isEmpty()) {
            throw new Fail(400, "请选择班次或者段次（不能同时选择）");
        }
        Map<String, JsonObject> seasons = new LinkedHashMap<>();
        for (JsonObject r : classes.isEmpty() ? sections : classes) {
            JsonObject s = seasons.computeIfAbsent(Table.str(r, "examSeasonId"), id -> {
                JsonObject e = named(Table.of("examSeasons").find("id", id));
                e.add("classes", new JsonArray());
                e.add("sections", new JsonArray());
                return e;
            });
            s.getAsJsonArray(classes.isEmpty() ? "sections" : "classes").add(named(r));
        }
        order.addProperty("recordType", topics ? 2 : classes.isEmpty() ? 3 : 1);
        order.addProperty("subjectNames", names(subjects));
        JsonArray subjectNames = new JsonArray();
        subjects.forEach(s -> subjectNames.add(Table.str(s, "name")));
        order.add("subjects", subjectNames);
        order.addProperty("classNames", names(classes));
        order.addProperty("sectionNames", names(sections));
        JsonArray grouped = new JsonArray();
        seasons.values().forEach(grouped::add);
        order.add("examSeason", grouped);
        order.add("subjectIds", idArray(subjects));
        order.add("classIds", idArray(classes));
        order.add("sectionIds", idArray(sections));
        order.addProperty("expireDate", date(c, "courseExpireDate"));
        order.addProperty("isSentTopic", "1".equals(c.str("isSentTopic")) ? 1 : 0);
        order.addProperty("saleRemark", c.str("remark") == null ? "" : c.str("remark"));
        order.addProperty("receiptUrl", image(c, "receiptUrl"));
        order.addProperty("paymentUrl", image(c, "paymentUrl"));
    }

    /** A new course order of the finance order, sold by the staff member, waiting for every audit. */
    private static JsonObject newOrder(Call c, JsonObject finance) {
        JsonObject order = new JsonObject();
        for (String f : new String[]{"userId", "userName", "userPhone", "userWeChat", "staffId", "schoolId"}) order.add(f, finance.get(f));
        order.add("departmentId", c.staff.get("departmentId"));
        order.addProperty("createDate", now());
        order.addProperty("courseState", 0);
        for (String d : DEPTS) order.addProperty(d + "CheckState", 2);
        course(c, order);
        return order;
    }

    private static void number(JsonObject row, String prefix) {
        row.addProperty("orderNumber", prefix + Table.str(row, "createDate").substring(0, 10).replace("-", "") + String.format("%04d", row.get("id").getAsInt()));
    }

    private static void audition(Call c, JsonObject order) {
        int audition = "1".equals(c.str("isAudition")) ? 1 : 0;
        order.addProperty("isAudition", audition);
        order.addProperty("formalOrder", 1 - audition);
    }

    private static void user(Call c, JsonObject customer, JsonObject... rows) {
        String name = c.str("trueName") == null ? "" : c.str("trueName").trim(), wechat = c.str("weChat") == null ? "" : c.str("weChat").trim();
        if (name.isEmpty() || wechat.isEmpty()) throw new Fail(400, "请输入客户姓名和微信号");
        customer.addProperty("name", name);
        customer.addProperty("wechat", wechat);
        for (JsonObject r : rows) {
            r.addProperty("userName", name);
            r.addProperty("userWeChat", wechat);
        }
    }

    /** {crmUserId, receivedMoney, unreceivedMoney, expireDate, courseExpireDate, ..., receiptUrl, paymentUrl}. */
    private static Object add(Call c) {
        JsonObject customer = Table.of("customers").find("id", c.str("crmUserId"));
        if (customer == null || !Objects.equals(Table.str(customer, "staffId"), Table.str(c.staff, "id"))) throw new Fail(400, "客户不存在");
        JsonObject finance = new JsonObject();
        finance.add("userId", customer.get("id"));
        finance.add("userPhone", customer.get("phone"));
        finance.add("staffId", c.staff.get("id"));
        finance.add("schoolId", c.staff.get("schoolId"));
        finance.addProperty("isFaceTeaching", "1".equals(c.str("isFaceTeaching")) ? 1 : 0);
        finance.addProperty("receivedMoney", money(c, "receivedMoney"));
        finance.addProperty("unreceivedMoney", money(c, "unreceivedMoney"));
        finance.addProperty("createDate", now());
        finance.addProperty("expireDate", date(c, "expireDate"));
        user(c, customer, finance);
        JsonObject order = newOrder(c, finance);
        order.add("payMoney", finance.get("receivedMoney"));
        audition(c, order);
        number(Table.of("financeOrders").insert(finance), "F");
        order.add("financeOrderId", finance.get("id"));
        number(Table.of("orders").insert(order), "C");
        customer.addProperty("state", "deal");
        customer.addProperty("deal", 1);
        return "";
    }

    /** {courseOrderId}: the staff member's order at audit stage 0 (refused) or 6 (abnormal); failures answer data null. */
    private static JsonObject exception(Call c) {
        JsonObject r = Table.of("orders").find("id", c.str("courseOrderId"));
        if (r == null || !Objects.equals(Table.str(r, "staffId"), Table.str(c.staff, "id"))) throw new Fail(400, "订单不存在", JsonNull.INSTANCE);
        if (AuditApi.stage(r) != 0 && AuditApi.stage(r) != 6) throw new Fail(400, "该订单不是异常订单", JsonNull.INSTANCE);
        return r;
    }

    private static JsonObject finance(JsonObject order) {
        return Table.of("financeOrders").find("id", Table.str(order, "financeOrderId"));
    }

    /** The order's rows of that table: from its id array, else from its names / examSeason entries. */
    private static List<JsonObject> chosen(JsonObject r, String table, String idField) {
        List<String> have = Table.strings(r, idField);
        if (!r.has(idField) && table.equals("subjects")) {
            List<String> names = ids(Table.str(r, "subjectNames"));
            return Table.of(table).where(s -> names.contains(Table.str(s, "name")));
        }
        if (!r.has(idField) && r.has("examSeason"))
            for (JsonElement e : r.getAsJsonArray("examSeason"))
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray(table)) have.add(Table.str(k.getAsJsonObject(), "id"));
        List<JsonObject> out = new ArrayList<>();
        for (String id : have) if (Table.of(table).find("id", id) != null) out.add(Table.of(table).find("id", id));
        return out;
    }

    private static void both(JsonObject out, String name, List<String> ids, List<String> names) {
        out.addProperty(name + "Ids", ids.stream().map(i -> i + ",").collect(Collectors.joining()));
        out.addProperty(name + "Names", String.join(",", names));
    }

    private static void both(JsonObject out, String name, List<JsonObject> rows) {
        both(out, name, rows.stream().map(r -> Table.str(r, "id")).collect(Collectors.toList()),
                rows.stream().map(r -> Table.str(r, "name")).collect(Collectors.toList()));
    }

    /** The exception order as the edit form reads it (OrderExceptionDetailBean). */
    private static Object detail(JsonObject r) {
        JsonObject f = finance(r), customer = Table.of("customers").find("id", Table.str(r, "userId"));
        List<JsonObject> subjects = chosen(r, "subjects", "subjectIds"), classes = chosen(r, "classes", "classIds");
        JsonObject out = new JsonObject();
        out.add("id", r.get("id"));
        out.addProperty("editFlag", AuditApi.state(r, "finance") == 1 ? 0 : 1);
        out.add("orderNumber", r.get("orderNumber"));
        out.addProperty("recordType", "2".equals(Table.str(r, "recordType")) ? 2 : 1);
        for (String k : new String[]{"isSentTopic", "isAudition"}) out.addProperty(k, r.has(k) ? r.get(k).getAsInt() : 0);
        for (String k : new String[]{"expireDate", "saleRemark", "receiptUrl", "paymentUrl"}) out.addProperty(k, Objects.toString(Table.str(r, k), ""));
        both(out, "subject", subjects);
        both(out, "intention", subjects.stream().map(s -> Table.of("intentions").find("id", Table.str(s, "intentionId"))).distinct().collect(Collectors.toList()));
        both(out, "class", classes);
        both(out, "section", chosen(r, "sections", "sectionIds"));
        List<String> seasonIds = new ArrayList<>(), seasonNames = new ArrayList<>();
        if (r.has("examSeason"))
            for (JsonElement e : r.getAsJsonArray("examSeason")) {
                seasonIds.add(Table.str(e.getAsJsonObject(), "id"));
                seasonNames.add(Table.str(e.getAsJsonObject(), "name"));
            }
        both(out, "examSeason", seasonIds, seasonNames);
        out.addProperty("classTypeIds", classes.stream().map(k -> Table.str(k, "classType")).distinct().sorted().map(t -> t + ",").collect(Collectors.joining()));
        JsonObject fo = new JsonObject();
        fo.add("id", f.get("id"));
        fo.add("userId", f.get("userId"));
        fo.add("userName", f.get("userName"));
        fo.addProperty("userPhone", Long.parseLong(Table.str(f, "userPhone")));
        fo.add("userWeChat", f.get("userWeChat"));
        fo.add("expiryTime", f.get("expireDate"));
        for (String k : new String[]{"receivedMoney", "unreceivedMoney", "isFaceTeaching"}) fo.add(k, f.get(k));
        fo.addProperty("userState", customer != null && "deal".equals(Table.str(customer, "state")) ? 3 : 1);
        out.add("financeOrder", fo);
        return out;
    }

    /** The add body plus {editFlag, financeOrderId, courseOrderId}: the exception order changed and audited again. */
    private static Object edit(Call c) {
        JsonObject r = exception(c), f = finance(r);
        if (!Objects.equals(Table.str(f, "id"), c.str("financeOrderId")) || !Objects.equals(Table.str(r, "userId"), c.str("crmUserId")))
            throw new Fail(400, "订单不存在");
        JsonObject customer = Table.of("customers").find("id", Table.str(r, "userId"));
        if (AuditApi.state(r, "finance") != 1) {
            f.addProperty("receivedMoney", money(c, "receivedMoney"));
            f.addProperty("unreceivedMoney", money(c, "unreceivedMoney"));
            f.addProperty("expireDate", date(c, "expireDate"));
            r.add("payMoney", f.get("receivedMoney"));
        }
        f.addProperty("isFaceTeaching", "1".equals(c.str("isFaceTeaching")) ? 1 : 0);
        user(c, customer == null ? new JsonObject() : customer, f, r);
        course(c, r);
        audition(c, r);
        for (String d : DEPTS) if (AuditApi.state(r, d) == 0 || AuditApi.state(r, d) == 6) r.addProperty(d + "CheckState", 2);
        r.remove("exceptionCheckState");
        return "";
    }

    /** {financeOrderId, payMoney, courseExpireDate, ...}: a course order paying part of what is owed. */
    private static Object addCourse(Call c) {
        JsonObject f = Table.of("financeOrders").find("id", c.str("financeOrderId"));
        if (f == null || !Objects.equals(Table.str(f, "staffId"), Table.str(c.staff, "id"))) throw new Fail(400, "订单不存在");
        int pay = money(c, "payMoney"), owed = f.get("unreceivedMoney").getAsInt();
        if (pay > owed) throw new Fail(400, "补交金额不能大于未收金额");
        JsonObject order = newOrder(c, f);
        order.add("financeOrderId", f.get("id"));
        order.addProperty("payMoney", pay);
        audition(c, order);
        number(Table.of("orders").insert(order), "C");
        f.addProperty("unreceivedMoney", owed - pay);
        f.addProperty("receivedMoney", f.get("receivedMoney").getAsInt() + pay);
        return "";
    }

    /** GET /image/<key>: the bytes uploaded to the Qiniu stand-in under key, or 404. */
    private static void image(HttpExchange ex) throws java.io.IOException {
        String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/image/".length()), StandardCharsets.UTF_8);
        byte[] bytes = QiniuStandIn.stored(key);
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", key.endsWith(".png") ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
