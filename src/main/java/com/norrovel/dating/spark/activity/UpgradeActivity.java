package com.norrovel.dating.spark.activity;

import android.view.View;

import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.spark.R;

import stubs.billing.Billing;

/**
 * Pages Upgrade and HalfPricePayment: offers the gold membership and buys it through the store's
 * billing; an unpaid answer is told and the page stays.
 */
@BindLayoutById(layoutId = "activity_upgrade")
public class UpgradeActivity extends ToolbarActivity {

    @Override
    protected void initUI() {
        setCenterTitle(R.string.label_upgrade);
    }

    @OnClickEvent(ids = "btnUpgrade")
    private void onUpgrade(View view) {
        Billing.purchase(this, "gold", new Billing.PurchaseListener() {
            @Override
            public void onPurchaseResult(boolean paid) {
                if (paid) {
                    finish();
                } else {
                    ToastUtils.textToast(mContext, R.string.upgrade_not_paid);
                }
            }
        });
    }
}
