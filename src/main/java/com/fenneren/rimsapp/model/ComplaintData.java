/*
 * Carries one complaint record as four strings, the complaint text, its status, its id and a
 * reference number, each read and written through a plain getter and setter.
 */
package com.fenneren.rimsapp.model;

public class ComplaintData {

    /**
     * Fields default to null and accept any text, including empty strings.
     */
    private String complaint, complaintSTatus, complaintId, refNo;

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getComplaintSTatus() {
        return complaintSTatus;
    }

    public void setComplaintSTatus(String complaintSTatus) {
        this.complaintSTatus = complaintSTatus;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }
}
