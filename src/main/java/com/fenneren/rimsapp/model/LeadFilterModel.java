package com.fenneren.rimsapp.model;

/**
 * A lead filter entry; the lead lists only keep a list of it.
 */
public class LeadFilterModel {
}
