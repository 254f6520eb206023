// Stand-in for anjlab's android-inapp-billing-v3 PurchaseData: the store's record of a purchase.
package com.anjlab.android.iab.v3;

/**
 * What the store records of a purchase.
 */
public class PurchaseData {

    /** The buying app's package. */
    public final String packageName;

    /** The product bought. */
    public final String productId;

    /** The token the app's server checks the purchase with. */
    public final String purchaseToken;

    PurchaseData(String packageName, String productId, String purchaseToken) {
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return "PurchaseData{packageName='" + packageName + "', productId='" + productId
                + "', purchaseToken='" + purchaseToken + "'}";
    }
}
