package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the premium and
 * non-premium dashboards, banners, notifications, the feedback popup, call outcomes on the
 * dashboard's recent leads, location sharing and the due-balance order.
 */
final class DashboardApi extends Api {

    private static final String[] PACKAGE_KEYS = {"package_id", "package_duration", "package_lead_count",
            "plan_id", "lead_send", "balance_amount", "due_pay_status", "cp_status", "sales_status",
            "admin_status", "enable_disable_by", "finance_status"};

    DashboardApi(State state) {
        super(state);
    }

    /** package_data only when the client holds a package in the service; leads and counts from its leads. */
    @Route("dashboard")
    JsonObject dashboard(Req r) {
        JsonObject c = client(r);
        String service = r.need("service_id");
        JsonObject d = new JsonObject();
        JsonObject pkg = state.clientPackage(c, service, r.get("package_id"));
        if (pkg != null) {
            JsonObject data = pkg.deepCopy();
            for (String k : PACKAGE_KEYS) {
                if (!data.has(k)) {
                    data.addProperty(k, "");
                }
            }
            data.addProperty("lead_send", String.valueOf(state.leadsSent(pkg)));
            d.addProperty("package_type", State.str(pkg, "package_type") == null ? "1" : State.str(pkg, "package_type"));
            d.add("package_data", data);
        }
        List<JsonObject> leads = state.leads(c, service);
        int fresh = 0;
        for (JsonObject l : leads) {
            fresh += State.has(l, "lead_status", "0") ? 1 : 0;
        }
        d.addProperty("newlead_count", String.valueOf(fresh));
        d.add("client_data", State.pick(c, "bussiness_name"));
        d.addProperty("kyc_status", State.str(c, "kyc_status"));
        d.add("lead_data", State.pickAll(leads.subList(0, Math.min(10, leads.size())), "lead_id", "name", "phone",
                "moving_from", "moving_to", "type", "date", "msg_id", "lead_status", "lead_schedule_status",
                "lead_quote_status", "lead_call_status"));
        return ok("Dashboard", d);
    }

    /** POST (NonPremiumUserDashboard) with a session; GET ?clientId= (GuestUserDashboard, Tempo) without one. */
    @Route("guestdashboard")
    JsonObject guestDashboard(Req r) {
        boolean get = r.method.equals("GET");
        JsonObject c = get ? state.client(r.need("clientId")) : client(r);
        if (c == null) {
            throw fail("Unknown client");
        }
        String service = get || r.get("service_id") == null
                ? c.getAsJsonArray("services").get(0).getAsString() : r.get("service_id");
        int clients = state.where("clients", "services", service).size() - (State.has(c, "services", service) ? 1 : 0);
        int leads = state.where("leads", "service_id", service).size();
        JsonObject d = new JsonObject();
        if (get) {
            d.addProperty("leads", String.valueOf(leads));
            d.addProperty("clients", String.valueOf(clients));
            d.addProperty("btnText", "Book Tempo");
            d.addProperty("btn2Text", "Add Enquiry");
            d.addProperty("cname", State.str(c, "bussiness_name"));
        } else {
            d.addProperty("client_name", State.str(c, "name"));
            d.addProperty("client_count", clients);
            d.addProperty("enq_count", leads);
        }
        return ok("Dashboard", d);
    }

    /** Banners for all services ("0") and for the client's own services. POST with a session, GET ?clientId=. */
    @Route("promotions")
    JsonObject promotions(Req r) {
        JsonObject c = r.method.equals("GET") ? state.client(r.need("clientId")) : client(r);
        if (c == null) {
            throw fail("Unknown client");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("promotions")) {
            String service = State.str(e.getAsJsonObject(), "service_id");
            if (service.equals("0") || State.has(c, "services", service)) {
                list.add(State.pick(e.getAsJsonObject(), "url", "image_url", "cat_id"));
            }
        }
        return ok("Promotions", list);
    }

    /** Asks once per stage: stage 1 from half of the latest package's leads sent, stage 2 when all are sent. */
    @Route("feedback-popup")
    JsonObject feedbackPopup(Req r) {
        JsonObject c = client(r);
        List<JsonObject> packages = state.where("packages", "client_id", State.str(c, "client_id"));
        JsonObject d = new JsonObject();
        d.addProperty("popup_status", 0);
        if (!packages.isEmpty()) {
            JsonObject pkg = packages.get(packages.size() - 1);
            double total = State.num(State.str(pkg, "package_lead_count"));
            int percent = total > 0 ? (int) (state.leadsSent(pkg) * 100 / total) : 0;
            String stage = percent >= 100 ? "2" : percent >= 50 ? "1" : null;
            for (JsonObject f : state.where("feedbacks", "package_id", State.str(pkg, "package_id"))) {
                stage = State.has(f, "stage", stage) ? null : stage;
            }
            if (stage != null) {
                d = state.db.getAsJsonObject("feedback_reasons").deepCopy();
                d.addProperty("popup_status", 1);
                d.addProperty("stage", stage);
                d.addProperty("percentage", String.valueOf(percent));
                d.addProperty("package_id", State.str(pkg, "package_id"));
            }
        }
        return ok("Feedback popup", d);
    }

    /** type "1" answers with a yes reason, "0" with a no reason. */
    @Route("feedback-popup-save")
    JsonObject feedbackPopupSave(Req r) {
        JsonObject c = client(r);
        JsonObject pkg = state.find("packages", "package_id", r.need("package_id"));
        if (pkg == null || !State.has(pkg, "client_id", State.str(c, "client_id"))) {
            throw fail("Unknown package");
        }
        String reasons = r.need("type").equals("1") ? "yes_popup_data" : "no_popup_data";
        reason(state.db.getAsJsonObject("feedback_reasons"), reasons, r.need("feedback"));
        r.need("stage");
        state.add("feedbacks", r.record("client_id", "package_id", "stage", "percentage", "type", "feedback", "feedback_comment"));
        return ok("Thank you for your feedback", null);
    }

    @Route("call-logs-reason")
    JsonObject callLogsReason(Req r) {
        client(r);
        return ok("Call reasons", state.db.getAsJsonObject("call_reasons").deepCopy());
    }

    /** The outcome of a call to a lead: call_type 1 connected (a yes reason), 2 failed (a no reason). */
    @Route("lmart-client-saveleadaction")
    JsonObject saveLeadCall(Req r) {
        JsonObject lead = lead(client(r), r);
        String reasons = r.need("call_type").equals("1") ? "yes_reason" : "no_reason";
        reason(state.db.getAsJsonObject("call_reasons"), reasons, r.need("selected_id"));
        lead.addProperty("lead_call_status", "1");
        state.add("call_logs", r.record("client_id", "enq_id", "msg_id", "call_type", "type", "selected_id",
                "call_time", "call_comment"));
        return ok("Call status saved", null);
    }

    /** The follow-up of a connected call: a date and, for a confirmation call, the amount quoted. */
    @Route("lmart-client-saveleadsecondaction")
    JsonObject saveLeadFollowUp(Req r) {
        JsonObject lead = lead(client(r), r);
        lead.addProperty("follow_up_date", r.need("follow_up_date"));
        if (r.get("amount") != null) {
            lead.addProperty("quote_amount", r.get("amount"));
        }
        return ok("Follow up saved", null);
    }

    /** POST with a session (dashboard switch), or PUT save-location/<clientid> (Tempo toggle). */
    @Route("save-location")
    JsonObject saveLocation(Req r) {
        JsonObject c = r.rest.isEmpty() ? client(r) : state.client(r.rest);
        if (c == null) {
            throw fail("Unknown client");
        }
        String status = r.need("status");
        if (!status.matches("[01]")) {
            throw fail("status must be 0 or 1");
        }
        c.addProperty("location_status", status);
        JsonObject record = r.record("status", "lat", "lon", "updateTime");
        record.addProperty("client_id", State.str(c, "client_id"));
        state.add("locations", record);
        return ok(status.equals("1") ? "Location sharing started" : "Location sharing stopped", null);
    }

    /** The client's notifications, newest first; listing them marks them read. */
    @Route("notify_list")
    JsonObject notifyList(Req r) {
        List<JsonObject> list = state.where("notifications", "client_id", State.str(client(r), "client_id"));
        list.sort((a, b) -> State.str(b, "notif_time").compareTo(State.str(a, "notif_time")));
        for (JsonObject n : list) {
            n.addProperty("read", "1");
        }
        return ok(list.isEmpty() ? "No notifications" : "Notifications", State.pickAll(list, "notification_title",
                "notification_body", "notification_type", "enq_id", "notif_time", "msg_id"));
    }

    /** A pending order for the package's due balance; the payment screens take it from there. */
    @Route("package_to_payment")
    JsonObject packageToPayment(Req r) {
        JsonObject c = client(r);
        if (!"remaining balance".equals(r.get("payment_for"))) { // a plan purchase or an other payment
            return new PaymentsApi(state).order(c, r);
        }
        JsonObject pkg = state.find("packages", "package_id", r.need("package_id"));
        if (pkg == null || !State.has(pkg, "client_id", State.str(c, "client_id"))) {
            throw fail("Unknown package");
        }
        String due = State.str(pkg, "balance_amount");
        if (!(State.num(due) > 0)) {
            throw fail("There is no due balance on this package");
        }
        if (State.num(r.need("due_balance")) != State.num(due)) {
            throw fail("The due balance is Rs. " + due);
        }
        JsonObject order = r.record("client_id", "service_id", "plan_id", "package_id", "payment_for");
        order.addProperty("order_id", state.nextId());
        order.addProperty("amount", due);
        order.addProperty("status", "pending");
        state.add("orders", order);
        return ok("Proceed to pay Rs. " + due, State.pick(order, "order_id", "amount"));
    }

    private static void reason(JsonObject lists, String list, String id) {
        for (JsonElement e : lists.getAsJsonArray(list)) {
            if (State.has(e.getAsJsonObject(), "id", id)) {
                return;
            }
        }
        throw fail("Unknown reason");
    }
}
