/*
 * Lets a user ask for a password reset by entering either an email or a username. The send button
 * validates the field and posts a reset request, and a successful response shows a success toast
 * and closes the screen; failures leave it open.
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
import com.norvemex.chadio.model.request.ResetPasswordRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.utility.ValidationUtil;
import com.norvemex.chadio.view.widget.DefaultEdittext;
import com.norvemex.chadio.view.widget.Tost;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.etEmailOrUsername)
    DefaultEdittext etEmailOrUsername;
    @BindView(R.id.ibBack)
    ImageButton ibBack;

    private boolean validateEmailOrUsername() {
        boolean result = true;
        String emailOrUsername = etEmailOrUsername.getText();
        if (TextUtils.isEmpty(emailOrUsername)) {
            result = false;
            etEmailOrUsername.setError(R.string.validation_default);
        } else if (emailOrUsername.contains("@") && !ValidationUtil.email(emailOrUsername)) {
            result = false;
            etEmailOrUsername.setError(R.string.validation_email);
        }
        return result;
    }

    private void submitResetRequest() {
        String emailOrUsername = etEmailOrUsername.getText();
        // The text is sent as typed in one field, leaving the server to decide whether it is an
        // email or a username.
        ResetPasswordRequest request = new ResetPasswordRequest(emailOrUsername);
        sendRequest(request, true);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onApiResponseReceive(ApiMethod call, BaseResponse response, boolean isSuccess) {
        // Only a successful reset response closes the screen; other calls and failures are ignored
        // here.
        if (call == ApiMethod.RESET_PASSWORD && isSuccess) {
            Tost.success(context, R.string.reset_password_activity_success_toast_message);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (ibBack == view) {
            onBackPressed();
        } else if (btnSend == view) {
            boolean isValid = validateEmailOrUsername();
            if (isValid) {
                submitResetRequest();
            }
        }
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }
}
