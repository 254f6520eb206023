/*
 * Runs a Google Play subscription purchase and confirms it with the app's server. The constructor
 * starts the billing processor. subscribe either launches the purchase at once or, if billing is
 * not yet initialized, sets a pending flag that onBillingInitialized acts on. A completed purchase
 * becomes a SetIapSubscriptionRequest that is saved in preferences before it is sent. Until a
 * successful server response clears it, the next subscribe resends that request instead of buying
 * again. After clearing, a valid verdict opens WelcomeToPremiumActivity and an invalid one shows
 * an alert.
 */
package com.norvemex.chadio.manager;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.ProjectSettings;
import com.norvemex.chadio.controller.activity.WelcomeToPremiumActivity;
import com.norvemex.chadio.controller.base.BaseManagerActivity;
import com.norvemex.chadio.controller.dialog.AlertDialog;
import com.norvemex.chadio.model.request.SetIapSubscriptionRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.SetIapSubscriptionResponse;
import com.norvemex.chadio.utility.L;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class IapManager extends BaseManager
{

    public interface Callback
    {

        void onInitError();
    }

    private Callback callback;

    private BillingProcessor billingProcessor;

    /**
     * Set true on initialization and false on error code 3; subscribe starts a purchase directly
     * only while it is true.
     */
    private boolean billingReady;

    /**
     * Listing for the configured subscription id; null until onBillingInitialized finds a matching
     * listing.
     */
    private SkuDetails skuDetails;

    /**
     * Records a subscribe call made before billing was ready; onBillingInitialized clears it and
     * runs the purchase once.
     */
    private boolean subscribePending;

    private BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler()
    {
        @Override
        public void onBillingError(int errorCode, @Nullable Throwable error)
        {
            L.e("IapManager", "onBillingError: " + errorCode);
            // Only code 3 resets billingReady and notifies onInitError; every other code shows the
            // payment-canceled alert.
            if (errorCode == 3)
            {
                billingReady = false;
                if (callback != null)
                {
                    callback.onInitError();
                }
            }
            else
            {
                showPaymentCanceledAlert();
            }
        }

        @Override
        public void onBillingInitialized()
        {
            L.e("IapManager", "onBillingInitialized");
            billingReady = true;

            ArrayList<String> subscriptions = new ArrayList<>();
            subscriptions.add(ProjectSettings.IAP_SUBSCRIPTION_ID);

            List<SkuDetails> skuDetailsList = billingProcessor.getSubscriptionListingDetails(subscriptions);
            if (skuDetailsList != null)
            {
                // For each wanted id, the first listing with that product id is kept; with a
                // single id this just picks its listing.
                for (String subscriptionId : subscriptions)
                {
                    for (SkuDetails details : skuDetailsList)
                    {
                        if (details.productId.equals(subscriptionId))
                        {
                            skuDetails = details;
                            break;
                        }
                    }
                }
            }

            if (subscribePending)
            {
                subscribePending = false;
                startSubscription();
            }
        }

        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details)
        {
            L.e("IapManager", "onProductPurchased: " + details);
            // The productId argument is not used; handlePurchase takes the ids from the purchase
            // data.
            handlePurchase(details);
        }

        @Override
        public void onPurchaseHistoryRestored()
        {
            L.e("IapManager", "onPurchaseHistoryRestored");
        }
    };

    public IapManager(BaseManagerActivity activity)
    {
        super(activity);

        billingProcessor = new BillingProcessor(activity, ProjectSettings.IAP_LICENCE_KEY, billingHandler);
        billingProcessor.initialize();
    }

    @Override
    public void onActivityDestroyed()
    {
        super.onActivityDestroyed();
        // Releases the billing processor when the host activity is destroyed.
        billingProcessor.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding lets the billing library finish the purchase flow and call
        // onProductPurchased.
        billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success)
    {
        super.onApiResponseReceive(apiMethod, response, success);
        // Failed responses leave the saved request in place, so a later subscribe resends it.
        if (apiMethod == ApiMethod.SET_IAP_SUBSCRIPTION && success)
        {
            // Cleared before validity is checked, so an invalid verdict is not resent either.
            getPreference().setWaitingSetIapSubscriptionRequest(null);

            SetIapSubscriptionResponse subscriptionResponse = (SetIapSubscriptionResponse) response;
            if (subscriptionResponse.isValid())
            {
                WelcomeToPremiumActivity.start(activity);
            }
            else
            {
                showPaymentInvalidAlert();
            }
        }
    }

    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }

    public void subscribe()
    {
        if (billingReady)
        {
            startSubscription();
        }
        else
        {
            subscribePending = true;
        }
    }

    private void showPaymentCanceledAlert()
    {
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(getStringResource(R.string.iap_manager_payment_canceled_alert_message));
        dialog.setPositiveButtonText(getStringResource(R.string.iap_manager_payment_error_alert_button));
        dialog.show(activity);
    }

    private void showPaymentInvalidAlert()
    {
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(getStringResource(R.string.iap_manager_payment_not_valid_alert_message));
        dialog.setPositiveButtonText(getStringResource(R.string.iap_manager_payment_error_alert_button));
        dialog.show(activity);
    }

    private void startSubscription()
    {
        SetIapSubscriptionRequest request = getPreference().getWaitingSetIapSubscriptionRequest();

        // A saved request means an earlier purchase has not yet been confirmed by a successful
        // response, so it is resent instead of starting a new purchase.
        if (request == null)
        {
            billingProcessor.subscribe(activity, skuDetails.productId);
        }
        else
        {
            sendRequest(request);
        }
    }

    private void handlePurchase(TransactionDetails details)
    {
        SetIapSubscriptionRequest request = new SetIapSubscriptionRequest();
        request.setPackageName(details.purchaseInfo.purchaseData.packageName);
        request.setSubscriptionId(details.purchaseInfo.purchaseData.productId);
        request.setPurchaseToken(details.purchaseInfo.purchaseData.purchaseToken);

        // Saved before sending, so the purchase can still be confirmed by a later subscribe if
        // this request fails or gets no response.
        getPreference().setWaitingSetIapSubscriptionRequest(request);
        sendRequest(request);
    }
}
