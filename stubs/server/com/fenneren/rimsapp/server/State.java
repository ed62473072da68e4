package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Local replacement of the app's REST backend, written from the app's calls: its state, held in
 * memory as one JSON object of named lists ("clients", "leads", "sessions", "otps", ...) and seeded
 * from seed.json next to this class. Lists that the seed lacks are created when first written.
 */
final class State {

    private static final Logger LOG = Logger.getLogger("LocalBackend");
    private final Random random = new SecureRandom();
    JsonObject db;

    State() {
        reset();
    }

    /** seed.json, then the seed of each area: its lists are added to those of the same name. */
    private static final String[] SEEDS = {"seed.json", "seed-leads.json", "seed-payments.json",
        "seed-wallet.json", "seed-support.json", "seed-profile.json", "seed-leadactions.json",
        "seed-notifications.json"};

    void reset() {
        db = new JsonObject();
        for (String seed : SEEDS) {
            if (State.class.getResource(seed) == null) {
                continue;
            }
            try (Reader in = new InputStreamReader(State.class.getResourceAsStream(seed), StandardCharsets.UTF_8)) {
                for (java.util.Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonArray() && db.has(e.getKey())) {
                        db.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        db.add(e.getKey(), e.getValue());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(seed + " of the backend replacement is broken", e);
            }
        }
    }

    static final Comparator<JsonObject> NEWEST = (a, b) -> str(b, "date").compareTo(str(a, "date"));

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static boolean has(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.getAsString().equals(value)) {
                    return true;
                }
            }
            return false;
        }
        return value != null && value.equals(str(o, key));
    }

    /** A number sent or stored as text; NaN when it is none. */
    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    JsonArray list(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            db.add(name, a = new JsonArray());
        }
        return a;
    }

    /** The records of a list whose key holds the value (or, for an array key, contains it). */
    List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (has(e.getAsJsonObject(), key, value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject find(String list, String key, String value) {
        List<JsonObject> all = where(list, key, value);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    JsonObject add(String list, JsonObject record) {
        list(list).add(record);
        return record;
    }

    String nextId() {
        int n = db.get("next_id").getAsInt();
        db.addProperty("next_id", n + 1);
        return String.valueOf(n);
    }

    JsonObject client(String clientId) {
        return find("clients", "client_id", clientId);
    }

    JsonObject sessionClient(String clientId, String sessionId) {
        for (JsonObject s : where("sessions", "session_id", sessionId)) {
            if (has(s, "client_id", clientId)) {
                return client(clientId);
            }
        }
        return null;
    }

    String newSession(JsonObject client) {
        JsonObject s = new JsonObject();
        s.addProperty("session_id", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        s.addProperty("client_id", str(client, "client_id"));
        s.addProperty("time", now());
        return str(add("sessions", s), "session_id");
    }

    /** A fresh OTP on the record; it stands in for the SMS, so it goes to the log. */
    void sendOtp(JsonObject otpRecord) {
        otpRecord.addProperty("otp", String.valueOf(1000 + random.nextInt(9000)));
        otpRecord.addProperty("time", now());
        LOG.info("OTP for " + str(otpRecord, "mobile") + ": " + str(otpRecord, "otp"));
    }

    /** The client's leads in a service, newest first. */
    List<JsonObject> leads(JsonObject client, String serviceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : where("leads", "client_id", str(client, "client_id"))) {
            if (has(l, "service_id", serviceId)) {
                out.add(l);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    /** The client's package in a service: the one asked for, else the latest one. */
    JsonObject clientPackage(JsonObject client, String serviceId, String packageId) {
        JsonObject latest = null;
        for (JsonObject p : where("packages", "client_id", str(client, "client_id"))) {
            if (has(p, "service_id", serviceId)) {
                latest = p;
                if (has(p, "package_id", packageId)) {
                    return p;
                }
            }
        }
        return latest;
    }

    /** The leads of a package: those of its client in its service not sent on another package. */
    List<JsonObject> packageLeads(JsonObject pkg) {
        List<JsonObject> list = leads(client(str(pkg, "client_id")), str(pkg, "service_id"));
        list.removeIf(l -> l.has("package_id") && !has(l, "package_id", str(pkg, "package_id")));
        return list;
    }

    /** Leads sent on a package: its own lead_send when a test put one in, else the client's leads in its service. */
    int leadsSent(JsonObject pkg) {
        String set = str(pkg, "lead_send");
        return set != null ? (int) num(set) : leads(client(str(pkg, "client_id")), str(pkg, "service_id")).size();
    }

    /** A copy of the given keys, "" for those missing; "out=in" renames a key. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] names = k.split("=");
            String v = str(src, names[names.length - 1]);
            o.addProperty(names[0], v == null ? "" : v);
        }
        return o;
    }

    static JsonArray pickAll(List<JsonObject> src, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : src) {
            a.add(pick(o, keys));
        }
        return a;
    }
}
