/*
 * Opens ChatHistoryActivity for client 101, which loads two earlier messages and saves the
 * executive's id "7" under "cdata". Sending then adds a third bubble and a chats record from 101
 * to 7. The second test types into the field while the send is still pending. It checks that the
 * bubble is built from the text taken at the tap, and that clearing the field does not wipe what
 * was typed after it.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat with the client's executive, started by the host: the history on first open, a message sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @Test
    public void theHistoryShowsAndAMessageIsSent() {
        ChatHistoryActivity screen = Host.launch(intent(ChatHistoryActivity.class));
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 2);
        // The stored executive id is the receiver of sent messages, as the chats record below
        // confirms.
        assertEquals("7", SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).getString("cdata"));
        assertEquals("Hello Rakesh, I am your executive. Ask me anything.", text(row(list, 0), R.id.textView));

        EditText field = screen.findViewById(R.id.edittext_chatbox);
        field.setText("Please call me tomorrow");
        screen.findViewById(R.id.button_chatbox_send).performClick();
        // Waits for the third row, the message just sent.
        awaitRows(list, 3);
        assertEquals("Please call me tomorrow", text(row(list, 2), R.id.textView));
        assertEquals("", field.getText().toString());
        // Index 2: the two history messages are records 0 and 1, so the sent one is the third.
        JsonObject sent = server.records("chats").get(2).getAsJsonObject();
        assertEquals("101", sent.get("sender_id").getAsString());
        assertEquals("7", sent.get("receiver_id").getAsString());
    }

    /** Text typed while a message is on its way stays in the field; the bubble shows what was sent. */
    @Test
    public void textTypedWhileSendingStaysAndTheBubbleShowsWhatWasSent() {
        ChatHistoryActivity screen = Host.launch(intent(ChatHistoryActivity.class));
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 2);
        EditText field = screen.findViewById(R.id.edittext_chatbox);
        field.setText("Please call me tomorrow");
        screen.findViewById(R.id.button_chatbox_send).performClick();
        // Set before any idling, so the new text is in the field while the send is still on its
        // way.
        field.setText("After ten");
        awaitRows(list, 3);
        assertEquals("Please call me tomorrow", text(row(list, 2), R.id.textView));
        assertEquals("After ten", field.getText().toString());
    }
}
