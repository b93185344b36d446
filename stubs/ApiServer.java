// Stand-in for the app's API server, which cannot be had here: it answers each path in the shape
// that its task in app.api reads, keeping users and ratings in memory. JDK only:
//   java stubs/ApiServer.java [port, default 8080] [feed file, default stubs/home.json]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    static class User {
        final String id, name, email, password, phone;
        String image = "";

        User(String id, String name, String email, String password, String phone) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.password = password;
            this.phone = phone;
        }
    }

    static final List<User> users = new ArrayList<>();
    /** song id to (user id to that user's latest rate) */
    static final Map<String, Map<String, Integer>> ratings = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path feed = Path.of(args.length > 1 ? args[1] : "stubs/home.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
            String path = exchange.getRequestURI().getPath();
            String body = path.equals("/home") ? "{\"ONLINE_MP3_APP\":" + Files.readString(feed) + "}" : answer(path, form);
            send(exchange, body == null ? 404 : 200, body == null ? "" : body);
        });
        server.start();
        System.out.println("API stand-in on http://localhost:" + port + "/ (feed " + feed + ")");
    }

    static synchronized String answer(String path, Map<String, String> form) {
        String email = form.getOrDefault("email", ""), password = form.getOrDefault("password", "");
        // the user that the request names: by email (and password, to log in) or by user_id
        User user = null;
        for (User u : users) {
            if (u.email.equals(email) && (u.password.equals(password) || !path.equals("/login")) || u.id.equals(form.get("user_id"))) {
                user = u;
            }
        }
        switch (path) {
            case "/register":
                if (email.isEmpty() || password.isEmpty()) {
                    return entry("success", "0", "msg", "Email and password are required");
                }
                if (user != null) {
                    return entry("success", "0", "msg", "Email already registered");
                }
                user = new User(String.valueOf(users.size() + 1), form.getOrDefault("name", ""), email, password, form.getOrDefault("phone", ""));
                users.add(user);
                return entry("success", "1", "msg", "Registered", "user_id", user.id, "name", user.name, "email", user.email, "phone", user.phone, "user_image", user.image);
            case "/login":
                return user == null ? entry("success", "0", "msg", "Wrong email or password")
                        : entry("success", "1", "msg", "Logged in", "user_id", user.id, "name", user.name, "email", user.email, "phone", user.phone, "user_image", user.image);
            case "/profile":
                return user == null ? entry("success", "0", "msg", "No such user")
                        : entry("success", "1", "msg", "Profile", "user_id", user.id, "name", user.name, "auth_id", "", "email", user.email);
            case "/profile_image":
                if (user == null) {
                    return entry("success", "0", "msg", "No such user", "user_image", "");
                }
                user.image = form.getOrDefault("user_image", "");
                return entry("success", "1", "msg", "Image changed", "user_image", user.image);
            case "/rating":
                int rate;
                try {
                    rate = Integer.parseInt(form.getOrDefault("rate", ""));
                } catch (NumberFormatException e) {
                    rate = 0;
                }
                if (rate < 1 || rate > 5) {
                    return entry("msg", "Rate must be a whole number from 1 to 5");
                }
                Map<String, Integer> rates = ratings.computeIfAbsent(form.getOrDefault("song_id", ""), song -> new HashMap<>());
                rates.put(form.getOrDefault("user_id", ""), rate);
                long total = Math.round(rates.values().stream().mapToInt(Integer::intValue).average().orElse(0));
                return entry("msg", "Thanks for rating", "total_rate", String.valueOf(total));
            case "/forgot_password":
                return entry("msg", user == null ? "No account uses " + email : "A password reset was sent to " + email);
            default:
                return null;
        }
    }

    /** The reply of one entry, {"ONLINE_MP3_APP":[{name: value, ...}]}, from names and values in turn. */
    static String entry(String... pairs) {
        StringBuilder json = new StringBuilder("{\"ONLINE_MP3_APP\":[{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return json.append("}]}").toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
