package com.fenneren.rimsapp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the lead list tests share: rows of a list, the dialog on screen, leads put into the server's state. */
public final class LeadLists {

    private LeadLists() {
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The received-leads tabs as the dashboard's "Received Leads" opens them. */
    public static AllFragmentLeadsActivity receivedLeads() {
        return Host.launch(intent(AllFragmentLeadsActivity.class).putExtra("leadCat", "").putExtra("leadType", "Received Leads"));
    }

    /** Waits until the list shows the given number of rows. */
    public static RecyclerView awaitRows(View list, int rows) {
        RecyclerView rv = (RecyclerView) list;
        Host.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows
                && (rows == 0 || rv.findViewHolderForAdapterPosition(0) != null));
        return rv;
    }

    /** The laid-out row of a list at a position. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog on screen holding the view, and gives it. */
    public static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        Host.idleUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A lead of the client in service 1, posted at the date ("yyyy-MM-dd HH:mm:ss"), not yet acted on. */
    public static JsonObject addLead(LocalBackend server, String leadId, String clientId, String type, String date) {
        JsonObject l = new JsonObject();
        l.addProperty("lead_id", leadId);
        l.addProperty("msg_id", "9" + leadId);
        l.addProperty("client_id", clientId);
        l.addProperty("service_id", "1");
        l.addProperty("name", "Test Customer" + leadId);
        l.addProperty("phone", "9800000000");
        l.addProperty("moving_from", "Agra");
        l.addProperty("moving_to", "Lucknow");
        l.addProperty("type", type);
        l.addProperty("date", date);
        l.addProperty("moving_date", "2020-04-01");
        l.addProperty("msg_text", "Test move");
        l.addProperty("comptetors", "");
        for (String mark : new String[] {"lead_status", "lead_schedule_status", "lead_quote_status", "lead_call_status"}) {
            l.addProperty(mark, "0");
        }
        server.records("leads").add(l);
        return l;
    }

    /** The live record of a lead in the server's state. */
    /** Only these leads of the server's state are marked done (completed). */
    public static void onlyDone(LocalBackend server, String... leadIds) {
        while (server.records("leads_done").size() > 0) {
            server.records("leads_done").remove(0);
        }
        for (String id : leadIds) {
            JsonObject done = new JsonObject();
            done.addProperty("client_id", lead(server, id).get("client_id").getAsString());
            done.addProperty("enq_id", id);
            done.addProperty("time", "2020-03-20 10:00:00");
            server.records("leads_done").add(done);
        }
    }

    public static JsonObject lead(LocalBackend server, String leadId) {
        for (int i = 0; i < server.records("leads").size(); i++) {
            JsonObject l = server.records("leads").get(i).getAsJsonObject();
            if (l.get("lead_id").getAsString().equals(leadId)) {
                return l;
            }
        }
        return null;
    }
}
