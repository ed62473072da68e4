package com.fenneren.rimsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Local replacement of the app's REST backend, written from the app's calls: the endpoints of
 * plans, purchase, payment gateways and their results, package and payment history.
 * A purchase, an other payment or a due balance (DashboardApi) leaves the client one pending order
 * in "orders"; the gateway calls that follow carry only the session, so they take that order.
 * Every result sent back is kept in "payments"; only one that says paid settles the order: a new
 * package in "packages" (and user_type "1"), a cleared due balance, or an other payment.
 * Wallet entries (WalletApi's "wallet_entries") count once done and added (wpayment_status and app_add_status "1").
 */
final class PaymentsApi extends Api {

    PaymentsApi(State state) {
        super(state);
    }

    @Route("newpackageslist")
    JsonObject newPackagesList(Req r) {
        client(r);
        String type = r.get("type") == null ? "0" : r.get("type");
        JsonArray list = new JsonArray();
        for (JsonObject p : state.where("plans", "service_id", r.need("service_id"))) {
            if (State.has(p, "user_types", type)) {
                list.add(State.pick(p, "id", "package_name", "amount_with_tax", "total_lead", "package_duration",
                        "package_image_url"));
            }
        }
        return ok(list.size() == 0 ? "No plans" : "Plans", list);
    }

    /** The plan's breakdown; cp_id names the package the client holds in the service, if any. */
    @Route("packagebuydetails")
    JsonObject packageBuyDetails(Req r) {
        JsonObject c = client(r);
        JsonObject plan = plan(r.need("plan_id"), r.need("service_id")).deepCopy();
        plan.remove("user_types");
        plan.addProperty("cp_id", or(State.str(state.clientPackage(c, r.get("service_id"), null), "package_id")));
        JsonArray data = new JsonArray();
        data.add(plan);
        return ok("Package details", data);
    }

    /**
     * The wallet against a deposit: its balance, the entry it pays from (wh_id, "" when it can't
     * cover the deposit) and, for a part payment, the leads the deposit covers and the days they take.
     */
    @Route("wallet-due-response")
    JsonObject walletDueResponse(Req r) {
        JsonObject c = client(r);
        double deposit = State.num(r.need("deposit_amt"));
        double amount = State.num(r.need("package_amyu"));
        if (!(deposit > 0) || deposit > amount) {
            throw fail("Enter a deposit between Rs. 1 and Rs. " + money(amount));
        }
        double balance = wallet(c);
        JsonObject credit = null;
        for (JsonObject e : state.where("wallet_entries", "client_id", id(c))) {
            credit = State.has(e, "wmode", "Credit") && State.has(e, "app_add_status", "1") ? e : credit;
        }
        JsonObject d = new JsonObject();
        d.addProperty("w_amount", money(balance));
        d.addProperty("wh_id", credit != null && balance >= deposit ? State.str(credit, "wh_id") : "");
        int leads = (int) (State.num(r.need("total_lead")) * deposit / amount);
        int days = (int) Math.ceil(leads / State.num(r.need("max_per_day")));
        d.addProperty("cutoffleads", deposit < amount ? String.valueOf(leads) : "");
        d.addProperty("cutoffdays", deposit < amount ? String.valueOf(days) : "");
        return ok("Wallet details", d);
    }

    @Route("location-locality")
    JsonObject locationLocality(Req r) {
        client(r);
        List<JsonObject> list = state.where("localities", "group_id", r.need("group_id"));
        if (list.isEmpty()) {
            throw fail("No locality for this package's group");
        }
        return ok("Localities", State.pickAll(list, "group_name", "group_id", "locality_id"));
    }

    /**
     * package_to_payment for a plan (plan_id, half-amount rule, wallet_chk "1" pays from the
     * wallet at once) or an other payment (plan_id "0"); DashboardApi passes all but due balances here.
     */
    JsonObject order(JsonObject c, Req r) {
        String service = r.need("service_id");
        double amount = State.num(r.need("package_amount"));
        double paid = State.num(r.need("paid_amount"));
        boolean other = r.need("plan_id").equals("0");
        if (!other && r.get("wallet_chk") == null) {
            throw fail("Choose to pay from the wallet or online");
        }
        boolean fromWallet = !other && r.get("wallet_chk").equals("1");
        String name = r.need("payment_for");
        if (!(paid > 0) || paid > amount) {
            throw fail("Enter an amount between Rs. 1 and Rs. " + money(amount));
        }
        if (!other) {
            JsonObject plan = plan(r.get("plan_id"), service);
            name = State.str(plan, "package_name");
            if (amount != State.num(State.str(plan, "amount_with_tax"))) {
                throw fail("The price of " + name + " is Rs. " + State.str(plan, "amount_with_tax"));
            }
            if (amount - paid > Math.floor(amount / 2)) {
                throw fail("Minimum payable amount is Rs. " + money(amount - Math.floor(amount / 2)));
            }
        }
        if (State.num(r.need("due_balance")) != amount - paid) {
            throw fail("The due balance is Rs. " + money(amount - paid));
        }
        if (fromWallet && wallet(c) < paid) {
            throw fail("Your wallet has Rs. " + money(wallet(c)) + ", add money to pay from it");
        }
        JsonObject order = r.record("client_id", "service_id", "plan_id", "package_id", "payment_for", "package_amount",
                "due_balance", "bonus_lead", "pkg_grp_id", "pkg_locality_id", "pkg_due_lead", "pkg_due_date", "comment");
        order.addProperty("order_id", state.nextId());
        order.addProperty("amount", money(paid));
        order.addProperty("package_name", name);
        order.addProperty("status", "pending");
        state.add("orders", order);
        if (fromWallet) {
            String txn = "WLT" + State.str(order, "order_id");
            entry(c, service, "Debit", paid, "Wallet", txn, "Paid for " + name, "1");
            settle(c, order, true, "Wallet", txn);
            return ok(name + " bought from your wallet", State.pick(order, "order_id", "amount"));
        }
        return ok("Proceed to pay Rs. " + money(paid), State.pick(order, "order_id", "amount"));
    }

    @Route("listofgateway")
    JsonObject listOfGateway(Req r) {
        client(r);
        JsonArray list = new JsonArray();
        for (JsonElement g : state.list("gateways")) {
            list.add(State.pick(g.getAsJsonObject(), "id", "gateway_name", "status", "url"));
        }
        return ok("Payment gateways", list);
    }

    @Route("payment_to_paytm")
    JsonObject paymentToPaytm(Req r) {
        JsonObject c = client(r);
        JsonObject order = pending(c);
        JsonObject g = gateway("1");
        JsonObject d = new JsonObject();
        d.addProperty("ORDER_ID", State.str(order, "order_id"));
        d.addProperty("payt_STATUS", "1");
        d.addProperty("MID", State.str(g, "merchant_id"));
        d.addProperty("CUST_ID", id(c));
        d.addProperty("INDUSTRY_TYPE_ID", State.str(g, "industry_type"));
        d.addProperty("CHANNEL_ID", State.str(g, "channel"));
        d.addProperty("TXN_AMOUNT", State.str(order, "amount"));
        d.addProperty("EMAIL", State.str(c, "email"));
        d.addProperty("MOBILE_NO", State.str(c, "mobile"));
        d.addProperty("CALLBACK_URL", State.str(g, "callback") + "?ORDER_ID=" + State.str(order, "order_id"));
        d.addProperty("WEBSITE", State.str(g, "website"));
        // In this stub CHECKSUMHASH is only the hex SHA-256 of
        // MID|ORDER_ID|TXN_AMOUNT|merchant_key. Paytm's checksum utility builds it differently: it
        // hashes the parameters with a random salt, encrypts the result with the merchant key and
        // Base64-encodes it, so Paytm would not accept this value.
        d.addProperty("CHECKSUMHASH", hash("SHA-256", State.str(d, "MID") + "|" + State.str(d, "ORDER_ID") + "|"
                + State.str(d, "TXN_AMOUNT") + "|" + State.str(g, "merchant_key")));
        return ok("Paytm order", d);
    }

    @Route("payment_to_payu")
    JsonObject paymentToPayu(Req r) {
        JsonObject c = client(r);
        JsonObject order = pending(c);
        JsonObject g = gateway("2");
        JsonObject d = new JsonObject();
        d.addProperty("merchant_id", State.str(g, "merchant_id"));
        d.addProperty("merchant_key", State.str(g, "merchant_key"));
        d.addProperty("order_id", State.str(order, "order_id"));
        d.addProperty("client_id", id(c));
        d.addProperty("amount", State.str(order, "amount"));
        d.addProperty("txnid", "TXN" + State.str(order, "order_id"));
        d.addProperty("phone", State.str(c, "mobile"));
        d.addProperty("productName", State.str(order, "package_name"));
        d.addProperty("firstName", State.str(c, "name"));
        d.addProperty("email", State.str(c, "email"));
        d.addProperty("surl", State.str(g, "surl"));
        d.addProperty("furl", State.str(g, "furl"));
        d.addProperty("isdebug", false);
        d.addProperty("udf2", r.get("session_id"));
        d.addProperty("hash_key", hash("SHA-512", String.join("|", State.str(g, "merchant_key"), State.str(d, "txnid"),
                State.str(d, "amount"), State.str(d, "productName"), State.str(d, "firstName"), State.str(d, "email"),
                id(c), r.get("session_id"), State.str(d, "order_id"), "", "", "", "", "", "", "", State.str(g, "salt"))));
        return ok("PayU order", d);
    }

    /** A Razorpay order for the pending one: amount in paise, id "order_<order id>". */
    @Route("payment_to_razorpay")
    JsonObject paymentToRazorpay(Req r) {
        JsonObject c = client(r);
        JsonObject order = pending(c);
        JsonObject g = gateway("3");
        JsonObject d = new JsonObject();
        // In this stub the order id is "order_" followed by the pending order's own id, so the
        // capture endpoint can strip the prefix to find the order again; Razorpay itself issues
        // order ids that are random strings after "order_" and does not build them from the
        // merchant's order id.
        d.addProperty("id", "order_" + State.str(order, "order_id"));
        d.addProperty("entity", "order");
        d.addProperty("merchant_name", State.str(g, "merchant_name"));
        d.addProperty("amount", money(State.num(State.str(order, "amount")) * 100));
        d.addProperty("currency", State.str(g, "currency"));
        d.addProperty("receipt", State.str(order, "package_name"));
        d.addProperty("status", "created");
        d.addProperty("attempts", String.valueOf(state.where("payments", "order_id", State.str(order, "order_id")).size()));
        d.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("client_email", State.str(c, "email"));
        d.addProperty("client_number", State.str(c, "mobile"));
        return ok("Razorpay order", d);
    }

    /** Paid: STATUS TXN_SUCCESS with RESPCODE 01 for the order's amount. */
    @Route("paytm_response")
    JsonObject paytmResponse(Req r) {
        return paytm(r, false);
    }

    @Route("paytm_response_other")
    JsonObject paytmResponseOther(Req r) {
        return paytm(r, true);
    }

    /** Paid: status success, payment_status SUCCESSFUL, for the order's amount. */
    @Route("payu_response")
    JsonObject payuResponse(Req r) {
        return payu(r, false);
    }

    @Route("payu_response_other")
    JsonObject payuResponseOther(Req r) {
        return payu(r, true);
    }

    /** Razorpay reports only payments it took: a payment id and signature for the order. */
    @Route("payment_to_razorpay_capture")
    JsonObject razorpayCapture(Req r) {
        return razorpay(r, false);
    }

    @Route("razorpay_response_other")
    JsonObject razorpayResponseOther(Req r) {
        return razorpay(r, true);
    }

    private JsonObject paytm(Req r, boolean other) {
        JsonObject c = client(r);
        JsonObject order = reported(c, r.need("ORDERID"), other);
        boolean paid = "TXN_SUCCESS".equals(r.get("STATUS")) && "01".equals(r.get("RESPCODE"))
                && State.num(r.get("TXNAMOUNT")) == State.num(State.str(order, "amount"));
        return result(c, order, paid, "Paytm", r.get("TXNID"), r.get("RESPMSG"));
    }

    private JsonObject payu(Req r, boolean other) {
        JsonObject c = client(r);
        JsonObject order = reported(c, r.need("order_id"), other);
        boolean paid = "success".equals(r.get("status")) && "SUCCESSFUL".equals(r.get("payment_status"))
                && State.num(r.get("amount")) == State.num(State.str(order, "amount"));
        return result(c, order, paid, "PayU", r.get("txnid"), r.get("error_Message"));
    }

    private JsonObject razorpay(Req r, boolean other) {
        JsonObject c = client(r);
        JsonObject order = reported(c, r.need("razor_order_id").replaceFirst("^order_", ""), other);
        boolean paid = r.get("razor_pay_id") != null && r.get("razor_pay_signature") != null;
        return result(c, order, paid, "Razorpay", r.get("razor_pay_id"), null);
    }

    /** The client's pending order named by a gateway result, sent to the endpoint of its kind. */
    private JsonObject reported(JsonObject c, String orderId, boolean other) {
        JsonObject order = state.find("orders", "order_id", orderId);
        if (order == null || !State.has(order, "client_id", id(c)) || !State.has(order, "status", "pending")
                || State.has(order, "plan_id", "0") != other) {
            throw fail("Unknown order " + orderId);
        }
        return order;
    }

    /** Records the result and answers in the gateways' shape: RESPCODE "01" paid, "0" not. */
    private JsonObject result(JsonObject c, JsonObject order, boolean paid, String mode, String txnId, String message) {
        String txn = settle(c, order, paid, mode, txnId == null ? "TXN" + State.str(order, "order_id") : txnId);
        JsonObject d = new JsonObject();
        d.addProperty("RESPCODE", paid ? "01" : "0");
        d.addProperty("TXNAMOUNT", State.str(order, "amount"));
        d.addProperty("RESPMSG", paid ? "Txn Success" : message == null ? "Payment failed" : message);
        d.addProperty("TXNID", txn);
        d.addProperty("user_type", State.str(c, "user_type"));
        return ok(paid ? "Payment received" : "Payment not received", d);
    }

    /** Keeps a payment result; a paid one settles its order. Returns the transaction id. */
    private String settle(JsonObject c, JsonObject order, boolean paid, String mode, String txnId) {
        JsonObject pay = State.pick(order, "client_id", "service_id", "order_id", "plan_id", "package_id", "package_name",
                "payment_for", "lead_amount=amount");
        pay.addProperty("payment_mode_no", txnId);
        pay.addProperty("payment_status", paid ? "1" : "Failed");
        pay.addProperty("payment_date", State.now());
        pay.addProperty("payment_mode", mode);
        state.add("payments", pay);
        if (!paid) {
            return txnId;
        }
        order.addProperty("status", "paid");
        if (State.has(order, "payment_for", "remaining balance")) {
            JsonObject pkg = state.find("packages", "package_id", State.str(order, "package_id"));
            pkg.addProperty("balance_amount", "0");
            pkg.addProperty("due_pay_status", "1");
            pay.addProperty("package_name", State.str(pkg, "package_name"));
        } else if (!State.has(order, "plan_id", "0")) {
            pay.addProperty("package_id", State.str(newPackage(c, order), "package_id"));
        }
        return txnId;
    }

    /** The package a paid plan order buys; its holder becomes a premium client in the service. */
    private JsonObject newPackage(JsonObject c, JsonObject order) {
        JsonObject plan = plan(State.str(order, "plan_id"), State.str(order, "service_id"));
        JsonObject p = State.pick(plan, "plan_id=id", "package_name", "package_duration", "package_lead_count",
                "package_type=pkg_type");
        p.addProperty("package_id", state.nextId());
        for (String k : new String[] {"client_id", "service_id", "pkg_grp_id", "pkg_locality_id"}) {
            p.addProperty(k, or(State.str(order, k)));
        }
        double due = State.num(State.str(order, "due_balance"));
        p.addProperty("amount_paid", State.str(order, "amount"));
        p.addProperty("balance_amount", money(due));
        p.addProperty("due_pay_status", due > 0 ? "0" : "1");
        p.addProperty("due_lead", due > 0 ? or(State.str(order, "pkg_due_lead")) : "");
        p.addProperty("task_due_date", due > 0 ? or(State.str(order, "pkg_due_date")) : "");
        for (String k : new String[] {"cp_status", "sales_status", "admin_status", "finance_status"}) {
            p.addProperty(k, "1");
        }
        p.addProperty("enable_disable_by", "");
        p.addProperty("package_expire_date", "");
        p.addProperty("date_of_package", State.now());
        state.add("packages", p);
        c.addProperty("user_type", "1");
        if (!State.has(c, "services", State.str(p, "service_id"))) {
            c.getAsJsonArray("services").add(State.str(p, "service_id"));
        }
        return p;
    }

    /**
     * The result screen's wallet question for a paid payment (wclient_id, wpayment_mode_no): "1"
     * adds it to the wallet, "" keeps it in the wallet history to add later. Only an other payment
     * can go there: a package or due payment is spent already. WalletApi's add-wallet-amount hands
     * on a transaction id of a gateway payment here.
     */
    JsonObject parkPayment(Req r) {
        JsonObject c = state.sessionClient(r.get("wclient_id"), r.get("session_id"));
        if (c == null) {
            throw new Fail(reply(0, 0, "Session expired, please login again", null));
        }
        JsonObject pay = state.find("payments", "payment_mode_no", r.need("wpayment_mode_no"));
        if (pay == null || !State.has(pay, "client_id", id(c)) || !State.has(pay, "payment_status", "1")) {
            throw fail("No paid payment with this transaction id");
        }
        if (!State.has(pay, "plan_id", "0")) {
            throw fail("This payment paid for " + State.str(pay, "package_name") + ", it stays out of the wallet");
        }
        if (pay.has("wh_id")) {
            throw fail("This payment is in your wallet history already");
        }
        boolean add = "1".equals(r.get("app_add_status"));
        pay.addProperty("wh_id", entry(c, State.str(pay, "service_id"), "Credit", State.num(State.str(pay, "lead_amount")),
                r.get("wpayment_mode"), State.str(pay, "payment_mode_no"), r.get("wpayment_note"), add ? "1" : "0"));
        return ok(add ? "Rs. " + State.str(pay, "lead_amount") + " added to your wallet"
                : "Payment kept in your wallet history, add it from your wallet later", null);
    }

    /** Payment results of the client in the service, newest first. */
    @Route("packagehistory")
    JsonObject packageHistory(Req r) {
        JsonObject c = client(r);
        List<JsonObject> list = state.where("payments", "client_id", id(c));
        list.removeIf(p -> !State.has(p, "service_id", r.get("service_id")));
        list.sort((a, b) -> State.str(b, "payment_date").compareTo(State.str(a, "payment_date")));
        return ok(list.isEmpty() ? "No payments" : "Payments", State.pickAll(list, "package_id", "payment_mode_no",
                "lead_amount", "payment_status", "payment_date", "package_name", "payment_for", "payment_mode"));
    }

    /** The client's packages in the service: id is the package, package_id its plan (to renew). */
    @Route("packagelist")
    JsonObject packageList(Req r) {
        JsonObject c = client(r);
        JsonArray list = new JsonArray();
        for (JsonObject p : packages(c, r.need("service_id"))) {
            JsonObject row = State.pick(p, "id=package_id", "package_name", "amount_paid", "date_of_package", "cp_status",
                    "package_id=plan_id");
            row.addProperty("lead_send", String.valueOf(state.leadsSent(p)));
            row.addProperty("invoice", "1");
            // the base URL the app was given, the one this server answers at
            row.addProperty("invoice_path", System.getProperty("rims.base_url") + "invoice/" + State.str(p, "package_id"));
            row.addProperty("invoice_name", "INVOICE-" + State.str(p, "package_id"));
            list.add(row);
        }
        return ok(list.size() == 0 ? "No packages" : "Packages", list);
    }

    /** invoice/<package id>: the invoice document itself (not an envelope), as the app saves it. */
    @Route("invoice")
    JsonObject invoice(Req r) {
        JsonObject p = state.find("packages", "package_id", r.rest);
        if (p == null) {
            throw fail("No invoice " + r.rest);
        }
        JsonObject c = state.client(State.str(p, "client_id"));
        JsonObject doc = State.pick(p, "package_id", "package_name", "date_of_package", "amount_paid", "balance_amount");
        doc.addProperty("invoice_no", "INVOICE-" + State.str(p, "package_id"));
        doc.add("billed_to", State.pick(c, "client_id", "bussiness_name", "name", "city", "email"));
        JsonArray paid = new JsonArray();
        for (JsonObject pay : state.where("payments", "package_id", State.str(p, "package_id"))) {
            if (State.has(pay, "payment_status", "1")) {
                paid.add(State.pick(pay, "payment_date", "payment_mode", "payment_mode_no", "amount=lead_amount"));
            }
        }
        doc.add("payments", paid);
        return doc;
    }

    /** A package of the client; "datas" sums its returns (approved of those returned). */
    @Route("packagedetails")
    JsonObject packageDetails(Req r) {
        JsonObject p = returnData(clientPackage(client(r), r.need("package_id")));
        JsonObject d = State.pick(p, "total_lead=package_lead_count", "amount_paid", "date_of_package", "returned_lead",
                "package_type", "return_approve", "package_name", "package_duration", "cp_status");
        d.addProperty("lead_send", String.valueOf(state.leadsSent(p)));
        JsonObject reply = ok("Package details", d);
        reply.add("datas", State.pick(p, "package_type", "total_lead=return_approve"));
        return reply;
    }

    @Route("view-moving-package")
    JsonObject viewMovingPackage(Req r) {
        return current(r, "1", "cp_id");
    }

    @Route("view-cargo-package")
    JsonObject viewCargoPackage(Req r) {
        return current(r, "16", "cargo_id");
    }

    /** Tempo rows name their counts and balance otherwise and carry the client's city. */
    @Route("view-tempo-package")
    JsonObject viewTempoPackage(Req r) {
        JsonObject reply = current(r, "15", "cp_id");
        for (JsonElement e : reply.getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject();
            row.add("total_leads_count", row.remove("package_lead_count"));
            row.add("package_balance", row.remove("balance_amount"));
            row.addProperty("pickup_city", State.str(state.client(State.str(row, "cl_id")), "city"));
        }
        return reply;
    }

    /** The client's packages in a service, as the ticket screen lists them. */
    private JsonObject current(Req r, String service, String idKey) {
        JsonObject c = client(r);
        JsonArray list = new JsonArray();
        for (JsonObject p : packages(c, service)) {
            returnData(p);
            JsonObject row = State.pick(p, idKey + "=package_id", "date_of_package", "package_name", "package_duration",
                    "package_lead_count", "package_type", "cp_status", "due_date=task_due_date", "balance_amount",
                    "package_expire_date");
            row.addProperty("cl_id", id(c));
            row.addProperty("cl_name", State.str(c, "name"));
            row.addProperty("cl_business_name", State.str(c, "bussiness_name"));
            row.addProperty("group_name", or(State.str(state.find("localities", "group_id", State.str(p, "pkg_grp_id")),
                    "group_name")));
            row.addProperty("total_lead_send", String.valueOf(state.leadsSent(p)));
            boolean asked = state.where("tickets", "gpackage_id", State.str(p, "package_id")).stream()
                    .anyMatch(t -> !t.has("deleted") && State.has(t, "greason", "Request Fake Lead"));
            row.addProperty("float_require", !State.has(p, "return_approve", "0") && !asked ? "1" : "0");
            list.add(row);
        }
        return ok(list.size() == 0 ? "No packages" : "Packages", list);
    }

    /** A ticket against one of the client's packages, as the support screens list it back. */
    @Route("complaint-generic-save")
    JsonObject complaintGenericSave(Req r) {
        JsonObject c = client(r);
        JsonObject p = clientPackage(c, r.need("package_id"));
        JsonObject t = r.record("greason", "gservice_tag", "gsales_comment");
        t.addProperty("id", state.nextId());
        t.addProperty("client_id", id(c));
        t.addProperty("gpackage_id", State.str(p, "package_id"));
        t.addProperty("greason", r.need("greason"));
        t.addProperty("gservice_tag", r.need("gservice_tag"));
        t.addProperty("gother_status", "0");
        t.addProperty("added_date", State.str(t, "time"));
        state.add("tickets", t);
        return ok("Your request for " + State.str(p, "package_name") + " is raised", null);
    }

    /** package_detail?clientId=: the client's latest package and its due balance (no session). */
    @Route("package_detail")
    JsonObject packageDetail(Req r) {
        JsonObject p = state.find("packages", "client_id", r.need("clientId"));
        if (p == null) {
            throw fail("No package found");
        }
        return ok("Package", State.pick(p, "cp_id=package_id", "balance_amount"));
    }

    private JsonObject plan(String planId, String service) {
        JsonObject plan = state.find("plans", "id", planId);
        if (plan == null || !State.has(plan, "service_id", service)) {
            throw fail("No such package in this service");
        }
        return plan;
    }

    private JsonObject pending(JsonObject c) {
        JsonObject order = null;
        for (JsonObject o : state.where("orders", "client_id", id(c))) {
            order = State.has(o, "status", "pending") ? o : order;
        }
        if (order == null) {
            throw fail("No payment is pending");
        }
        return order;
    }

    private JsonObject gateway(String gatewayId) {
        JsonObject g = state.find("gateways", "id", gatewayId);
        if (g == null || !State.has(g, "status", "1")) {
            throw fail("This gateway is not available");
        }
        return g;
    }

    /**
     * The package's return data from the returns of its leads: returned_lead, and return_approve
     * for those judged fake ("Lead Added", status "1"). float_require: leads are owed for approved
     * returns and no "Request Fake Lead" ticket is open on the package yet.
     */
    private JsonObject returnData(JsonObject p) {
        int returned = 0;
        int approved = 0;
        for (JsonObject l : state.packageLeads(p)) {
            JsonObject ret = state.find("lead_returns", "enq_id", State.str(l, "lead_id"));
            returned += ret != null ? 1 : 0;
            approved += ret != null && State.has(ret, "status", "1") ? 1 : 0;
        }
        p.addProperty("returned_lead", String.valueOf(returned));
        p.addProperty("return_approve", String.valueOf(approved));
        return p;
    }

    private List<JsonObject> packages(JsonObject c, String service) {
        List<JsonObject> list = state.where("packages", "client_id", id(c));
        list.removeIf(p -> !State.has(p, "service_id", service));
        return list;
    }

    private JsonObject clientPackage(JsonObject c, String packageId) {
        JsonObject p = state.find("packages", "package_id", packageId);
        if (p == null || !State.has(p, "client_id", id(c))) {
            throw fail("Package not found");
        }
        return p;
    }

    /** Credits in the wallet less its debits, of the entries done and added. */
    private double wallet(JsonObject c) {
        double sum = 0;
        for (JsonObject e : state.where("wallet_entries", "client_id", id(c))) {
            double amount = State.num(State.str(e, "w_amount"));
            if (State.has(e, "wpayment_status", "1") && State.has(e, "app_add_status", "1")) {
                sum += State.has(e, "wmode", "Debit") ? -amount : amount;
            }
        }
        return sum;
    }

    /** A wallet entry in the shape the wallet history lists; returns its wh_id. */
    private String entry(JsonObject c, String service, String mode, double amount, String paidBy, String txnId,
                         String note, String added) {
        JsonObject e = new JsonObject();
        e.addProperty("wh_id", state.nextId());
        e.addProperty("client_id", id(c));
        e.addProperty("service_id", service);
        e.addProperty("w_amount", money(amount));
        e.addProperty("wpay_date", State.now());
        e.addProperty("wmode", mode);
        e.addProperty("wadded_mode", "App");
        e.addProperty("wpayment_mode", or(paidBy));
        e.addProperty("wbank_name", "");
        e.addProperty("wpayment_mode_no", txnId);
        e.addProperty("wpayment_note", or(note));
        e.addProperty("wtransfer_client", "");
        e.addProperty("wtransfer_amount", "");
        e.addProperty("wpayment_status", "1");
        e.addProperty("app_add_status", added);
        return State.str(state.add("wallet_entries", e), "wh_id");
    }

    private static String or(String value) {
        return value == null ? "" : value;
    }

    private static String id(JsonObject c) {
        return State.str(c, "client_id");
    }

    /** Whole rupees as the app parses them (Integer.parseInt). */
    static String money(double amount) {
        return String.valueOf(Math.round(amount));
    }

    private static String hash(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
