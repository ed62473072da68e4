/*
 * Holds one review row: poster name, date and review text, each a String as set.
 */
package com.fenneren.rimsapp.model;

/**
 * One review row: poster name, date and text.
 */
public class ReviewData {

    /**
     * All three fields are null until set, and no setter changes or checks its value.
     */
    private String reviewPosterName, reviewDate, review;

    public String getReviewPosterName() {
        return reviewPosterName;
    }

    public void setReviewPosterName(String reviewPosterName) {
        this.reviewPosterName = reviewPosterName;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
