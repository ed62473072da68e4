/*
 * Holds one payment gateway entry: id, name, status and URL, all as Strings set through the
 * setters.
 */
package com.fenneren.rimsapp.model;

/**
 * One payment gateway offered by the server.
 */
public class PayGatewayModel {

    /**
     * status and url are stored as given; nothing here checks the URL's form or the meaning of
     * status.
     */
    private String id, gateway_name, status, url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGateway_name() {
        return gateway_name;
    }

    public void setGateway_name(String gateway_name) {
        this.gateway_name = gateway_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
