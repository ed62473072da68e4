package com.fenneren.rimsapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The host's part in tests: the backend replacement, and running the main looper until a reply is in. */
public final class Host {

    private Host() {
    }

    /** The backend replacement, back at its seed; it sets rims.base_url before the app reads it. */
    public static LocalBackend server() {
        LocalBackend server = LocalBackend.shared();
        server.reset();
        return server;
    }

    /** Runs the main looper, its clock moving on, until the condition holds; 10 s at most. */
    public static void idleUntil(Callable<Boolean> condition) {
        if (!settle(condition, 10000)) {
            fail("the app did not get there in 10 s");
        }
    }

    private static boolean settle(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            return true;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen as the system would, with its intent's extras, through onResume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The intent of the next screen of the app that is started, waiting for it up to the given time;
     * or null. Intents for other apps (permission requests, calls, the store) are passed over.
     */
    public static Intent started(long millis) {
        final Intent[] next = new Intent[1];
        settle(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        }, millis);
        return next[0];
    }

    /** Waits for the app to start a screen (10 s at most) and starts it. */
    public static <T extends Activity> T next() {
        Intent intent = started(10000);
        if (intent == null) {
            fail("no screen was started");
        }
        return launch(intent);
    }

    /**
     * Signs a client of the server's state in as OTP verification leaves the app: a server session
     * and the stored login (clientid, session_id, user_type, islogin, service_selected).
     */
    public static void signIn(LocalBackend server, String clientId) {
        JsonObject client = server.client(clientId);
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("clientid", clientId);
        prefs.putString("session_id", server.login(clientId));
        prefs.putString("user_type", client.get("user_type").getAsString());
        prefs.putString("sales_person", client.get("sales_person").getAsString());
        prefs.putString("service_selected", client.getAsJsonArray("services").get(0).getAsString());
        prefs.putBoolean("islogin", true);
    }

    /**
     * Test code alone makes a client premium: a paid, approved, running monthly package in the
     * service, with leads left, no due balance and no expiry.
     */
    public static JsonObject givePaidPackage(LocalBackend server, String clientId, String serviceId) {
        Map<String, String> paid = new HashMap<>();
        paid.put("package_name", "Gold 50");
        paid.put("package_duration", "monthly");
        paid.put("package_lead_count", "50");
        paid.put("plan_id", "3");
        paid.put("balance_amount", "0");
        paid.put("due_pay_status", "1");
        paid.put("cp_status", "1");
        paid.put("sales_status", "1");
        paid.put("admin_status", "1");
        paid.put("finance_status", "1");
        paid.put("enable_disable_by", "0");
        paid.put("task_due_date", "0");
        paid.put("package_expire_date", "");
        server.client(clientId).addProperty("user_type", "1");
        return server.addPackage(clientId, serviceId, paid);
    }

    /**
     * Test code alone puts spendable money in a wallet (the seed holds too little to buy a plan):
     * an admin credit, done and in the wallet.
     */
    public static JsonObject giveWalletMoney(LocalBackend server, String clientId, String amount) {
        JsonObject credit = new JsonObject();
        credit.addProperty("wh_id", "77" + server.records("wallet_entries").size());
        credit.addProperty("client_id", clientId);
        credit.addProperty("w_amount", amount);
        credit.addProperty("wmode", "Credit");
        credit.addProperty("wpayment_status", "1");
        credit.addProperty("app_add_status", "1");
        server.records("wallet_entries").add(credit);
        return credit;
    }
}
