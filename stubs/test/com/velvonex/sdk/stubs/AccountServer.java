/*
 * Stand-in for the game's account server, which is not part of this code. It listens on the
 * address of the SDK's velvonex_server_url setting and holds the accounts (user name and hashed
 * password) and the menu's item identifiers that its caller gives it.
 */
package com.velvonex.sdk.stubs;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velvonex.sdk.fanti.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {

    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private volatile String[] items = new String[0];

    public AccountServer(Context context) throws IOException {
        URI uri = URI.create(context.getString(R.string.velvonex_server_url));
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath() + "user/change_password_v2", exchange -> answer(exchange, true));
        server.createContext(uri.getPath() + "user_center/items", exchange -> answer(exchange, false));
        server.start();
    }

    public void addAccount(String userName, String passwordHash) {
        passwords.put(userName, passwordHash);
    }

    public void setItems(String... identifiers) {
        items = identifiers;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean changePassword) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject response = changePassword ? changePassword(request) : items();
            byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject changePassword(JSONObject request) throws JSONException {
        String userName = request.optString("user_name");
        String stored = passwords.get(userName);
        if (stored == null) {
            return reply(1, "No such account");
        }
        if (!stored.equals(request.optString("password"))) {
            return reply(1, "The old password is wrong");
        }
        passwords.put(userName, request.getString("new_password"));
        return reply(0, "Password changed");
    }

    private JSONObject items() throws JSONException {
        JSONArray content = new JSONArray();
        for (String identifier : items) {
            content.put(new JSONObject().put("item_identifier", identifier));
        }
        return reply(0, "").put("content", content);
    }

    private static JSONObject reply(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
