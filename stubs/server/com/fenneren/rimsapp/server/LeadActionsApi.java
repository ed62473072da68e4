package com.fenneren.rimsapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    @Route("leaddone")
    JsonObject leadDone(Req r) {
        JsonObject lead = lead(client(r), r);
        if ("1".equals(r.need("status")) && state.find("leads_done", "enq_id", State.str(lead, "lead_id")) == null) {
            state.add("leads_done", r.record("client_id", "enq_id", "msg_id"));
        }
        return ok("Lead marked as converted", null);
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
