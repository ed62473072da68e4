/*
 * Holds one notification row: title, message, type, enquiry id, enquiry time and message id. All
 * are Strings as they were set, with no checks.
 */
package com.fenneren.rimsapp.model;

/**
 * One notification row; every value is a String as received (type, enquiry and message ids).
 */
public class NotificationData {

    /**
     * Type and the ids are text. Compare them with equals, not ==, and parse them before any
     * numeric use; parsing throws on non-numeric text.
     */
    private String notificationTitle, notificationMessage, notificationType, enquiryId, enquiryTime, msg_id;

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getEnquiryId() {
        return enquiryId;
    }

    public void setEnquiryId(String enquiryId) {
        this.enquiryId = enquiryId;
    }

    public String getEnquiryTime() {
        return enquiryTime;
    }

    public void setEnquiryTime(String enquiryTime) {
        this.enquiryTime = enquiryTime;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
