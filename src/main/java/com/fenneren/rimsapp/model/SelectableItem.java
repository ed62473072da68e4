package com.fenneren.rimsapp.model;

/**
 * A plan slider entry that can be selected in the plan list.
 */
public class SelectableItem extends PlanScrollDataModel {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
