/*
 * Stand-in for the game's account server, which is not part of this code. It listens on the
 * address of the SDK's velvonex_server_url setting and holds the accounts (user name and hashed
 * password) and the menu's item identifiers that its caller gives it.
 */
package com.velvonex.sdk.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.velvonex.sdk.fanti.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {

    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private volatile String[] items = {};

    public AccountServer(Context context) throws IOException {
        URI uri = URI.create(context.getString(R.string.velvonex_server_url));
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            try (exchange) {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
                byte[] body = answer(exchange.getRequestURI().getPath(), request).toString().getBytes(UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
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

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        if (path.endsWith("user_center/items")) {
            JSONArray content = new JSONArray();
            for (String identifier : items) {
                content.put(new JSONObject().put("item_identifier", identifier));
            }
            return new JSONObject().put("code", 0).put("content", content);
        }
        String userName = request.optString("user_name");
        String stored = passwords.get(userName);
        if (stored == null || !stored.equals(request.optString("password"))) {
            return new JSONObject().put("code", 1).put("message", stored == null ? "No such account" : "The old password is wrong");
        }
        passwords.put(userName, request.getString("new_password"));
        return new JSONObject().put("code", 0).put("message", "Password changed");
    }
}
