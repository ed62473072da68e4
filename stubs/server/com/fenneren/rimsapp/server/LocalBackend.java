package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local replacement of the app's REST backend, written from the app's calls: an HTTP server on
 * 127.0.0.1 that routes each path after the base URL to a {@link Api.Route} method of the endpoint
 * groups, with form-encoded POST/PUT params and GET query params, and replies in the envelope the
 * app's JsonParser reads. Tests reach its state through the public methods below.
 */
public final class LocalBackend {

    /** One endpoint: a Route method bound to its group. */
    private interface Endpoint {
        JsonObject call(Api.Req r) throws Exception;
    }

    private static final Logger LOG = Logger.getLogger("LocalBackend");
    private static LocalBackend shared;
    private final State state = new State();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private HttpServer server;

    public LocalBackend() {
        for (Api api : new Api[] {new AccessApi(state), new DashboardApi(state),
            new LeadsApi(state), new LeadActionsApi(state), new PaymentsApi(state), new WalletApi(state),
            new SupportApi(state), new ProfileApi(state)}) {
            for (Method m : api.getClass().getDeclaredMethods()) {
                Api.Route route = m.getAnnotation(Api.Route.class);
                if (route != null) {
                    m.setAccessible(true);
                    routes.put(route.value(), r -> (JsonObject) m.invoke(api, r));
                }
            }
        }
    }

    /**
     * The one server of this class loader, started on a free port the first time; it sets the system
     * property rims.base_url, from which the app's ApiURLS takes its base URL once.
     */
    public static synchronized LocalBackend shared() {
        if (shared == null) {
            try {
                shared = new LocalBackend().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("rims.base_url", shared.baseUrl());
        }
        return shared;
    }

    /** Binds 127.0.0.1 on the port (0: any free one). */
    public LocalBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        LOG.info("Backend replacement at " + baseUrl());
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed: clients, leads, reasons...; no sessions, OTPs, packages or recorded actions. */
    public void reset() {
        synchronized (state) {
            state.reset();
        }
    }

    /** The app version the server reports to the splash's update check ("5.5" in the seed). */
    public void appVersion(String version) {
        synchronized (state) {
            state.db.addProperty("app_version", version);
        }
    }

    /** The latest OTP sent to a mobile (login, sign-up or resend), or null. */
    public String otpFor(String mobile) {
        synchronized (state) {
            return State.str(state.find("otps", "mobile", mobile), "otp");
        }
    }

    /** The live record of a client (client_id, mobile, name, user_type, services...), or null. */
    public JsonObject client(String clientId) {
        synchronized (state) {
            return state.client(clientId);
        }
    }

    public JsonObject clientByMobile(String mobile) {
        synchronized (state) {
            return state.find("clients", "mobile", mobile);
        }
    }

    /**
     * A live list of the state: "clients", "leads", "sessions", "otps", "packages", "orders",
     * "analytics", "app_actions", "lead_actions", "app_states", "call_logs", "feedbacks",
     * "locations", "notifications"...
     */
    public JsonArray records(String list) {
        synchronized (state) {
            return state.list(list);
        }
    }

    /**
     * Gives a client a package in a service. The fields are those of the dashboard's package_data
     * (package_name, package_duration, package_lead_count, plan_id, balance_amount, due_pay_status,
     * cp_status, sales_status, admin_status, finance_status...), all passed in by the caller; a
     * lead_send left out is counted from the client's leads. Returns the record with its package_id.
     */
    public JsonObject addPackage(String clientId, String serviceId, Map<String, String> fields) {
        synchronized (state) {
            JsonObject p = new JsonObject();
            p.addProperty("package_id", state.nextId());
            for (Map.Entry<String, String> e : fields.entrySet()) {
                p.addProperty(e.getKey(), e.getValue());
            }
            p.addProperty("client_id", clientId);
            p.addProperty("service_id", serviceId);
            return state.add("packages", p);
        }
    }

    /** A session for the client, as otp-verify opens one; returns its session_id. */
    public String login(String clientId) {
        synchronized (state) {
            return state.newSession(state.client(clientId));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(read(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parse(read(ex.getRequestBody()), params);
        }
        String path = ex.getRequestURI().getPath().substring(1);
        String rest = "";
        Endpoint endpoint = routes.get(path);
        if (endpoint == null && path.indexOf('/') > 0) {
            endpoint = routes.get(path.substring(0, path.indexOf('/')));
            rest = path.substring(path.indexOf('/') + 1);
        }
        int code = 200;
        JsonObject reply;
        if (endpoint == null) {
            code = 404;
            reply = Api.reply(0, 1, "No such endpoint: " + path, null);
        } else {
            synchronized (state) {
                try {
                    reply = endpoint.call(new Api.Req(ex.getRequestMethod(), rest, params));
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Api.Fail) {
                        reply = ((Api.Fail) e.getCause()).reply;
                    } else {
                        LOG.log(Level.WARNING, ex.getRequestMethod() + " " + path, e.getCause());
                        code = 500;
                        reply = Api.reply(0, 1, "Server error: " + e.getCause(), null);
                    }
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** multipart/form-data: each text part as a param, a file part as its file name (the upload). */
    private static void multipart(String body, String boundary, Map<String, String> into) {
        Pattern header = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = header.matcher(part);
            if (start > 0 && name.find() && name.start() < start) {
                into.put(name.group(1), name.group(3) != null ? name.group(3) : part.substring(start + 4, part.length() - 2));
            }
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
