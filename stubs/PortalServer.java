/*
 * Stand-in for the portal's server, which can't be had here: a few menus and their submenus.
 * Run: java stubs/PortalServer.java [port], 8080 by default.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.StringJoiner;

public class PortalServer implements HttpHandler {

    /** Menus: uid, name, then submenus' uids and names. */
    private static final String[][] MENUS = {{"c1", "Shop", "s1", "Food", "s2", "Clothes"}, {"c2", "Travel"}, {"c3", "News"}};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new PortalServer());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestURI().toString();
        StringJoiner juggle = new StringJoiner(",", "{\"status\":true,\"message\":\"\",\"juggle\":[", "]}");
        String answer = "{\"status\":false,\"message\":\"Unknown menu\"}";
        for (String[] menu : MENUS) {
            if (request.equals("/components")) {
                juggle.add("{\"component_view_uid\":\"" + menu[0] + "\",\"component_name\":\"" + menu[1] + "\"}");
                answer = null;
            } else if (request.equals("/submenus?component_view_uid=" + menu[0])) {
                for (int i = 2; i < menu.length; i += 2) {
                    juggle.add("{\"parent_uid\":\"" + menu[i] + "\",\"parent_name\":\"" + menu[i + 1] + "\"}");
                }
                answer = null;
            }
        }
        byte[] body = (answer != null ? answer : juggle.toString()).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
