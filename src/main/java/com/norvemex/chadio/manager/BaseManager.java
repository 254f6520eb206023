/*
 * Base for feature managers tied to a BaseManagerActivity. The constructor registers the manager
 * with the activity both as an API listener and as a managed component. Subclasses override the
 * empty lifecycle, activity-result, permission and API-response hooks they need. Requests go out
 * through the activity. destroy drops the activity reference, after which getStringResource
 * returns an empty string.
 */
package com.norvemex.chadio.manager;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.StringRes;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseManagerActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.request.BaseRequest;
import com.norvemex.chadio.model.response.BaseResponse;

public abstract class BaseManager implements ApiListener
{

    /**
     * Public, and null after destroy; subclasses pass it to dialogs, billing and login calls.
     */
    public BaseManagerActivity activity;

    private PreferenceHelper preferences;

    public BaseManager(BaseManagerActivity activity)
    {
        this.activity = activity;
        this.activity.addApiListener(this);
        this.activity.registerManager(this);

        // The shared PreferenceHelper singleton; obtaining it also derives the SecurityHelper key
        // if that has not happened yet.
        preferences = PreferenceHelper.getInstance(activity);
    }

    // region Child Access (package, private)

    final void sendRequest(BaseRequest request)
    {
        activity.sendRequest(request);
    }

    // endregion Child Access (package, private)

    // region Public Methods

    public final void destroy()
    {
        activity = null;
    }

    public PreferenceHelper getPreference()
    {
        return preferences;
    }

    // endregion Public Methods

    // region Private Methods

    final int newRequestCode()
    {
        // Request codes come from BaseUtilityActivity's static method rather than from any state
        // in this manager.
        return BaseUtilityActivity.getNewRequestCode();
    }

    final String getStringResource(@StringRes int resourceId)
    {
        // Copied to a local so the null check and the getString call use the same reference.
        Activity activity = this.activity;
        if (activity != null)
        {
            return activity.getString(resourceId);
        }
        else
        {
            return "";
        }
    }

    // endregion Private Methods

    // region Activity Lifecycle

    public void onActivityCreated()
    {

    }

    public void onActivityDestroyed()
    {

    }

    public void onActivityLayoutReady()
    {

    }

    public void onActivityPaused()
    {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    public void onActivityResumed()
    {

    }

    public void onActivityStarted()
    {

    }

    public void onActivityStopped()
    {

    }

    // endregion Activity Lifecycle

    // region Permissions

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {

    }

    // endregion Permissions

    // region ApiListener Methods

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success)
    {
    }

    // endregion ApiListener Methods
}
