package com.fenneren.rimsapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the base of the
 * endpoint groups. It builds the reply envelope that the app's JsonParser reads and holds the
 * checks that every call shares. A group adds an endpoint with one method marked {@link Route}.
 */
abstract class Api {

    /** The path a handler answers, relative to the base URL ("login", "save-location"). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface Route {
        String value();
    }

    /** One request: the HTTP method, the path after the route ("save-location/<rest>") and the params. */
    static final class Req {
        final String method;
        final String rest;
        final Map<String, String> params;

        Req(String method, String rest, Map<String, String> params) {
            this.method = method;
            this.rest = rest;
            this.params = params;
        }

        /** The trimmed param, or null when it is missing or blank. */
        String get(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String key) {
            String v = get(key);
            if (v == null) {
                throw fail(key + " is required");
            }
            return v;
        }

        /** A record of the given params (those sent) with the time it was received. */
        JsonObject record(String... keys) {
            JsonObject o = new JsonObject();
            for (String k : keys) {
                if (get(k) != null) {
                    o.addProperty(k, get(k));
                }
            }
            o.addProperty("time", State.now());
            return o;
        }
    }

    /** Ends a call with its reply. */
    static final class Fail extends RuntimeException {
        final JsonObject reply;

        Fail(JsonObject reply) {
            super(reply.get("message").getAsString(), null, false, false);
            this.reply = reply;
        }
    }

    final State state;

    Api(State state) {
        this.state = state;
    }

    /** The envelope: every reply carries status, success, error, login and message. */
    static JsonObject reply(int ok, int login, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("success", ok);
        o.addProperty("error", 1 - ok);
        o.addProperty("login", login);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject ok(String message, JsonElement data) {
        return reply(1, 1, message, data);
    }

    static Fail fail(String message) {
        return new Fail(reply(0, 1, message, null));
    }

    /** The client whose session the request carries (client_id and session_id); else a login 0 reply. */
    JsonObject client(Req r) {
        JsonObject c = state.sessionClient(r.get("client_id"), r.get("session_id"));
        if (c == null) {
            throw new Fail(reply(0, 0, "Session expired, please login again", null));
        }
        return c;
    }

    /** The client's lead with the id sent as enq_id. */
    JsonObject lead(JsonObject client, Req r) {
        String id = r.need("enq_id");
        for (JsonObject l : state.where("leads", "client_id", State.str(client, "client_id"))) {
            if (id.equals(State.str(l, "lead_id"))) {
                return l;
            }
        }
        throw fail("Lead not found");
    }
}
