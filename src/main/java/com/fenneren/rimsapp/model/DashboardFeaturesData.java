package com.fenneren.rimsapp.model;

/**
 * One dashboard tile. imageResource is a drawable id, 0 when the tile has no icon; featureType
 * tells the click handler which screen the tile opens.
 */
public class DashboardFeaturesData {

    private String featureName, featuresCount;
    private int imageResource, featureType;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getFeatureType() {
        return featureType;
    }

    public void setFeatureType(int featureType) {
        this.featureType = featureType;
    }

    public String getFeaturesCount() {
        return featuresCount;
    }

    public void setFeaturesCount(String featuresCount) {
        this.featuresCount = featuresCount;
    }
}
