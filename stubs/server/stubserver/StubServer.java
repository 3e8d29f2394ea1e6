// Stand-in for the app's server, which can't be had here: AllCategory.php and Response.php answer
// from data.tsv beside this folder, and the images that it names are served from images/.
// JDK only, not part of the app. From the checkout's root: java stubs/server/stubserver/StubServer.java 8080
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class StubServer {

    static final Path DIR = Path.of("stubs", "server");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stub server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on this machine's loopback; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/AllCategory.php", exchange -> {
            List<String> items = new ArrayList<>();
            for (String[] row : rows("category")) {
                items.add("{\"categoryId\":" + quote(row[1]) + ",\"categoryName\":" + quote(row[2])
                        + ",\"categoryImage\":" + quote(imageUrl(exchange, row[3])) + "}");
            }
            send(exchange, "application/json", ("{\"categoryList\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/Response.php", exchange -> {
            String category = null;
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2 && field[0].equals("category")) {
                    category = URLDecoder.decode(field[1], StandardCharsets.UTF_8);
                }
            }
            List<String> items = new ArrayList<>();
            for (String[] row : rows("design")) {
                if (row[2].equals(category)) {
                    items.add("{\"id\":" + quote(row[1]) + ",\"category\":" + quote(row[2])
                            + ",\"image\":" + quote(imageUrl(exchange, row[3])) + "}");
                }
            }
            send(exchange, "application/json", ("{\"glist\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path file = DIR.resolve("images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, "image/png", Files.readAllBytes(file));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** The data file's rows of one kind, split at tabs. */
    static List<String[]> rows(String kind) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("data.tsv"))) {
            if (line.startsWith(kind + "\t")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    /** The image's address on this server, as the caller reached it. */
    static String imageUrl(HttpExchange exchange, String file) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + file;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
