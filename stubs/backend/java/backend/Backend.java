/*
 * Serves a local HTTP API from an in-memory JSON copy of seed data. Request parses each POST under
 * /api/ into string fields and file bytes. The request is then logged with its endpoint and
 * optionally delayed, and answer builds the reply under the instance lock, reading and changing
 * the loaded records. start keeps one server per JVM, and reset reloads the seed and clears the
 * log, the failing endpoint and the delay rule, so each test begins from the same data. Uploaded
 * images are written to a temporary folder and served back under /uploads/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the agency's order server, which can't be reached from here. It answers the app's
 * POST endpoints under /api/ from the data in seed.json and what the app sends, and serves
 * uploaded images under /uploads/orderform/ and /uploads/profilePic/. Run alone with
 * Backend.main; port 80 by default (the image URLs in the app name no port), or the property
 * rojmail.backend.port.
 */
public class Backend {

    private static final Gson GSON = new Gson();
    private static Backend running;

    private final HttpServer server;
    private final Path uploads;
    private JsonObject data;
    private final java.util.List<Map<String, String>> requests = new java.util.ArrayList<>();
    private volatile String failing = "";
    private volatile Predicate<Map<String, String>> slow = request -> false;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in listening on port " + running.server.getAddress().getPort());
    }

    /**
     * Starts the stand-in once per JVM, or resets the running one to the seed data.
     */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend(Integer.getInteger("rojmail.backend.port", 80));
        }
        running.reset();
        return running;
    }

    private Backend(int port) throws IOException {
        uploads = Files.createTempDirectory("rojmail-uploads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public synchronized void reset() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("rojmail.backend.seed", "stubs/backend/seed.json")))) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        requests.clear();
        failing = "";
        slow = request -> false;
    }

    /**
     * Until the next reset, the endpoint fails as a broken server would: its handler throws, and
     * the caller gets status 500 with no JSON.
     */
    public void fail(String endpoint) {
        failing = endpoint;
    }

    /**
     * Until the next reset, the requests whose fields (with "endpoint") match are answered only
     * after half a second, as on a slow line, so that a later request's reply arrives first.
     */
    public void slow(Predicate<Map<String, String>> which) {
        slow = which;
    }

    /**
     * The fields of each call the app made to one endpoint since the last reset, oldest first.
     */
    public synchronized java.util.List<Map<String, String>> requests(String endpoint) {
        java.util.List<Map<String, String>> found = new java.util.ArrayList<>();
        for (Map<String, String> request : requests) {
            if (endpoint.equals(request.get("endpoint"))) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * The stored records of one kind, for tests that check what the app wrote.
     */
    public synchronized JsonArray records(String kind) {
        return data.getAsJsonArray(kind);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/uploads/")) {
                Path file = uploads.resolve(path.substring("/uploads/".length())).normalize();
                if (!file.startsWith(uploads) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                }
                return;
            }
            if (!path.startsWith("/api/") || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(exchange);
            Map<String, String> logged = new HashMap<>(request.fields);
            logged.put("endpoint", path.substring("/api/".length()));
            synchronized (this) {
                requests.add(logged);
            }
            if (slow.test(logged)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            JsonObject reply;
            synchronized (this) {
                if (failing.equals(logged.get("endpoint"))) {
                    throw new IllegalStateException(failing + " is failing");
                }
                reply = answer(path.substring("/api/".length()), request, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String endpoint, Request request, String host) throws IOException {
        JsonObject user = find("users", "user_id", request.get("user_id"));
        switch (endpoint) {
            case "login": {
                JsonObject match = first("users", u -> s(u, "username").equals(request.get("username"))
                        && s(u, "password").equals(request.get("password")));
                if (match == null) {
                    return reply(false, "Invalid mobile number or password");
                }
                if (!request.get("device_token").isEmpty()) {
                    match.addProperty("device_token", request.get("device_token"));
                }
                JsonObject login = copy(match, "user_id", "firstname", "lastname", "branch_name", "username");
                login.addProperty("agency_id_PK", s(match, "agency_id"));
                login.addProperty("user_image", imageUrl(host, "profilePic", s(match, "user_image")));
                JsonObject reply = reply(true, "Login successful");
                JsonArray list = new JsonArray();
                list.add(login);
                reply.add("data", list);
                return reply;
            }
            case "forgotPassword": {
                JsonObject match = find("users", "username", request.get("email"));
                return match == null ? reply(false, "This mobile number is not registered")
                        : reply(true, "Your password has been sent to " + s(match, "username"));
            }
            case "saveFirebaseToken": {
                if (user == null) {
                    return reply(false, "Unknown user");
                }
                user.addProperty("device_token", request.get("device_token"));
                return reply(true, "Token saved");
            }
            case "getDefaultCompany": {
                JsonObject reply = reply(true, "Default company");
                reply.addProperty("is_blocked", blocked(user));
                reply.add("data", copy(data.getAsJsonObject("company"), "company_id", "company_name"));
                return reply;
            }
            case "getUserProfile": {
                if (user == null) {
                    return reply(false, "Unknown user");
                }
                JsonObject profile = copy(user, "firstname", "lastname", "username");
                profile.addProperty("company_name", s(data.getAsJsonObject("company"), "company_name"));
                if (!s(user, "user_image").isEmpty()) {
                    profile.addProperty("user_image", imageUrl(host, "profilePic", s(user, "user_image")));
                }
                JsonObject reply = reply(true, "Profile");
                reply.add("data", profile);
                return reply;
            }
            case "updateProfile": {
                if (user == null || request.get("first_name").trim().isEmpty() || request.get("last_name").trim().isEmpty()) {
                    return reply(false, "First and last name are required");
                }
                user.addProperty("firstname", request.get("first_name").trim());
                user.addProperty("lastname", request.get("last_name").trim());
                JsonObject reply = reply(true, "Profile updated");
                reply.add("user_detail", copy(user, "firstname", "lastname"));
                return reply;
            }
            case "updateProfilePic": {
                if (user == null || request.file("user_image") == null) {
                    return reply(false, "No image received");
                }
                user.addProperty("user_image", store("profilePic", request.file("user_image")));
                JsonObject reply = reply(true, "Profile picture updated");
                reply.addProperty("user_image", imageUrl(host, "profilePic", s(user, "user_image")));
                return reply;
            }
            case "getDashboardCount": {
                if (user == null) {
                    return reply(false, "Unknown user");
                }
                JsonObject detail = copy(user, "firstname", "lastname", "is_active");
                detail.addProperty("customer_count", customersOf(s(user, "user_id")));
                JsonObject counts = new JsonObject();
                counts.addProperty("order_count", count("orders", o -> true));
                counts.addProperty("team_count", count("users", u -> s(u, "agency_id").equals(s(user, "agency_id"))));
                counts.addProperty("notification_count", count("notifications", n -> s(n, "user_id").equals(s(user, "user_id"))));
                counts.add("user_detail", detail);
                JsonObject reply = reply(true, "Dashboard");
                reply.add("data", counts);
                reply.addProperty("profilePic", imageUrl(host, "profilePic", s(user, "user_image")));
                return reply;
            }
            case "getNotificationList":
                return list(filter("notifications", n -> s(n, "user_id").equals(request.get("user_id"))), "No notification yet");
            case "getPartyList":
                return list(parties(p -> s(p, "type").equals(request.get("type"))
                        && matches(s(p, "party_name"), request.get("search_key"))
                        && (request.get("group_id").isEmpty() || s(p, "group_id").equals(request.get("group_id")))), "No party found");
            case "getPartyListByPurchaser_id":
                return list(parties(p -> s(p, "type").equals("1") && s(p, "purchaser_id").equals(request.get("purchaser_id"))
                        && matches(s(p, "party_name"), request.get("search_key"))), "No customer found");
            case "getCustomerSupplierList": {
                JsonArray found = new JsonArray();
                for (JsonObject party : filter("parties", p -> matches(s(p, "party_name"), request.get("search_key")))) {
                    JsonObject row = copy(party, "party_name", "GST_number");
                    row.addProperty("party_type", s(party, "type").equals("1") ? "Customer" : "Supplier");
                    row.addProperty("group_name", s(find("groups", "group_id", s(party, "group_id")), "group_name"));
                    row.addProperty("city_name", s(party, "cityName"));
                    found.add(row);
                }
                return list(found, "No party found");
            }
            case "getGroupList":
                return list(filter("groups", g -> s(g, "type").equals(request.get("type"))
                        && matches(s(g, "group_name"), request.get("search_key"))), "No group found");
            case "getTransportList":
                return list(filter("transports", t -> matches(s(t, "transport_name"), request.get("search_key"))), "No transport found");
            case "getTeamMemberList": {
                JsonArray found = new JsonArray();
                for (JsonObject member : filter("users", u -> user != null && s(u, "agency_id").equals(s(user, "agency_id"))
                        && (matches(s(u, "firstname") + " " + s(u, "lastname"), request.get("search_key"))
                        || matches(s(u, "username"), request.get("search_key"))))) {
                    JsonObject row = copy(member, "team_id", "firstname", "lastname", "branch_name", "user_image");
                    row.addProperty("user_id_PK", s(member, "user_id"));
                    row.addProperty("mobile_number", s(member, "username"));
                    row.addProperty("customer_count", customersOf(s(member, "user_id")));
                    found.add(row);
                }
                JsonObject reply = list(found, "No team member found");
                reply.addProperty("is_blocked", blocked(user));
                return reply;
            }
            case "getPurchaseOrderList": {
                JsonArray found = new JsonArray();
                for (JsonObject order : filter("orders", o -> orderMatches(o, request))) {
                    found.add(listRow(order));
                }
                JsonObject reply = list(found, "No purchase order found");
                reply.addProperty("is_blocked", blocked(user));
                return reply;
            }
            case "getPurchaseOrderListById": {
                JsonObject order = find("orders", "order_id", request.get("purchase_order_id"));
                if (order == null) {
                    return reply(false, "Purchase order not found");
                }
                JsonObject detail = copy(order, "order_id", "purchase_order_number", "rate", "date", "system_order", "unit", "order_type", "image");
                detail.addProperty("created_by", Integer.parseInt(s(order, "created_by")));
                detail.addProperty("customer_id_FK", s(order, "customer_id"));
                detail.addProperty("supplier_id_FK", s(order, "supplier_id"));
                detail.addProperty("transport_id_FK", s(order, "transport_id"));
                detail.addProperty("transport_name", s(find("transports", "transport_id_PK", s(order, "transport_id")), "transport_name"));
                detail.addProperty("remarks", s(order, "remark"));
                detail.addProperty("purchaseQty", s(order, "quantity"));
                addParties(detail, order);
                JsonObject reply = reply(true, "Purchase order");
                reply.add("data", detail);
                return reply;
            }
            case "savePurchaseOrder":
                return saveOrder(request, user);
            default:
                return null;
        }
    }

    private JsonObject saveOrder(Request request, JsonObject user) throws IOException {
        if (user == null) {
            return reply(false, "Unknown user");
        }
        for (String[] required : new String[][]{{"supplier_id", "Select a supplier"}, {"customer_id", "Select a customer"},
                {"purchase_order_number", "Enter the purchase order number"}, {"quantity", "Enter the quantity"}}) {
            if (request.get(required[0]).trim().isEmpty()) {
                return reply(false, required[1]);
            }
        }
        JsonObject order;
        if (request.get("purchase_order_id").isEmpty()) {
            order = new JsonObject();
            int id = 1;
            for (JsonElement existing : data.getAsJsonArray("orders")) {
                id = Math.max(id, Integer.parseInt(s(existing.getAsJsonObject(), "order_id")) + 1);
            }
            order.addProperty("order_id", String.valueOf(id));
            order.addProperty("system_order", "V-" + (5000 + id));
            order.addProperty("created_by", s(user, "user_id"));
            order.addProperty("image", "");
            data.getAsJsonArray("orders").add(order);
        } else {
            order = find("orders", "order_id", request.get("purchase_order_id"));
            if (order == null) {
                return reply(false, "Purchase order not found");
            }
        }
        for (String[] field : new String[][]{{"purchase_order_number", "purchase_order_number"}, {"supplier_id", "supplier_id"},
                {"customer_id", "customer_id"}, {"transport_id", "transport_id"}, {"unit_type", "unit"}, {"quantity", "quantity"},
                {"quantity", "remainingPcs"}, {"rate", "rate"}, {"order_type", "order_type"}, {"purchase_order_date", "date"}, {"remark", "remark"}}) {
            order.addProperty(field[1], request.get(field[0]));
        }
        if (request.file("order_image") != null) {
            order.addProperty("image", store("orderform", request.file("order_image")));
        }
        JsonObject reply = reply(true, request.get("purchase_order_id").isEmpty() ? "Purchase order saved" : "Purchase order updated");
        JsonObject detail = listRow(order);
        detail.addProperty("purchaseQty", s(order, "quantity"));
        reply.add("purchase_order_detail", detail);
        return reply;
    }

    private JsonObject listRow(JsonObject order) {
        JsonObject row = copy(order, "order_id", "purchase_order_number", "date", "quantity", "system_order", "unit", "remainingPcs");
        row.addProperty("rem_quantity", s(order, "remainingPcs"));
        JsonObject purchaser = find("users", "user_id", s(order, "created_by"));
        row.addProperty("purchaserName", s(purchaser, "firstname") + " " + s(purchaser, "lastname"));
        row.addProperty("customer_City", s(find("parties", "party_id", s(order, "customer_id")), "cityName"));
        addParties(row, order);
        return row;
    }

    private void addParties(JsonObject row, JsonObject order) {
        JsonObject customer = find("parties", "party_id", s(order, "customer_id"));
        JsonObject supplier = find("parties", "party_id", s(order, "supplier_id"));
        row.addProperty("customer_name", s(customer, "party_name"));
        row.addProperty("supplier_name", s(supplier, "party_name"));
        row.addProperty("customer_group", s(find("groups", "group_id", s(customer, "group_id")), "group_name"));
        row.addProperty("supplier_group", s(find("groups", "group_id", s(supplier, "group_id")), "group_name"));
    }

    private boolean orderMatches(JsonObject order, Request request) {
        JsonObject customer = find("parties", "party_id", s(order, "customer_id"));
        JsonObject supplier = find("parties", "party_id", s(order, "supplier_id"));
        JsonObject purchaser = find("users", "user_id", s(order, "created_by"));
        String pending = request.get("pending_order");
        int remaining = s(order, "remainingPcs").isEmpty() ? 0 : Integer.parseInt(s(order, "remainingPcs"));
        return is(request.get("supplier_group"), s(supplier, "group_id"))
                && is(request.get("customer_group"), s(customer, "group_id"))
                && is(request.get("supplier_name"), s(order, "supplier_id"))
                && is(request.get("customer_name"), s(order, "customer_id"))
                && is(request.get("purchaser_name"), s(purchaser, "team_id"))
                && (request.get("order_type").equals("All") || is(request.get("order_type"), s(order, "order_type")))
                && (!pending.equals("Pending") || remaining > 0)
                && (!pending.equals("Completed") || remaining <= 0)
                && (request.get("start_date").isEmpty() || !day(s(order, "date")).before(day(request.get("start_date"))))
                && (request.get("end_date").isEmpty() || !day(s(order, "date")).after(day(request.get("end_date"))))
                && (matches(s(order, "purchase_order_number"), request.get("search_key"))
                || matches(s(customer, "party_name"), request.get("search_key"))
                || matches(s(supplier, "party_name"), request.get("search_key")));
    }

    private static boolean is(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    private static Date day(String text) {
        try {
            return new SimpleDateFormat("d-M-yyyy", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a d-M-yyyy date: " + text);
        }
    }

    private static boolean matches(String value, String searchKey) {
        return value.toLowerCase(Locale.ROOT).contains(searchKey.trim().toLowerCase(Locale.ROOT));
    }

    private int blocked(JsonObject user) {
        return user != null && s(user, "is_active").equals("0") ? 1 : 0;
    }

    private int customersOf(String userId) {
        return count("parties", p -> s(p, "type").equals("1") && s(p, "purchaser_id").equals(userId));
    }

    private JsonArray parties(Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonObject party : filter("parties", test)) {
            JsonObject row = copy(party, "party_name", "shop_address", "GST_number", "stateName", "cityName", "owner_mobile",
                    "isBillEntryFromLastDay", "isLimitExceedStatus");
            row.addProperty("supplier_id_PK", s(party, "party_id"));
            found.add(row);
        }
        return found;
    }

    private String store(String folder, byte[] image) throws IOException {
        Path dir = Files.createDirectories(uploads.resolve(folder));
        String name = folder + "_" + System.nanoTime() + ".png";
        Files.write(dir.resolve(name), image);
        return name;
    }

    private static String imageUrl(String host, String folder, String name) {
        return name.isEmpty() ? "" : host + "/uploads/" + folder + "/" + name;
    }

    private Iterable<JsonObject> filter(String kind, Predicate<JsonObject> test) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            if (test.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonArray toArray(Iterable<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private JsonObject list(Iterable<JsonObject> rows, String emptyMessage) {
        return list(toArray(rows), emptyMessage);
    }

    private JsonObject list(JsonArray rows, String emptyMessage) {
        JsonObject reply = rows.size() == 0 ? reply(false, emptyMessage) : reply(true, rows.size() + " found");
        reply.add("data", rows);
        return reply;
    }

    private int count(String kind, Predicate<JsonObject> test) {
        return toArray(filter(kind, test)).size();
    }

    private JsonObject first(String kind, Predicate<JsonObject> test) {
        for (JsonObject match : filter(kind, test)) {
            return match;
        }
        return null;
    }

    private JsonObject find(String kind, String key, String value) {
        return first(kind, o -> s(o, key).equals(value));
    }

    private static String s(JsonObject record, String key) {
        return record == null || !record.has(key) ? "" : record.get(key).getAsString();
    }

    private static JsonObject copy(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.addProperty(key, s(record, key));
        }
        return copy;
    }

    private static JsonObject reply(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The fields of a form-encoded or multipart request; a field not sent reads as "".
     */
    private static class Request {
        private final Map<String, String> fields = new HashMap<>();
        private final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        String get(String name) {
            return fields.getOrDefault(name, "");
        }

        byte[] file(String name) {
            return files.get(name);
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                java.util.regex.Matcher field = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
                String name = field.find() ? field.group(1) : "";
                if (headers.contains("filename=")) {
                    files.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
