// The CRM server stand-in's abnormal-order lists (the educational department): the course and team
// orders inspection marked abnormal (inspectionCheckState 6), over the shared "orders" / "groupOrders"
// tables described in AuditApi.java (their exceptionCheckState: 2 awaiting this audit, 1 passed, 0 refused).
// The educational details and audits are AuditApi's. Part of stubs/server, not of the app.
package crmstub;

import crmstub.CrmServer.Call;

final class AbnormalApi {
    static void register() {
        // {startDate, expireDate, trueName, phone, orderNumber, currentPage, pageSize, checkState (0 refused, 2 abnormal), schoolId}
        CrmServer.route("/educational/order/list", false, c -> AuditApi.orderList(c, "exception"));
        CrmServer.route("/educational/group_order/list", false, AbnormalApi::teamList);
    }

    /**
     * {companyName, checkState, schoolId, currentPage, pageSize, orderNumber}: the team tab asks for
     * 1 (passed) or 6 (abnormal, i.e. still awaiting this audit: stored as 2).
     */
    static Object teamList(Call c) {
        if ("6".equals(c.str("checkState"))) c.datas.addProperty("checkState", 2);
        return AuditApi.teamList(c, "exception");
    }
}
