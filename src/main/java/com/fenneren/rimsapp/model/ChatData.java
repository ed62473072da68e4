package com.fenneren.rimsapp.model;

/**
 * One chat message. msgType is 1 for a message sent by this client and 2 for a received one.
 */
public class ChatData {

    private int msgType;
    private String message, receiverId, senderId, time;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
