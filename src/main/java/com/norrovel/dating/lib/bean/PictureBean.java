/*
 * One picture: an id, a picture string and the ints ix and iy, all read-only; it is Serializable,
 * so GalleryFragment can receive lists of it as arguments.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class PictureBean implements Serializable {
    private String id;
    private String picture;
    private int ix;
    private int iy;

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public int getIx() {
        return ix;
    }

    public int getIy() {
        return iy;
    }
}
