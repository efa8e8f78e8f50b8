// Stands in for Play Core's ReviewManagerFactory: no Play Store here, so every review call completes unsuccessfully.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                // Always fails in this stub, unlike Play Core, whose requestReviewFlow can succeed
                // with a ReviewInfo when the Play Store is present.
                return new FailedTask<>();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new FailedTask<>();
            }
        };
    }

    /** Already complete, unsuccessful: listeners run at once. */
    private static class FailedTask<T> extends Task<T> {

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            listener.onComplete(this);
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public T getResult() {
            throw new IllegalStateException("Play Store review is not available");
        }
    }
}
