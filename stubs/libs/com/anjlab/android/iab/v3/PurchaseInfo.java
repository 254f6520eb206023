// Stand-in for anjlab's android-inapp-billing-v3 PurchaseInfo: a purchase as the store reports it.
package com.anjlab.android.iab.v3;

/**
 * A purchase the store reported.
 */
public class PurchaseInfo {

    /** The store's record of it. */
    public final PurchaseData purchaseData;

    PurchaseInfo(PurchaseData purchaseData) {
        this.purchaseData = purchaseData;
    }

    @Override
    public String toString() {
        return "PurchaseInfo{purchaseData=" + purchaseData + "}";
    }
}
