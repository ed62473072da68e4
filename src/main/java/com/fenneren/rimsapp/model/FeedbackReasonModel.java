package com.fenneren.rimsapp.model;

/**
 * One reason of a call or feedback dialog; the id is numeric text used as a radio button id.
 */
public class FeedbackReasonModel {

    private String id, reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
