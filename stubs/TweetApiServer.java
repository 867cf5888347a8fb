// Stand-in for the tweet API server (it can't be had here): a small working replacement on the JDK's
// com.sun.net.httpserver. Start it with: java stubs/TweetApiServer.java <folder> <port>
// (port 0 picks a free one; the port is printed). Each tweet is a folder <folder>/<id>/ whose
// <W>x<H>.mp4 files are its video's mp4 variants, served back under /media/<id>/<file>.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class TweetApiServer {

    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/statuses/show.json", exchange -> showTweet(exchange, folder));
        server.createContext("/media/", exchange -> serveFile(exchange, folder));
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    static void showTweet(HttpExchange exchange, File folder) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String id = query == null ? "" : query.replaceAll("(^|.*&)id=(\\d*).*", "$2");
        File tweet = new File(folder, id);
        if (id.isEmpty() || !tweet.isDirectory()) {
            send(exchange, 404, "{\"errors\":[{\"code\":144,\"message\":\"No status found with that ID.\"}]}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] videos = tweet.list((dir, name) -> name.matches("\\d+x\\d+\\.mp4"));
        Arrays.sort(videos);
        StringBuilder variants = new StringBuilder();
        for (String video : videos) {
            variants.append(variants.length() == 0 ? "" : ",")
                    .append("{\"content_type\":\"video/mp4\",\"url\":\"http://")
                    .append(exchange.getRequestHeaders().getFirst("Host"))
                    .append("/media/").append(id).append('/').append(video).append("\"}");
        }
        // The reply holds only id_str and, when mp4 files exist, their variants with no bitrate
        // field, unlike the Twitter statuses/show endpoint, which returns the full tweet object,
        // gives mp4 variants a bitrate and requires OAuth, which is never checked here.
        String json = "{\"id_str\":\"" + id + "\"" + (videos.length == 0 ? "" : ",\"extended_entities\":{\"media\":[{\"type\":\"video\","
                + "\"video_info\":{\"variants\":[" + variants + "]}}]}") + "}";
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    static void serveFile(HttpExchange exchange, File folder) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File file = parts.length == 4 ? new File(new File(folder, parts[2]), parts[3]) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        } catch (IOException e) {
            // the client may close after reading the headers alone, as the size lookup does
        } finally {
            exchange.close();
        }
    }
}
