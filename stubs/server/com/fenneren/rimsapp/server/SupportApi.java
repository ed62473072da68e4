/*
 * Serves the support, ticket, referral, review and feedback routes from State's named in-memory
 * lists: each handler reads records with where or find, writes with add, and either returns an ok
 * reply or throws the result of fail. Most routes identify the caller through client(r), while
 * support and reviews look the client up from an id in the request. A ticket is never removed:
 * complaint-logical-delete only stamps it "deleted", which both ticket lists then skip. rating-ask
 * records each request in review_asks, which feedback-list type "l" checks by enq_id, so a lead
 * that has been asked drops out of that list.
 */
package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * support, tickets, help, refer, reviews and feedback. A ticket is open while its gother_status is
 * "0" and leaves both lists once deleted; a lead in "leads_done" is completed, so its customer can
 * be asked for a review until one is in "reviews".
 */
final class SupportApi extends Api {

    private static final String[] TICKET_KEYS = {"id", "added_date", "gother_status", "greason", "gservice_tag",
            "gsales_comment", "gpackage_id"};

    SupportApi(State state) {
        super(state);
    }

    /** The client's tickets, open or closed, newest first; each named by its competitor, else its client. */
    private JsonObject tickets(Req r, boolean open, String none) {
        JsonArray list = new JsonArray();
        List<JsonObject> tickets = state.where("tickets", "client_id", State.str(client(r), "client_id"));
        tickets.sort((a, b) -> State.str(b, "added_date").compareTo(State.str(a, "added_date")));
        for (JsonObject t : tickets) {
            if (!t.has("deleted") && open == State.has(t, "gother_status", "0")) {
                String who = State.str(t, "coclient_id") != null ? State.str(t, "coclient_id") : State.str(t, "client_id");
                JsonObject row = State.pick(t, TICKET_KEYS);
                for (Map.Entry<String, JsonElement> e : State.pick(state.client(who), "cl_name=name",
                        "cl_business_name=bussiness_name", "cl_city=city").entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
                list.add(row);
            }
        }
        if (list.size() == 0) {
            throw fail(none);
        }
        return ok("Tickets", list);
    }

    @Route("complaint-list")
    JsonObject complaintList(Req r) {
        return tickets(r, true, "No open tickets");
    }

    @Route("complete-ticket-history")
    JsonObject ticketHistory(Req r) {
        return tickets(r, false, "No closed tickets yet");
    }

    @Route("complaint-logical-delete")
    JsonObject complaintDelete(Req r) {
        JsonObject t = state.find("tickets", "id", r.need("comp_id"));
        if (t == null || t.has("deleted") || !State.has(t, "client_id", State.str(client(r), "client_id"))) {
            throw fail("Ticket not found");
        }
        t.addProperty("deleted", State.now());
        return ok("Ticket " + State.str(t, "id") + " deleted", null);
    }

    /** Other clients whose business name holds the text, in one of the groups sent ("[1, 3]"), if any. */
    @Route("compititor-generates")
    JsonObject competitorGenerates(Req r) {
        String self = State.str(client(r), "client_id");
        String text = r.get("second_business") == null ? "" : r.get("second_business").toLowerCase();
        String groups = r.get("secbus_group");
        JsonArray list = new JsonArray();
        for (JsonObject c : state.where("clients", "active_status", "1")) {
            boolean inGroup = groups == null;
            for (String g : groups == null ? new String[0] : groups.replaceAll("[\\[\\] ]", "").split(",")) {
                inGroup |= State.has(c, "client_group", g);
            }
            if (inGroup && !State.has(c, "client_id", self) && State.str(c, "bussiness_name").toLowerCase().contains(text)) {
                list.add(State.pick(c, "cl_id=client_id", "cl_business_name=bussiness_name"));
            }
        }
        if (list.size() == 0) {
            throw fail("No business found by that name");
        }
        return ok("Businesses", list);
    }

    /** A competitor request is a ticket of its own, open until the sales team settles it. */
    @Route("compititor-request")
    JsonObject competitorRequest(Req r) {
        String self = State.str(client(r), "client_id");
        String other = r.get("coclient_id");
        if (other == null || other.equals(self) || state.client(other) == null) {
            throw fail("Please select a client business");
        }
        for (JsonObject t : state.where("tickets", "client_id", self)) {
            if (State.has(t, "coclient_id", other) && State.has(t, "gother_status", "0") && !t.has("deleted")) {
                throw fail("This business is already under request");
            }
        }
        JsonObject t = r.record("client_id", "greason", "coclient_id");
        t.addProperty("id", state.nextId());
        t.addProperty("gother_status", "0");
        t.addProperty("added_date", State.str(t, "time"));
        state.add("tickets", t);
        return ok("Request submitted for " + State.str(state.client(other), "bussiness_name"), null);
    }

    /** The client's service records, one per service, to raise a ticket against. */
    @Route("request-complaint")
    JsonObject requestComplaint(Req r) {
        JsonObject c = client(r);
        JsonArray list = new JsonArray();
        for (JsonElement s : c.getAsJsonArray("services")) {
            JsonObject row = State.pick(c, "cl_name=name", "cl_added_date=added_date", "cl_business_name=bussiness_name",
                    "cl_city=city", "cl_phone1=mobile");
            row.addProperty("client_services", s.getAsString());
            list.add(row);
        }
        return ok("Services", list);
    }

    /** POST clientid, supporttype, message (the app sends no session); GET support/<clientid> lists them. */
    @Route("support")
    JsonObject support(Req r) {
        JsonObject c = state.client(r.method.equals("GET") ? r.rest : r.get("clientid"));
        if (c == null) {
            throw fail("Unknown client");
        }
        if (r.method.equals("GET")) {
            return ok("Support requests", State.pickAll(state.where("support_messages", "clientid", r.rest),
                    "id", "supporttype", "message", "time"));
        }
        r.need("supporttype");
        if (r.get("message") == null) {
            throw fail("Please describe your issue");
        }
        JsonObject m = state.add("support_messages", r.record("clientid", "supporttype", "message"));
        m.addProperty("id", state.nextId());
        return ok("Support request " + State.str(m, "id") + " sent, we will call you back", null);
    }

    /** The help center's links for the client's country. */
    @Route("app-links")
    JsonObject appLinks(Req r) {
        JsonObject links = state.find("app_links", "country", State.str(client(r), "country"));
        if (links == null) {
            throw fail("Help is not available in your country yet");
        }
        JsonArray list = new JsonArray();
        list.add(State.pick(links, "call_toll_free", "mail", "about_us_link", "tnclinks"));
        return ok("App links", list);
    }

    @Route("refer-a-friend")
    JsonObject refer(Req r) {
        String self = State.str(client(r), "client_id");
        String mobile = r.need("refer_mobile");
        if (state.find("clients", "mobile", mobile) != null) {
            throw fail("This number is already registered with us");
        }
        for (JsonObject f : state.where("referrals", "refer_mobile", mobile)) {
            if (State.has(f, "client_id", self)) {
                throw fail("You have already referred this number");
            }
        }
        state.add("referrals", r.record("client_id", "refer_mobile", "refer_name", "type"));
        return ok("Thank you for referring " + (r.get("refer_name") == null ? mobile : r.get("refer_name")), null);
    }

    /** reviews?clientid=<id> (GET, no session): the client's reviews, newest first. */
    @Route("reviews")
    JsonObject reviews(Req r) {
        if (state.client(r.need("clientid")) == null) {
            throw fail("Unknown client");
        }
        List<JsonObject> list = state.where("reviews", "client_id", r.get("clientid"));
        list.sort(State.NEWEST);
        return ok(list.isEmpty() ? "No reviews yet" : "Reviews", State.pickAll(list, "name", "submit_date=date", "message"));
    }

    @Route("rating-list")
    JsonObject ratingList(Req r) {
        List<JsonObject> list = state.where("reviews", "client_id", State.str(client(r), "client_id"));
        list.sort(State.NEWEST);
        return ok(list.isEmpty() ? "No reviews yet" : "Reviews", State.pickAll(list, "id", "name", "date_updated=date",
                "message", "rating"));
    }

    /** type "l": completed leads whose review is not yet asked; "p": completed leads with no review in. */
    @Route("feedback-list")
    JsonObject feedbackList(Req r) {
        String self = State.str(client(r), "client_id");
        String type = r.need("type");
        if (!type.matches("[lp]")) {
            throw fail("Unknown list type");
        }
        List<JsonObject> done = state.where("leads_done", "client_id", self);
        done.sort((a, b) -> State.str(b, "time").compareTo(State.str(a, "time")));
        JsonArray list = new JsonArray();
        for (JsonObject d : done) {
            String id = State.str(d, "enq_id");
            if (state.find(type.equals("l") ? "review_asks" : "reviews", "enq_id", id) == null) {
                JsonObject row = State.pick(state.find("leads", "lead_id", id), "name", "moving_from", "moving_to",
                        "enq_id=lead_id", "phone", "msg_id");
                row.addProperty("source", State.str(d, "source") == null ? "app" : State.str(d, "source"));
                row.addProperty("date_updated", State.str(d, "time"));
                list.add(row);
            }
        }
        return ok(list.size() == 0 ? "No leads" : "Leads", list);
    }

    @Route("feedback-reason-list")
    JsonObject feedbackReasons(Req r) {
        client(r);
        return ok("Feedback reasons", state.list("lead_feedback_reasons").deepCopy());
    }

    /** A feedback on one of the client's leads, with a reason of the list and an optional comment. */
    @Route("add-feedback")
    JsonObject addFeedback(Req r) {
        JsonObject lead = lead(client(r), r);
        if (r.get("reason_id") == null || state.find("lead_feedback_reasons", "id", r.get("reason_id")) == null) {
            throw fail("Please select a feedback reason");
        }
        lead.addProperty("feedback_status", "1");
        state.add("lead_feedbacks", r.record("client_id", "enq_id", "msg_id", "reason_id", "comment"));
        return ok("Thank you, your feedback is saved", null);
    }

    /** Sends the customer of a completed lead a review request (asking again is a reminder). */
    @Route("rating-ask")
    JsonObject ratingAsk(Req r) {
        JsonObject lead = lead(client(r), r);
        String id = State.str(lead, "lead_id");
        if (state.find("leads_done", "enq_id", id) == null) {
            throw fail("Mark the lead as completed first");
        }
        if (state.find("reviews", "enq_id", id) != null) {
            throw fail(State.str(lead, "name") + " has already reviewed this lead");
        }
        r.need("source");
        String phone = r.need("phone");
        state.add("review_asks", r.record("client_id", "enq_id", "msg_id", "source", "phone"));
        return ok("Review request sent to " + phone, null);
    }
}
