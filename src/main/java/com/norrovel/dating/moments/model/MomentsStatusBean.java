package com.norrovel.dating.moments.model;

import java.io.File;

/**
 * A moment waiting to be sent: its text, picture (or none) and the tab it was posted from.
 */
public class MomentsStatusBean {
    private final int photoType;
    private final String text;
    private final File file;
    private int momentTag;

    public MomentsStatusBean(int photoType, String text, File file) {
        this.photoType = photoType;
        this.text = text;
        this.file = file;
    }

    public int getPhotoType() {
        return photoType;
    }

    public String getText() {
        return text;
    }

    public File getFile() {
        return file;
    }

    public void setMomentTag(int momentTag) {
        this.momentTag = momentTag;
    }
}
