/*
 * Plain holder for one payee row of the wallet: ten text fields, set through setters and, apart
 * from services, read back through getters. No method checks or converts anything, so a null or
 * empty value is kept exactly as given.
 */
package com.fenneren.rimsapp.model;

/**
 * One payee row of the wallet: client details and wallet amounts as received.
 */
public class ViewPayeeModel {

    /**
     * All ten fields are Strings kept as received; the amounts are not parsed here. A credit of
     * "150.50" stays text, and CommonUtils.getInteger would turn it into 150.
     */
    private String client_name, client_city, client_business, client_phone, credit_amount, debit_amount, client_id, wallet_Id, related_Id, services;

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getClient_city() {
        return client_city;
    }

    public void setClient_city(String client_city) {
        this.client_city = client_city;
    }

    public String getClient_business() {
        return client_business;
    }

    public void setClient_business(String client_business) {
        this.client_business = client_business;
    }

    public String getClient_phone() {
        return client_phone;
    }

    public void setClient_phone(String client_phone) {
        this.client_phone = client_phone;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(String credit_amount) {
        this.credit_amount = credit_amount;
    }

    public String getDebit_amount() {
        return debit_amount;
    }

    public void setDebit_amount(String debit_amount) {
        this.debit_amount = debit_amount;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getWallet_Id() {
        return wallet_Id;
    }

    public void setWallet_Id(String wallet_Id) {
        this.wallet_Id = wallet_Id;
    }

    public String getRelated_Id() {
        return related_Id;
    }

    public void setRelated_Id(String related_Id) {
        this.related_Id = related_Id;
    }

    public void setServices(String services) {
        this.services = services;
    }
}
