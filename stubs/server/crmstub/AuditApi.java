// The CRM server stand-in's order audit paths: the finance / customer-service / inspection lists of course
// and team orders, their details, the audits, close course, phone change, the schools and departments, and
// the telemarketing order details (OrderDetailActivity types 0, 5, 6). Part of stubs/server, not of the app.
//
// Shared tables (other areas reuse and extend these rows; ids are numbers, phones text of digits, dates
// "yyyy-MM-dd HH:mm:ss", expiry dates "yyyy-MM-dd"). Answer a row through view() / teamView(): they add
// the derived fields every list reads.
// - orders: one row per course order. id (= courseOrderId), orderNumber, financeOrderId, userId (customer),
//   userName, userPhone, userWeChat, staffId (the telemarketing owner), schoolId, departmentId, recordType
//   (1 classes, 2 topics, 3 stages), classNames, sectionNames, subjectNames, subjects ([name]), examSeason
//   ([{id, name, classes: [{id, name}], sections: [{id, name}]}]), payMoney, createDate, expireDate,
//   isSentTopic, isAudition, formalOrder, saleRemark, receiptUrl, paymentUrl, courseState (0 not open,
//   1 open, 4 expired, 5 closed), closeCourseRemark; per department D in finance, afterSale, inspection,
//   exception (educational): DCheckState (2 not audited, 1 passed, 0 refused, 6 abnormal; exception is set
//   to 2 when inspection marks the order abnormal), DCheckUserName, DCheckDate, DCheckRemark.
//   view() adds checkState / checkStateMsg (the audit stage, see stage()), DCheckStateMsg, hidePhone,
//   weChat, schoolName, departmentName, saleName, salePhone, and empty subjects / examSeason if absent.
// - financeOrders: id, orderNumber, userId, userName, userPhone, userWeChat, staffId, schoolId,
//   isFaceTeaching, receivedMoney, unreceivedMoney, createDate, expireDate.
// - groupOrders: one row per team course order, fields as in orders (no user fields) plus
//   groupFinanceOrderId and money; staffId is the submitter. teamView() adds groupCourseOrderId,
//   companyName, trueName, userNumber, receiveMoney, uncollectedMoney, manageName, managePhone.
// - groupFinanceOrders: id, orderNumber, companyName, manageName, managePhone, isFaceTeaching, money,
//   receivedMoney, unreceivedMoney, createDate, expireDate, students ([{trueName, wechat, phone}]).
// - schools: id, name. departments: id, schoolId, name. Staff rows: schoolId, departmentId (their own),
//   schoolIds (the schools whose orders they audit).
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class AuditApi {
    /** The app's department path and the check fields that department writes. */
    private static final String[][] DEPTS = {{"financial", "finance"}, {"customer_service", "afterSale"},
            {"inspection", "inspection"}, {"educational", "exception"}};

    static void register() {
        for (String[] d : DEPTS) {
            String p = "/" + d[0];
            String dept = d[1];
            CrmServer.route(p + "/order/get_my_school_finance_order_detail", false, c -> financeDetail(schoolRow(c, "orders", "courseOrderId")));
            CrmServer.route(p + "/order/detail", false, c -> view(schoolRow(c, "orders", "courseOrderId")));
            CrmServer.route(p + "/order/audit", false, c -> audit(c, schoolRow(c, "orders", "orderId"), dept));
            CrmServer.route(p + "/group_order/my_school_group_finance_order_detail", false, c -> teamDetail(schoolRow(c, "groupOrders", "groupCourseOrderId")));
            CrmServer.route(p + "/group_order/detail", false, c -> teamOpenDetail(schoolRow(c, "groupOrders", "groupCourseOrderId")));
            CrmServer.route(p + "/group_order/get_group_course_order_user", false, c -> teamUsers(c, schoolRow(c, "groupOrders", "groupCourseOrderId")));
            CrmServer.route(p + "/group_order/audit", false, c -> audit(c, schoolRow(c, "groupOrders", "groupCourseOrderId"), dept));
        }
        CrmServer.route("/financial/order/list", false, c -> orderList(c, "finance"));
        CrmServer.route("/customer_service/order/list", false, c -> orderList(c, "afterSale"));
        CrmServer.route("/inspection/order/list", false, c -> orderList(c, "inspection"));
        CrmServer.route("/financial/group_order/list", false, c -> teamList(c, "finance"));
        CrmServer.route("/customer_service/group_order/list", false, c -> teamList(c, "afterSale"));
        CrmServer.route("/inspection/group_order/list", false, c -> teamList(c, "inspection"));
        CrmServer.route("/inspection/order/close_course", false, AuditApi::closeCourse);
        CrmServer.route("/inspection/order/modify_phone", false, AuditApi::modifyPhone);
        CrmServer.route("/organization/school/access_school", false, AuditApi::schools);
        CrmServer.route("/organization/department/get_by_school", false, AuditApi::departments);
        CrmServer.route("/telemarketing/order/get_my_finance_order_detail", false, c -> financeDetail("1".equals(c.str("type")) ? ownFinanceCourse(c) : ownRow(c, "orders")));
        CrmServer.route("/telemarketing/order/detail", false, c -> view(ownRow(c, "orders")));
        CrmServer.route("/telemarketing/order/user_select_get_finance_order", false, c -> financeDetail(row(c, "orders", "courseOrderId")));
        CrmServer.route("/telemarketing/order/order_detail", false, c -> view(row(c, "orders", "courseOrderId")));
    }

    /** A department's check state, -1 when it has none. */
    static int state(JsonObject r, String dept) {
        String s = Table.str(r, dept + "CheckState");
        return s == null ? -1 : Integer.parseInt(s);
    }

    /** The audit stage: 1 / 3 / 5 awaiting finance / customer service / inspection, 6 abnormal, 4 passed, 0 refused. */
    static int stage(JsonObject r) {
        int f = state(r, "finance"), a = state(r, "afterSale"), i = state(r, "inspection"), e = state(r, "exception");
        if (f == 0 || a == 0 || i == 0 || e == 0) return 0;
        return f == 2 ? 1 : a == 2 ? 3 : i == 2 ? 5 : e == 2 ? 6 : 4;
    }

    static String stageMsg(int stage) {
        switch (stage) {
            case 0: return "已拒绝";
            case 1: return "待财务审核";
            case 3: return "待客服审核";
            case 5: return "待稽查审核";
            case 6: return "异常";
            default: return "审核通过";
        }
    }

    static String stateMsg(int state) {
        return state == 2 ? "未审核" : state == 1 ? "审核通过" : state == 0 ? "已拒绝" : "异常";
    }

    /** Whether the order has reached that department's audit (finance sees every order). */
    static boolean reached(String dept, JsonObject r) {
        switch (dept) {
            case "afterSale": return state(r, "finance") == 1;
            case "inspection": return state(r, "afterSale") == 1;
            case "exception": return state(r, "inspection") == 6;
            default: return true;
        }
    }

    /** The row as the lists and details answer it. */
    static JsonObject view(JsonObject r) {
        JsonObject v = r.deepCopy();
        int stage = stage(r);
        v.addProperty("checkState", stage);
        v.addProperty("checkStateMsg", stageMsg(stage));
        for (String[] d : DEPTS)
            if (state(r, d[1]) >= 0) v.addProperty(d[1] + "CheckStateMsg", stateMsg(state(r, d[1])));
        String phone = Table.str(r, "userPhone");
        if (phone != null && phone.length() == 11) v.addProperty("hidePhone", phone.substring(0, 3) + "****" + phone.substring(7));
        if (r.has("userWeChat")) v.addProperty("weChat", Table.str(r, "userWeChat"));
        v.addProperty("schoolName", Table.str(Table.of("schools").find("id", Table.str(r, "schoolId")), "name"));
        v.addProperty("departmentName", Table.str(Table.of("departments").find("id", Table.str(r, "departmentId")), "name"));
        JsonObject staff = Table.of("staff").find("id", Table.str(r, "staffId"));
        v.addProperty("saleName", Table.str(staff, "trueName"));
        v.addProperty("salePhone", Table.str(staff, "phone"));
        for (String a : new String[]{"subjects", "examSeason"}) if (!v.has(a)) v.add(a, new JsonArray());
        return v;
    }

    static JsonObject team(JsonObject groupOrder) {
        return Table.of("groupFinanceOrders").find("id", Table.str(groupOrder, "groupFinanceOrderId"));
    }

    static JsonObject teamView(JsonObject r) {
        JsonObject v = view(r), t = team(r);
        v.addProperty("groupCourseOrderId", r.get("id").getAsInt());
        v.addProperty("trueName", Table.str(v, "saleName"));
        v.addProperty("userNumber", t.getAsJsonArray("students").size());
        v.add("receiveMoney", t.get("receivedMoney"));
        v.add("uncollectedMoney", t.get("unreceivedMoney"));
        for (String f : new String[]{"companyName", "manageName", "managePhone"}) v.add(f, t.get(f));
        return v;
    }

    private static boolean visible(JsonObject staff, JsonObject r) {
        return Table.strings(staff, "schoolIds").contains(Table.str(r, "schoolId"));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The field equals the value, or no value was sent. */
    private static boolean is(JsonObject r, String field, String value) {
        return empty(value) || value.equals(Table.str(r, field));
    }

    private static boolean has(JsonObject r, String field, String part) {
        return empty(part) || (Table.str(r, field) != null && Table.str(r, field).contains(part));
    }

    private static JsonObject row(Call c, String table, String idField) {
        JsonObject r = Table.of(table).find("id", c.str(idField));
        if (r == null) throw new Fail(400, "订单不存在", JsonNull.INSTANCE);
        return r;
    }

    /** An order of one of the schools the staff member audits. */
    private static JsonObject schoolRow(Call c, String table, String idField) {
        JsonObject r = row(c, table, idField);
        if (!visible(c.staff, r)) throw new Fail(400, "订单不存在", JsonNull.INSTANCE);
        return r;
    }

    /** A course order (or with table financeOrders a finance order) the staff member sold. */
    private static JsonObject ownRow(Call c, String table) {
        JsonObject r = row(c, table, "courseOrderId");
        if (!Objects.equals(Table.str(r, "staffId"), Table.str(c.staff, "id"))) throw new Fail(400, "订单不存在", JsonNull.INSTANCE);
        return r;
    }

    /** With type 1 courseOrderId names a finance order the staff member sold: its first course order. */
    private static JsonObject ownFinanceCourse(Call c) {
        JsonObject r = Table.of("orders").find("financeOrderId", Table.str(ownRow(c, "financeOrders"), "id"));
        if (r == null) throw new Fail(400, "订单不存在", JsonNull.INSTANCE);
        return r;
    }

    /** Newest first, then the page asked for, each row through the view. */
    static JsonObject page(List<JsonObject> rows, JsonObject datas, Function<JsonObject, JsonObject> view) {
        rows.sort(Comparator.comparing((JsonObject r) -> Table.str(r, "createDate")).thenComparing(r -> r.get("id").getAsInt()).reversed());
        return Table.page(rows.stream().map(view).collect(Collectors.toList()), datas);
    }

    /** {startDate, endDate, orderNumber, trueName, phone, currentPage, pageSize, [schoolId], [departmentId], [checkState]}. */
    static Object orderList(Call c, String dept) {
        String start = c.str("startDate"), end = c.str("endDate"), check = c.str("checkState");
        return page(Table.of("orders").where(r -> visible(c.staff, r) && reached(dept, r)
                && is(r, "orderNumber", c.str("orderNumber")) && has(r, "userName", c.str("trueName"))
                && (empty(c.str("phone")) || Table.str(r, "userPhone").startsWith(c.str("phone")))
                && is(r, "schoolId", c.str("schoolId")) && is(r, "departmentId", c.str("departmentId"))
                && (empty(check) || check.equals(String.valueOf(state(r, dept))))
                && (empty(start) || Table.str(r, "createDate").compareTo(start) >= 0)
                && (empty(end) || Table.str(r, "createDate").substring(0, 10).compareTo(end) <= 0)), c.datas, AuditApi::view);
    }

    /** {companyName, currentPage, pageSize, orderNumber, [checkState], [schoolId]}. */
    static Object teamList(Call c, String dept) {
        String check = c.str("checkState");
        return page(Table.of("groupOrders").where(r -> visible(c.staff, r) && reached(dept, r)
                && has(team(r), "companyName", c.str("companyName")) && is(r, "orderNumber", c.str("orderNumber"))
                && is(r, "schoolId", c.str("schoolId")) && (empty(check) || check.equals(String.valueOf(state(r, dept))))),
                c.datas, AuditApi::teamView);
    }

    /** The course order's finance order with all its course orders, the asked one first. */
    static Object financeDetail(JsonObject r) {
        JsonObject finance = Table.of("financeOrders").find("id", Table.str(r, "financeOrderId"));
        JsonObject out = new JsonObject();
        out.addProperty("addCourseOrderFlag", finance.get("unreceivedMoney").getAsInt() > 0 ? 1 : 0);
        out.add("courseOrderList", courses(r, "orders", "financeOrderId", "history"));
        out.add("financeOrder", finance.deepCopy());
        return out;
    }

    /** The course orders of table sharing r's finance order (by key), r first; flag is 0 for r and 1 for the others. */
    private static JsonArray courses(JsonObject r, String table, String key, String flag) {
        List<JsonObject> all = new ArrayList<>();
        all.add(r);
        all.addAll(Table.of(table).where(o -> o != r && Objects.equals(Table.str(o, key), Table.str(r, key))));
        JsonArray courses = new JsonArray();
        for (JsonObject o : all) {
            JsonObject e = courseEntry(o);
            e.addProperty(flag, o == r ? 0 : 1);
            courses.add(e);
        }
        return courses;
    }

    private static JsonObject courseEntry(JsonObject o) {
        JsonObject e = new JsonObject();
        e.add("courseOrderId", o.get("id"));
        e.add("courseOrderNumber", o.get("orderNumber"));
        e.addProperty("checkState", stage(o));
        e.addProperty("checkStateMsg", stageMsg(stage(o)));
        return e;
    }

    /** The team's finance order with its course orders, the asked one first (state 0). */
    static Object teamDetail(JsonObject r) {
        JsonObject out = new JsonObject();
        out.add("courseOrderList", courses(r, "groupOrders", "groupFinanceOrderId", "groupCourseOrderState"));
        out.add("financeOrder", teamFinance(team(r)));
        return out;
    }

    private static JsonObject teamFinance(JsonObject t) {
        JsonObject f = t.deepCopy();
        f.addProperty("userNumber", f.remove("students").getAsJsonArray().size());
        return f;
    }

    static Object teamOpenDetail(JsonObject r) {
        JsonObject v = teamView(r);
        v.add("financeOrder", teamFinance(team(r)));
        return v;
    }

    /** {groupCourseOrderId, phone, userName, currentPage, pageSize}: the team's students. */
    static Object teamUsers(Call c, JsonObject r) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement s : team(r).getAsJsonArray("students")) {
            JsonObject o = s.getAsJsonObject();
            if ((empty(c.str("phone")) || Table.str(o, "phone").startsWith(c.str("phone"))) && has(o, "trueName", c.str("userName")))
                students.add(o);
        }
        return Table.page(students, c.datas);
    }

    /** {orderId | groupCourseOrderId, checkState, checkRemark}: the department's audit of an order at its stage. */
    static Object audit(Call c, JsonObject r, String dept) {
        int due = dept.equals("finance") ? 1 : dept.equals("afterSale") ? 3 : dept.equals("inspection") ? 5 : 6;
        if (stage(r) != due) throw new Fail(400, "该订单当前不在" + stageMsg(due) + "状态");
        String state = c.str("checkState");
        String remark = c.str("checkRemark") == null ? "" : c.str("checkRemark");
        String other = dept.equals("inspection") ? "6" : "0";
        if (!"1".equals(state) && !other.equals(state)) throw new Fail(400, "审核状态不正确");
        if (other.equals(state) && remark.trim().isEmpty()) throw new Fail(400, "请填写审核备注");
        r.addProperty(dept + "CheckState", Integer.parseInt(state));
        r.addProperty(dept + "CheckUserName", Table.str(c.staff, "trueName"));
        r.addProperty(dept + "CheckDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.addProperty(dept + "CheckRemark", remark);
        if ("6".equals(state)) r.addProperty("exceptionCheckState", 2);
        return view(r);
    }

    /** {orderId, remark}. The app reads these answers' data as an object: failures answer it null. */
    static Object closeCourse(Call c) {
        JsonObject r = schoolRow(c, "orders", "orderId");
        String remark = c.str("remark");
        if (empty(remark) || remark.trim().isEmpty()) throw new Fail(400, "请填写关课备注", JsonNull.INSTANCE);
        if ("5".equals(Table.str(r, "courseState"))) throw new Fail(400, "该课程已关闭", JsonNull.INSTANCE);
        r.addProperty("courseState", 5);
        r.addProperty("closeCourseRemark", remark);
        return view(r);
    }

    /** {oldPhone, newPhone}: the customer's phone on their orders (and customer row). */
    static Object modifyPhone(Call c) {
        String oldPhone = c.str("oldPhone"), newPhone = c.str("newPhone");
        if (newPhone == null || !newPhone.matches("1\\d{10}")) throw new Fail(400, "新手机号格式不正确", JsonNull.INSTANCE);
        if (Table.of("orders").where(r -> visible(c.staff, r) && Objects.equals(oldPhone, Table.str(r, "userPhone"))).isEmpty())
            throw new Fail(400, "没有该手机号的订单", JsonNull.INSTANCE);
        if (Table.of("orders").find("userPhone", newPhone) != null || Table.of("customers").find("phone", newPhone) != null)
            throw new Fail(400, "该手机号已被其他客户使用", JsonNull.INSTANCE);
        for (String t : new String[]{"orders", "financeOrders"})
            for (JsonObject r : Table.of(t).where(r -> oldPhone.equals(Table.str(r, "userPhone")))) r.addProperty("userPhone", newPhone);
        for (JsonObject r : Table.of("customers").where(r -> oldPhone.equals(Table.str(r, "phone")))) r.addProperty("phone", newPhone);
        JsonObject out = new JsonObject();
        out.addProperty("userPhone", newPhone);
        return out;
    }

    /** The schools the staff member audits: [{id, name, isMySchool}]. */
    static Object schools(Call c) {
        JsonArray out = new JsonArray();
        for (String id : Table.strings(c.staff, "schoolIds")) {
            JsonObject s = Table.of("schools").find("id", id).deepCopy();
            s.addProperty("isMySchool", id.equals(Table.str(c.staff, "schoolId")) ? 1 : 0);
            out.add(s);
        }
        return out;
    }

    /** {schoolId}: that school's departments [{id, name}]. */
    static Object departments(Call c) {
        String school = c.str("schoolId");
        if (!Table.strings(c.staff, "schoolIds").contains(school)) throw new Fail(400, "没有该学校的权限");
        JsonArray out = new JsonArray();
        for (JsonObject d : Table.of("departments").where(d -> school.equals(Table.str(d, "schoolId")))) {
            JsonObject o = new JsonObject();
            o.add("id", d.get("id"));
            o.add("name", d.get("name"));
            out.add(o);
        }
        return out;
    }
}
