package com.norrovel.dating.moments.interfaces;

/**
 * What the picture gallery asks its moment's list to do.
 */
public interface MomentsPictureListener {
    void reportPic(boolean isBlock);

    void likePic();

    void commentPic();

    void blockUser();
}
