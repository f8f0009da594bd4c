// Stand-in for Qiniu cloud storage as qiniu-android-sdk 7.3.15 uses it, served by CrmServer's HttpsServer:
// uc.qbox.me (AutoZone's /v2/query), upload.qiniup.com / up.qiniup.com (form upload: multipart file, key,
// token, crc32; the bytes are kept under the key) and uplog.qbox.me (the SDK's statistics).
// Upload tokens are signed here with an AK/SK this stand-in holds: uploadToken().
// For tests: QiniuStandIn.stored(key) returns the bytes uploaded under key (null if none).
// Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class QiniuStandIn {
    static final String BUCKET = "crm-images";
    private static final String AK = "standin-access-key";
    private static final byte[] SK = new byte[32];
    private static final Map<String, byte[]> STORE = new ConcurrentHashMap<>();
    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");

    static {
        new SecureRandom().nextBytes(SK);
    }

    private QiniuStandIn() {
    }

    /** The bytes uploaded under key, or null. */
    public static byte[] stored(String key) {
        return STORE.get(key);
    }

    static void register() {
        CrmServer.host("uc.qbox.me", QiniuStandIn::zone);
        HttpHandler up = QiniuStandIn::upload;
        CrmServer.host("upload.qiniup.com", up);
        CrmServer.host("up.qiniup.com", up);
        CrmServer.host("uplog.qbox.me", ex -> {
            ex.getRequestBody().readAllBytes();
            send(ex, 200, new JsonObject());
        });
    }

    /** A token for uploads to the bucket for the next hour: AK:sign(policy):policy. */
    static String uploadToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return AK + ":" + sign(encoded) + ":" + encoded;
    }

    private static void zone(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        if (!"/v2/query".equals(ex.getRequestURI().getPath())) {
            send(ex, 404, error("no such path"));
        } else if (!AK.equals(q.get("ak")) || !BUCKET.equals(q.get("bucket"))) {
            send(ex, 631, error("no such bucket"));
        } else {
            JsonObject hosts = new JsonObject();
            hosts.add("main", list("upload.qiniup.com"));
            hosts.add("backup", list("up.qiniup.com"));
            JsonObject up = new JsonObject();
            for (String tag : new String[]{"acc", "src", "old_acc", "old_src"}) up.add(tag, hosts);
            JsonObject out = new JsonObject();
            out.addProperty("ttl", 86400);
            out.add("up", up);
            send(ex, 200, out);
        }
    }

    private static void upload(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        // Only multipart form uploads posted to the root path are served; real Qiniu also serves
        // resumable (block) uploads on other paths such as mkblk and mkfile, which this stub
        // answers with 400.
        if (!"POST".equals(ex.getRequestMethod()) || !"/".equals(ex.getRequestURI().getPath()) || !b.find()) {
            send(ex, 400, error("only form uploads are served"));
            return;
        }
        Map<String, byte[]> form = parts(body, b.group(1));
        String token = text(form.get("token"));
        byte[] data = form.get("file");
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !AK.equals(t[0]) || !sign(t[2]).equals(t[1])) {
            send(ex, 401, error("bad token"));
            return;
        }
        // Only scope and deadline are read from the policy; real Qiniu also applies other policy
        // fields such as returnBody, which shapes its reply, whereas this stub always answers with
        // hash and key.
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        String scope = Table.str(policy, "scope");
        String key = form.containsKey("key") ? text(form.get("key")) : null;
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            send(ex, 401, error("expired token"));
        } else if (!BUCKET.equals(scope.split(":", 2)[0])) {
            send(ex, 631, error("no such bucket"));
        } else if (data == null) {
            send(ex, 400, error("file is empty"));
        } else if (scope.contains(":") && !scope.substring(scope.indexOf(':') + 1).equals(key)) {
            send(ex, 403, error("key doesn't match with scope"));
        } else {
            CRC32 crc = new CRC32();
            crc.update(data);
            String hash = etag(data);
            if (key == null) key = hash;
            byte[] before;
            if (form.containsKey("crc32") && !String.valueOf(crc.getValue()).equals(text(form.get("crc32")))) {
                send(ex, 406, error("crc32 not match"));
            } else if ((before = STORE.putIfAbsent(key, data)) != null && !Arrays.equals(before, data)) {
                send(ex, 614, error("file exists"));
            } else {
                JsonObject out = new JsonObject();
                out.addProperty("hash", hash);
                out.addProperty("key", key);
                send(ex, 200, out);
            }
        }
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> out = new HashMap<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0 && at + delim.length + 2 <= body.length && body[at + delim.length] != '-') {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || head > next) break;
            Matcher m = NAME.matcher(new String(body, start, head - start, StandardCharsets.UTF_8));
            if (m.find()) out.put(m.group(1), Arrays.copyOfRange(body, head + 4, next - 2));
            at = next;
        }
        return out;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: 0x16 + SHA-1 of the data up to 4 MB, else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. */
    private static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] sha;
            if (data.length <= block) {
                sha = MessageDigest.getInstance("SHA-1").digest(data);
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < data.length; i += block)
                    all.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
                sha = all.digest();
            }
            byte[] out = new byte[sha.length + 1];
            out[0] = (byte) (data.length <= block ? 0x16 : 0x96);
            System.arraycopy(sha, 0, out, 1, sha.length);
            return base64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String encoded) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SK, "HmacSHA1"));
            return base64(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    private static JsonArray list(String host) {
        JsonArray a = new JsonArray();
        a.add(host);
        return a;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
