// Stand-in for the CRM back end the app calls at https://api-host.example/api and
// https://server.example/api: the JDK's HttpsServer on 127.0.0.1:443 (certificate stubs/server.p12),
// speaking the app's protocol (AES {"data"} bodies, Bearer token, {"code","msg","data"} answers).
// Data lives in Table rows seeded from stubs/server/seed.json. Not part of the app.
package crmstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CrmServer {
    /** A failed check: answered as {"code": code, "msg": msg, "data": data or ""}. */
    public static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        /** A failure that also answers "data" (e.g. the record it concerns). */
        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One decrypted request. staff is the logged-in row (null on the paths open without token). */
    public static final class Call {
        public final String path;
        public final JsonObject datas;
        public final String token;
        public final JsonObject staff;

        Call(String path, JsonObject datas, String token, JsonObject staff) {
            this.path = path;
            this.datas = datas;
            this.token = token;
            this.staff = staff;
        }

        public String str(String field) {
            return Table.str(datas, field);
        }
    }

    /** Returns the answer's "data" (any Gson-serialisable value), or throws Fail. */
    public interface Handler {
        Object handle(Call call);
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Set<String> OPEN = new HashSet<>();
    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();
    private static final Map<String, HttpHandler> RAW = new HashMap<>();
    /** token -> staff id of the sessions logged in. */
    static final Map<String, Integer> SESSIONS = new HashMap<>();
    private static HttpsServer server;

    /** Registers a path under /api; open paths are answered without a token. */
    public static void route(String path, boolean open, Handler handler) {
        ROUTES.put(path, handler);
        if (open) OPEN.add(path);
    }

    /** A path outside /api on the API hosts (e.g. downloads), answered by its own handler. */
    public static void raw(String prefix, HttpHandler handler) {
        RAW.put(prefix, handler);
    }

    /** Another stand-in served on the same port for its own host name. */
    public static void host(String name, HttpHandler handler) {
        HOSTS.put(name, handler);
    }

    /** Starts the server once per JVM (seeding the tables) and leaves it running. */
    public static synchronized void start() throws Exception {
        if (server != null || System.getProperty("crmstub.started") != null) return;
        Table.load(System.getProperty("crmstub.seed", "stubs/server/seed.json"));
        AuthApi.register();
        RecordsApi.register();
        OrderApi.register();
        ConsoleApi.register();
        AbnormalApi.register();
        SaleOrderApi.register();
        IntentionApi.register();
        AuditApi.register();
        HighSeaApi.register();
        NoticeApi.register();
        CallApi.register();
        UserApi.register();
        ScanApi.register();
        QiniuStandIn.register();
        FeedbackApi.register();
        HttpHandler api = CrmServer::api;
        host("api-host.example", api);
        host("server.example", api);

        // Robolectric puts Conscrypt first; the JDK's TLS, which serves here, sets up its EC groups once
        // and needs the JDK's own EC parameters for that.
        java.security.Provider first = java.security.Security.getProviders()[0];
        boolean moved = "Conscrypt".equals(first.getName());
        if (moved) java.security.Security.removeProvider(first.getName());
        try {
            Class.forName("sun.security.ssl.NamedGroup", true, ClassLoader.getSystemClassLoader());
        } finally {
            if (moved) java.security.Security.insertProviderAt(first, 1);
        }
        char[] pass = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("crmstub.keystore", "stubs/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(System.getProperty("crmstub.ip", "127.0.0.1"), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> {
            String h = ex.getRequestHeaders().getFirst("Host");
            HttpHandler handler = HOSTS.get(h == null ? "" : h.replaceFirst(":\\d+$", ""));
            if (handler != null) handler.handle(ex);
            else send(ex, 404, "text/plain", "unknown host " + h);
        });
        server.start();
        CallPushStandIn.start(ssl);
        System.setProperty("crmstub.started", "true");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("CRM stand-in listening on https://127.0.0.1:443 (api-host.example, server.example)");
    }

    /** Opens a session for the staff member with this phone, as a login would; returns the token. */
    public static String session(String phone) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(token, Table.of("staff").find("phone", phone).get("id").getAsInt());
        return token;
    }

    /** The SMS gateway's outbox: the last code sent to this phone, or null. */
    public static String smsCode(String phone) {
        return System.getProperty("crmstub.sms." + phone);
    }

    static String sendSms(String phone) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        System.setProperty("crmstub.sms." + phone, code);
        return code;
    }

    /** Checks and uses up the code last sent to phone. */
    static void useSms(String phone, String code) {
        if (code == null || !code.equals(smsCode(phone))) throw new Fail(400, "验证码错误");
        System.clearProperty("crmstub.sms." + phone);
    }

    private static void api(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            for (Map.Entry<String, HttpHandler> r : RAW.entrySet())
                if (path.startsWith(r.getKey())) {
                    r.getValue().handle(ex);
                    return;
                }
            JsonObject answer = new JsonObject();
            try {
                if (!path.startsWith("/api/")) throw new Fail(404, "没有这个接口：" + path);
                path = path.substring(4);
                Handler handler = ROUTES.get(path);
                if (handler == null) throw new Fail(404, "没有这个接口：" + path);
                JsonObject datas = readDatas(ex);
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                JsonObject staff = null;
                if (!OPEN.contains(path)) {
                    Integer id = token == null ? null : SESSIONS.get(token);
                    staff = id == null ? null : Table.of("staff").find("id", String.valueOf(id));
                    if (staff == null) throw new Fail(204, "登录失效，请重新登录");
                    String perm = ex.getRequestHeaders().getFirst("Permission");
                    if (perm != null) {
                        String permPath = decrypt(perm);
                        if (!Table.strings(staff, "permissions").contains(permPath))
                            throw new Fail(403, "没有权限：" + permPath);
                    }
                }
                Object data = handler.handle(new Call(path, datas, token, staff));
                answer.addProperty("code", 200);
                answer.addProperty("msg", "成功");
                answer.add("data", GSON.toJsonTree(data == null ? "" : data));
            } catch (Fail f) {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
                answer.add("data", GSON.toJsonTree(f.data == null ? "" : f.data));
            }
            JsonObject body = new JsonObject();
            body.addProperty("data", encrypt(answer.toString()));
            send(ex, 200, "application/json;charset=utf-8", body.toString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
    }

    /** The "datas" of a POST body {"data": AES({"datas","sign"})}; {} for a GET. */
    private static JsonObject readDatas(HttpExchange ex) throws Exception {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        if (raw.length == 0) return new JsonObject();
        JsonObject outer = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        String plain = outer.has("data") ? decrypt(outer.get("data").getAsString()) : null;
        if (plain == null) throw new Fail(400, "请求数据无法解密");
        JsonElement datas = JsonParser.parseString(plain).getAsJsonObject().get("datas");
        return datas != null && datas.isJsonObject() ? datas.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws java.io.IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // Same algorithm, key and IV as the app's AESUtils.
    private static Cipher cipher(int mode) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec("REPLACE_ME_KEY16".getBytes(), "AES");
        IvParameterSpec ivParam = new IvParameterSpec("REPLACE_ME_IV_16".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, skeySpec, ivParam);
        return cipher;
    }

    static String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
