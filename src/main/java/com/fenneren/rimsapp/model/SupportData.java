/*
 * Carries one support entry as four strings, an id, a type, a message and a time, each read and
 * written through a plain getter and setter.
 */
package com.fenneren.rimsapp.model;

public class SupportData {

    /**
     * The time is kept as text and never parsed, so its format is whatever the caller sets.
     */
    private String supportId, supportType, supportMessage, supportTime;

    public String getSupportId() {
        return supportId;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    public String getSupportMessage() {
        return supportMessage;
    }

    public void setSupportMessage(String supportMessage) {
        this.supportMessage = supportMessage;
    }

    public String getSupportType() {
        return supportType;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    public String getSupportTime() {
        return supportTime;
    }

    public void setSupportTime(String supportTime) {
        this.supportTime = supportTime;
    }
}
