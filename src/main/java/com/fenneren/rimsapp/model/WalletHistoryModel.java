/*
 * Holds one wallet history entry as fourteen string fields, each with a plain getter and setter
 * and no validation or conversion. Amounts, dates and statuses are kept as the raw strings given
 * to the setters, so any parsing or formatting is left to the code that reads them, and a field
 * never set stays null.
 */
package com.fenneren.rimsapp.model;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field null and
 * is filled in through the setters one at a time.
 */
public class WalletHistoryModel {

    /**
     * Kept as text, so a value such as "150.00" is stored exactly as received and any sum or
     * comparison needs a parse first.
     */
    private String amount;
    private String txn_date;
    private String txn_mode;
    private String added_mode;
    private String txn_type;
    private String bank_name;
    private String txn_Id;
    private String note;
    private String support_client;
    private String support_amount;
    private String payment_status;
    private String service;
    private String wh_id;
    private String app_add_status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTxn_date() {
        return txn_date;
    }

    public void setTxn_date(String txn_date) {
        this.txn_date = txn_date;
    }

    public String getTxn_mode() {
        return txn_mode;
    }

    public void setTxn_mode(String txn_mode) {
        this.txn_mode = txn_mode;
    }

    public String getAdded_mode() {
        return added_mode;
    }

    public void setAdded_mode(String added_mode) {
        this.added_mode = added_mode;
    }

    public String getTxn_type() {
        return txn_type;
    }

    public void setTxn_type(String txn_type) {
        this.txn_type = txn_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getTxn_Id() {
        return txn_Id;
    }

    public void setTxn_Id(String txn_Id) {
        this.txn_Id = txn_Id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSupport_client() {
        return support_client;
    }

    public void setSupport_client(String support_client) {
        this.support_client = support_client;
    }

    public String getSupport_amount() {
        return support_amount;
    }

    public void setSupport_amount(String support_amount) {
        this.support_amount = support_amount;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getWh_id() {
        return wh_id;
    }

    public void setWh_id(String wh_id) {
        this.wh_id = wh_id;
    }

    public String getApp_add_status() {
        return app_add_status;
    }

    public void setApp_add_status(String app_add_status) {
        this.app_add_status = app_add_status;
    }
}
