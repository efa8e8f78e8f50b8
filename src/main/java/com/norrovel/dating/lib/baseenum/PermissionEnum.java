/*
 * Two permission kinds, photo and camera.
 */
package com.norrovel.dating.lib.baseenum;

public enum PermissionEnum {
    PHOTO, CAMERA
}
