/*
 * Holds one PictureBean, pictureBean, public and set by the constructor.
 */
package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.PictureBean;

public class PhotoUpdateMomentsEvent {
    public PictureBean pictureBean;

    public PhotoUpdateMomentsEvent(PictureBean pictureBean) {
        this.pictureBean = pictureBean;
    }
}
