// The CRM server stand-in's face-to-face class paths (class list, intentions, QR sign-in, sign-in records).
// Tables: "faceScans" {id, staffId, areaName, startDate, endDate, intentionId, intentionAndSubject,
// teacherName, allowScan, lookState}; "intentions" {id, name}; "students" {id, name, phone,
// courses:[{intentionId, faceToFace, expireDate}]}; "signIns" {id, faceScanId, userId, userName, phone,
// signDate, teacherName, sectionName, errorReason, state (1 signed, 2 no face-to-face, 3 expired,
// 4 no course)}. Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class ScanApi {
    private static final String[] STATES = {"", "签到成功", "开通课程但不包含面授", "开通课程已过期", "未开通对应课程"};

    static void register() {
        CrmServer.route("/customer_service/face_scan/my_list", false, ScanApi::myList);
        CrmServer.route("/telemarketing/intention/get_all_intention", false, c -> Table.of("intentions").rows());
        CrmServer.route("/customer_service/sign_info/sign_in", false, ScanApi::signIn);
        CrmServer.route("/customer_service/sign_info/list", false, ScanApi::signInList);
    }

    /** {pageNum, pageSize, intention, startDate}: the staff member's classes of that intention from that day on. */
    private static Object myList(Call c) {
        String staffId = Table.str(c.staff, "id"), intention = c.str("intention"), from = c.str("startDate");
        return Table.page(Table.of("faceScans").where(r -> staffId.equals(Table.str(r, "staffId"))
                && (intention == null || intention.isEmpty() || intention.equals(Table.str(r, "intentionId")))
                && (from == null || from.isEmpty() || Table.str(r, "startDate").compareTo(from) >= 0)), c.datas);
    }

    /** {faceScanId, userInfo ("uid&sig" or uid)}: records the scan; a student without the class's course is refused (411). */
    private static Object signIn(Call c) {
        JsonObject scan = Table.of("faceScans").find("id", c.str("faceScanId"));
        if (scan == null) throw new Fail(400, "面授课不存在");
        String info = c.str("userInfo");
        JsonObject student = Table.of("students").find("id", info == null ? null : info.split("&")[0]);
        if (student == null) throw new Fail(400, "学员不存在");
        String scanId = Table.str(scan, "id"), userId = Table.str(student, "id");
        if (!Table.of("signIns").where(r -> scanId.equals(Table.str(r, "faceScanId"))
                && userId.equals(Table.str(r, "userId")) && "1".equals(Table.str(r, "state"))).isEmpty())
            throw new Fail(1001, "该学员已签到");
        JsonObject course = null;
        for (JsonElement e : student.getAsJsonArray("courses"))
            if (Table.str(scan, "intentionId").equals(Table.str(e.getAsJsonObject(), "intentionId"))) course = e.getAsJsonObject();
        int state = course == null ? 4 : Table.str(course, "expireDate").compareTo(LocalDate.now().toString()) < 0 ? 3
                : course.get("faceToFace").getAsInt() != 1 ? 2 : 1;
        JsonObject row = new JsonObject();
        row.addProperty("faceScanId", scan.get("id").getAsInt());
        row.addProperty("userId", student.get("id").getAsInt());
        row.addProperty("userName", Table.str(student, "name"));
        row.addProperty("phone", Table.str(student, "phone"));
        row.addProperty("signDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        row.addProperty("teacherName", Table.str(scan, "teacherName"));
        row.addProperty("sectionName", Table.str(scan, "intentionAndSubject"));
        row.addProperty("errorReason", state == 1 ? "" : STATES[state]);
        row.addProperty("state", state);
        Table.of("signIns").insert(row);
        if (state != 1) {
            JsonObject who = new JsonObject();
            who.addProperty("name", Table.str(student, "name"));
            who.addProperty("phone", Table.str(student, "phone"));
            throw new Fail(411, "签到失败：" + STATES[state], who);
        }
        return "";
    }

    /** {pageNum, pageSize, faceScanId, userName, phone}: the class's sign-ins, newest first. */
    private static Object signInList(Call c) {
        String scanId = c.str("faceScanId"), name = c.str("userName"), phone = c.str("phone");
        List<JsonObject> rows = Table.of("signIns").where(r -> Table.str(r, "faceScanId").equals(scanId)
                && (name == null || Table.str(r, "userName").contains(name))
                && (phone == null || Table.str(r, "phone").contains(phone)));
        Collections.reverse(rows);
        return Table.page(rows, c.datas);
    }
}
