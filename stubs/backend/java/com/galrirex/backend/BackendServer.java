/*
 * Stand-in for the app's backend (its API server is not to be had): a small HTTP server on
 * 127.0.0.1 that answers the paths of ApiCaller from its own store, an in-memory H2 database built
 * from backend/schema.sql and backend/seed.sql.
 *
 * - POST Call with {Proc, args:[{Key, Value}]} runs backend/procs/<Proc>.sql (the name matched
 *   without regard to case) and answers {Code, Message, Data}, Data being a JSON text that holds an
 *   array of result sets, one per SELECT.
 * - A form post to <path> runs backend/forms/<path>.sql and answers the first row of its last
 *   SELECT ({Result, Message, ...}), or {Result: "OK"} when it has none; a script that starts with
 *   "-- reply: <name>" answers all the rows of its last SELECT as the list <name>.
 *   Account/APILogin and Account/APIVerifyOTP, which open a session, are handled here.
 * - In the SQL, :Name stands for the argument or form field Name, :Token for the session token that
 *   came as "Authorization: bearer <token>" and :UserID for its user. Values are always bound as
 *   parameters.
 */
package com.galrirex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /* the system property that RetrofitClientInstance reads the API's base URL from */
    public static final String BASE_URL_SETTING = "api.base.url";
    private static final Pattern PARAMETER = Pattern.compile("(?<=[\\s(,=<>]):([A-Za-z_]\\w*)");
    private static final Pattern LIST_REPLY = Pattern.compile("^-- reply: (\\w+)");
    private static final AtomicInteger DATABASES = new AtomicInteger();

    private final Gson gson = new Gson();
    private final Connection connection;
    private final HttpServer server;

    private BackendServer(int port) throws IOException, SQLException {
        // the driver is asked directly: DriverManager does not see it from every test sandbox
        connection = new org.h2.Driver().connect("jdbc:h2:mem:galrirex" + DATABASES.incrementAndGet()
                + ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=VALUE,KEY,USER", new Properties());
        run(resource("backend/schema.sql"), new HashMap<String, String>());
        run(resource("backend/seed.sql"), new HashMap<String, String>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/API/", this::handle);
        server.start();
    }

    /* starts on a free port and points the app at it */
    public static BackendServer start() throws IOException, SQLException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException, SQLException {
        BackendServer backend = new BackendServer(port);
        System.setProperty(BASE_URL_SETTING, backend.getBaseUrl());
        return backend;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/API/";
    }

    public void stop() {
        server.stop(0);
        try {
            connection.createStatement().execute("SHUTDOWN");
        } catch (SQLException ignored) {
        }
    }

    /* runs one parameterised statement on the store; a SELECT answers its rows */
    public synchronized List<Map<String, String>> sql(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            if (!statement.execute()) {
                return new ArrayList<>();
            }
            return rows(statement.getResultSet());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/API/".length());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String reply;
        int status = 200;
        try {
            Map<String, String> values = new HashMap<>();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null && authorization.toLowerCase().startsWith("bearer ")) {
                values.put("Token", authorization.substring(7).trim());
                List<Map<String, String>> sessions = sql("SELECT UserID FROM Sessions WHERE Token = ?", values.get("Token"));
                values.put("UserID", sessions.isEmpty() ? null : sessions.get(0).get("UserID"));
            }
            if (path.equals("Call")) {
                reply = call(gson.fromJson(body, JsonObject.class), values);
            } else {
                values.putAll(form(body));
                reply = formPost(path, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = e instanceof IllegalArgumentException ? 404 : 500;
            reply = "{\"Message\":" + gson.toJson(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String call(JsonObject request, Map<String, String> values) throws IOException, SQLException {
        String proc = request.get("Proc").getAsString();
        JsonElement args = request.get("args");
        if (args != null && args.isJsonArray()) {
            for (JsonElement arg : args.getAsJsonArray()) {
                JsonObject kv = arg.getAsJsonObject();
                JsonElement value = kv.get("Value");
                values.put(kv.get("Key").getAsString(), value == null || value.isJsonNull() ? null : value.getAsString());
            }
        }
        List<List<Map<String, String>>> sets = run(resource(procFile(proc.trim())), values);
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", "200");
        reply.addProperty("Message", "OK");
        reply.addProperty("Data", gson.toJson(sets));
        return gson.toJson(reply);
    }

    /* the server matches a Proc's name without regard to case */
    private static String procFile(String proc) throws IOException {
        try {
            for (String file : new File(BackendServer.class.getClassLoader().getResource("backend/procs").toURI()).list()) {
                if (file.equalsIgnoreCase(proc + ".sql")) {
                    return "backend/procs/" + file;
                }
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        return "backend/procs/" + proc + ".sql";
    }

    private String formPost(String path, Map<String, String> values) throws IOException, SQLException {
        if (path.equals("Account/APILogin")) {
            return login(values);
        }
        if (path.equals("Account/APIVerifyOTP")) {
            return verifyOtp(values);
        }
        String script = resource("backend/forms/" + path + ".sql");
        List<List<Map<String, String>>> sets = run(script, values);
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", "OK");
        reply.addProperty("Message", "OK");
        Matcher list = LIST_REPLY.matcher(script);
        if (list.find()) {
            reply.add(list.group(1), gson.toJsonTree(sets.isEmpty() ? new ArrayList<>() : sets.get(sets.size() - 1)));
            return gson.toJson(reply);
        }
        if (!sets.isEmpty() && !sets.get(sets.size() - 1).isEmpty()) {
            for (Map.Entry<String, String> field : sets.get(sets.size() - 1).get(0).entrySet()) {
                reply.addProperty(field.getKey(), field.getValue());
            }
        }
        return gson.toJson(reply);
    }

    /* a right e-mail and password open a session; a user who signs in with an OTP gets a new one by
       mail and no session until Account/APIVerifyOTP has checked it */
    private String login(Map<String, String> values) throws SQLException {
        JsonObject reply = new JsonObject();
        List<Map<String, String>> users = sql("SELECT ID, Role, IsTeamLead, OTPRequired FROM Users WHERE Email = ? AND Password = ?",
                values.get("Email"), values.get("Password"));
        if (users.isEmpty()) {
            reply.addProperty("Result", "ERROR");
            reply.addProperty("Message", "Invalid e-mail or password.");
            return gson.toJson(reply);
        }
        Map<String, String> user = users.get(0);
        reply.addProperty("Result", "OK");
        reply.addProperty("Message", "OK");
        reply.addProperty("Role", user.get("Role"));
        reply.addProperty("IsTeamLead", Boolean.parseBoolean(user.get("IsTeamLead")));
        if (Boolean.parseBoolean(user.get("OTPRequired"))) {
            String otp = String.valueOf(1000 + new java.security.SecureRandom().nextInt(9000));
            sql("UPDATE Users SET OTP = ? WHERE ID = ?", otp, user.get("ID"));
            sql("INSERT INTO Outbox(ToEmail, Subject, Body) VALUES (?, 'Your sign-in OTP', ?)", values.get("Email"), "Your OTP is " + otp);
            reply.addProperty("OTPRequired", true);
            return gson.toJson(reply);
        }
        reply.addProperty("AccessToken", session(user, values));
        return gson.toJson(reply);
    }

    /* the e-mail with the OTP that its login mailed opens the session, once */
    private String verifyOtp(Map<String, String> values) throws SQLException {
        JsonObject reply = new JsonObject();
        List<Map<String, String>> users = sql("SELECT ID, Role, IsTeamLead FROM Users WHERE Email = ? AND OTP = ? AND OTP <> ''",
                values.get("Email"), values.get("OTP"));
        if (users.isEmpty()) {
            reply.addProperty("Result", "ERROR");
            reply.addProperty("Message", "Invalid OTP.");
            return gson.toJson(reply);
        }
        Map<String, String> user = users.get(0);
        sql("UPDATE Users SET OTP = '' WHERE ID = ?", user.get("ID"));
        reply.addProperty("Result", "OK");
        reply.addProperty("Message", "OK");
        reply.addProperty("AccessToken", session(user, values));
        reply.addProperty("Role", user.get("Role"));
        reply.addProperty("IsTeamLead", Boolean.parseBoolean(user.get("IsTeamLead")));
        return gson.toJson(reply);
    }

    private String session(Map<String, String> user, Map<String, String> values) throws SQLException {
        String token = UUID.randomUUID().toString();
        sql("INSERT INTO Sessions(Token, UserID, DeviceType, DeviceToken) VALUES (?, ?, ?, ?)",
                token, user.get("ID"), values.get("DeviceType"), values.get("DeviceToken"));
        return token;
    }

    /* runs the statements of a script, binding :Name from values; answers the rows of each SELECT */
    private synchronized List<List<Map<String, String>>> run(String script, Map<String, String> values) throws SQLException {
        List<List<Map<String, String>>> sets = new ArrayList<>();
        for (String text : script.split(";\\s*(\\r?\\n|$)")) {
            if (text.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
                continue;
            }
            List<String> names = new ArrayList<>();
            Matcher matcher = PARAMETER.matcher(text);
            StringBuffer sql = new StringBuffer();
            while (matcher.find()) {
                names.add(matcher.group(1));
                matcher.appendReplacement(sql, "?");
            }
            matcher.appendTail(sql);
            try (PreparedStatement statement = connection.prepareStatement(sql.toString())) {
                for (int i = 0; i < names.size(); i++) {
                    statement.setString(i + 1, values.get(names.get(i)));
                }
                if (statement.execute()) {
                    sets.add(rows(statement.getResultSet()));
                }
            }
        }
        return sets;
    }

    private static List<Map<String, String>> rows(ResultSet resultSet) throws SQLException {
        List<Map<String, String>> rows = new ArrayList<>();
        ResultSetMetaData meta = resultSet.getMetaData();
        while (resultSet.next()) {
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String value = resultSet.getString(i);
                row.put(meta.getColumnLabel(i), value == null ? "" : value);
            }
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String resource(String name) throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalArgumentException("The stand-in has no " + name);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
