/*
 * Login screen that offers password login and Facebook login. Clicks go through onClick. Password
 * login is validated and then sent as a LoginRequest. Facebook login runs through
 * FacebookLoginManager, whose callback sends a SocialLoginRequest. Each server reply arrives in
 * onApiResponseReceive, which closes the screen, opens the change-password screen, or sends an
 * unregistered Facebook user to registration with the profile that the callback saved.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.manager.FacebookLoginManager;
import com.norvemex.chadio.model.entity.FacebookProfile;
import com.norvemex.chadio.model.request.LoginRequest;
import com.norvemex.chadio.model.request.SocialLoginRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.LoginResponse;
import com.norvemex.chadio.model.response.SocialLoginResponse;
import com.norvemex.chadio.utility.ValidationUtil;
import com.norvemex.chadio.view.widget.DefaultEdittext;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fetched once per class load and used both to start RegisterActivity and to recognise its
     * result in onActivityResult.
     */
    private static final int requestCode = BaseUtilityActivity.getNewRequestCode();

    @BindView(R.id.etEmailOrUsername)
    DefaultEdittext etEmailOrUsername;
    @BindView(R.id.etPassword)
    DefaultEdittext etPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.btnForgotPassword)
    Button btnForgotPassword;
    @BindView(R.id.flFacebookButton)
    FrameLayout flFacebookButton;
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);

        activity.startActivity(intent);
    }

    private FacebookLoginManager facebookLoginManager;
    private FacebookProfile facebookProfile;
    private FacebookLoginManager.Callback facebookCallback = new FacebookLoginManager.Callback() {
        @Override
        public void onLoggedIn(FacebookProfile facebookProfile) {
            // The profile is saved before the request is sent, so the SOCIAL_LOGIN reply can pass
            // it to RegisterActivity.
            LoginActivity.this.facebookProfile = facebookProfile;
            String providerId = facebookProfile.getId();
            SocialLoginRequest request = new SocialLoginRequest();

            request.setProviderId(providerId);
            sendRequest(request, true);
        }
    };

    @Override
    public void assignObjects() {
        // Created here with this activity and the callback; the Facebook branch of onClick needs
        // it to be non-null.
        facebookLoginManager = new FacebookLoginManager(this, facebookCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the registration screen started with this class's code
        // closes the login screen; other results leave it open.
        if (requestCode == LoginActivity.requestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccess) {
        if (apiMethod == ApiMethod.LOGIN && isSuccess) {
            // In the change-password branch this screen is not finished, so it stays under the new
            // screen.
            if (((LoginResponse) baseResponse).isChangePasswordRequired()) {
                ChangePasswordActivity.start(activity);
            } else {
                finish();
            }
        } else if (apiMethod == ApiMethod.SOCIAL_LOGIN && isSuccess) {
            SocialLoginResponse socialLoginResponse = (SocialLoginResponse) baseResponse;
            // A null user in the reply counts as not yet registered; for example, a first Facebook
            // login goes to RegisterActivity with the saved profile, and then this screen closes.
            // Failed replies of either method do nothing here.
            boolean isAlreadyRegistered = socialLoginResponse.getUser() != null;

            if (isAlreadyRegistered) {
                finish();
            } else {
                RegisterActivity.start(activity, facebookProfile);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            if (validateInput()) {
                submitLogin();
            }
        } else if (v == btnForgotPassword) {
            ResetPasswordActivity.start(activity);
        } else if (v == btnRegister) {
            RegisterActivity.start(activity, requestCode);
        } else if (v == flFacebookButton) {
            facebookLoginManager.login();
        }
    }

    @Override
    public void prepareUI() {
    }

    @Override
    public void setListeners() {
        btnLogin.setOnClickListener(this);
        btnForgotPassword.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        flFacebookButton.setOnClickListener(this);
    }

    private boolean validateInput() {
        String emailOrUsername = etEmailOrUsername.getText();
        String password = etPassword.getText();
        boolean result = true;

        // An empty identifier gets the default error. Text that contains "@" is treated as an
        // email and must pass ValidationUtil.email. Any other non-empty text is accepted as a
        // username, so "bob" passes and "bob@" is checked as an email.
        if (TextUtils.isEmpty(emailOrUsername)) {
            etEmailOrUsername.setError(R.string.validation_default);
            result = false;
        } else if (emailOrUsername.contains("@") && !ValidationUtil.email(emailOrUsername)) {
            etEmailOrUsername.setError(R.string.validation_email);
            result = false;
        }

        // The password is checked only when the identifier passed, so at most one error shows at a
        // time.
        if (result == true && TextUtils.isEmpty(password)) {
            etPassword.setError(R.string.validation_default);
            result = false;
        }

        return result;
    }

    private void submitLogin() {
        String emailOrUsername = etEmailOrUsername.getText();
        String password = etPassword.getText();
        LoginRequest loginRequest = new LoginRequest();

        // The identifier goes into the username field whether it is an email or a username.
        loginRequest.setUsername(emailOrUsername);
        loginRequest.setPassword(password);
        sendRequest(loginRequest, true);
    }
}
