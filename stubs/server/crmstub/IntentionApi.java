// The CRM server stand-in's intention-customer paths: the phone sources, the WeChat day, entering an
// intention customer, the search by phone and a customer's history orders. Part of stubs/server, not of the app.
// (The intentions and the staff member's seas are answered by ScanApi and HighSeaApi.)
//
// Tables:
// - dataSources: id, name (a customer's extensionSource is its source's name).
// - systemConfigure: one row {id, wechatDay} (days to complete an entered customer's WeChat).
// - customers (HighSeaApi's): an entered customer is the staff member's own ("kept"), with dataSourceId.
//   Customers who bought courses (the users of "orders") are owned by their seller with state "deal".
//   A phone is free to enter when no customer has it or its customer lies unowned in a sea (staffId 0).
// - orders (AuditApi's): a customer's history orders are those with its id as userId.
package crmstub;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class IntentionApi {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register() {
        CrmServer.route("/telemarketing/user_data_source/get_all", false, c -> Table.of("dataSources").rows());
        CrmServer.route("/crm/system_configure/get_wechat_day", false, c -> {
            JsonObject out = new JsonObject();
            out.add("wechatDay", Table.of("systemConfigure").rows().get(0).get("wechatDay"));
            return out;
        });
        CrmServer.route("/telemarketing/user/intention_user_add", false, IntentionApi::add);
        CrmServer.route("/telemarketing/user/by_phone", false, IntentionApi::byPhone);
        CrmServer.route("/telemarketing/order/get_user_history_order", false, IntentionApi::history);
    }

    /** {name, phone, highSeasId, dateSourceId, intentionId}: the phone becomes the staff member's customer. */
    private static Object add(Call c) {
        String name = c.str("name") == null ? "" : c.str("name").trim();
        String phone = c.str("phone");
        if (name.isEmpty()) throw new Fail(400, "请输入客户姓名");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        JsonObject sea = Table.of("highSeas").find("id", c.str("highSeasId"));
        if (sea == null || !"0".equals(Table.str(sea, "kind")) || !Table.strings(sea, "staffIds").contains(Table.str(c.staff, "id")))
            throw new Fail(400, "没有该公海");
        JsonObject source = Table.of("dataSources").find("id", c.str("dateSourceId"));
        if (source == null) throw new Fail(400, "没有该来源");
        if (Table.of("intentions").find("id", c.str("intentionId")) == null) throw new Fail(400, "没有该意向");
        JsonObject customer = Table.of("customers").find("phone", phone);
        if (customer != null && !"0".equals(Table.str(customer, "staffId"))) throw new Fail(400, "该手机号已是客户，不能重复录入");
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("phone", phone);
            customer.addProperty("company", "");
            customer.addProperty("email", "");
            customer.addProperty("createDate", TIME.format(LocalDateTime.now(ZONE)));
            Table.of("customers").insert(customer);
        }
        customer.addProperty("name", name);
        customer.add("intentionId", c.datas.get("intentionId"));
        customer.add("highSeasId", sea.get("id"));
        customer.add("dataSourceId", source.get("id"));
        customer.add("extensionSource", source.get("name"));
        customer.add("staffId", c.staff.get("id"));
        customer.addProperty("state", "kept");
        return "";
    }

    /** {phone}: state 1 with the customer when someone owns it, else state 0 (with the sea customer's fields, if any). */
    private static Object byPhone(Call c) {
        String phone = c.str("phone");
        if (phone == null || phone.isEmpty()) throw new Fail(400, "请输入手机号");
        JsonObject customer = Table.of("customers").find("phone", phone);
        JsonObject out = customer == null ? new JsonObject() : HighSeaApi.userFields(customer);
        out.addProperty("phone", phone);
        if (customer == null) {
            out.addProperty("state", 0);
            return out;
        }
        out.remove("id");
        out.add("userId", customer.get("id"));
        out.add("highSeasId", customer.get("highSeasId"));
        out.addProperty("highSeas", Table.str(Table.of("highSeas").find("id", Table.str(customer, "highSeasId")), "name"));
        if (customer.has("dataSourceId")) out.add("dataSourceId", customer.get("dataSourceId"));
        out.addProperty("state", "0".equals(Table.str(customer, "staffId")) ? 0 : 1);
        return out;
    }

    /** {userId, currentPage, pageSize}: the customer's course orders, newest first (createDate in milliseconds). */
    private static Object history(Call c) {
        String user = c.str("userId");
        return AuditApi.page(new ArrayList<>(Table.of("orders").where(r -> user != null && user.equals(Table.str(r, "userId")))), c.datas, r -> {
            JsonObject v = AuditApi.view(r);
            v.addProperty("createDate", LocalDateTime.parse(Table.str(r, "createDate"), TIME).atZone(ZONE).toInstant().toEpochMilli());
            return v;
        });
    }
}
