/*
 * Stand-in for the gram panchayat's web portal, which cannot be had here. A small HTTP server on a
 * loopback port with every endpoint that the app's Api declares and nothing more: it stores the
 * citizens and certificate records it is sent, in memory, and answers the lists from
 * portal-data.json, the data that the gram panchayat enters on the real portal.
 *
 * Start: java -cp <test classes and Gson> portal.PortalServer <port>, then run the app with
 * -Dmygrampanchayat.baseUrl=http://127.0.0.1:<port>/
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class PortalServer {

    /** What each certificate endpoint answers when the same record is sent again. */
    private static final Map<String, String> DUPLICATE_MESSAGES = new HashMap<>();

    static {
        DUPLICATE_MESSAGES.put("register-birth", "This birth registration already exists.");
        DUPLICATE_MESSAGES.put("register-death", "This death record already exists.");
        for (String path : new String[]{"register-birth-other", "register-death-other", "register_destitute",
                "register_destitute-other", "register-marriage", "register-marriage-other"}) {
            DUPLICATE_MESSAGES.put(path, "This record already exists.");
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject portalData;
    private final List<JsonObject> citizens = new ArrayList<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private HttpServer server;
    private int port;

    public PortalServer() throws IOException {
        try (Reader reader = new InputStreamReader(
                PortalServer.class.getResourceAsStream("portal-data.json"), StandardCharsets.UTF_8)) {
            portalData = gson.fromJson(reader, JsonObject.class);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new PortalServer().start(Integer.parseInt(args[0]));
        System.out.println("Portal stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Starts listening on the port (0 picks a free one); what was stored before is kept. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        server.stop(0);
    }

    public int getPort() {
        return port;
    }

    /** What a certificate endpoint has stored, in the order it came. */
    public synchronized List<JsonObject> records(String path) {
        return new ArrayList<>(records.getOrDefault(path, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject reply;
        if ("GET".equals(exchange.getRequestMethod())) {
            reply = list(path);
        } else {
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                reply = post(path, gson.fromJson(reader, JsonObject.class));
            }
        }
        byte[] body = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        int code = reply == null ? 404 : reply.has("errors") ? 422 : 200;
        exchange.sendResponseHeaders(code, reply == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject list(String path) {
        switch (path) {
            case "sarkariyogna":
                return listReply("sarkariyogna", "sarkariyogna");
            case "nijiyogna":
                return listReply("nijiyojna", "nijiyojna");
            case "gpsamiti":
                return listReply("gpsamiti", "gpsamiti");
            case "photo-gallery":
                return listReply("data", "gallery");
            default:
                return null;
        }
    }

    private JsonObject listReply(String key, String dataKey) {
        JsonObject reply = reply(true, null);
        reply.add(key, portalData.get(dataKey).deepCopy());
        return reply;
    }

    private synchronized JsonObject post(String path, JsonObject body) {
        if ("register-citizen".equals(path)) {
            return registerCitizen(body);
        }
        if ("login-citizen".equals(path)) {
            return login(body);
        }
        if (!DUPLICATE_MESSAGES.containsKey(path) && !path.startsWith("register-residence")) {
            return null;
        }
        List<JsonObject> stored = records.computeIfAbsent(path, p -> new ArrayList<>());
        String refusal;
        if (path.startsWith("register-residence")) {
            // A residence declaration is one per person: known by mobile, then by Aadhaar.
            refusal = findBy(stored, "mobile", body) != null ? "Mobile number already registered"
                    : findBy(stored, "aadhaar_no", body) != null ? "Aadhar number already registered" : null;
        } else {
            refusal = stored.contains(body) ? DUPLICATE_MESSAGES.get(path) : null;
        }
        if (refusal != null) {
            return reply(false, refusal);
        }
        stored.add(body);
        return reply(true, "Record registered successfully");
    }

    private JsonObject registerCitizen(JsonObject body) {
        if (!text(body, "aadhar_no").matches("\\d{12}")) {
            // A field the portal's validation refuses: HTTP 422, with the message and the field's errors.
            String message = "The aadhar no field must be 12 digits.";
            JsonObject refusal = reply(false, message);
            refusal.add("errors", gson.toJsonTree(Map.of("aadhar_no", List.of(message))));
            return refusal;
        }
        if (findBy(citizens, "mobile", body) != null) {
            return reply(false, "Mobile number already registered");
        }
        if (findBy(citizens, "aadhar_no", body) != null) {
            return reply(false, "Aadhar number already registered");
        }
        JsonObject citizen = body.deepCopy();
        citizen.addProperty("id", String.valueOf(citizens.size() + 1));
        citizen.addProperty("type", "citizen");
        citizen.addProperty("status", "active");
        citizens.add(citizen);
        return reply(true, "Citizen registered successfully");
    }

    private JsonObject login(JsonObject body) {
        JsonObject citizen = findBy(citizens, "mobile", body);
        if (citizen == null) {
            return reply(false, "Mobile number is not registered");
        }
        if (!citizen.get("password").equals(body.get("password"))) {
            return reply(false, "Invalid password");
        }
        JsonObject data = new JsonObject();
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{"first_name", "middle_name", "last_name"}) {
            String value = text(citizen, part);
            if (!value.isEmpty()) {
                name.append(name.length() > 0 ? " " : "").append(value);
            }
        }
        data.addProperty("name", name.toString());
        for (String key : new String[]{"id", "mobile", "aadhar_no", "house_no", "ward_name", "gender", "dob",
                "type", "receipt_number", "payment_date", "status"}) {
            data.add(key, citizen.get(key));
        }
        JsonObject reply = reply(true, "Login successful");
        reply.add("data", data);
        reply.add("grampanchayat", portalData.get("grampanchayat").deepCopy());
        reply.add("slider", portalData.get("slider").deepCopy());
        return reply;
    }

    private static JsonObject findBy(List<JsonObject> stored, String key, JsonObject body) {
        String value = text(body, key);
        if (value.isEmpty()) {
            return null;
        }
        for (JsonObject item : stored) {
            if (value.equals(text(item, key))) {
                return item;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject reply(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply;
    }
}
