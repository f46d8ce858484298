/*
 * Stand-in for the app's server, which cannot be had here. Run: java stubs/DoseServer.java [port]
 * (default 8080), from the project's root. Accounts come from stubs/accounts.txt; uploads are kept
 * under target/uploads/<number>/.
 *
 * POST /auth/login/  {"username": id, "password": ...}: a fresh token and the account's user, or 401.
 * POST /videos/      multipart data, key and video, with an issued token in Authorization: stores
 *                    the parts and answers the upload's number as id, or 401.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoseServer {
    private static final Map<String, String[]> accounts = new HashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final AtomicInteger uploads = new AtomicInteger();
    private static final Path uploadDir = Paths.get("target", "uploads");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int number = 0;
        for (String line : Files.readAllLines(Paths.get("stubs", "accounts.txt"))) {
            String[] account = line.trim().split("\\s+");
            if (account.length == 3 && !line.startsWith("#")) {
                accounts.put(account[0], new String[]{account[1], account[2], String.valueOf(++number)});
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/auth/login/", DoseServer::login);
        server.createContext("/videos/", DoseServer::upload);
        server.start();
        System.out.println("DoseServer on http://localhost:" + port + "/ with " + accounts.size() + " accounts");
    }

    private static void login(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String id = field(body, "username");
        String[] account = id == null ? null : accounts.get(id);
        if (account == null || !account[0].equals(field(body, "password"))) {
            answer(exchange, 401, "{\"detail\": \"wrong id or password\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, id);
        String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        answer(exchange, 200, "{\"token\": \"" + token + "\", \"user\": {\"username\": \"" + account[1]
                + "\", \"auth_code\": \"" + code + "\", \"id\": \"" + account[2] + "\"}}");
    }

    private static void upload(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (token == null || !tokens.containsKey(token) || type == null || !type.contains("boundary=")) {
            answer(exchange, 401, "{\"detail\": \"not logged in\"}");
            return;
        }
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        int number = uploads.incrementAndGet();
        Path dir = Files.createDirectories(uploadDir.resolve(String.valueOf(number)));
        long length = 0;
        for (String part : body.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (start < 0 || !name.find()) {
                continue;
            }
            byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Files.write(dir.resolve(name.group(1)), content);
            if (name.group(1).equals("video")) {
                length = content.length;
            }
        }
        System.out.println("Upload " + number + " from " + tokens.get(token) + " stored in " + dir);
        answer(exchange, 200, "{\"id\": " + number + ", \"uploaded\": true, \"metadata\": {\"metadata\": {\"length\": " + length + "}}}");
    }

    /** A string field of a flat JSON object, its escapes read. */
    private static String field(String json, String name) {
        Matcher value = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!value.find()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        String raw = value.group(1);
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '\\' && raw.charAt(i + 1) == 'u') {
                text.append((char) Integer.parseInt(raw.substring(i + 2, i + 6), 16));
                i += 5;
            } else if (c == '\\') {
                text.append(raw.charAt(++i));
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
