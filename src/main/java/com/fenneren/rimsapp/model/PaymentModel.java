/*
 * Holds one payment history entry. Amount, status, date, package, purpose and mode are read back
 * through getters. id and txnId have setters only.
 */
package com.fenneren.rimsapp.model;

/**
 * One entry of the payment history; all values are Strings as received.
 */
public class PaymentModel {

    /**
     * amount is text as received. Summing or comparing amounts needs parsing first, which throws
     * on non-numeric text.
     */
    private String id, txnId, amount, status, date, package_name, payment_for, payment_mode;

    public void setId(String id) {
        this.id = id;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPayment_for() {
        return payment_for;
    }

    public void setPayment_for(String payment_for) {
        this.payment_for = payment_for;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }
}
