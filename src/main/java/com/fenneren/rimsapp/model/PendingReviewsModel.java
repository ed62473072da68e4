package com.fenneren.rimsapp.model;

/**
 * A lead still waiting for the customer's review; it carries the same lead fields as LeadsData.
 */
public class PendingReviewsModel extends LeadsData {
}
