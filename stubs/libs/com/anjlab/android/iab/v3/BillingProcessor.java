// Stand-in for anjlab's android-inapp-billing-v3 BillingProcessor (Google Play billing). Billing
// is a service not rebuilt here and it answers unpaid: it initialises, lists the products asked
// for, and every subscribe() is reported to the handler as cancelled by the user (onBillingError
// with code 1), since no one pays. Only a test's own call, setNextPurchaseForTesting, records a
// purchase: the next subscribe() then reports onProductPurchased with its TransactionDetails.
// Every answer comes asynchronously on the main looper.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store for purchases and subscriptions.
 */
public class BillingProcessor {

    /**
     * Told what the store answers, on the main looper.
     */
    public interface IBillingHandler {

        /**
         * A purchase was completed.
         *
         * @param productId The product bought.
         * @param details The purchase.
         */
        void onProductPurchased(String productId, TransactionDetails details);

        /**
         * Owned purchases were restored from the store.
         */
        void onPurchaseHistoryRestored();

        /**
         * A request failed.
         *
         * @param errorCode The store's response code (1 = cancelled by the user, 3 = billing
         *                  unavailable).
         * @param error The cause, or null.
         */
        void onBillingError(int errorCode, Throwable error);

        /**
         * The processor is ready.
         */
        void onBillingInitialized();
    }

    /** The store's response code for a purchase the user cancelled. */
    private static final int RESPONSE_USER_CANCELED = 1;

    private static String nextPurchaseToken;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String licenseKey;
    private final IBillingHandler handler;
    private boolean released;

    /**
     * Creates a processor.
     *
     * @param context Context of the app.
     * @param licenseKey The app's licence key (public key) from the store.
     * @param handler Told the store's answers.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context.getApplicationContext();
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    /**
     * Test hook: the next subscribe() by any processor succeeds, as if the user paid, and reports
     * a purchase with this token. Only a test calls this.
     *
     * @param purchaseToken The purchase's token, or null to forget it.
     */
    public static synchronized void setNextPurchaseForTesting(String purchaseToken) {
        nextPurchaseToken = purchaseToken;
    }

    private static synchronized String takeNextPurchaseToken() {
        String token = nextPurchaseToken;
        nextPurchaseToken = null;
        return token;
    }

    /**
     * Connects to the store; the handler is told onBillingInitialized.
     */
    public void initialize() {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingInitialized();
            }
        });
    }

    /**
     * Lists subscriptions.
     *
     * @param productIds The ids asked for.
     * @return One listing per id.
     */
    public List<SkuDetails> getSubscriptionListingDetails(List<String> productIds) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : productIds) {
            details.add(new SkuDetails(productId));
        }
        return details;
    }

    /**
     * Starts a subscription purchase. No one pays, so the handler is told onBillingError (user
     * cancelled), unless a test recorded a purchase (then onProductPurchased).
     *
     * @param activity The activity the purchase is made from.
     * @param productId The subscription.
     * @return True: the purchase flow was started.
     */
    public boolean subscribe(Activity activity, final String productId) {
        final String purchaseToken = takeNextPurchaseToken();
        final String packageName = activity.getPackageName();
        post(new Runnable() {
            @Override
            public void run() {
                if (purchaseToken == null) {
                    handler.onBillingError(RESPONSE_USER_CANCELED, null);
                } else {
                    PurchaseData data = new PurchaseData(packageName, productId, purchaseToken);
                    handler.onProductPurchased(productId, new TransactionDetails(new PurchaseInfo(data)));
                }
            }
        });
        return true;
    }

    /**
     * Takes the result of the store's purchase screen. The stand-in shows none, so no result is
     * its own.
     *
     * @param requestCode The request code.
     * @param resultCode The result code.
     * @param data The result data.
     * @return False.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Disconnects from the store; the handler is told nothing more.
     */
    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void post(final Runnable answer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    answer.run();
                }
            }
        });
    }
}
