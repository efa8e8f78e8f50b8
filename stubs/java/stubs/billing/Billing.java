// Stands in for the app store's billing service (no store here): every purchase answers unpaid.
package stubs.billing;

import android.app.Activity;

public class Billing {

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    public static void purchase(Activity activity, String product, PurchaseListener listener) {
        listener.onPurchaseResult(false);
    }
}
