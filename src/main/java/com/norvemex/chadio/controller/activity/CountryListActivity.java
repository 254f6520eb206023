/*
 * Lets a user pick a country from a wheel and submit it. Countries come from the app's stored
 * list; only when that list is null are they fetched with GET_COUNTRIES, showing a progress view
 * meanwhile. The wheel preselects the user's current country. Done sends UPDATE_COUNTRY, and a
 * successful response sets RESULT_OK and finishes. Every other exit keeps the RESULT_CANCELED set
 * in assignObjects, so a caller that used REQUEST_CODE can tell the two apart.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Country;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.GetCountriesRequest;
import com.norvemex.chadio.model.request.UpdateCountryRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetCountriesResponse;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class CountryListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.flWheelContainer) FrameLayout flWheelContainer;
    @BindView(R.id.skvProgress)      SpinKitView skvProgress;
    @BindView(R.id.fabDone)          FloatingActionButton fabDone;
    @BindView(R.id.ibClose)          ImageButton ibClose;

    /**
     * Public so the caller can match this screen's result in its own result callback.
     */
    public static final int REQUEST_CODE = BaseUtilityActivity.getNewRequestCode();

    private WheelView   wheelView;
    /**
     * Null until countries come either from the app or from the response, and the done button
     * checks for that.
     */
    private List<Country> countries;
    private User user;

    private void onCountriesLoaded(GetCountriesResponse countriesResponse) {
        countries = countriesResponse.getCountries();
        // Show countries
        setUpWheelView();
    }

    /**
     * Linear search by id that falls back to index 0 when there is no match or the list is empty.
     * Example: ids [4, 7, 9] with the user's country 9 returns 2. It needs the user and the user's
     * country to be non-null.
     */
    private int findSelectedCountryIndex() {
        int selectedCountryIndex = 0;
        int selectedCountryId = user.getCountry().getId();

        for (int i=0 ; i< countries.size();++i) {
            Country country = countries.get(i);

            if (selectedCountryId == country.getId()) {
                selectedCountryIndex = i;
                break;
            }
        }
        return selectedCountryIndex;
    }

    private void requestCountries() {
        // Show request progress
        skvProgress.setVisibility(View.VISIBLE);
        sendRequest(new GetCountriesRequest(),true);
    }

    private void submitSelectedCountry() {
        // Get selected country Id
        int selectedIndex = wheelView.getCurrentPosition();
        Country country = countries.get(selectedIndex);
        // Submit new Country
        UpdateCountryRequest request = new UpdateCountryRequest();
        request.setCountryId(country.getId());
        sendRequest(request,true);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CountryListActivity.class);
        activity.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void assignObjects() {
        // Cancelled is the default, so closing, going back or a failed update all report it.
        setResult(RESULT_CANCELED);
        // Get countries from app, no need for api request if we already have the countries
        countries = getApp().getCountries();
        // Get user from app
        user = getApp().getMyUser();
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        if (method == ApiMethod.GET_COUNTRIES) {
            // Hide top-level request progress
            skvProgress.setVisibility(View.GONE);

            if (success) {
                onCountriesLoaded((GetCountriesResponse)response);
            }
        } else if (method == ApiMethod.UPDATE_COUNTRY) {
            if (success) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fabDone) {
            // With no countries loaded there is nothing to submit, so the screen just closes with
            // the cancelled result.
            if (countries != null) { submitSelectedCountry(); }
            else { finish(); }
        } else if (v == ibClose) {
            finish();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // The request is made only when the app had no countries stored.
        if (countries == null) { requestCountries(); }
        else { setUpWheelView(); }
    }

    @Override
    public void setListeners() {
        fabDone.setOnClickListener(this);
        ibClose.setOnClickListener(this);
    }

    private void setUpWheelView() {
        // Builds a fresh wheel on each call and adds it to the container below.
        wheelView = new WheelView(context);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setLoop(false);
        wheelView.setWheelSize(11);

        style.selectedTextColor = ContextCompat.getColor(context,R.color.select_country_activity_selected_text);
        style.textColor = ContextCompat.getColor(context,R.color.select_country_activity_unselected_text);
        style.backgroundColor = ContextCompat.getColor(context,R.color.transparent);
        style.holoBorderColor = ContextCompat.getColor(context,R.color.accent);
        style.selectedTextSize = 24;
        style.textSize = 20;
        style.textAlpha = 0.7f;
        wheelView.setStyle(style);

        List<String> innerStrings = Country.convertCountryListToStringList(countries);
        wheelView.setWheelData(innerStrings);

        int selectedCountryIndex = findSelectedCountryIndex();
        // Preselects the user's current country, or the first entry when it is not found.
        wheelView.setSelection(selectedCountryIndex);
        // Add wheelView to wheelView container
        flWheelContainer.addView(wheelView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_list;
    }
}
