/*
 * Answers the app's GraphQL create and list requests over HTTP on the loopback port. It keeps
 * records per type in one JSON file, which every call reloads and each create rewrites.
 */
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host stand-in for the app's Amplify API server (AppSync GraphQL, which cannot be had here). It
 * serves http://localhost:20080/graphql, the endpoint of the api section of
 * res/raw/amplifyconfiguration.json, to the real AWSApiPlugin, and keeps the records in a JSON file
 * on this machine ({"Todo": [record, ...]}). It answers the two operations the app sends, as
 * AppSync's generated resolvers do: createX(input) stores the input record of type X and returns
 * it; listXs(filter, limit) returns the stored records of type X that match the filter
 * ({"items": [...], "nextToken": null}). A filter is {"field": {"eq": value}, ...}: every field
 * condition must hold. Any other operation or filter is answered with a GraphQL error. Started by
 * the tests and the start command.
 */
public final class LocalGraphQLServer {
    public static final int PORT = 20080;

    private static final Pattern CREATE = Pattern.compile("\\bmutation\\b[^{]*\\{\\s*create(\\w+)\\s*\\(");
    private static final Pattern LIST = Pattern.compile("\\bquery\\b[^{]*\\{\\s*list(\\w+)s\\s*\\(");

    private static LocalGraphQLServer running;

    private final HttpServer server;
    private final File store;

    private LocalGraphQLServer(File store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/graphql", this::handle);
        server.start();
    }

    /** Starts the endpoint (once per process) with its records kept in the given file. */
    public static synchronized LocalGraphQLServer start(File store) throws IOException {
        if (running == null) {
            running = new LocalGraphQLServer(store);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The stored records of one type, as the endpoint lists them. */
    public synchronized JSONArray records(String type) throws IOException, JSONException {
        JSONArray items = load().optJSONArray(type);
        return items == null ? new JSONArray() : items;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            String query = request.getString("query");
            JSONObject variables = request.optJSONObject("variables");
            if (variables == null) {
                variables = new JSONObject();
            }
            Matcher create = CREATE.matcher(query);
            Matcher list = LIST.matcher(query);
            if (create.find()) {
                answer = data("create" + create.group(1), create(create.group(1), variables.getJSONObject("input")));
            } else if (list.find()) {
                answer = data("list" + list.group(1) + "s", list(list.group(1), variables.optJSONObject("filter"),
                        variables.optInt("limit", Integer.MAX_VALUE)));
            } else {
                answer = error("Unsupported operation");
            }
        } catch (JSONException e) {
            answer = error("Malformed request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject create(String type, JSONObject input) throws IOException, JSONException {
        JSONObject all = load();
        JSONArray items = all.optJSONArray(type);
        if (items == null) {
            items = new JSONArray();
            all.put(type, items);
        }
        items.put(input);
        Files.write(store.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        // Returns the input unchanged, with no id, createdAt or updatedAt added, unlike AppSync's
        // generated create resolvers, which fill those in.
        return input;
    }

    private synchronized JSONObject list(String type, JSONObject filter, int limit) throws IOException, JSONException {
        JSONArray stored = records(type);
        JSONArray items = new JSONArray();
        // The limit counts matching records, unlike AppSync's generated list resolvers, which
        // apply it to the records read before filtering.
        for (int i = 0; i < stored.length() && items.length() < limit; i++) {
            if (filter == null || matches(stored.getJSONObject(i), filter)) {
                items.put(stored.get(i));
            }
        }
        // nextToken is always null: every match up to the limit comes in one page, where AppSync
        // returns a token while more remain.
        return new JSONObject().put("items", items).put("nextToken", JSONObject.NULL);
    }

    private static boolean matches(JSONObject record, JSONObject filter) throws JSONException {
        for (java.util.Iterator<String> fields = filter.keys(); fields.hasNext(); ) {
            String field = fields.next();
            JSONObject condition = filter.getJSONObject(field);
            // Only a single eq per field is accepted here. AppSync's filter input also takes ne,
            // contains, between, and, or and others.
            if (condition.length() != 1 || !condition.has("eq")) {
                throw new JSONException("Unsupported filter on " + field + ": " + condition);
            }
            if (!String.valueOf(condition.get("eq")).equals(String.valueOf(record.opt(field)))) {
                return false;
            }
        }
        return true;
    }

    private JSONObject load() throws IOException, JSONException {
        if (!store.exists() || store.length() == 0) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8));
    }

    private static JSONObject data(String field, Object value) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put(field, value));
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("data", JSONObject.NULL)
                    .put("errors", new JSONArray().put(new JSONObject().put("message", message)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
