/*
 * A single callback, which ReportUtil fires when the report call ends in onSuccess, that is, with
 * errcode "0".
 */
package com.norrovel.dating.lib.listener;

public interface OnReportListener {
    void onReportSuccess();
}
