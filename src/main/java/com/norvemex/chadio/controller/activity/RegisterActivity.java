/*
 * Collects a new account's email, password, username, name, bio and optional photo, and sends a
 * registration request. When a Facebook profile arrives in the intent, email and name are
 * prefilled, the password field is hidden and skipped in validation, and the request carries the
 * provider id instead of a password. Username edits are debounced by one second through a Handler
 * before an availability check is sent, and the check's response marks the field as accepted or
 * shows a taken-name error. A successful registration sets RESULT_OK and closes the screen.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.manager.ImagePickerManager;
import com.norvemex.chadio.model.entity.FacebookProfile;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.CheckUsernameRequest;
import com.norvemex.chadio.model.request.RegisterRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.CheckUsernameResponse;
import com.norvemex.chadio.utility.ValidationUtil;
import com.norvemex.chadio.view.widget.DefaultEdittext;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key for the Facebook profile extra; its presence alone switches the screen to Facebook
     * registration.
     */
    private static final String EXTRA_FACEBOOK_PROFILE = BaseUtilityActivity.getNewExtraId();
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.etBio)
    DefaultEdittext etBio;
    @BindView(R.id.etEmail)
    DefaultEdittext etEmail;
    @BindView(R.id.etName)
    DefaultEdittext etName;
    @BindView(R.id.etPassword)
    DefaultEdittext etPassword;
    @BindView(R.id.etUsername)
    DefaultEdittext etUsername;
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.ivUserPhoto)
    NetworkImageView ivUserPhoto;
    @BindView(R.id.llPhotoButton)
    LinearLayout llPhotoButton;
    private FacebookProfile facebookProfile;
    private ImagePickerManager imagePickerManager;
    private ImagePickerManager.Callback imagePickCallback = new ImagePickerManager.Callback() {
        @Override
        public void onImagePick(String imagePath) {
            // The picked file is decoded and shown directly, and its path is kept so
            // submitRegistration can send it as the photo.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            photoPath = imagePath;
            ivUserPhoto.setVisibility(View.VISIBLE);
            ivUserPhoto.setImageBitmap(bitmap);
            llPhotoButton.setVisibility(View.GONE);
        }
    };

    /**
     * Set once in assignObjects from whether a Facebook profile was passed, and read by prepareUI,
     * validateForm and submitRegistration.
     */
    private boolean isFacebookRegistration;

    /**
     * Path of the last picked image, or null if none was picked; sent as the photo as it stands.
     */
    private String photoPath;

    private void submitRegistration() {
        String emailText = etEmail.getText();
        String passwordText = etPassword.getText();
        String usernameText = etUsername.getText();
        String fullNameText = etName.getText();
        String guid = user.getGuid();
        String bioText = etBio.getText();
        RegisterRequest request = new RegisterRequest();
        // Facebook accounts are identified by provider name and id and get no password; other
        // accounts send the typed password.
        if (isFacebookRegistration) {
            String providerId = facebookProfile.getId();
            request.setProviderName("facebook");
            request.setProviderId(providerId);
        } else {
            request.setPassword(passwordText);
        }
        request.setPhoto(photoPath);
        request.setEmail(emailText);
        request.setFullName(fullNameText);
        request.setUsername(usernameText);
        request.setGuid(guid);
        request.setBiography(bioText);
        sendRequest(request, true);
    }

    private DefaultEdittext.Callback usernameChangeCallback = new DefaultEdittext.Callback() {
        @Override
        public void onTextChange(String text) {
            // Each keystroke cancels any running availability check and pending delayed check, so
            // only the latest text is ever checked.
            cancelRequest(ApiMethod.CHECK_USERNAME);
            usernameCheckHandler.removeMessages(0);
            etUsername.setCheckVisibility(false);
            if (ValidationUtil.username(text)) {
                // Typing "abc" and then "abcd" within a second removes the first queued message,
                // so one check for "abcd" is sent a second after the last change.
                usernameCheckHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                etUsername.setError(R.string.validation_username);
            }
        }
    };

    /**
     * Reads the field when the delayed message fires rather than when it was queued, so the
     * request uses the current text.
     */
    private Handler usernameCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String username = etUsername.getText();
            sendRequest(new CheckUsernameRequest(username));
        }
    };

    private void prefillFromFacebookProfile() {
        etEmail.setText(facebookProfile.getEmail());
        etName.setText(facebookProfile.getFullName());
        // The profile photo is loaded from a Graph API picture address built from the profile id,
        // so no local file path is set.
        String photoUrl = "http://graph.facebook.com/" + facebookProfile.getId() + "/picture?type=large";
        ivUserPhoto.setVisibility(View.VISIBLE);
        ivUserPhoto.setImageUrl(photoUrl);
        etPassword.setVisibility(View.GONE);
        llPhotoButton.setVisibility(View.GONE);
    }

    /**
     * Started for a result, so the RESULT_OK set after registration reaches the caller's
     * onActivityResult with this request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void assignObjects() {
        facebookProfile = (FacebookProfile) getIntent().getSerializableExtra(EXTRA_FACEBOOK_PROFILE);
        isFacebookRegistration = facebookProfile != null;
        imagePickerManager = new ImagePickerManager(this);
        // The signed-in app user supplies the guid that every registration request carries.
        user = getApp().getMyUser();
    }

    private User user;

    @Override
    public void onApiResponseReceive(ApiMethod call, BaseResponse response, boolean isSuccess) {
        if (call == ApiMethod.REGISTER && isSuccess) {
            // Success is reported to the caller and the screen closes; failed responses fall
            // through with no action here.
            setResult(RESULT_OK);
            finish();
        } else if (call == ApiMethod.CHECK_USERNAME && isSuccess) {
            CheckUsernameResponse checkUsernameResponse = (CheckUsernameResponse) response;
            if (checkUsernameResponse.isValid()) {
                etUsername.setCheckVisibility(true);
            } else {
                // The error names the username from the request this response answers, taken from
                // the response itself.
                CheckUsernameRequest invalidRequest = (CheckUsernameRequest) checkUsernameResponse.getRequest();
                String username = invalidRequest.getUsername();
                etUsername.setError(R.string.register_activity_username_already_exits_snackbar_message, username);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ibBack) {
            onBackPressed();
        } else if (v == llPhotoButton || v == ivUserPhoto) {
            imagePickerManager.show(true);
        } else if (v == btnRegister) {
            // Nothing is sent unless every checked field passes; validateForm marks the first
            // failing field itself.
            boolean isValid = validateForm();
            if (isValid) {
                submitRegistration();
            }
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // A username check still queued would otherwise fire after the screen is gone.
        usernameCheckHandler.removeMessages(0);
    }

    @Override
    public void prepareUI() {
        if (isFacebookRegistration) {
            prefillFromFacebookProfile();
        }
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        llPhotoButton.setOnClickListener(this);
        ivUserPhoto.setOnClickListener(this);
        imagePickerManager.setCallback(imagePickCallback);
        etUsername.setTextChangeListenerCallback(usernameChangeCallback);
    }

    public static void start(Activity activity, FacebookProfile facebookProfile) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(EXTRA_FACEBOOK_PROFILE, facebookProfile);
        activity.startActivity(intent);
    }

    private boolean validateForm() {
        boolean result = true;
        String email = etEmail.getText();
        String password = etPassword.getText();
        String username = etUsername.getText();
        String fullName = etName.getText();
        // Facebook registrations skip email and password checks, since the password field is
        // hidden and the email comes prefilled.
        if (!isFacebookRegistration) {
            if (TextUtils.isEmpty(email)) {
                result = false;
                etEmail.setError(R.string.validation_default);
            } else if (!ValidationUtil.email(email)) {
                result = false;
                etEmail.setError(R.string.validation_email);
            } else if (password.length() < 6) {
                result = false;
                etPassword.setError(R.string.validation_password_min_character);
            }
        }
        // An email or password error stops here so only that one field shows an error this pass.
        if (!result) {
            return false;
        } else if (TextUtils.isEmpty(username)) {
            etUsername.setError(R.string.validation_default);
            result = false;
        } else if (username.length() < 3) {
            etUsername.setError(R.string.validation_username);
            result = false;
        } else if (TextUtils.isEmpty(fullName)) {
            etName.setError(R.string.validation_default);
            result = false;
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}
