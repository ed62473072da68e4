/*
 * Carries one competitor record as six independent strings, among them name, id, image and action,
 * each stored and returned unchanged by its getter and setter pair.
 */
package com.fenneren.rimsapp.model;

public class CompetitorData {

    /**
     * All six fields start as null and stay null until their setters are called; no value is
     * parsed or checked, so dates and ids keep whatever text the caller supplies.
     */
    private String compName,compBname, compId, compSince, compImage, compAction;

    public String getCompSince() {
        return compSince;
    }

    public void setCompSince(String compSince) {
        this.compSince = compSince;
    }

    public String getCompBname() {
        return compBname;
    }

    public void setCompBname(String compBname) {
        this.compBname = compBname;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompImage() {
        return compImage;
    }

    public void setCompImage(String compImage) {
        this.compImage = compImage;
    }

    public String getCompAction() {
        return compAction;
    }

    public void setCompAction(String compAction) {
        this.compAction = compAction;
    }
}
