/*
 * Each Route method answers one endpoint over the shared State: it reads params through Req and
 * returns ok, or throws a Fail that carries the error reply. In login, type 0 creates a guest
 * client (the mobile must be new and the service must exist) and type 1 needs a known mobile; both
 * store an OTP record, pass it to state.sendOtp and return its id. otp-verify needs an unused id
 * and a matching code, then marks the OTP used and opens a session unless active_status is "0";
 * otp-resend needs an unused id sent with the same mobile. Most other routes start with client(r),
 * which fails with login 0 unless client_id and session_id match a session, and logout then
 * removes that session. The save routes append timestamped records, and saveleadsaction with types
 * 1 to 4 also sets a "1" flag on the lead.
 */
package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Local replacement of the app's REST backend, written from the app's calls: app version and
 * telemetry, login by OTP and guest sign-up, sessions, the client's services and packages.
 */
final class AccessApi extends Api {

    AccessApi(State state) {
        super(state);
    }

    /** The version is read at the root, next to status (SplashActivity). */
    @Route("appversion")
    JsonObject appVersion(Req r) {
        JsonObject reply = ok("Latest app version", null);
        reply.add("version", state.db.get("app_version"));
        return reply;
    }

    @Route("saveappversion")
    JsonObject saveAppVersion(Req r) {
        r.need("version");
        state.add("app_states", r.record("client_id", "client_type", "version"));
        return ok("App version saved", null);
    }

    /** Every key the app sends is kept (action, client_id, source, user_type, screen extras). */
    @Route("saveanalytics")
    JsonObject saveAnalytics(Req r) {
        r.need("action");
        JsonObject record = r.record();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            record.addProperty(e.getKey(), e.getValue());
        }
        state.add("analytics", record);
        return ok("Analytics saved", null);
    }

    /** Some screens send no session_id here (AllLeadsActivity): then the client must exist. */
    @Route("saveappaction")
    JsonObject saveAppAction(Req r) {
        if (r.get("session_id") != null) {
            client(r);
        } else if (state.client(r.need("client_id")) == null) {
            throw fail("Unknown client");
        }
        r.need("action");
        state.add("app_actions", r.record("client_id", "action", "enq_id"));
        return ok("Action saved", null);
    }

    /** Lead action types 1 opened, 2 quoted, 3 scheduled, 4 called mark the lead; 6/7 (call yes/no) are only kept. */
    @Route("saveleadsaction")
    JsonObject saveLeadsAction(Req r) {
        JsonObject lead = lead(client(r), r);
        String type = r.need("type");
        String[] marks = {null, "lead_status", "lead_quote_status", "lead_schedule_status", "lead_call_status"};
        if (type.matches("[1-4]")) {
            lead.addProperty(marks[Integer.parseInt(type)], "1");
        }
        state.add("lead_actions", r.record("client_id", "type", "enq_id", "msg_id"));
        return ok("Lead action saved", null);
    }

    /** type 1: login of a known mobile; type 0: guest sign-up of a new one. Both send an OTP and return its root id. */
    @Route("login")
    JsonObject login(Req r) {
        String mobile = r.need("mobile");
        String type = r.need("type");
        JsonObject c = state.find("clients", "mobile", mobile);
        if (type.equals("0")) {
            if (c != null) {
                throw fail("This mobile number is already registered, please login");
            }
            String service = r.need("enq_type");
            if (state.find("services", "service_id", service) == null) {
                throw fail("Unknown service");
            }
            c = new JsonObject();
            c.addProperty("client_id", state.nextId());
            c.addProperty("mobile", mobile);
            c.addProperty("name", r.need("name"));
            c.addProperty("bussiness_name", r.get("name"));
            c.addProperty("city", r.need("city"));
            c.addProperty("country", r.need("country"));
            c.addProperty("email", r.get("email") == null ? "" : r.get("email"));
            c.addProperty("user_type", "0");
            c.addProperty("active_status", "1");
            c.addProperty("kyc_status", "0");
            c.addProperty("sales_person", "");
            c.add("client_group", new JsonArray());
            JsonArray services = new JsonArray();
            services.add(service);
            c.add("services", services);
            c.addProperty("added_date", State.now());
            state.add("clients", c);
        } else if (!type.equals("1")) {
            throw fail("Unknown login type");
        } else if (c == null) {
            throw fail("This mobile number is not registered");
        }
        JsonObject otp = new JsonObject();
        otp.addProperty("id", state.nextId());
        otp.addProperty("mobile", mobile);
        otp.addProperty("client_id", State.str(c, "client_id"));
        state.sendOtp(state.add("otps", otp));
        JsonObject reply = ok("OTP sent to " + mobile, null);
        reply.addProperty("id", State.str(otp, "id"));
        return reply;
    }

    /** A blocked client (active_status "0") gets its data but no session. */
    @Route("otp-verify")
    JsonObject otpVerify(Req r) {
        JsonObject otp = state.find("otps", "id", r.need("id"));
        if (otp == null || otp.has("used")) {
            throw fail("OTP expired, please login again");
        }
        if (!r.need("otp").equals(State.str(otp, "otp"))) {
            throw fail("Invalid OTP");
        }
        otp.addProperty("used", State.now());
        JsonObject c = state.client(State.str(otp, "client_id"));
        JsonObject d = State.pick(c, "client_id", "active_status", "user_type", "sales_person", "cl_city=city");
        d.addProperty("session_id", State.has(c, "active_status", "0") ? "" : state.newSession(c));
        d.add("client_group", c.get("client_group"));
        JsonArray services = c.getAsJsonArray("services");
        d.addProperty("service_id", services.size() > 0 ? services.get(0).getAsString() : "");
        return ok("OTP verified", d);
    }

    @Route("otp-resend")
    JsonObject otpResend(Req r) {
        JsonObject otp = state.find("otps", "id", r.need("id"));
        if (otp == null || otp.has("used") || !State.has(otp, "mobile", r.need("mobile"))) {
            throw fail("OTP expired, please login again");
        }
        state.sendOtp(otp);
        return ok("OTP resent to " + r.get("mobile"), null);
    }

    @Route("devicetokenupdate")
    JsonObject deviceTokenUpdate(Req r) {
        client(r).addProperty("device_token", r.need("device_token"));
        return ok("Device token saved", null);
    }

    /** The client's services, each with the number of packages the client holds in it. */
    @Route("clientservices")
    JsonObject clientServices(Req r) {
        JsonObject c = client(r);
        JsonArray list = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("services")) {
            JsonObject s = State.pick(state.find("services", "service_id", id.getAsString()), "service_id", "service_name");
            int count = 0;
            for (JsonObject p : state.where("packages", "client_id", State.str(c, "client_id"))) {
                count += State.has(p, "service_id", id.getAsString()) ? 1 : 0;
            }
            s.addProperty("count", String.valueOf(count));
            list.add(s);
        }
        JsonObject d = new JsonObject();
        d.add("client_services", list);
        return ok("Client services", d);
    }

    /** The number of unread notifications, as the root data scalar. */
    @Route("count-notification")
    JsonObject countNotification(Req r) {
        int n = 0;
        for (JsonObject o : state.where("notifications", "client_id", State.str(client(r), "client_id"))) {
            n += State.has(o, "read", "0") ? 1 : 0;
        }
        return ok("Notification count", new JsonPrimitive(String.valueOf(n)));
    }

    /** The client's packages in a service, nested as data.data[]. */
    @Route("multipackageservices")
    JsonObject multiPackageServices(Req r) {
        JsonObject c = client(r);
        String service = r.need("service_id");
        JsonArray list = new JsonArray();
        for (JsonObject p : state.where("packages", "client_id", State.str(c, "client_id"))) {
            if (State.has(p, "service_id", service)) {
                list.add(State.pick(p, "id=package_id", "package_name"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("data", list);
        return ok("Packages", d);
    }

    @Route("logout")
    JsonObject logout(Req r) {
        client(r);
        state.list("sessions").remove(state.find("sessions", "session_id", r.get("session_id")));
        return ok("Logged out successfully", null);
    }
}
