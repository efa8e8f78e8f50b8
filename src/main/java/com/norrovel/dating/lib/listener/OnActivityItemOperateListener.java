/*
 * Callbacks for an activity item: a picture click, a comment request with its ActivityItemBean,
 * and a report.
 */
package com.norrovel.dating.lib.listener;

import android.view.View;

import com.norrovel.dating.lib.bean.ActivityItemBean;

public interface OnActivityItemOperateListener {
    void onPictureClick(View v);

    void onActivityComment(View view, ActivityItemBean bean);

    void onReport();
}
