// Stand-in for anjlab's android-inapp-billing-v3 SkuDetails: a product the store lists.
package com.anjlab.android.iab.v3;

/**
 * A product's listing.
 */
public class SkuDetails {

    /** The product's id. */
    public final String productId;

    SkuDetails(String productId) {
        this.productId = productId;
    }
}
