package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * the wallet and payees. A client's wallet is its wallet_entries; its totals count the entries
 * done (wpayment_status "1") and put into the wallet (app_add_status "1"). An amount the app adds
 * waits for verification (wpayment_status "") before it counts. The payee screens send a payee's
 * id with the signed-in client's session: a client acts on its own wallet and its payees' (the
 * "payees" list, at any depth).
 */
final class WalletApi extends Api {

    private static final String[] ENTRY_KEYS = {"w_amount", "wpay_date", "wmode", "wadded_mode", "wpayment_mode",
            "wbank_name", "wpayment_mode_no", "wpayment_note", "wtransfer_client", "wtransfer_amount",
            "wpayment_status", "service_id", "wh_id", "app_add_status"};

    WalletApi(State state) {
        super(state);
    }

    /** The credit and debit totals as data[0]. */
    @Route("wallet-data")
    JsonObject walletData(Req r) {
        double[] t = totals(State.str(target(r), "client_id"));
        JsonObject d = new JsonObject();
        d.addProperty("credit_amount", amount(t[0]));
        d.addProperty("debit_amount", amount(t[1]));
        JsonArray list = new JsonArray();
        list.add(d);
        return ok("Wallet", list);
    }

    /** The wallet's entries, newest first; status "0" own wallet, "1" a payee's. */
    @Route("wallet-history")
    JsonObject walletHistory(Req r) {
        List<JsonObject> entries = state.where("wallet_entries", "client_id", State.str(target(r), "client_id"));
        if (entries.isEmpty()) {
            throw fail("No wallet history");
        }
        Collections.reverse(entries);
        return ok("Wallet history", State.pickAll(entries, ENTRY_KEYS));
    }

    /**
     * An amount paid outside the app (app_add_status "1" to put it into the wallet, or "" to leave
     * it pending), or a gateway payment's transaction id from the result screen, which PaymentsApi
     * settles. The client is wclient_id or client_id, as the callers name it.
     */
    @Route("add-wallet-amount")
    JsonObject addWalletAmount(Req r) {
        if (state.find("payments", "payment_mode_no", r.get("wpayment_mode_no")) != null) {
            return new PaymentsApi(state).parkPayment(r);
        }
        JsonObject c = target(r);
        String amount = r.need("w_amount");
        if (!(State.num(amount) > 0)) {
            throw fail("Enter a valid amount");
        }
        JsonObject e = entry(c, amount, "Credit", null);
        for (String k : new String[] {"wpayment_mode", "wbank_name", "wpayment_mode_no", "wpayment_note",
            "wrelated_sales"}) {
            e.addProperty(k, r.get(k) == null ? "" : r.get(k));
        }
        e.addProperty("wpay_date", r.get("wtransact_date") == null ? State.now() : r.get("wtransact_date"));
        e.addProperty("wpayment_status", "");
        boolean pending = r.params.containsKey("app_add_status") && r.get("app_add_status") == null;
        e.addProperty("app_add_status", pending ? "0" : "1");
        return ok("Rs. " + amount + " recorded, it counts once verified", null);
    }

    /** Puts a pending entry (app_add_status "0") of the client's or a payee's wallet into the wallet. */
    @Route("update-pay-wallet")
    JsonObject updatePayWallet(Req r) {
        JsonObject e = state.find("wallet_entries", "wh_id", r.need("wh_id"));
        if (e == null || !managed(State.str(target(r), "client_id")).contains(State.str(e, "client_id"))) {
            throw fail("Wallet entry not found");
        }
        if (!State.has(e, "app_add_status", "0")) {
            throw fail("This payment is already in the wallet");
        }
        e.addProperty("app_add_status", "1");
        return ok("Rs. " + State.str(e, "w_amount") + " added to the wallet", null);
    }

    /** Merge, step one: the client of mobile_no gets an OTP (logged); its id goes back as insert_id. */
    @Route("wallet-generic-otp")
    JsonObject walletGenericOtp(Req r) {
        JsonObject c = target(r);
        JsonObject payee = state.find("clients", "mobile", r.get("mobile_no"));
        if (payee == null) {
            throw fail("Client Not Exists");
        }
        if (managed(State.str(c, "client_id")).contains(State.str(payee, "client_id"))) {
            throw fail("This wallet is already merged");
        }
        JsonObject otp = new JsonObject();
        otp.addProperty("id", state.nextId());
        otp.addProperty("client_id", State.str(c, "client_id"));
        otp.addProperty("payee_client_id", State.str(payee, "client_id"));
        otp.addProperty("mobile", State.str(payee, "mobile"));
        state.sendOtp(state.add("merge_otps", otp));
        JsonObject d = new JsonObject();
        d.add("data", State.pick(payee, "cl_id=client_id", "cl_name=name"));
        JsonObject reply = ok("OTP sent to " + State.str(payee, "mobile"), d);
        reply.addProperty("insert_id", State.str(otp, "id"));
        return reply;
    }

    /** Merge, step two: the payee joins the client's payees and its balance moves into the client's wallet. */
    @Route("otp-verify-merge")
    JsonObject otpVerifyMerge(Req r) {
        JsonObject c = target(r);
        JsonObject otp = state.find("merge_otps", "id", r.need("id"));
        if (otp == null || otp.has("used") || !State.has(otp, "client_id", State.str(c, "client_id"))
                || !State.has(otp, "payee_client_id", r.get("payee_client_id"))) {
            throw fail("OTP expired, please try again");
        }
        if (!r.need("otp").equals(State.str(otp, "otp"))) {
            throw fail("Invalid OTP");
        }
        otp.addProperty("used", State.now());
        JsonObject payee = state.client(State.str(otp, "payee_client_id"));
        JsonObject link = new JsonObject();
        link.addProperty("client_id", State.str(c, "client_id"));
        link.addProperty("payee_id", State.str(payee, "client_id"));
        state.add("payees", link);
        double[] t = totals(State.str(payee, "client_id"));
        if (t[0] > t[1]) {
            String balance = amount(t[0] - t[1]);
            entry(payee, balance, "Debit", c);
            entry(c, balance, "Credit", payee);
        }
        return ok("Wallet of " + State.str(payee, "name") + " merged", null);
    }

    /** The client's payees, each with its totals; wallet_id and related_id mark a wallet and payees of its own. */
    @Route("get-payee-details")
    JsonObject payeeDetails(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : state.where("payees", "client_id", State.str(target(r), "client_id"))) {
            JsonObject payee = state.client(State.str(p, "payee_id"));
            String id = State.str(payee, "client_id");
            JsonObject row = State.pick(payee, "cl_id=client_id", "cl_name=name", "cl_city=city",
                    "cl_business_name=bussiness_name", "cl_phone1=mobile");
            double[] t = totals(id);
            row.addProperty("credit_amount", amount(t[0]));
            row.addProperty("debit_amount", amount(t[1]));
            row.addProperty("wallet_id", state.where("wallet_entries", "client_id", id).isEmpty() ? "" : id);
            row.addProperty("related_id", state.where("payees", "client_id", id).isEmpty() ? "" : id);
            StringBuilder services = new StringBuilder();
            for (JsonElement s : payee.getAsJsonArray("services")) {
                services.append(services.length() > 0 ? ", " : "")
                        .append(State.str(state.find("services", "service_id", s.getAsString()), "service_name"));
            }
            row.addProperty("services", services.toString());
            list.add(row);
        }
        if (list.size() == 0) {
            throw fail("No payees");
        }
        return ok("Payees", list);
    }

    /**
     * The client the call acts on (wclient_id or client_id): the session's own client, or one it
     * manages; with status "0" only its own. No session: a login 0 reply.
     */
    private JsonObject target(Req r) {
        JsonObject s = state.find("sessions", "session_id", r.get("session_id"));
        if (s == null) {
            throw new Fail(reply(0, 0, "Session expired, please login again", null));
        }
        String owner = State.str(s, "client_id");
        String id = r.get("wclient_id") != null ? r.get("wclient_id") : r.need("client_id");
        if (!managed(owner).contains(id) || "0".equals(r.get("status")) && !owner.equals(id)) {
            throw fail("Not a payee of yours");
        }
        return state.client(id);
    }

    /** The client and the payees it manages, at any depth. */
    private List<String> managed(String clientId) {
        List<String> ids = new ArrayList<>(Collections.singletonList(clientId));
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject p : state.where("payees", "client_id", ids.get(i))) {
                if (!ids.contains(State.str(p, "payee_id"))) {
                    ids.add(State.str(p, "payee_id"));
                }
            }
        }
        return ids;
    }

    /** Credit and debit of the entries done and in the wallet. */
    private double[] totals(String clientId) {
        double[] t = new double[2];
        for (JsonObject e : state.where("wallet_entries", "client_id", clientId)) {
            if (State.has(e, "wpayment_status", "1") && State.has(e, "app_add_status", "1")) {
                t[State.has(e, "wmode", "Debit") ? 1 : 0] += State.num(State.str(e, "w_amount"));
            }
        }
        return t;
    }

    /**
     * A new entry of the client's wallet, done and in the wallet, dated now: added by the app, or
     * a merge's transfer with the other client.
     */
    private JsonObject entry(JsonObject c, String amount, String mode, JsonObject other) {
        JsonObject e = new JsonObject();
        e.addProperty("wh_id", state.nextId());
        e.addProperty("client_id", State.str(c, "client_id"));
        e.addProperty("w_amount", amount);
        e.addProperty("wpay_date", State.now());
        e.addProperty("wmode", mode);
        e.addProperty("wadded_mode", other == null ? "App" : "Merge");
        e.addProperty("wtransfer_client", other == null ? "" : State.str(other, "name"));
        e.addProperty("wtransfer_amount", other == null ? "" : amount);
        e.addProperty("wpayment_status", "1");
        e.addProperty("service_id", c.getAsJsonArray("services").get(0).getAsString());
        e.addProperty("app_add_status", "1");
        return state.add("wallet_entries", e);
    }

    private static String amount(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
