/*
 * Pairs a service image string with a service text string for one dashboard entry, each held and
 * returned unchanged by its accessors.
 */
package com.fenneren.rimsapp.model;

public class TempoDashboardData {

    private String serviceImage, serviceText;

    public String getServiceImage() {
        return serviceImage;
    }

    public void setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
    }

    public String getServiceText() {
        return serviceText;
    }

    public void setServiceText(String serviceText) {
        this.serviceText = serviceText;
    }
}
