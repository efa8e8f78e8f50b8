/*
 * Holds an int code and the uploadPhotoFrom string, both public and set by the constructor.
 */
package com.norrovel.dating.lib.event;

public class PhotoUploadSuccessEvent {
    public int code;
    public String uploadPhotoFrom;

    public PhotoUploadSuccessEvent(int code, String uploadPhotoFrom) {
        this.code = code;
        this.uploadPhotoFrom = uploadPhotoFrom;
    }
}
