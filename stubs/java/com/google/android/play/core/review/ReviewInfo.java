// Stands in for Play Core's ReviewInfo; this stand-in never hands one out.
package com.google.android.play.core.review;

public final class ReviewInfo {

    private ReviewInfo() {
    }
}
