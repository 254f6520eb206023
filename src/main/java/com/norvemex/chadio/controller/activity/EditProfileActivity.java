/*
 * Lets the signed-in user edit their profile and photo, check a new username with the server, and
 * log out. Saving is a chain. Save runs validateForm, then updateProfile sends the profile
 * request. Only after that request succeeds, as seen in onApiResponseReceive, is a picked photo
 * uploaded, and the screen finishes with RESULT_OK after the last step that applies. Username
 * typing is debounced through usernameCheckHandler, which sends a check request one second after
 * the last edit. The response to that check sets usernameValid, and validateForm requires
 * usernameValid before it looks at any field.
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

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.dialog.AlertDialog;
import com.norvemex.chadio.manager.ImagePickerManager;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.CheckUsernameRequest;
import com.norvemex.chadio.model.request.LogoutRequest;
import com.norvemex.chadio.model.request.UpdateUserPhotoRequest;
import com.norvemex.chadio.model.request.UpdateUserProfileRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.CheckUsernameResponse;
import com.norvemex.chadio.utility.ValidationUtil;
import com.norvemex.chadio.view.widget.DefaultEdittext;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.Tost;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ibBack) ImageButton ibBack;
    @BindView(R.id.llPhotoButton) LinearLayout llPhotoButton;
    @BindView(R.id.ivUserPhoto) NetworkImageView ivUserPhoto;
    @BindView(R.id.etUsername) DefaultEdittext etUsername;
    @BindView(R.id.etEmail) DefaultEdittext etEmail;
    @BindView(R.id.etName) DefaultEdittext etName;
    @BindView(R.id.etBio) DefaultEdittext etBio;
    @BindView(R.id.btnSave) Button btnSave;
    @BindView(R.id.btnLogout) Button btnLogout;

    private ImagePickerManager imagePickerManager;
    private User user;
    /**
     * Starts true in assignObjects because the field is pre-filled with the user's own username.
     * It turns false on each edit to a different name and is set again from the CHECK_USERNAME
     * response.
     */
    private boolean usernameValid;
    /**
     * When true, the email field is hidden, skipped by validation and left out of the update
     * request.
     */
    private boolean socialLogin;
    private String photoPath;
    /**
     * Set only by the image pick callback. It decides whether a successful profile update is
     * followed by a photo upload.
     */
    private boolean photoChanged;


    /**
     * Opens the screen for a result, so the caller's requestCode comes back with RESULT_OK once a
     * save completes.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void assignObjects() {
        imagePickerManager = new ImagePickerManager(this);
        user = getApp().getMyUser();
        socialLogin = user.isSocialLogin();
        usernameValid = true;
    }

    /**
     * Failed responses match no branch and are ignored here. Example: with photoChanged true, a
     * successful UPDATE_USER_PROFILE calls uploadPhoto, and the success toast and finish wait for
     * the UPDATE_USER_PHOTO success.
     */
    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
        if (apiMethod == ApiMethod.UPDATE_USER_PROFILE && success) {
            if (photoChanged) {
                uploadPhoto();
            } else {
                Tost.success(activity, R.string.edit_profile_activity_profile_updated_snackbar_message);
                setResult(RESULT_OK);
                finish();
            }
        } else if (apiMethod == ApiMethod.UPDATE_USER_PHOTO && success) {
            Tost.success(activity, R.string.edit_profile_activity_profile_updated_snackbar_message);
            setResult(RESULT_OK);
            finish();
        } else if (apiMethod == ApiMethod.CHECK_USERNAME && success) {
            CheckUsernameResponse usernameResponse = (CheckUsernameResponse) response;
            usernameValid = usernameResponse.isValid();

            if (usernameValid) {
                etUsername.setCheckVisibility(true);
            } else {
                // The error names the username that was actually checked, read from the request
                // attached to the response.
                CheckUsernameRequest checkUsernameRequest = (CheckUsernameRequest) response.getRequest();
                String username = checkUsernameRequest.getUsername();
                etUsername.setError(R.string.edit_profile_activity_username_already_exits_snackbar_message, username);
            }
        } else if (apiMethod == ApiMethod.LOGOUT && success) {
            App app = App.getInstance();
            app.logout();
            restartApp();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ibBack) {
            onBackPressed();
        } else if (v == llPhotoButton || v == ivUserPhoto) {
            // Tapping either the placeholder button or the current photo opens the picker.
            imagePickerManager.show(true);
        } else if (v == btnSave) {
            // Nothing is sent unless every field check passes.
            if (validateForm()) {
                updateProfile();
            }
        } else if (v == btnLogout) {
            showLogoutDialog();
        }
    }

    @Override
    public void prepareUI() {
        // Social-login accounts have no editable email, so the field is hidden instead of filled.
        if (socialLogin) {
            etEmail.setVisibility(View.GONE);
        } else {
            etEmail.setText(user.getEmail());
        }

        etUsername.setText(user.getUsername());
        etName.setText(user.getFullName());
        etBio.setText(user.getBiography());

        // Only one of the placeholder button and the photo view is shown here. The pick callback
        // later makes the photo view visible in either case.
        if (user.isPhotoExist()) {
            llPhotoButton.setVisibility(View.GONE);
            ivUserPhoto.setImageUrl(user.getPhotoUrl());
        } else {
            ivUserPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        llPhotoButton.setOnClickListener(this);
        ivUserPhoto.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        imagePickerManager.setCallback(imagePickCallback);
        etUsername.setTextChangeListenerCallback(usernameTextChangeCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    /**
     * Sends the stored push token with the logout request; local state is cleared later, in the
     * LOGOUT response branch.
     */
    private void requestLogout() {
        String pushNotificationToken = getPreference().getPushNotificationToken();
        LogoutRequest logoutRequest = new LogoutRequest();
        logoutRequest.setPushToken(pushNotificationToken);
        sendRequest(logoutRequest);
    }

    /**
     * Checks email, then username, then name, and stops at the first field that fails, so one
     * error shows per attempt. Example: an empty email plus a two-letter username marks only the
     * email. An unconfirmed username returns false at once and marks no field.
     */
    private boolean validateForm() {
        if (!usernameValid) {
            return false;
        }

        boolean valid = true;
        String email = etEmail.getText();
        String username = etUsername.getText();
        String name = etName.getText();

        if (!socialLogin) {
            if (TextUtils.isEmpty(email)) {
                etEmail.setError(R.string.validation_default);
                valid = false;
            } else if (!ValidationUtil.email(email)) {
                etEmail.setError(R.string.validation_email);
                valid = false;
            }
        }

        if (valid) {
            if (TextUtils.isEmpty(username)) {
                etUsername.setError(R.string.validation_default);
                valid = false;
            } else if (username.length() < 3) {
                etUsername.setError(R.string.validation_username);
                valid = false;
            }
        }

        if (valid) {
            if (TextUtils.isEmpty(name)) {
                etName.setError(R.string.validation_default);
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Reached only after the profile update succeeds, using the path stored by the pick callback.
     */
    private void uploadPhoto() {
        UpdateUserPhotoRequest request = new UpdateUserPhotoRequest();
        request.setPhoto(photoPath);
        sendRequest(request, true);
    }

    /**
     * Stores the chosen file path and previews the decoded bitmap. The upload itself waits until
     * Save.
     */
    private ImagePickerManager.Callback imagePickCallback = new ImagePickerManager.Callback() {
        @Override
        public void onImagePick(String path) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            photoPath = path;
            photoChanged = true;
            // The photo view may have been hidden in prepareUI when the user had no photo.
            ivUserPhoto.setVisibility(View.VISIBLE);
            ivUserPhoto.setImageBitmap(bitmap);
        }
    };

    /**
     * The biography is sent without validation. Email is left out for social logins, matching the
     * hidden field.
     */
    private void updateProfile() {
        String email = etEmail.getText();
        String username = etUsername.getText();
        String name = etName.getText();
        String biography = etBio.getText();

        UpdateUserProfileRequest request = new UpdateUserProfileRequest();
        if (!socialLogin) {
            request.setEmail(email);
        }
        request.setUsername(username);
        request.setFullName(name);
        request.setBiography(biography);
        sendRequest(request, true);
    }

    /**
     * Only the positive button sends the logout request; cancel just closes the dialog.
     */
    private void showLogoutDialog() {
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(getString(R.string.edit_profile_activity_logout_alert_message));
        dialog.setPositiveButtonText(getString(R.string.edit_profile_activity_logout_alert_positive_button));
        dialog.setNegativeButtonText(getString(R.string.button_cancel));
        dialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                requestLogout();
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
        dialog.show(activity);
    }

    /**
     * Runs on every username edit. It first drops any pending or in-flight check and hides the
     * check mark, so an older result cannot mark a newer name valid.
     */
    private DefaultEdittext.Callback usernameTextChangeCallback = new DefaultEdittext.Callback() {
        @Override
        public void onTextChange(String text) {
            cancelRequest(ApiMethod.CHECK_USERNAME);
            usernameCheckHandler.removeMessages(0);
            etUsername.setCheckVisibility(false);

            // Going back to the stored username needs no server check and is valid at once. Any
            // other name stays invalid until a check succeeds, and a name that fails
            // ValidationUtil.username gets an error and no request.
            if (!text.equals(user.getUsername())) {
                usernameValid = false;
                if (ValidationUtil.username(text)) {
                    // Message 0 is delayed one second and removed by each new edit, so a check is
                    // sent only after a pause in typing.
                    usernameCheckHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    etUsername.setError(R.string.validation_username);
                }
            } else {
                usernameValid = true;
            }
        }
    };

    /**
     * Reads the field when the message fires, so the request carries the latest text.
     */
    private Handler usernameCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String username = etUsername.getText();
            sendRequest(new CheckUsernameRequest(username));
        }
    };
}
