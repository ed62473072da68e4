package com.fenneren.rimsapp.model;

/**
 * One promotion banner: link URL, image URL and category id ("0" when it has no category).
 */
public class PromotionModel {

    private String url, imageUrl, catId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
}
