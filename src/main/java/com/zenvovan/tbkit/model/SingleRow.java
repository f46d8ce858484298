package com.zenvovan.tbkit.model;

/**
 * One tile of the main menu: the drawable it shows.
 */
public class SingleRow {
    /**
     * A drawable resource id, passed as it is to setImageResource by MenuAdapter.
     */
    private int imageId;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
