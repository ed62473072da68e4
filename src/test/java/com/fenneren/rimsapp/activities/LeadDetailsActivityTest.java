/*
 * Drives the lead details screen for client 101, who is given paid package "1" and signed in
 * before each test. Each test checks both what the screen shows and what the local backend
 * records. A test opens a lead with the extras the lists send and waits for the lead's name. It
 * then walks the dialogs for calling, quoting, scheduling, marking done, feedback or return,
 * finding each dialog by a view that only it holds. Results are read back from the backend's lists
 * through lead, field and recorded, and several tests reopen the screen to prove a change was
 * stored and not only shown.
 */
package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.useraccess.SplashActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Lead details of a premium client's lead: reading it, calling, WhatsApp, quote, schedule, done, feedback, return. */
@RunWith(RobolectricTestRunner.class)
public class LeadDetailsActivityTest {

    /**
     * Set in setUp for each test. The lead, field, recorded and postedHoursAgo helpers all read or
     * change this backend's lists directly.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        // Client 101 gets package "1" and is then signed in. Every test acts as this client, which
        // is why the leads_done and lead_returns checks look for client_id "101".
        Host.givePaidPackage(server, "101", "1");
        Host.signIn(server, "101");
        // CALL_PHONE is granted so the call menu's tap yields an ACTION_CALL intent for external()
        // to find.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void showsTheLeadWithItsQuoteAndAcceptance() {
        // Lead 2002 already carries a quote and its acceptance. Merely opening it must add a
        // lead_actions record of type "1".
        LeadDetailsActivity screen = open("2002", "3002", null);
        assertEquals("9822233344", text(screen, R.id.phone));
        assertEquals("Noida", text(screen, R.id.ShiftFrom));
        assertEquals("Gurgaon", text(screen, R.id.ShiftTo));
        assertEquals("Office", text(screen, R.id.type));
        assertEquals("01-Mar-2020", text(screen, R.id.date_posted));
        // The posted date and the move date use different formats: dd-MMM-yyyy for the first,
        // yyyy-MM-dd for the second.
        assertEquals("2020-03-15", text(screen, R.id.date));
        assertEquals("Office of 20 desks", text(screen, R.id.c_message));
        assertEquals("Need packing material for 20 desks", text(screen, R.id.custm_message));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Rs. 4500", text(screen, R.id.quote_posted));
        assertEquals("Packing, loading and transport included", text(screen, R.id.quote_comment_posted));
        assertEquals("Quote Accepted", text(screen, R.id.lead_status));
        // For this lead the schedule block is hidden while the call menu stays visible.
        assertFalse(screen.findViewById(R.id.ll_schedule).isShown());
        assertTrue(screen.findViewById(R.id.call_menu).isShown());
        assertTrue(recorded("lead_actions", "enq_id", "2002", "type", "1"));
    }

    /** Calls the lead, answers "Yes" with reason 7 and the amount; gives the calendar dialog. */
    private static Dialog callYes(LeadDetailsActivity screen, String quoted) {
        // The call intent must target lead 2001's number before the outcome dialogs are answered.
        screen.findViewById(R.id.call_menu).performClick();
        Intent call = external();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9811122233", call.getDataString());
        // Each dialog in the chain is found by a view only it holds. Answering Yes opens the
        // reasons dialog, and its option is picked by view id 7, not by position.
        dialogWith(R.id.yes_button).findViewById(R.id.yes_button).performClick();
        Dialog reasons = dialogWith(R.id.radiogroup);
        reasons.findViewById(7).performClick();
        reasons.findViewById(R.id.submit_button).performClick();
        // The amount typed here later shows as the posted quote: "5200" is shown as "Rs. 5200" on
        // reload.
        Dialog amount = dialogWith(R.id.rtv_comment);
        ((EditText) amount.findViewById(R.id.comment)).setText(quoted);
        amount.findViewById(R.id.submit_button).performClick();
        // The calendar dialog is returned unsubmitted, so the caller decides whether a day is
        // tapped.
        return dialogWith(R.id.calender);
    }

    @Test
    public void callRecordsTheOutcomeReasonAmountAndFollowUpDate() {
        Dialog calendar = callYes(open("2001", "3001", null), "5200");
        Calendar day = tomorrow();
        CalendarView view = calendar.findViewById(R.id.calender);
        // The date listener the screen gave the CalendarView is read from its delegate by
        // reflection and called with tomorrow's date, as a tapped day would be. The field names
        // mDelegate and mOnDateChangeListener tie this line to the framework's CalendarView
        // internals.
        CalendarView.OnDateChangeListener picked = ReflectionHelpers.getField(
                ReflectionHelpers.getField(view, "mDelegate"), "mOnDateChangeListener");
        picked.onSelectedDayChange(view, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        calendar.findViewById(R.id.cal_submit_button).performClick();
        // follow_up_date is expected as dd-MMM-yyyy in the default locale. A run on 15-Mar-2020
        // expects 16-Mar-2020.
        String followUp = new SimpleDateFormat("dd-MMM-yyyy").format(day.getTime());
        Host.idleUntil(() -> followUp.equals(field("2001", "follow_up_date")));
        // The reason id is stored in call_logs, and lead_actions gains a type "6" record. The
        // lead's lead_call_status becomes "1".
        assertTrue(recorded("call_logs", "enq_id", "2001", "selected_id", "7"));
        assertTrue(recorded("lead_actions", "enq_id", "2001", "type", "6"));
        assertEquals("1", field("2001", "lead_call_status"));
        // Reopening reads the lead back from the backend, so the amount from the call dialog must
        // have been stored as the quote.
        assertEquals("Rs. 5200", text(open("2001", "3001", null), R.id.quote_posted));
    }

    /** With no day tapped, the follow-up is the day the calendar shows (today). */
    @Test
    public void callOutcomeWithoutATappedDaySendsTheCalendarsDay() {
        callYes(open("2001", "3001", null), "5200").findViewById(R.id.cal_submit_button).performClick();
        // The expected day is formatted exactly as the backend stores it, so the wait compares
        // strings, not dates.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        Host.idleUntil(() -> today.equals(field("2001", "follow_up_date")));
    }

    @Test
    public void whatsAppOpensWithTheCustomersNumber() {
        LeadDetailsActivity screen = open("2001", "3001", null);
        screen.findViewById(R.id.watsapp_menu).performClick();
        Intent chat = external();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The customer's number appears in the link with a 91 prefix: 9811122233 becomes
        // 919811122233.
        assertEquals("https://api.whatsapp.com/send?phone=919811122233", chat.getDataString());
        // The action is recorded in the backend's app_actions list, so the check waits for a
        // record with action "Whats app" rather than asserting at once.
        Host.idleUntil(() -> recorded("app_actions", "enq_id", "2001", "action", "Whats app"));
    }

    @Test
    public void sentQuoteIsShownAndKeptForAReload() {
        LeadDetailsActivity screen = open("2001", "3001", null);
        Dialog quote = quoteDialog(screen, "4800");
        ((EditText) quote.findViewById(R.id.editQuotedText)).setText("Includes packing");
        quote.findViewById(R.id.tvSubmitQuote).performClick();
        // Waits for the open screen's posted quote to change before the toast and records are
        // read.
        Host.idleUntil(() -> "Rs. 4800".equals(text(screen, R.id.quote_posted)));
        assertEquals("Quote of Rs. 4800 sent to Anil Verma", ShadowToast.getTextOfLatestToast());
        Host.idleUntil(() -> recorded("lead_actions", "enq_id", "2001", "type", "2"));
        assertEquals("1", field("2001", "lead_quote_status"));
        // A reload shows only what the backend kept, so the amount and the comment must both have
        // been stored.
        LeadDetailsActivity reloaded = open("2001", "3001", null);
        assertEquals("Rs. 4800", text(reloaded, R.id.quote_posted));
        assertEquals("Includes packing", text(reloaded, R.id.quote_comment_posted));
    }

    @Test
    public void scheduledVisitIsShownAndKeptForAReload() {
        LeadDetailsActivity screen = open("2001", "3001", null);
        screen.findViewById(R.id.shedule_menu).performClick();
        Dialog schedule = dialogWith(R.id.btnDate);
        schedule.findViewById(R.id.btnDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = tomorrow();
        // The picker is the latest dialog, opened by the schedule dialog's date button. Its
        // positive button applies tomorrow's date, and idling the main looper lets the date reach
        // the schedule dialog.
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected date is unpadded, and Calendar.MONTH counts from 0. For 5 March 2020 the
        // month is 2, giving "2020-3-5".
        String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        ((EditText) schedule.findViewById(R.id.editScheduleText)).setText("Survey at 11 am");
        schedule.findViewById(R.id.tvSchedule).performClick();
        Host.idleUntil(() -> date.equals(text(screen, R.id.schedule_posted)));
        assertEquals("Survey at 11 am", text(screen, R.id.schedule_comment_posted));
        assertEquals("1", field("2001", "lead_schedule_status"));
        LeadDetailsActivity reloaded = open("2001", "3001", null);
        assertEquals(date, text(reloaded, R.id.schedule_posted));
        assertEquals("Survey at 11 am", text(reloaded, R.id.schedule_comment_posted));
    }

    @Test
    public void markDoneConfirmedClosesTheScreen() {
        LeadLists.onlyDone(server);
        LeadDetailsActivity screen = open("2001", "3001", null);
        menu(screen, R.id.mark_done);
        // The confirm dialog is taken as the latest shown one rather than through dialogWith.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Host.idleUntil(screen::isFinishing);
        assertEquals("Lead marked as converted", ShadowToast.getTextOfLatestToast());
        // Besides closing the screen, the conversion must be stored in leads_done for lead 2001
        // and client 101.
        assertTrue(recorded("leads_done", "enq_id", "2001", "client_id", "101"));
    }

    @Test
    public void feedbackIsSentWithTheChosenReason() {
        LeadDetailsActivity screen = open("2001", "3001", null);
        // The feedback reasons must be loaded before the menu opens, so the dialog's spinner has
        // its entries when index 2 is chosen.
        Host.idleUntil(() -> screen.feedbackReasons != null);
        menu(screen, R.id.give_feedback);
        Dialog feedback = dialogWith(R.id.spinnerFeedbackType);
        ((Spinner) feedback.findViewById(R.id.spinnerFeedbackType)).setSelection(2);
        ((EditText) feedback.findViewById(R.id.editComment)).setText("Went with a cheaper mover");
        // Idling after setting the selection and text lets any posted selection callback run
        // before submit. Index 2 is expected to record reason_id "2".
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> "Thank you, your feedback is saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recorded("lead_feedbacks", "enq_id", "2001", "reason_id", "2"));
        assertEquals("1", field("2001", "feedback_status"));
    }

    @Test
    public void leadIsReturnedInsideItsWindow() {
        // Five hours and one minute ago lies inside the 3 to 24 hour window. "fake" is the from
        // extra the return tab sends.
        postedHoursAgo("2001", 5);
        LeadDetailsActivity screen = open("2001", "3001", "fake");
        // The return dialog's spinner needs the reasons loaded before returnLead chooses index 2.
        Host.idleUntil(() -> screen.returnReasons != null);
        returnLead(screen);
        Host.idleUntil(() -> "Your return request has been submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recorded("lead_returns", "enq_id", "2001", "reason_id", "2"));
        assertTrue(recorded("lead_returns", "enq_id", "2001", "comment", "Number belongs to someone else"));
    }

    @Test
    public void returnIsOfferedFrom3To24HoursAfterPostingAndRefusedAfter() {
        // At 2h01m the lead is too new, and at 25h01m too old, so the return button is GONE in
        // both cases.
        postedHoursAgo("2001", 2);
        assertEquals(View.GONE, open("2001", "3001", "fake").findViewById(R.id.btnReturn).getVisibility());
        postedHoursAgo("2001", 25);
        assertEquals(View.GONE, open("2001", "3001", "fake").findViewById(R.id.btnReturn).getVisibility());
        // At 23h01m the button shows. The posting time is then moved to 24h01m after the screen
        // has opened, so the check made at submit refuses the return even though the button is
        // visible.
        postedHoursAgo("2001", 23);
        LeadDetailsActivity screen = open("2001", "3001", "fake");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnReturn).getVisibility());
        Host.idleUntil(() -> screen.returnReasons != null);
        postedHoursAgo("2001", 24);
        returnLead(screen);
        Host.idleUntil(() -> "A lead can be returned only between 3 and 24 hours after it was received"
                .equals(ShadowToast.getTextOfLatestToast()));
        // The refused return must leave no lead_returns record for client 101.
        assertFalse(recorded("lead_returns", "enq_id", "2001", "client_id", "101"));
    }

    @Test
    public void quoteWithoutAnAmountIsRefusedAndAWrongSessionLogsOut() {
        LeadDetailsActivity screen = open("2001", "3001", null);
        // An empty amount is refused at once, so its toast is read without waiting.
        quoteDialog(screen, "").findViewById(R.id.tvSubmitQuote).performClick();
        assertEquals("Please enter a valid quote amount", ShadowToast.getTextOfLatestToast());
        // The toast count taken here is what the "0" case waits to pass. "123456" is refused too,
        // and exactly two more toasts must have been shown by the end.
        int toasts = ShadowToast.shownToastCount();
        quoteDialog(screen, "0").findViewById(R.id.tvSubmitQuote).performClick();
        Host.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Please enter a valid quote amount", ShadowToast.getTextOfLatestToast());
        quoteDialog(screen, "123456").findViewById(R.id.tvSubmitQuote).performClick();
        assertEquals("Please enter a valid quote amount", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // None of the refused amounts may reach the lead's quote_amount.
        assertNull(field("2001", "quote_amount"));
        // Removing the first sessions record means the next request carries a session the backend
        // no longer holds. The screen must then start SplashActivity, show session_expired and
        // clear the stored clientid, and the quote must not be saved.
        server.records("sessions").remove(0);
        quoteDialog(screen, "4800").findViewById(R.id.tvSubmitQuote).performClick();
        assertEquals(SplashActivity.class.getName(), Host.started(10000).getComponent().getClassName());
        assertEquals(screen.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        assertNull(SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).getString("clientid"));
        assertNull(field("2001", "quote_amount"));
    }

    /** Opens the lead as the lists do (id, msg_id, and from "fake" on the return tab) until its details are in. */
    private static LeadDetailsActivity open(String id, String msgId, String from) {
        // The extras match what the lead lists send; "from" is set only when a value is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("msg_id", msgId);
        if (from != null) {
            intent.putExtra("from", from);
        }
        LeadDetailsActivity screen = Host.launch(intent);
        // The name field fills only once the details arrive, so a non-empty name marks the screen
        // as loaded.
        Host.idleUntil(() -> !text(screen, R.id.name).isEmpty());
        return screen;
    }

    /** The next intent for another app (the dialer, WhatsApp), past the permission requests. */
    private static Intent external() {
        // Permission requests also appear as started activities, so any intent whose action ends
        // in REQUEST_PERMISSIONS is skipped. The method returns null when no other intent was
        // started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Opens the quote dialog and types the amount, leaving the comment and the submit to the
     * caller.
     */
    private static Dialog quoteDialog(LeadDetailsActivity screen, String amount) {
        screen.findViewById(R.id.quote_menu).performClick();
        Dialog quote = dialogWith(R.id.editAmount);
        ((EditText) quote.findViewById(R.id.editAmount)).setText(amount);
        return quote;
    }

    private static void returnLead(LeadDetailsActivity screen) {
        // Picks spinner index 2 and the comment that leadIsReturnedInsideItsWindow expects in
        // lead_returns. Like the feedback test, it idles before submitting so the selection takes
        // effect.
        screen.findViewById(R.id.btnReturn).performClick();
        Dialog dialog = dialogWith(R.id.spinnerReason);
        ((Spinner) dialog.findViewById(R.id.spinnerReason)).setSelection(2);
        ((EditText) dialog.findViewById(R.id.editReturnMessage)).setText("Number belongs to someone else");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btnReturnLead).performClick();
    }

    private static void menu(LeadDetailsActivity screen, int item) {
        // Toolbar items may appear only after loading, so this waits for the item, then runs its
        // action as a tap would.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        Host.idleUntil(() -> toolbar.getMenu().findItem(item) != null);
        toolbar.getMenu().performIdentifierAction(item, 0);
    }

    /** The showing dialog that holds the view, once there is one. */
    private static Dialog dialogWith(int viewId) {
        // A one-slot array lets the lambda hand back its result. When several showing dialogs hold
        // the view, the last one in ShadowDialog's list wins.
        Dialog[] found = new Dialog[1];
        Host.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(viewId) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(LeadDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Calendar tomorrow() {
        // Calendar.add rolls the month and year over: 31 December becomes 1 January of the next
        // year.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return day;
    }

    private JsonObject lead(String id) {
        // Linear search by lead_id. It throws an AssertionError rather than returning null, so a
        // wrong id fails the test at the lookup.
        for (JsonElement l : server.records("leads")) {
            if (id.equals(l.getAsJsonObject().get("lead_id").getAsString())) {
                return l.getAsJsonObject();
            }
        }
        throw new AssertionError("no lead " + id);
    }

    private String field(String leadId, String key) {
        // Returns null when the lead lacks the key, which tests use to assert that a value was
        // never stored.
        JsonElement v = lead(leadId).get(key);
        return v == null ? null : v.getAsString();
    }

    private void postedHoursAgo(String leadId, int hours) {
        // hours * 3600000L is computed as a long. The extra 60000 ms puts the time one minute past
        // the whole hour, so hours = 24 gives 24h01m ago, just past a 24-hour limit. The time is
        // formatted with Locale.ENGLISH as yyyy-MM-dd HH:mm:ss.
        lead(leadId).addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - hours * 3600000L - 60000)));
    }

    /** Whether a record of the server's list holds both values. */
    private boolean recorded(String list, String key, String value, String key2, String value2) {
        // Both keys must be present and must match within one record. The method returns false for
        // an empty list or when no record matches.
        for (int i = 0; i < server.records(list).size(); i++) {
            JsonObject o = server.records(list).get(i).getAsJsonObject();
            if (o.has(key) && o.has(key2) && value.equals(o.get(key).getAsString()) && value2.equals(o.get(key2).getAsString())) {
                return true;
            }
        }
        return false;
    }
}
