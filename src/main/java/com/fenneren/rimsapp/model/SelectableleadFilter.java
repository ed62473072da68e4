package com.fenneren.rimsapp.model;

/**
 * A lead filter entry that can be selected in the filter list.
 */
public class SelectableleadFilter extends LeadFilterModel {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
