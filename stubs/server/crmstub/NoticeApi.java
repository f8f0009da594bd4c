// The CRM server stand-in's notice paths (list, unread count, mark read, release) and Home's push
// registration, over the "notices" table: {id, title, content, createDate, createUser, readBy (the ids of
// the staff who have read it)}; lists answer readState 1/0 for the caller. The push registration id is
// kept on the staff row as "regId". Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class NoticeApi {
    static void register() {
        CrmServer.route("/system/notice/app_list", false, NoticeApi::list);
        CrmServer.route("/system/notice/have_unread", false, c -> {
            JsonObject out = new JsonObject();
            out.addProperty("unread", Table.of("notices").where(n -> !isRead(n, c.staff)).size());
            return out;
        });
        CrmServer.route("/system/notice/read", false, NoticeApi::read);
        CrmServer.route("/system/notice/add", false, NoticeApi::add);
        CrmServer.route("/system/auth/add_reg", false, c -> {
            String regId = c.str("regId");
            if (regId == null || regId.isEmpty()) throw new Fail(400, "缺少参数：regId");
            c.staff.addProperty("regId", regId);
            return "";
        });
    }

    /** {currentPage, pageSize}: newest first, with the caller's readState. */
    private static Object list(Call c) {
        List<JsonObject> rows = Table.of("notices").rows();
        rows.sort(Comparator.comparing((JsonObject n) -> Table.str(n, "createDate"))
                .thenComparing(n -> n.get("id").getAsInt()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : rows) {
            JsonObject o = n.deepCopy();
            o.remove("readBy");
            o.addProperty("readState", isRead(n, c.staff) ? 1 : 0);
            out.add(o);
        }
        return Table.page(out, c.datas);
    }

    /** {notice: "3,7,"}: marks these notices read for the caller. */
    private static Object read(Call c) {
        String ids = c.str("notice");
        if (ids == null || ids.replace(",", "").trim().isEmpty()) throw new Fail(400, "缺少参数：notice");
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject n = Table.of("notices").find("id", id.trim());
            if (n == null) throw new Fail(400, "公告不存在：" + id.trim());
            found.add(n);
        }
        for (JsonObject n : found) {
            synchronized (n) {
                if (!isRead(n, c.staff)) n.getAsJsonArray("readBy").add(c.staff.get("id"));
            }
        }
        return "";
    }

    /** {title, content}: only staff allowed to add notices. */
    private static Object add(Call c) {
        if (c.staff.get("canAddNotice").getAsInt() != 1) throw new Fail(403, "没有发布公告的权限");
        String title = c.str("title"), content = c.str("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty())
            throw new Fail(400, "主题与内容不能为空");
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("content", content);
        row.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.addProperty("createUser", Table.str(c.staff, "trueName"));
        row.add("readBy", new JsonArray());
        Table.of("notices").insert(row);
        return "";
    }

    private static boolean isRead(JsonObject notice, JsonObject staff) {
        JsonArray readBy = notice.getAsJsonArray("readBy");
        return readBy != null && readBy.contains(new JsonPrimitive(staff.get("id").getAsInt()));
    }
}
