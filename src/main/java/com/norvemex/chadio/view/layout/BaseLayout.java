/*
 * Base for custom frame layouts hosted by a BaseActivity. The main constructor registers the
 * layout with the activity as an API listener and as a layout, and caches the preference helper.
 * If a layout id is given, or getLayoutId supplies one, it then inflates it, binds views and calls
 * createViews, assignObjects, setListeners and prepareUI in that order. The remaining empty
 * methods are hooks for API responses, activity events, results and permissions that subclasses
 * override. Requests go out through the activity.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.request.BaseRequest;
import com.norvemex.chadio.model.response.BaseResponse;

public abstract class BaseLayout extends FrameLayout implements ApiListener {

    public Context context;
    public BaseActivity activity;
    private PreferenceHelper preferenceHelper;

    public BaseLayout(@NonNull Context context) {
        // -1 means no layout id was passed.
        this(context, null, -1);
    }

    public BaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseLayout(@NonNull Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public BaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int layoutId) {
        super(context, attrs);
        this.context = context;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = ((BaseActivity) context);
        this.activity.addApiListener(this);
        this.activity.registerLayout(this);
        preferenceHelper = activity.getPreference();

        // Example: ArtistSongListLayout comes through with -1 and its getLayoutId supplies the
        // resource. AdmostLayout keeps -1, inflates nothing and runs none of the setup hooks.
        if(layoutId == -1) {
            layoutId = getLayoutId();
        }

        if(layoutId != -1) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
            ButterKnife.bind(this);

            // These hooks run inside the superclass constructor, before the subclass's own field
            // initializers. A subclass field that has an initializer would overwrite anything a
            // hook set on it.
            createViews();
            assignObjects();
            setListeners();
            prepareUI();
        }
    }

    public int getLayoutId() {
        return -1;
    }

    public void createViews() {

    }

    public void assignObjects() {

    }

    public void setListeners() {

    }

    public void prepareUI() {

    }

    final void sendRequest(BaseRequest request) {
        activity.sendRequest(request);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccess) {

    }

    public void onActivityCreated() {

    }

    public void onActivityStarted() {

    }

    public void onActivityStopped() {

    }

    public void onActivityResumed() {

    }

    public void onActivityPaused() {

    }

    public void onActivityDestroyed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onActivityLayoutReady() {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    final int getNewRequestCode() {
        return BaseUtilityActivity.getNewRequestCode();
    }

    final String getString(@StringRes int resId, Object... formatArgs) {
        // The local copy guards against destroy having cleared the field; with no activity, the
        // result is an empty string.
        Activity activity = this.activity;
        if(activity != null) {
            return activity.getString(resId, formatArgs);
        }
        return "";
    }

    public final void destroy() {
        // Only the activity reference is dropped. sendRequest must not be called afterwards, since
        // it uses the activity directly.
        activity = null;
    }

    public PreferenceHelper getPreference() {
        return preferenceHelper;
    }
}
