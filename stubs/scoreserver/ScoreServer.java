package scoreserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the game's high score server, which isn't rebuilt here: takes the form that
 * SendData posts to /score (score, and name when there is one) and prints each one it receives.
 * Run with: java stubs/scoreserver/ScoreServer.java [port, 8314 by default]
 */
public class ScoreServer {
    /** What each post held, as printed, e.g. "score=12 name=Al". */
    public static final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/score", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String line = URLDecoder.decode(body.replace('&', ' '), StandardCharsets.UTF_8);
            System.out.println("high score received: " + line);
            received.add(line);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8314;
        start(port);
        System.out.println("high score server listening on 127.0.0.1:" + port);
    }
}
