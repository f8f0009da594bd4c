// The CRM server stand-in's sale order paths: the telemarketer's own orders, exception orders and orders to
// renew, a customer's extended info, and the study report (intentions and subjects, reports, video downloads).
// Part of stubs/server, not of the app.
//
// Tables (orders / financeOrders are AuditApi's, customers HighSeaApi's):
// - orders: the staff member's own are those with its staffId; exception orders are those at audit stage 0
//   (refused) or 6 (abnormal). A customer's subjects are the names in its orders' subjectNames.
// - financeOrders: to renew while unreceivedMoney > 0; answered as {financeId, name, userPhone, hidePhone,
//   receivedMoney, unreceivedMoney, orderNumber, createDate, expireDate}.
// - customers: extended info fields sex (0 none, 1 male, 2 female), birthday, idCard, marriage (0 none,
//   1 married, 2 divorced, 3 single), nativePlace, homeAddress, company, officePhone, email, qq, wechat,
//   emergencyContact, wechatImageId, inchPhotoId, idCardPhotoId (0 none; ids of "images").
// - images: id, url.  intentions (ScanApi's): id, name, shortName.
// - subjects: id, intentionId, name.  examSeasons: id, name.
// - studyReports: id, userId, subjectId, examSeasonId, mediaTotalNum, mediaStudyNum, chapterTotal,
//   chapterStudy, chapterRight, oldExamTotal, oldExamStudy, simulationTotal, simulationStudy
//   (mediaDownloadNum is counted from mediaDownloads).
// - mediaDownloads: id, userId, subjectId, examSeasonId, mediaId, mediaName, sectionName, chapterName, createDate.
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class SaleOrderApi {
    private static final String[] EXTEND = {"name", "phone", "birthday", "idCard", "nativePlace", "homeAddress", "company",
            "officePhone", "email", "qq", "wechat", "emergencyContact"};

    static void register() {
        CrmServer.route("/telemarketing/order/list", false, c -> AuditApi.page(own(c, "orders", r -> true), c.datas, AuditApi::view));
        CrmServer.route("/telemarketing/order/exception_order_list", false, c -> AuditApi.page(own(c, "orders",
                r -> AuditApi.stage(r) == 0 || AuditApi.stage(r) == 6), c.datas, AuditApi::view));
        CrmServer.route("/telemarketing/order/renew_order_list", false, c -> AuditApi.page(own(c, "financeOrders",
                r -> r.get("unreceivedMoney").getAsInt() > 0), c.datas, SaleOrderApi::renewView));
        CrmServer.route("/telemarketing/user/get_user_extend_info", false, SaleOrderApi::extendInfo);
        CrmServer.route("/telemarketing/subject/get_intention_subject_by_userId", false, SaleOrderApi::intentionSubjects);
        CrmServer.route("/telemarketing/user/my_user_study_report", false, SaleOrderApi::studyReport);
        CrmServer.route("/telemarketing/user/media_download_record_list", false, SaleOrderApi::downloads);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The staff member's rows of that table passing the test, filtered by {orderNumber, trueName, phone}. */
    private static List<JsonObject> own(Call c, String table, Predicate<JsonObject> test) {
        String number = c.str("orderNumber"), name = c.str("trueName"), phone = c.str("phone");
        return Table.of(table).where(r -> Objects.equals(Table.str(r, "staffId"), Table.str(c.staff, "id")) && test.test(r)
                && (empty(number) || number.equals(Table.str(r, "orderNumber")))
                && (empty(name) || Table.str(r, "userName").contains(name))
                && (empty(phone) || Table.str(r, "userPhone").startsWith(phone)));
    }

    private static JsonObject renewView(JsonObject f) {
        JsonObject v = new JsonObject();
        v.add("financeId", f.get("id"));
        v.add("name", f.get("userName"));
        String phone = Table.str(f, "userPhone");
        v.addProperty("userPhone", phone);
        if (phone.length() == 11) v.addProperty("hidePhone", phone.substring(0, 3) + "****" + phone.substring(7));
        for (String k : new String[]{"receivedMoney", "unreceivedMoney", "orderNumber", "createDate", "expireDate"}) v.add(k, f.get(k));
        return v;
    }

    private static JsonObject customer(Call c) {
        JsonObject r = Table.of("customers").find("id", c.str("userId"));
        if (r == null) throw new Fail(400, "客户不存在");
        return r;
    }

    private static String imageUrl(JsonObject r, String idField) {
        String url = Table.str(Table.of("images").find("id", Table.str(r, idField)), "url");
        return url == null ? "" : url;
    }

    /** {userId}: the customer's extended info, image ids with their urls. */
    private static Object extendInfo(Call c) {
        JsonObject r = customer(c), out = new JsonObject();
        for (String k : EXTEND) out.addProperty(k, Table.str(r, k) == null ? "" : Table.str(r, k));
        for (String k : new String[]{"sex", "marriage", "intentionId"}) out.addProperty(k, r.has(k) ? r.get(k).getAsInt() : 0);
        String intention = Table.str(Table.of("intentions").find("id", Table.str(r, "intentionId")), "name");
        out.addProperty("intentionName", intention == null ? "" : intention);
        for (String img : new String[]{"wechatImage", "inchPhoto", "idCardPhoto"}) {
            out.addProperty(img + "Id", r.has(img + "Id") ? r.get(img + "Id").getAsInt() : 0);
            out.addProperty(img + "Url", imageUrl(r, img + "Id"));
        }
        return out;
    }

    /** {userId}: the intentions of the subjects the customer bought, [{id, name, shortName, childs: [{id, name}]}]. */
    private static Object intentionSubjects(Call c) {
        JsonObject customer = customer(c);
        List<String> names = Table.of("orders").where(o -> Objects.equals(Table.str(o, "userId"), Table.str(customer, "id"))).stream()
                .flatMap(o -> Arrays.stream(Objects.toString(Table.str(o, "subjectNames"), "").split(","))).collect(Collectors.toList());
        List<JsonObject> subjects = Table.of("subjects").where(s -> names.contains(Table.str(s, "name")));
        JsonArray out = new JsonArray();
        for (JsonObject intention : Table.of("intentions").rows()) {
            JsonArray childs = new JsonArray();
            for (JsonObject s : subjects)
                if (Objects.equals(Table.str(s, "intentionId"), Table.str(intention, "id"))) {
                    JsonObject child = new JsonObject();
                    child.add("id", s.get("id"));
                    child.add("name", s.get("name"));
                    childs.add(child);
                }
            if (childs.size() == 0) continue;
            JsonObject i = intention.deepCopy();
            i.add("childs", childs);
            out.add(i);
        }
        return out;
    }

    private static boolean same(JsonObject r, Call c, String... fields) {
        for (String f : fields) if (!Objects.equals(Table.str(r, f), c.str(f))) return false;
        return true;
    }

    private static String seasonName(JsonObject r) {
        return Table.str(Table.of("examSeasons").find("id", Table.str(r, "examSeasonId")), "name");
    }

    /** {userId, subjectId}: the customer's report per exam season of the subject. */
    private static Object studyReport(Call c) {
        customer(c);
        JsonArray out = new JsonArray();
        List<JsonObject> rows = Table.of("studyReports").where(r -> same(r, c, "userId", "subjectId"));
        rows.sort(Comparator.comparing(r -> r.get("examSeasonId").getAsInt()));
        for (JsonObject r : rows) {
            JsonObject v = r.deepCopy();
            v.addProperty("examSeasonName", seasonName(r));
            v.addProperty("mediaDownloadNum", Table.of("mediaDownloads").where(d -> same(d, c, "userId", "subjectId")
                    && Objects.equals(Table.str(d, "examSeasonId"), Table.str(r, "examSeasonId"))).size());
            out.add(v);
        }
        return out;
    }

    /** {userId, subjectId, examSeasonId, pageNum, pageSize}: the videos the customer downloaded, newest first. */
    private static Object downloads(Call c) {
        customer(c);
        List<JsonObject> rows = Table.of("mediaDownloads").where(d -> same(d, c, "userId", "subjectId", "examSeasonId"));
        rows.sort(Comparator.comparing((JsonObject d) -> Table.str(d, "createDate")).reversed());
        JsonObject subject = Table.of("subjects").find("id", c.str("subjectId"));
        return Table.page(rows.stream().map(d -> {
            JsonObject v = d.deepCopy();
            v.addProperty("subjectName", Table.str(subject, "name"));
            v.addProperty("intentionName", Table.str(Table.of("intentions").find("id", Table.str(subject, "intentionId")), "name"));
            v.addProperty("examSeasonName", seasonName(d));
            return v;
        }).collect(Collectors.toList()), c.datas);
    }
}
