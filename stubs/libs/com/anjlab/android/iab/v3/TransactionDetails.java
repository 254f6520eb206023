// Stand-in for anjlab's android-inapp-billing-v3 TransactionDetails: what onProductPurchased
// reports.
package com.anjlab.android.iab.v3;

/**
 * The details of a completed purchase.
 */
public class TransactionDetails {

    /** The purchase. */
    public final PurchaseInfo purchaseInfo;

    TransactionDetails(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public String toString() {
        return "TransactionDetails{purchaseInfo=" + purchaseInfo + "}";
    }
}
