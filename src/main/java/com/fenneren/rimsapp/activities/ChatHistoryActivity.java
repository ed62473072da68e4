/*
 * Shows the chat between the client and an executive, and sends new messages to that executive.
 * The executive's id is kept in shared preferences under "cdata", and onCreate either loads the
 * history for it or first fetches the id. Every reply comes back through onSuccessResponse, keyed
 * by ApiId. The id lookup stores the id and then loads the history, history replies are appended
 * to the list behind the adapter, and send replies add the sent text as the client's own bubble.
 * pendingMessages pairs each send reply with the text it belongs to.
 */
package com.fenneren.rimsapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.adapters.ChatAdapter;
import com.fenneren.rimsapp.interfaces.CustomItemClickListener;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.model.ChatData;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistoryActivity extends BaseActivity implements CustomItemClickListener,
        NetworkResponseListener {
    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView recycler_view;
    private ChatAdapter chatAdapter;
    private List<ChatData> messages;
    private Button button_chatbox_send;
    private EditText edittext_chatbox;
    /**
     * First-in, first-out list of texts sent but not yet answered: sendMessage adds one before
     * each request, and both the send reply and the send error remove the oldest. Sending "hi"
     * then "ok" before any reply gives [hi, ok], and the first reply takes "hi".
     */
    private final List<String> pendingMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        // startMyActivtiy must run before init, which uses the RecyclerView found in initViews and
        // the context set in initContext.
        startMyActivtiy();
        init();
        String chatData = SharedPrefUtils.getInstance(context).getString("cdata");
        // With no stored executive id the id is fetched first, and the history once it is in.
        if (!CommonUtils.isValidString(chatData)){
            getExecutive();
        }
        else {
            getChatData(chatData);
        }

    }


    @Override
    protected final void initContext() {
        context = this;
        currentActivity = this;
    }

    @Override
    protected final void initViews() {
        button_chatbox_send = findViewById(R.id.button_chatbox_send);
        recycler_view = findViewById(R.id.recycler_view);
        edittext_chatbox = findViewById(R.id.edittext_chatbox);
    }

    private void init(){
        messages = new ArrayList<>();
        chatAdapter = new ChatAdapter(messages
                ,context,this);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(chatAdapter);

    }


    @Override
    protected final void setClickListeners() {
        button_chatbox_send.setOnClickListener(this);
    }

    @Override
    protected final void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
        // setToolBar installs the action bar before the title is set, because setToolbarTitle goes
        // through getSupportActionBar.
        setToolBar(toolbar,true);
        setToolbarTitle("Chat");
        // The up arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_chatbox_send:
                String msg = edittext_chatbox.getText().toString();
                // Empty or invalid text is not sent, and the field keeps its text until the reply
                // confirms the send.
                if (CommonUtils.isValidString(msg)){
                    sendMessage(msg);
                }
                break;
        }
    }

    private void sendMessage(String message){
        // When offline nothing is queued or sent, so the typed text stays in the field.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String,String> params = new HashMap<>();
            params.put("sender",SharedPrefUtils.getInstance(context).getString("clientid"));
            params.put("receiver",SharedPrefUtils.getInstance(context).getString("cdata"));
            params.put("msg",message);
            // Queued just before the request so the entry exists when the reply or the error
            // removes it.
            pendingMessages.add(message);
            new NetworkRequestHandler(context,this)
                    .getStringResponse("chat",
                            ApiURLS.ApiId.POST_CHAT_DATA,1,params,
                            null,false);
        }
    }

    @Override
    public void onItemClickCallback(int position, int type) {


    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String jsonData) {
        if (apiId==ApiURLS.ApiId.GET_EXE_ID){
            JsonParser parser = new JsonParser(jsonData);
            int success =  parser.getSuccess();
            int error =  parser.getError();
            String message = parser.getMessage();
            if (success == 1 && error == 0) {
                JSONObject response = parser.getObjectResponse();
                String clientid = null;
                try {
                    // A missing data object or clientid key throws, and nothing is stored or
                    // loaded; an invalid id also loads nothing.
                    clientid = response.getJSONObject("data").getString("clientid");
                    if (CommonUtils.isValidString(clientid)){
                        SharedPrefUtils.getInstance(context).putString("cdata",clientid);
                        // The history is requested only after the id is cached, so later sends and
                        // later openings use it as the receiver.
                        getChatData(clientid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.info(TAG,"=========="+clientid);


            }else {
                testingToast(message,false);
            }
        }
        else if (apiId==ApiURLS.ApiId.GET_CHAT_DATA){
            JsonParser parser = new JsonParser(jsonData);
            int success =  parser.getSuccess();
            int error =  parser.getError();
            String message = parser.getMessage();
            if (success == 1 && error == 0) {
                JSONObject response = parser.getObjectResponse();
                // The rows come from parser.getArrayData, not from the response object.
                JSONArray data = parser.getArrayData();
                setChatData(data);
            }
            // testingToast only logs, so the message is not shown whatever the outcome.
            testingToast(message,false);

        }
        else if (apiId==ApiURLS.ApiId.POST_CHAT_DATA){
            JsonParser parser = new JsonParser(jsonData);
            int success =  parser.getSuccess();
            int error =  parser.getError();
            String message = parser.getMessage();
            // Each reply answers the oldest message still waiting for one.
            String msg = pendingMessages.remove(0);
            if (success == 1 && error == 0) {
                // The bubble shows the text that was sent; the field is cleared only if it still
                // holds that text.
                handleInput(msg);
                if (msg.equals(edittext_chatbox.getText().toString()))
                    edittext_chatbox.setText("");
                JSONObject response = parser.getObjectResponse();
            }
            testingToast(message,false);

        }

    }

    private void handleInput(String msg) {
        ChatData chatData = new ChatData();
        // Type 1 marks the client's own messages, matching setChatData; this local bubble gets no
        // time or sender id.
        chatData.setMsgType(1);
        chatData.setMessage(msg);
        chatData.setReceiverId(SharedPrefUtils.getInstance(context).getString("cdata"));
        messages.add(chatData);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Rows are appended to the list already shown, not swapped in for it.
     */
    private void setChatData(JSONArray data) {
        String clientId = SharedPrefUtils.getInstance(context).getString("clientid");
        int length = data.length();
        Logger.info(TAG,"----------------------LENGTH----------------------------"+length);
        for (int i = 0 ; i<length ;i++){
            ChatData chatData = new ChatData();
            try {
                JSONObject dataObj = data.getJSONObject(i);
                Logger.info(TAG,"--------------------------------------------------"+dataObj);
                // If any of these four keys is missing, getString throws and only that row is
                // skipped.
                String senderId = dataObj.getString("sender_id");
                String receiverId = dataObj.getString("receiver_id");
                String timeStamp = dataObj.getString("timestamp");
                String message = dataObj.getString("message");

                if (CommonUtils.isValidString(senderId))
                {
                    chatData.setSenderId(senderId);
                    // With client id "7", a row with sender_id "7" becomes type 1 and one with
                    // "12" becomes type 2. A row without a valid sender keeps whatever type
                    // ChatData starts with.
                    if (CommonUtils.isStringSame(senderId,clientId))
                    {
                        chatData.setMsgType(1);
                    }else {
                        chatData.setMsgType(2);
                    }
                }
                Logger.info(TAG,"--------------------------------------------------"+senderId+"  "+clientId);

                if ( CommonUtils.isValidString(receiverId))
                    chatData.setReceiverId(receiverId);
                if ( CommonUtils.isValidString(timeStamp))
                    chatData.setTime(timeStamp);
                if ( CommonUtils.isValidString(message))
                    chatData.setMessage(message);

                this.messages.add(chatData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // One notify after the loop redraws the list once for the whole batch.
        chatAdapter.notifyDataSetChanged();
    }


    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String error , int responseCode) {
        // A failed send still removes its queued text, so later replies stay paired with the right
        // messages.
        if (apiId == ApiURLS.ApiId.POST_CHAT_DATA)
            pendingMessages.remove(0);
    }

    private void getExecutive(){
        if (CommonUtils.isNetworkAvailable(context)) {
            // The client id goes in the cid query parameter, and the reply is handled under
            // GET_EXE_ID.
            String url = "executive_id?cid="+ SharedPrefUtils.getInstance(context)
                    .getString("clientid");
            new NetworkRequestHandler(context,this)
                    .getStringResponse(url,
                            ApiURLS.ApiId.GET_EXE_ID,0,null,
                            null,true);
        }
    }

    private void getChatData(String receiverId){
        if (CommonUtils.isNetworkAvailable(context)) {
            // The sender is the stored client id and the receiver is the executive id passed in.
            String url = "chat?sender="+ SharedPrefUtils.getInstance(context)
                    .getString("clientid")+"&receiver="+receiverId;
            new NetworkRequestHandler(context,this)
                    .getStringResponse(url,
                            ApiURLS.ApiId.GET_CHAT_DATA,0,null,
                            null,true);
        }
    }

}
