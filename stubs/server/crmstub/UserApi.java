// The CRM server stand-in's paths for the user screens beside AuthApi: the splash advertising list
// ("advertising" table: id, appId, createDate, createUser, encloseUrl, encloseNightUrl) and the file
// downloads the app fetches by URL (update packages, advert images) under /download/ on the API hosts,
// served from stubs/server/download. Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

final class UserApi {
    static void register() {
        CrmServer.route("/app_manage/advertising/list", false, c -> {
            List<JsonObject> rows = Table.of("advertising").rows();
            Collections.reverse(rows); // newest first: the splash shows the first
            return Table.page(rows, c.datas);
        });
        CrmServer.raw("/download/", UserApi::download);
    }

    /** GET /download/<name>: the file's bytes with their length, or 404. */
    private static void download(HttpExchange ex) throws java.io.IOException {
        String name = ex.getRequestURI().getPath().substring("/download/".length());
        Path file = Paths.get(System.getProperty("crmstub.download", "stubs/server/download"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
