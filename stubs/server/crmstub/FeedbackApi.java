// The CRM server stand-in's image-upload tokens (signed by QiniuStandIn) and feedback path, over the
// "feedback" table: {id, staffId, content, imageUrls (the uploaded keys, comma-separated), type}.
// Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonObject;

import crmstub.CrmServer.Call;
import crmstub.CrmServer.Fail;

final class FeedbackApi {
    static void register() {
        CrmServer.route("/other/image_enclosure/get_image_upload_token", false, FeedbackApi::uploadToken);
        CrmServer.route("/telemarketing/user/get_image_upload_token", false, FeedbackApi::uploadToken);
        CrmServer.route("/system/feedback_advice/add", false, FeedbackApi::add);
    }

    private static Object uploadToken(Call c) {
        JsonObject out = new JsonObject();
        out.addProperty("imageUploadToken", QiniuStandIn.uploadToken());
        return out;
    }

    /** {content, imageUrls, type}: keeps the feedback of the logged-in staff member. */
    private static Object add(Call c) {
        String content = c.str("content");
        if (content == null || content.trim().isEmpty()) throw new Fail(400, "反馈内容不能为空");
        JsonObject row = new JsonObject();
        row.add("staffId", c.staff.get("id"));
        row.addProperty("content", content);
        row.addProperty("imageUrls", c.str("imageUrls") == null ? "" : c.str("imageUrls"));
        row.addProperty("type", c.str("type"));
        Table.of("feedback").insert(row);
        return "";
    }
}
