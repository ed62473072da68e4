/*
 * Carries one lead record as a flat set of strings covering the lead's number, type, date and
 * status, the customer's name and number, the shift-from and shift-to points and dates, messages,
 * a quote, and several status fields for scheduling, quoting, calling and feedback. It implements
 * Serializable, so a whole record can be put in a Bundle or Intent extra as one object. Every
 * getter returns the stored field unchanged and every setter overwrites it, with no parsing or
 * validation.
 */
package com.fenneren.rimsapp.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field changes it, and copies serialized before the change no longer read back.
 */
public class LeadsData implements Serializable {

    /**
     * None of these fields is parsed, so dates, numbers and statuses stay as the text they were
     * set to, and any field never set reads back as null.
     */
    private String leadNo, leadType, leadDate, shiftFrom, shiftTo, name, customerNumber, leadStatus, comptetors;
    /**
     * These message, quote and action fields are independent of the status fields; setting one
     * never changes another.
     */
    private String status, cusmessage, message, leadMsgId, leadQuote, shiftingDate, leadsAction;
    /**
     * These status strings are separate from leadStatus and status, and nothing in the class keeps
     * them consistent with each other or with follow_up_date and return_date.
     */
    private String scheduledStatus, quotedStatus, calledStatus, feedback_status, follow_up_date,
            call_feedback, return_date;
    /**
     * leadId is held apart from leadNo; the two are set separately and may hold different values.
     */
    private String leadId;

    public String getFeedback_status() {
        return feedback_status;
    }

    public void setFeedback_status(String feedback_status) {
        this.feedback_status = feedback_status;
    }

    public String getFollow_up_date() {
        return follow_up_date;
    }

    public void setFollow_up_date(String follow_up_date) {
        this.follow_up_date = follow_up_date;
    }

    public String getCalledStatus() {
        return calledStatus;
    }

    public void setCalledStatus(String calledStatus) {
        this.calledStatus = calledStatus;
    }

    public String getQuotedStatus() {
        return quotedStatus;
    }

    public void setQuotedStatus(String quotedStatus) {
        this.quotedStatus = quotedStatus;
    }

    public String getScheduledStatus() {
        return scheduledStatus;
    }

    public void setScheduledStatus(String scheduledStatus) {
        this.scheduledStatus = scheduledStatus;
    }

    public String getLeadsAction() {
        return leadsAction;
    }

    public void setLeadsAction(String leadsAction) {
        this.leadsAction = leadsAction;
    }

    public String getShiftingDate() {
        return shiftingDate;
    }

    public void setShiftingDate(String shiftingDate) {
        this.shiftingDate = shiftingDate;
    }

    public String getLeadQuote() {
        return leadQuote;
    }

    public void setLeadQuote(String leadQuote) {
        this.leadQuote = leadQuote;
    }

    public String getLeadMsgId() {
        return leadMsgId;
    }

    public void setLeadMsgId(String leadMsgId) {
        this.leadMsgId = leadMsgId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCusmessage() {
        return cusmessage;
    }

    public void setCusmessage(String cusmessage) {
        this.cusmessage = cusmessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComptetors() {
        return comptetors;
    }

    public void setComptetors(String comptetors) {
        this.comptetors = comptetors;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShiftFrom() {
        return shiftFrom;
    }

    public void setShiftFrom(String shiftFrom) {
        this.shiftFrom = shiftFrom;
    }

    public String getShiftTo() {
        return shiftTo;
    }

    public void setShiftTo(String shiftTo) {
        this.shiftTo = shiftTo;
    }

    public String getLeadDate() {
        return leadDate;
    }

    public void setLeadDate(String leadDate) {
        this.leadDate = leadDate;
    }

    public String getLeadType() {
        return leadType;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    public String getLeadNo() {
        return leadNo;
    }

    public void setLeadNo(String leadNo) {
        this.leadNo = leadNo;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getCall_feedback() {
        return call_feedback;
    }

    public void setCall_feedback(String call_feedback) {
        this.call_feedback = call_feedback;
    }

    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }
}
