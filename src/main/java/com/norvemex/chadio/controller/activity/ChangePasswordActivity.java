/*
 * Lets a user set a new password. The save button runs validateInput, and only valid input is sent
 * as a ChangePasswordRequest. A successful CHANGE_PASSWORD response opens MainActivity through
 * startWithNewTask. A failed response does nothing here, so the user stays on this screen.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.request.ChangePasswordRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.view.widget.DefaultEdittext;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.ibBack) ImageButton ibBack;
    @BindView(R.id.etNewPassword) DefaultEdittext etNewPassword;
    @BindView(R.id.etConfirmNewPassword) DefaultEdittext etConfirmNewPassword;
    @BindView(R.id.btnSave) Button btnSave;

    //-----------------------------------------------
    // utils
    //-----------------------------------------------
    private boolean validateInput() {
        // Checks run in a fixed order and only the first failing rule sets an error. Example:
        // "abc12" is not empty but has length 5, so only the minimum-length error appears and the
        // match check is skipped.
        boolean success = false;
        String newPassword = etNewPassword.getText();
        String confirmPassword = etConfirmNewPassword.getText();

        if (TextUtils.isEmpty(newPassword)) {
            // Validation error
            etNewPassword.setError(R.string.validation_default);
        } else if (newPassword.length() < 6) {
            // Validation error
            etNewPassword.setError(R.string.validation_password_min_character);
        } else if (!newPassword.equals(confirmPassword)) {
            // Validation error
            etConfirmNewPassword.setError(R.string.change_password_activity_password_match_validation);
        } else {
            // Everything is good, go for saving
            success = true;
        }
        return success;
    }
    //-----------------------------------------------
    // end of utils
    //-----------------------------------------------

    //-----------------------------------------------
    // static section
    //-----------------------------------------------
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }
    //-----------------------------------------------
    // end of static section
    //-----------------------------------------------

    //-----------------------------------------------
    // callbacks
    //-----------------------------------------------
    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        // Responses for other API methods are ignored here.
        if (method == ApiMethod.CHANGE_PASSWORD) {
            if(success) {
                MainActivity.startWithNewTask(activity);
            }
        }
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) {
            onBackPressed();
        }
        else if (btnSave == v) {
            if (validateInput()) {
                // Reads the confirmation field, which validateInput has just proved equal to the
                // new password.
                String newPassword = etConfirmNewPassword.getText();
                ChangePasswordRequest request = new ChangePasswordRequest(newPassword);
                sendRequest(request,true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }
    //-----------------------------------------------
    // end of callbacks
    //-----------------------------------------------
}
