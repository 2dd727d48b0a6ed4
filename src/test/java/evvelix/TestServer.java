package evvelix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * The NMS server of the tests: plain HTTP on 127.0.0.1, reached through nms.server. It answers
 * the login with reply (status 200, or status when set) and the update check with versions.
 */
class TestServer {

    static HttpServer server;
    static String base;
    static volatile String reply = "<NMS/>";
    static volatile String versions = "<Versions/>";
    static volatile int status = 200;
    static volatile String lastForm;

    static void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/miniapps/nms_checker.php", ex -> {
                lastForm = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, status, reply);
            });
            server.createContext("/miniapps/nms_checker_update.php", ex -> send(ex, 200, versions));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("nms.server", base);
        status = 200;
    }

    /** Points nms.server at a port where nothing listens. */
    static void stopped() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("nms.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String devices(String... devices) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><NMS>" + String.join("", devices) + "</NMS>";
    }

    static String device(String name, String ip, String... limits) {
        return "<Device><Name>" + name + "</Name><IPAddress>" + ip + "</IPAddress><Limits>" + String.join("", limits)
                + "</Limits></Device>";
    }

    /** Graph addresses are BASE/g/KIND/PERIOD/TYPE-PORT. */
    static String limit(String type, int port, long quotaIn, long quotaOut, long trafficIn, long trafficOut) {
        String graphs = "";
        for (String kind : new String[] {"Traffic", "Limit"}) {
            graphs += "<" + kind + ">";
            for (String period : new String[] {"Day", "Week", "Month", "Year"})
                graphs += "<" + period + ">" + base + "/g/" + kind + "/" + period + "/" + type + "-" + port + "</" + period + ">";
            graphs += "</" + kind + ">";
        }
        return "<Limit><Type>" + type + "</Type><Port>" + port + "</Port><QuotaIN>" + quotaIn + "</QuotaIN><QuotaOUT>" + quotaOut
                + "</QuotaOUT><TrafficIN>" + trafficIn + "</TrafficIN><TrafficOUT>" + trafficOut + "</TrafficOUT><Graphs>" + graphs
                + "</Graphs></Limit>";
    }
}
