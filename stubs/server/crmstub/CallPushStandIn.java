// Stand-in for the CRM's caller push (wss://crm-test.example/websocket/<token>, the dialer's socket):
// Java-WebSocket's WebSocketServer on crmstub.wss.ip (127.0.0.2):443 with the HTTPS stand-in's
// certificate. A socket stays open only for a logged-in session's token ('/' sent as '$'); push() sends
// the AES text of {name, phone} to a staff member's sockets. Part of stubs/server, not of the app.
package crmstub;

import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

public final class CallPushStandIn extends WebSocketServer {
    private static final String PATH = "/websocket/";
    private static CallPushStandIn server;
    private final CountDownLatch started = new CountDownLatch(1);

    private CallPushStandIn(InetSocketAddress address) {
        super(address);
    }

    /** Binds the socket server (once per JVM, from CrmServer.start) and waits until it listens. */
    static void start(SSLContext ssl) throws InterruptedException {
        server = new CallPushStandIn(new InetSocketAddress(System.getProperty("crmstub.wss.ip", "127.0.0.2"), 443));
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        server.setReuseAddr(true);
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("WSS stand-in did not start");
    }

    /** Sends {name, phone} to the open sockets of the staff member with this login phone; returns how many. */
    public static int push(String staffPhone, String name, String phone) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("name", name);
        message.addProperty("phone", phone);
        String text = CrmServer.encrypt(message.toString());
        int sent = 0;
        for (WebSocket socket : server.socketsOf(staffPhone)) {
            socket.send(text);
            sent++;
        }
        return sent;
    }

    /** The open sockets of the staff member with this login phone. */
    public static int sockets(String staffPhone) {
        return server.socketsOf(staffPhone).size();
    }

    /** Closes that staff member's sockets from the server's side, as a server restart does. */
    public static void drop(String staffPhone) {
        for (WebSocket socket : server.socketsOf(staffPhone)) socket.close(CloseFrame.GOING_AWAY, "服务重启");
    }

    private List<WebSocket> socketsOf(String staffPhone) {
        Object id = Table.of("staff").find("phone", staffPhone).get("id").getAsInt();
        List<WebSocket> out = new ArrayList<>();
        for (WebSocket socket : getConnections())
            if (socket.isOpen() && id.equals(socket.getAttachment())) out.add(socket);
        return out;
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        Integer staffId = path.startsWith(PATH) ? CrmServer.SESSIONS.get(path.substring(PATH.length()).replace('$', '/')) : null;
        if (staffId == null) socket.close(CloseFrame.POLICY_VALIDATION, "登录失效");
        else socket.setAttachment(staffId);
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
    }

    @Override
    public void onError(WebSocket socket, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
