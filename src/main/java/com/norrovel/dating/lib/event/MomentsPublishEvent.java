/*
 * Holds what a moment carries: two int codes, photoType and momentTag, the text and a File, all
 * public and set in one constructor.
 */
package com.norrovel.dating.lib.event;

import java.io.File;

public class MomentsPublishEvent {
    public int photoType;
    public int momentTag;
    public String text;
    public File file;

    public MomentsPublishEvent(int photoType, int momentTag, String text, File file) {
        this.photoType = photoType;
        this.momentTag = momentTag;
        this.text = text;
        this.file = file;
    }
}
