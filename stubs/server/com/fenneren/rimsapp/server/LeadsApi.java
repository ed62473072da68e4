package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * the lead lists, tabs, filters, return leads, clients, loads and requirements, mails and chat.
 * A lead is completed once marked done (in "leads_done"); until then it is ongoing.
 */
final class LeadsApi extends Api {

    private static final String[] RETURN_MESSAGES = {"", "Lead Added", "Not Fake Lead"};

    /** The mark of each lead category the lists take as type: 1 new (not yet opened), 2 quoted, 3 scheduled, 4 called. */
    private static final String[] CATEGORY_MARKS = {null, "lead_status", "lead_quote_status", "lead_schedule_status",
        "lead_call_status"};

    LeadsApi(State state) {
        super(state);
    }

    /** All the client's leads in the service(s) sent (a comma list), of the package and category when sent. */
    @Route("recievedleads")
    JsonObject receivedLeads(Req r) {
        return leadRows(received(r, null));
    }

    @Route("ongoing_recievedleads")
    JsonObject ongoingLeads(Req r) {
        return leadRows(received(r, false));
    }

    @Route("completed_recievedleads")
    JsonObject completedLeads(Req r) {
        return leadRows(received(r, true));
    }

    /**
     * GET leads?clientid=: the client's leads; &type=TEMPO: those of the Truck & Tempo service;
     * &pid=: those of one package. GET leads/<id>/clients_list?clientid=: the other clients given the
     * same enquiry, with their furthest action on it.
     */
    @Route("leads")
    JsonObject leads(Req r) {
        JsonObject c = state.client(r.need("clientid"));
        if (c == null) {
            throw fail("Unknown client");
        }
        if (!r.rest.isEmpty()) {
            return competitors(c, r.rest);
        }
        if ("OTHERS".equals(r.get("type"))) {
            return ProfileApi.otherLeads(state, c);
        }
        List<JsonObject> list = "TEMPO".equals(r.get("type")) ? state.leads(c, "15")
                : r.get("pid") != null ? packageLeads(c, r.get("pid"))
                : state.where("leads", "client_id", State.str(c, "client_id"));
        list.sort(State.NEWEST);
        return ok(list.isEmpty() ? "No leads" : "Leads", State.pickAll(list, "id=lead_id", "name", "phone",
                "moving_from", "moving_to", "type", "submit_date=date", "shifting_date=moving_date", "comptetors",
                "msg_text", "msg_id"));
    }

    /** The latest leads of the client's services, for a client without a plan (the app masks the names). */
    @Route("guestleads")
    JsonObject guestLeads(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : client(r).getAsJsonArray("services")) {
            list.addAll(state.where("leads", "service_id", s.getAsString()));
        }
        list.sort(State.NEWEST);
        return ok(list.isEmpty() ? "No leads" : "Recent leads", State.pickAll(list.subList(0, Math.min(10, list.size())),
                "lead_id", "name", "moving_from", "moving_to", "enq_type=type", "date"));
    }

    /** The other clients of the service. */
    @Route("guestclientlist")
    JsonObject guestClientList(Req r) {
        JsonObject c = client(r);
        List<JsonObject> list = state.where("clients", "services", r.need("service_id"));
        list.remove(c);
        return ok("Clients", State.pickAll(list, "cl_name=name", "cl_business_name=bussiness_name", "cl_added_date=added_date"));
    }

    /** POST with a session (lead details) or GET without one (FakeLeadDetailsActivity). */
    @Route("returnreasonlist")
    JsonObject returnReasons(Req r) {
        if (!r.method.equals("GET")) {
            client(r);
        }
        return ok("Return reasons", state.list("return_reasons").deepCopy());
    }

    /** The client's returned leads of the service, newest return first, with the status of each. */
    @Route("getreturnleadlist")
    JsonObject returnedLeads(Req r) {
        JsonObject c = client(r);
        String service = r.need("service_id");
        List<JsonObject> returns = state.where("lead_returns", "client_id", State.str(c, "client_id"));
        returns.sort((a, b) -> State.str(b, "time").compareTo(State.str(a, "time")));
        JsonArray list = new JsonArray();
        for (JsonObject ret : returns) {
            JsonObject l = clientLead(c, State.str(ret, "enq_id"));
            if (l != null && State.has(l, "service_id", service)) {
                JsonObject o = State.pick(l, "id=lead_id", "name", "moving_from", "moving_to", "type", "submit_date=date", "phone");
                o.addProperty("status", State.str(ret, "status"));
                o.addProperty("message", RETURN_MESSAGES[Integer.parseInt(State.str(ret, "status"))]);
                o.addProperty("insert_date", State.str(ret, "time"));
                o.addProperty("return_comment", ret.has("return_comment") ? State.str(ret, "return_comment") : "");
                list.add(o);
            }
        }
        return ok(list.size() == 0 ? "No returned leads" : "Returned leads", list);
    }

    /**
     * A return request, allowed 3 to 24 hours after the lead came, once per lead. Lead details send
     * enq_id, reason_id, reason_name and comment with a session; FakeLeadDetailsActivity sends eid,
     * clientid, mobileNumber and the reason's text.
     */
    @Route("addreturnlead")
    JsonObject addReturnLead(Req r) {
        boolean byText = r.get("eid") != null;
        JsonObject c = byText ? state.client(r.need("clientid")) : client(r);
        JsonObject lead = c == null ? null : clientLead(c, byText ? r.need("eid") : r.need("enq_id"));
        if (lead == null) {
            throw fail("Lead not found");
        }
        JsonObject reason = byText ? state.find("return_reasons", "reason", r.get("reason"))
                : state.find("return_reasons", "id", r.get("reason_id"));
        if (reason == null) {
            throw fail("Please select a reason to return the lead");
        }
        if (state.find("lead_returns", "enq_id", State.str(lead, "lead_id")) != null) {
            throw fail("This lead has already been returned");
        }
        double hours = (System.currentTimeMillis() - time(State.str(lead, "date"))) / 3600000.0;
        if (hours < 3 || hours >= 24) {
            throw fail("A lead can be returned only between 3 and 24 hours after it was received");
        }
        JsonObject ret = r.record("comment");
        ret.addProperty("client_id", State.str(c, "client_id"));
        ret.addProperty("enq_id", State.str(lead, "lead_id"));
        ret.addProperty("reason_id", State.str(reason, "id"));
        ret.addProperty("reason_name", State.str(reason, "reason"));
        ret.addProperty("status", "0");
        state.add("lead_returns", ret);
        return ok("Your return request has been submitted", null);
    }

    /** GET leadshedule?clientid=: the client's scheduled leads. POST (lead details): schedules a lead. */
    @Route("leadshedule")
    JsonObject schedule(Req r) {
        if (!r.method.equals("GET")) {
            JsonObject lead = lead(client(r), r);
            lead.addProperty("schedule_date", r.need("schedule_date"));
            lead.addProperty("schedule_message", r.get("schedule_msg") == null ? "" : r.get("schedule_msg"));
            lead.addProperty("lead_schedule_status", "1");
            JsonObject d = new JsonObject();
            d.addProperty("message", "Lead scheduled for " + r.get("schedule_date"));
            return ok("Lead scheduled", d);
        }
        JsonObject c = state.client(r.need("clientid"));
        if (c == null) {
            throw fail("Unknown client");
        }
        List<JsonObject> list = state.where("leads", "client_id", State.str(c, "client_id"));
        list.removeIf(l -> !State.has(l, "lead_schedule_status", "1"));
        list.sort(State.NEWEST);
        return ok(list.isEmpty() ? "No scheduled leads" : "Scheduled leads", State.pickAll(list, "id=lead_id", "msg_id",
                "name", "phone", "moving_from", "moving_to", "type", "moving_date", "message=schedule_message",
                "shifting_date=schedule_date"));
    }

    /** mails?clientid=: the client's mails, newest first. */
    @Route("mails")
    JsonObject mails(Req r) {
        JsonObject c = state.client(r.need("clientid"));
        if (c == null) {
            throw fail("Unknown client");
        }
        List<JsonObject> list = state.where("mails", "client_id", State.str(c, "client_id"));
        list.sort((a, b) -> State.str(b, "date_time").compareTo(State.str(a, "date_time")));
        return ok(list.isEmpty() ? "No mails" : "Mails", State.pickAll(list, "mail_id", "from_id", "subject", "date_time", "mail_body"));
    }

    /** executive_id?cid=: the client's sales executive, whom the chat is with. */
    @Route("executive_id")
    JsonObject executive(Req r) {
        JsonObject c = state.client(r.need("cid"));
        if (c == null || State.str(c, "sales_person") == null || State.str(c, "sales_person").isEmpty()) {
            throw fail("No executive is assigned to you yet");
        }
        JsonObject d = new JsonObject();
        d.addProperty("clientid", State.str(c, "sales_person"));
        return ok("Executive", d);
    }

    /** GET chat?sender=&receiver=: the history, oldest first. POST sender, receiver, msg: a message. */
    @Route("chat")
    JsonObject chat(Req r) {
        JsonObject c = state.client(r.need("sender"));
        String exec = r.need("receiver");
        if (c == null || !State.has(c, "sales_person", exec)) {
            throw fail("You can chat only with your executive");
        }
        if (!r.method.equals("GET")) {
            JsonObject m = new JsonObject();
            m.addProperty("sender_id", State.str(c, "client_id"));
            m.addProperty("receiver_id", exec);
            m.addProperty("message", r.need("msg"));
            m.addProperty("timestamp", State.now());
            state.add("chats", m);
            return ok("Message sent", null);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list("chats")) {
            JsonObject m = e.getAsJsonObject();
            if (State.has(m, "sender_id", State.str(c, "client_id")) && State.has(m, "receiver_id", exec)
                    || State.has(m, "sender_id", exec) && State.has(m, "receiver_id", State.str(c, "client_id"))) {
                list.add(m);
            }
        }
        list.sort((a, b) -> State.str(a, "timestamp").compareTo(State.str(b, "timestamp")));
        return ok(list.isEmpty() ? "No messages yet" : "Chat", State.pickAll(list, "sender_id", "receiver_id", "timestamp", "message"));
    }

    /**
     * The session's client's leads of the service(s), package and category (type) sent; done: only
     * completed, only ongoing, or all (null).
     */
    private List<JsonObject> received(Req r, Boolean done) {
        JsonObject c = client(r);
        List<JsonObject> list = new ArrayList<>();
        for (String s : r.need("service_id").split(",")) {
            list.addAll(state.leads(c, s.trim()));
        }
        if (r.get("package_id") != null) {
            list.retainAll(packageLeads(c, r.get("package_id")));
        }
        if (done != null) {
            list.removeIf(l -> done != (state.find("leads_done", "enq_id", State.str(l, "lead_id")) != null));
        }
        String type = r.get("type") == null ? "" : r.get("type");
        if (type.matches("[1-4]")) {
            list.removeIf(l -> !State.has(l, CATEGORY_MARKS[Integer.parseInt(type)], type.equals("1") ? "0" : "1"));
        }
        list.sort(State.NEWEST);
        return list;
    }

    /** The leads of one of the client's packages: those of its service not sent on another package. */
    private List<JsonObject> packageLeads(JsonObject c, String packageId) {
        JsonObject pkg = state.find("packages", "package_id", packageId);
        if (pkg == null || !State.has(pkg, "client_id", State.str(c, "client_id"))) {
            throw fail("Unknown package");
        }
        return state.packageLeads(pkg);
    }

    /** Rows of the received-leads tabs: the lead's type as service_name, the latest call outcome as reason_name. */
    private JsonObject leadRows(List<JsonObject> leads) {
        JsonArray rows = new JsonArray();
        for (JsonObject l : leads) {
            JsonObject o = State.pick(l, "lead_id", "msg_id", "name", "phone", "moving_from", "moving_to", "service_name=type",
                    "date", "moving_date", "follow_up_date", "lead_status", "lead_schedule_status", "lead_quote_status",
                    "lead_call_status");
            o.addProperty("reason_name", "");
            for (JsonObject call : state.where("call_logs", "enq_id", State.str(l, "lead_id"))) {
                String list = State.has(call, "call_type", "1") ? "yes_reason" : "no_reason";
                for (JsonElement e : state.db.getAsJsonObject("call_reasons").getAsJsonArray(list)) {
                    if (State.has(e.getAsJsonObject(), "id", State.str(call, "selected_id"))) {
                        o.addProperty("reason_name", State.str(e.getAsJsonObject(), "reason_name"));
                    }
                }
            }
            o.addProperty("feedback_status", state.find("lead_feedbacks", "enq_id", State.str(l, "lead_id")) == null ? "0" : "1");
            rows.add(o);
        }
        return ok(rows.size() == 0 ? "No leads" : "Leads", rows);
    }

    /** leads/<id>/clients_list: the other clients' copies of the enquiry; 4 called, 3 scheduled, 2 quoted, 1 opened, 0 delivered. */
    private JsonObject competitors(JsonObject c, String rest) {
        String[] path = rest.split("/");
        JsonObject lead = clientLead(c, path[0]);
        if (path.length != 2 || !path[1].equals("clients_list") || lead == null) {
            throw fail("Lead not found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject l : state.where("leads", "msg_id", State.str(lead, "msg_id"))) {
            if (l != lead) {
                JsonObject o = new JsonObject();
                o.addProperty("cl_name", State.str(state.client(State.str(l, "client_id")), "bussiness_name"));
                String[] marks = {"lead_status", "lead_quote_status", "lead_schedule_status", "lead_call_status"};
                int action = 0;
                for (int i = 0; i < marks.length; i++) {
                    action = State.has(l, marks[i], "1") ? i + 1 : action;
                }
                o.addProperty("lead_action", String.valueOf(action));
                list.add(o);
            }
        }
        return ok("Clients", list);
    }

    private JsonObject clientLead(JsonObject c, String id) {
        for (JsonObject l : state.where("leads", "lead_id", id)) {
            if (State.has(l, "client_id", State.str(c, "client_id"))) {
                return l;
            }
        }
        return null;
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
