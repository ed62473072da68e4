package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the wallet and payee screens share: list rows, dialogs, toasts and the server's wallet. */
final class WalletScreens {

    private WalletScreens() {
    }

    static int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The row at the position, the list laid out tall enough to hold every row. */
    static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Object parent, int id) {
        View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Waits for a dialog opened after the given one, the network's progress dialog aside. */
    static Dialog nextDialog(Dialog before) {
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    static void awaitToast(String text) {
        try {
            Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The wallet entry with the id, or the last one added when id is null. */
    static JsonObject entry(LocalBackend server, String id) {
        JsonObject found = null;
        for (JsonElement e : server.records("wallet_entries")) {
            if (id == null || id.equals(e.getAsJsonObject().get("wh_id").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    static boolean payee(LocalBackend server, String clientId, String payeeId) {
        for (JsonElement p : server.records("payees")) {
            if (p.getAsJsonObject().get("client_id").getAsString().equals(clientId)
                    && p.getAsJsonObject().get("payee_id").getAsString().equals(payeeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merge, from the open merge dialog on: types the mobile, then the OTP the server logged (or the
     * one given); returns the client name the OTP dialog showed.
     */
    static String merge(LocalBackend server, String mobile, String otp) {
        Dialog ask = ShadowDialog.getLatestDialog();
        type(ask, R.id.edit_num, mobile);
        ask.findViewById(R.id.btnSubmit).performClick();
        Dialog code = nextDialog(ask);
        JsonArray sent = server.records("merge_otps");
        String logged = sent.get(sent.size() - 1).getAsJsonObject().get("otp").getAsString();
        type(code, R.id.edit_otp, otp != null ? otp : logged);
        code.findViewById(R.id.btnSubmit).performClick();
        return text(code, R.id.cl_name);
    }
}
