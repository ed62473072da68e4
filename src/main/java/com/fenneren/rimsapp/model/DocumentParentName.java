/*
 * Wraps a single document parent string in a Serializable holder so it can be passed as one
 * object.
 */
package com.fenneren.rimsapp.model;

import java.io.Serializable;

public class DocumentParentName implements Serializable {

    private String DocumentParent;


    public String getDocumentParent() {
        return DocumentParent;
    }

    public void setDocumentParent(String documentParent) {
        DocumentParent = documentParent;
    }
}
