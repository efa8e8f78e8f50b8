/*
 * Shows an action sheet of the given report types, with a cancel button and no title. A pick is
 * posted through RestClient.report and guarded by the static Utils.isReportingConcern flag, so
 * another pick is ignored while a report is pending. Success calls the listener, while errors and
 * network failures show a toast. onFinish clears the flag in all three cases.
 */
package com.norrovel.dating.lib.report;

import android.content.Context;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.dialog.ActionSheetDialog;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.listener.OnReportListener;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.Utils;

import retrofit2.Call;

/**
 * Asks for a report reason and sends it. Utils.isReportingConcern stays set while it is sent.
 */
public class ReportUtil {

    /**
     * isBlock: the author is blocked already; the report is sent all the same.
     */
    public static void openReport(final String scope, boolean isBlock, final Context context, final String[] reportTypes,
                                  final String targetUserId, final String activityId, final OnReportListener listener) {
        new ActionSheetDialog(context)
                .setCancelableOnTouchMenuOutside(true)
                .setCancelButtonTitle(context.getString(R.string.Cancel_all_caps))
                .setNeedTitle(false)
                .addItems(reportTypes)
                .setItemClickListener(new ActionSheetDialog.MenuItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A pick made while a report is pending is dropped silently. The flag is
                        // static, so any pending report blocks this one.
                        if (Utils.isReportingConcern) {
                            return;
                        }
                        Utils.isReportingConcern = true;
                        // position indexes the same reportTypes array that filled the sheet, and
                        // the chosen string is sent as it is.
                        RestClient.report(scope, reportTypes[position], targetUserId, activityId).enqueue(new CustomCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                                // listener is used without a null check, so callers must pass one.
                                listener.onReportSuccess();
                            }

                            @Override
                            public void onError(BaseBean error) {
                                // Shows the server's errmsg, or the HTTP status message when there
                                // was no body.
                                ToastUtils.textToast(context, error.getErrmsg());
                            }

                            @Override
                            public void onFailure(Call<BaseBean> call, Throwable t) {
                                // super.onFailure is what calls onFinish. Without it the flag
                                // would stay set and block every later report.
                                super.onFailure(call, t);
                                ToastUtils.textToast(context, R.string.network_unavailable);
                            }

                            @Override
                            public void onFinish(Call<BaseBean> call) {
                                // Runs after success, error and failure alike, so the next pick is
                                // accepted.
                                Utils.isReportingConcern = false;
                            }
                        });
                    }
                }).showMenu();
    }
}
