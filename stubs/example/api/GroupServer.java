// Stand-in for the group server behind http://api.example/projects/group_app1/api/v1/group/ (not to be had here):
// a small in-memory HTTP server that computes every answer from its state. It listens on 127.0.0.1 at the port
// of the JVM's http.proxyPort setting, so the app's calls, sent through that proxy setting, reach it unchanged.
package example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupServer implements HttpHandler {
    private static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final JSONArray categories = new JSONArray();
    private final List<JSONObject> groups = new ArrayList<>();
    /** How many calls it has answered. */
    public volatile int answered;

    public GroupServer() throws IOException, JSONException {
        String[] names = {"Friends", "Jobs", "Education", "Sports"};
        for (int i = 0; i < names.length; i++) {
            categories.put(new JSONObject().put("id", "" + (i + 1)).put("category_name", names[i]));
        }
        for (int i = 1; i <= 30; i++) {
            add(categories.getJSONObject(i % names.length), (i % 2 == 0 ? "Cricket fans " : "Chess club ") + i,
                    "https://chat.whatsapp.com/group" + i);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            body = answer(path.substring(path.lastIndexOf('/') + 1), form).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
        answered++;
    }

    /** The answer to one call, by the call's name and its form fields. */
    public synchronized JSONObject answer(String call, Map<String, String> form) throws JSONException {
        JSONArray data = new JSONArray();
        String message = "OK", error = null;
        if (call.equals("category_list")) {
            data = categories;
        } else if (call.equals("group_list")) {
            String search = form.containsKey("search_text") ? form.get("search_text").toLowerCase() : "";
            int skip = Integer.parseInt(form.get("page")) * PAGE_SIZE;
            for (JSONObject group : groups) {
                if (group.getString("group_name").toLowerCase().contains(search) && skip-- <= 0 && data.length() < PAGE_SIZE) {
                    data.put(group);
                }
            }
            if (data.length() == 0) {
                error = "No more groups";
            }
        } else if (call.equals("create_group")) {
            for (String field : new String[]{"category_id", "group_name", "group_link"}) {
                if (error == null && (form.get(field) == null || form.get(field).isEmpty())) {
                    error = field + " is missing";
                }
            }
            JSONObject category = null;
            for (int i = 0; i < categories.length(); i++) {
                if (categories.getJSONObject(i).getString("id").equals(form.get("category_id"))) {
                    category = categories.getJSONObject(i);
                }
            }
            if (error == null && category == null) {
                error = "Unknown category " + form.get("category_id");
            }
            if (error == null) {
                add(category, form.get("group_name"), form.get("group_link"));
                message = "Group added";
            }
        } else {
            error = "Unknown call " + call;
        }
        return new JSONObject().put("status", error == null ? "1" : "0").put("message", error == null ? message : error).put("data", data);
    }

    private void add(JSONObject category, String name, String link) throws JSONException {
        groups.add(new JSONObject().put("id", "" + (groups.size() + 1)).put("group_name", name).put("group_link", link)
                .put("category_id", category.getString("id")).put("category_name", category.getString("category_name")));
    }
}
