// The CRM server stand-in's paths for a customer's records: exam results, the extended info saved from the
// picked customer, its images, education, and its course orders. Part of stubs/server, not of the app.
// (The extended info is read by SaleOrderApi, saved with name and intention by ConsoleApi, which also answers
// the track-day limit and adds follow-ups; HighSeaApi lists follow-ups and calls, IntentionApi the WeChat day.)
//
// Tables:
// - examResults: id, userId, subjectId (of SaleOrderApi's "subjects"), year ("2019"), score (whole number).
// - educationLevels, certificateTypes: id, name (answered as lists of names).
// - customers (HighSeaApi's) gain: education and major (texts), certificates (names, each followed by ",");
//   the extended info fields SaleOrderApi lists, written by add_user_extend_info.
// - images (SaleOrderApi's): id, url; an uploaded Qiniu key is kept as OrderApi.IMAGES + key.
// - orders (AuditApi's): a customer's orders are those with its id as userId; their received and unreceived
//   money are those of their financeOrders row.
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Year;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class RecordsApi {
    private static final String[] EXTEND = {"sex", "nativePlace", "birthday", "marriage", "officePhone", "email",
            "homeAddress", "idCard", "emergencyContact", "qq", "wechat", "company", "wechatImageId", "inchPhotoId", "idCardPhotoId"};
    private static final List<String> SLOTS = List.of("wechatImageId", "inchPhotoId", "idCardPhotoId");

    static void register() {
        String p = "/telemarketing/user/";
        CrmServer.route(p + "get_user_exam_info", false, RecordsApi::exams);
        CrmServer.route(p + "add_user_exam_info", false, RecordsApi::addExam);
        CrmServer.route(p + "add_user_extend_info", false, RecordsApi::addExtendInfo);
        CrmServer.route("/other/image_enclosure/add_user_image", false, RecordsApi::addImages);
        CrmServer.route(p + "get_all_education", false, c -> names("educationLevels"));
        CrmServer.route(p + "get_all_certificate", false, c -> names("certificateTypes"));
        CrmServer.route(p + "get_user_education_info", false, c -> {
            JsonObject r = customer(c, false), out = new JsonObject();
            for (String f : new String[]{"education", "major", "certificates"})
                out.addProperty(f, Table.str(r, f) == null ? "" : Table.str(r, f));
            return out;
        });
        CrmServer.route(p + "add_user_education_info", false, RecordsApi::addEducation);
        CrmServer.route("/telemarketing/order/get_by_user", false, c -> {
            String user = Table.str(customer(c, false), "id");
            return AuditApi.page(Table.of("orders").where(r -> user.equals(Table.str(r, "userId"))), c.datas, RecordsApi::order);
        });
    }

    /** {userId, pageNum, pageSize}: the customer's results, newest first, with subject and intention names. */
    private static Object exams(Call c) {
        String user = Table.str(customer(c, false), "id");
        List<JsonObject> rows = Table.of("examResults").where(r -> user.equals(Table.str(r, "userId")));
        rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("id").getAsInt()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            JsonObject subject = Table.of("subjects").find("id", Table.str(r, "subjectId"));
            JsonObject v = r.deepCopy();
            v.addProperty("subjectName", Table.str(subject, "name"));
            v.addProperty("intentionName", Table.str(Table.of("intentions").find("id", Table.str(subject, "intentionId")), "name"));
            out.add(v);
        }
        return Table.page(out, c.datas);
    }

    /** {userId, subjectId, year, score}. */
    private static Object addExam(Call c) {
        JsonObject r = customer(c, true);
        if (Table.of("subjects").find("id", c.str("subjectId")) == null) throw new Fail(400, "没有该科目");
        String year = c.str("year"), score = c.str("score");
        if (year == null || !year.matches("\\d{4}") || Integer.parseInt(year) > Year.now().getValue()) throw new Fail(400, "年份不正确");
        if (score == null || !score.matches("\\d{1,4}")) throw new Fail(400, "成绩须为整数");
        JsonObject exam = new JsonObject();
        exam.add("userId", r.get("id"));
        exam.addProperty("subjectId", Integer.parseInt(c.str("subjectId")));
        exam.addProperty("year", year);
        exam.addProperty("score", Integer.parseInt(score));
        Table.of("examResults").insert(exam);
        return "";
    }

    /** The extended fields of the picked customer; the WeChat number and screenshot are required. */
    private static Object addExtendInfo(Call c) {
        JsonObject r = customer(c, true);
        if (empty(c.str("wechat"))) throw new Fail(400, "请输入微信号");
        for (String slot : SLOTS)
            if (!"0".equals(c.str(slot)) && Table.of("images").find("id", c.str(slot)) == null) throw new Fail(400, "图片不存在");
        if ("0".equals(c.str("wechatImageId"))) throw new Fail(400, "请上传微信截图");
        if (!empty(c.str("idCard")) && !c.str("idCard").matches("\\d{17}[\\dXx]")) throw new Fail(400, "身份证号格式不正确");
        if (!empty(c.str("emergencyContact")) && !c.str("emergencyContact").matches("1\\d{10}")) throw new Fail(400, "紧急联系人电话格式不正确");
        for (String f : EXTEND) if (c.datas.has(f)) r.add(f, c.datas.get(f));
        return "";
    }

    /**
     * {urls: "key|key|", ids: "id|id|"}: each uploaded key (named "slot-...") replaces the image of that id, or
     * becomes a new image when the id is 0; answers [{slot: image id}].
     */
    private static Object addImages(Call c) {
        String[] keys = (c.str("urls") == null ? "" : c.str("urls")).split("\\|");
        String[] ids = (c.str("ids") == null ? "" : c.str("ids")).split("\\|");
        if (keys.length != ids.length || keys[0].isEmpty() && keys.length == 1) throw new Fail(400, "图片参数不正确");
        JsonArray out = new JsonArray();
        for (int i = 0; i < keys.length; i++) {
            String slot = keys[i].contains("-") ? keys[i].substring(0, keys[i].indexOf('-')) : "";
            if (!SLOTS.contains(slot) || QiniuStandIn.stored(keys[i]) == null) throw new Fail(400, "图片不存在");
            JsonObject image = "0".equals(ids[i]) ? null : Table.of("images").find("id", ids[i]);
            if (image == null) image = Table.of("images").insert(new JsonObject());
            image.addProperty("url", OrderApi.IMAGES + keys[i]);
            JsonObject o = new JsonObject();
            o.add(slot, image.get("id"));
            out.add(o);
        }
        return out;
    }

    /** {userId, education, major, certificate: "A,B,"}: names from the option tables. */
    private static Object addEducation(Call c) {
        JsonObject r = customer(c, true);
        if (Table.of("educationLevels").find("name", c.str("education")) == null) throw new Fail(400, "请选择学历");
        String major = c.str("major") == null ? "" : c.str("major").trim();
        if (major.isEmpty()) throw new Fail(400, "请填写专业");
        String certificates = c.str("certificate") == null ? "" : c.str("certificate");
        for (String name : certificates.split(","))
            if (!name.isEmpty() && Table.of("certificateTypes").find("name", name) == null) throw new Fail(400, "没有该证书：" + name);
        r.addProperty("education", c.str("education"));
        r.addProperty("major", major);
        r.addProperty("certificates", certificates);
        return "";
    }

    private static JsonObject order(JsonObject o) {
        JsonObject finance = Table.of("financeOrders").find("id", Table.str(o, "financeOrderId")), v = new JsonObject();
        for (String f : new String[]{"id", "orderNumber", "recordType", "formalOrder"}) v.add(f, o.get(f));
        v.add("tempCreateDate", o.get("createDate"));
        v.add("tempExpireDate", o.get("expireDate"));
        v.addProperty("receivedMoney", finance == null ? 0 : finance.get("receivedMoney").getAsInt());
        v.addProperty("unreceivedMoney", finance == null ? 0 : finance.get("unreceivedMoney").getAsInt());
        return v;
    }

    private static JsonArray names(String table) {
        JsonArray out = new JsonArray();
        for (JsonObject r : Table.of(table).rows()) out.add(r.get("name"));
        return out;
    }

    /** The customer {userId}; for a write, it must be the staff member's own. */
    private static JsonObject customer(Call c, boolean own) {
        JsonObject r = Table.of("customers").find("id", c.str("userId"));
        if (r == null) throw new Fail(400, "客户不存在");
        if (own && !Table.str(c.staff, "id").equals(Table.str(r, "staffId"))) throw new Fail(400, "不是您的客户");
        return r;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
