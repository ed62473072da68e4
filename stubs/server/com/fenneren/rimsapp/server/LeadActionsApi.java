package com.fenneren.rimsapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * lead details and every action on a lead. LeadDetailsActivity sends a session; the lead-list
 * fragments and FakeLeadDetailsActivity call some of them with other param names and no session.
 * The call outcome endpoints are in DashboardApi, the lead action marks in AccessApi.
 */
final class LeadActionsApi extends Api {

    LeadActionsApi(State state) {
        super(state);
    }

    /** The lead as the details screen reads it: its seeded details (lead_details) under its own fields. */
    @Route("leaddetails")
    JsonObject leadDetails(Req r) {
        JsonObject lead = find(client(r), "lead_id", r.need("lead_id"));
        JsonObject seed = state.find("lead_details", "lead_id", r.get("lead_id"));
        JsonObject l = seed == null ? new JsonObject() : seed.deepCopy();
        for (Map.Entry<String, JsonElement> e : lead.entrySet()) {
            l.add(e.getKey(), e.getValue());
        }
        return ok("Lead details", State.pick(l, "name", "moving_from", "moving_to", "enq_id=lead_id", "type", "date",
                "comptetors", "phone", "msg_text", "messages", "msg_id", "moving_date", "quote=quote_amount",
                "schedule_date", "schedule_message", "quote_comment", "quote_status"));
    }

    /** A new quote (amount, quote_msg) or, from the list fragments, amt for the lead of msg_id/msgId. */
    @Route("sendquote")
    JsonObject sendQuote(Req r) {
        JsonObject lead = find(caller(r, "clientId"), "msg_id", either(r, "msg_id", "msgId"));
        String amount = either(r, "amount", "amt");
        if (!(State.num(amount) > 0)) {
            throw fail("Please enter a valid quote amount");
        }
        lead.addProperty("quote_amount", amount);
        lead.addProperty("quote_comment", r.get("quote_msg") == null ? "" : r.get("quote_msg"));
        lead.addProperty("quote_status", "0");
        lead.addProperty("lead_quote_status", "1");
        return done("Quote of Rs. " + amount + " sent to " + State.str(lead, "name"));
    }

    /** POST: a visit on schedule_date (yyyy-M-d); GET ?clientid=: the client's scheduled leads (UpcomingBookingsActivity). */
    @Route("leadshedule")
    JsonObject scheduleLead(Req r) {
        if (r.method.equals("GET")) {
            JsonObject c = state.client(r.need("clientid"));
            if (c == null) {
                throw fail("Unknown client");
            }
            List<JsonObject> list = state.where("leads", "client_id", r.get("clientid"));
            list.removeIf(l -> State.str(l, "schedule_date") == null);
            return ok(list.isEmpty() ? "No upcoming bookings" : "Upcoming bookings", State.pickAll(list, "name",
                    "moving_from", "moving_to", "id=lead_id", "type", "moving_date=schedule_date", "phone",
                    "message=schedule_message", "shifting_date=moving_date"));
        }
        JsonObject lead = lead(client(r), r);
        lead.addProperty("schedule_date", r.need("schedule_date"));
        lead.addProperty("schedule_message", r.get("schedule_msg") == null ? "" : r.get("schedule_msg"));
        lead.addProperty("lead_schedule_status", "1");
        return done("Visit scheduled on " + r.get("schedule_date"));
    }

    @Route("leaddone")
    JsonObject leadDone(Req r) {
        JsonObject lead = lead(client(r), r);
        lead.addProperty("done_status", r.need("status"));
        lead.addProperty("done_date", State.now());
        if ("1".equals(r.get("status"))) {
            state.add("leads_done", r.record("client_id", "enq_id", "msg_id"));
        }
        return ok("Lead marked as converted", null);
    }

    /** POST with a session (LeadDetailsActivity), GET with none (FakeLeadDetailsActivity). */
    @Route("returnreasonlist")
    JsonObject returnReasons(Req r) {
        if (!r.method.equals("GET")) {
            client(r);
        }
        return ok("Return reasons", state.list("return_reasons").deepCopy());
    }

    /**
     * A return of the lead of enq_id (or eid) with reason_id (or the reason's text), taken only from
     * 3 to 24 hours after the lead was posted, as the app's window reads it; once per lead.
     */
    @Route("addreturnlead")
    JsonObject addReturnLead(Req r) {
        JsonObject c = caller(r, "clientid");
        JsonObject lead = find(c, "lead_id", either(r, "enq_id", "eid"));
        JsonObject reason = r.get("reason_id") != null ? state.find("return_reasons", "id", r.get("reason_id"))
                : state.find("return_reasons", "reason", r.need("reason"));
        if (reason == null) {
            throw fail("Select a feedback from drop down");
        }
        long hours;
        try {
            hours = Math.abs(System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(State.str(lead, "date")).getTime()) / 3600000;
        } catch (ParseException e) {
            hours = -1;
        }
        if (hours < 3 || hours >= 24) {
            throw fail("A lead can be returned only from 3 to 24 hours after it was posted");
        }
        if (state.find("returns", "lead_id", State.str(lead, "lead_id")) != null) {
            throw fail("This lead is already returned");
        }
        JsonObject ret = State.pick(lead, "lead_id", "client_id", "service_id");
        ret.add("reason_id", reason.get("id"));
        ret.add("reason", reason.get("reason"));
        ret.addProperty("return_comment", r.get("comment") == null ? "" : r.get("comment"));
        ret.addProperty("status", "0");
        ret.addProperty("message", "In process");
        ret.addProperty("insert_date", State.now());
        state.add("returns", ret);
        return ok("Lead returned, our team will review it", null);
    }

    /** The reply of an action: its message at the root and as data.message. */
    private static JsonObject done(String message) {
        JsonObject d = new JsonObject();
        d.addProperty("message", message);
        return ok(message, d);
    }

    /** The session's client; callers that send no session name a known client under idKey. */
    private JsonObject caller(Req r, String idKey) {
        if (r.get("session_id") != null) {
            return client(r);
        }
        JsonObject c = state.client(r.need(idKey));
        if (c == null) {
            throw fail("Unknown client");
        }
        return c;
    }

    private JsonObject find(JsonObject client, String key, String value) {
        for (JsonObject l : state.where("leads", "client_id", State.str(client, "client_id"))) {
            if (State.has(l, key, value)) {
                return l;
            }
        }
        throw fail("Lead not found");
    }

    /** The param sent under the first name, else the one under the other. */
    private static String either(Req r, String name, String other) {
        return r.get(name) != null ? r.get(name) : r.need(other);
    }
}
