// A stand-in for the ad network's server, for trying and testing the SDK on this machine.
// Run: java stubs/adserver/AdServer.java [port] [folder]   (defaults: 8089 and stubs/ads)
// GET /ad?step=NAME answers the folder's NAME*.json files in name order, in turn, with $BASE
// replaced by this server's address and $ID by a new impression number; 404 when there is none.
// GET /files/NAME answers the folder's file NAME; 404 when it is absent.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    /** The query of each ad request, with the impression records that it carries. */
    public final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> turns = new HashMap<>();
    private final File folder;
    private final HttpServer server;
    private int impressions = 0;

    private AdServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad", this::ad);
        server.createContext("/files/", this::file);
        server.start();
    }

    public static AdServer start(int port, File folder) throws IOException {
        return new AdServer(port, folder);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void ad(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        System.out.println("ad request: " + query);
        queries.add(query);
        String step = "";
        for (String parameter : query.split("&")) {
            if (parameter.startsWith("step=")) {
                step = parameter.substring(5);
            }
        }
        String prefix = step;
        File[] ads = folder.listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".json"));
        if (step.isEmpty() || ads == null || ads.length == 0) {
            answer(exchange, 404, new byte[0]);
            return;
        }
        Arrays.sort(ads);
        int turn = turns.merge(step, 1, Integer::sum) - 1;
        String json = new String(Files.readAllBytes(ads[turn % ads.length].toPath()), StandardCharsets.UTF_8)
                .replace("$BASE", "http://127.0.0.1:" + port())
                .replace("$ID", String.valueOf(++impressions));
        answer(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile()) {
            answer(exchange, 404, new byte[0]);
        } else {
            answer(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = new File(args.length > 1 ? args[1] : "stubs/ads").getAbsoluteFile();
        start(port, folder);
        System.out.println("stand-in ad server on http://127.0.0.1:" + port + "/ad, ads from " + folder);
    }
}
