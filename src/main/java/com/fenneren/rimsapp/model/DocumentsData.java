package com.fenneren.rimsapp.model;

import java.io.Serializable;

/**
 * One client document: its display name and its image file names (comma separated).
 * Serializable so the list can travel in a Bundle.
 */
public class DocumentsData implements Serializable {

    private String documentName, documentImage;

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentImage() {
        return documentImage;
    }

    public void setDocumentImage(String documentImage) {
        this.documentImage = documentImage;
    }
}
