package com.norvemex.chadio.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseManagerActivity;
import com.norvemex.chadio.utility.IntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission manager.
 */
public class PermissionManager extends BaseManager {

	/** Request code for permission requests. */
	private int requestCode;

	/** Callback object. */
	private Callback callback;

	/** Permission list. */
	private List<String> permissions;

	/** Rationale message resource id. */
	private int rationaleMessageResId;

	/** True if waiting for permission results, otherwise false. */
	private boolean awaitingResult;

	/**
	 * Constructor.
	 * @param activity BaseManagerActivity.
	 * @param callback PermissionManager.Callback.
	 * @param rationaleMessageResId Rationale message resource id.
	 * @param permissions Permissions.
	 */
	public PermissionManager(
			BaseManagerActivity activity,
			Callback callback,
			int rationaleMessageResId,
			String... permissions)
	{
		super(activity);
		// The list is copied into an ArrayList because the fixed-size list from Arrays.asList
		// would throw on add.
		this.permissions = new ArrayList<>(Arrays.asList(permissions));
		this.requestCode = newRequestCode();
		this.callback = callback;
		this.rationaleMessageResId = rationaleMessageResId;
	}

	/**
	 * Request the missing permission. The code must check permissions before calling this method.
	 */
	private void requestMissingPermissions() {
		// Every listed permission is passed, including any already granted.
		String[] tempPermissions = new String[this.permissions.size()];
		this.permissions.toArray(tempPermissions);
		ActivityCompat.requestPermissions(this.activity, tempPermissions, this.requestCode);
	}

	/**
	 * Add new permission to check.
	 * @param permission New permission.
	 */
	public void addPermission(String permission) {
		this.permissions.add(permission);
	}

	/**
	 * Check the permissions. If they are granted the callback is notified, otherwise
	 * the missing permissions are requested.
	 */
	public void checkPermissions() {
		// An empty list counts as granted, so the callback fires at once.
		boolean permissionGranted = this.isPermissionsGranted();
		if (permissionGranted) {
			this.callback.onPermissionsGranted();
		} else {
			// Set before the request so the first denial shows the dialog once, not a dismiss.
			this.awaitingResult = true;
			this.requestMissingPermissions();
		}
	}

	/**
	 * To check if required permissions are granted.
	 * @return If all required permissions are granted it will return true, otherwise false.
	 */
	public boolean isPermissionsGranted() {
		for (String permission : this.permissions) {
			boolean result = ContextCompat.checkSelfPermission(this.activity, permission)
					== PackageManager.PERMISSION_GRANTED;
			if (!result) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The settings screen is opened with this request code, so returning from it re-checks
		// here.
		if (requestCode == this.requestCode) {
			this.handlePermissionResult();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == this.requestCode) {
			this.handlePermissionResult();
		}
	}

	/**
	 * Show settings dialog.
	 * @param goToApplicationSettings True to open the application settings, otherwise request again.
	 */
	private void showSettingsDialog(final boolean goToApplicationSettings) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		// Not cancelable, so leaving the dialog always goes through a button and one of the paths
		// below runs.
		builder.setCancelable(false);
		builder.setMessage(this.rationaleMessageResId);
		builder.setPositiveButton(R.string.permission_manager_alert_positive_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (goToApplicationSettings) {
					IntentUtil.appDetailSettings(
							activity,
							requestCode);
				} else {
					requestMissingPermissions();
				}
			}
		});
		builder.setNegativeButton(R.string.permission_manager_alert_negative_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				callback.onPermissionsDismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Handle the permission results.
	 */
	private void handlePermissionResult() {
		// The dialog is shown at most once per checkPermissions call. Its retry or settings visit
		// clears the flag, so a second denial reports dismiss.
		if (this.isPermissionsGranted()) {
			this.callback.onPermissionsGranted();
		} else if (this.awaitingResult) {
			this.awaitingResult = false;
			// If no permission wants a rationale after a denial, the system prompt may not appear
			// again. Only the settings screen can grant it then.
			boolean goToApplicationSettings = !this.shouldShowRationale();
			this.showSettingsDialog(goToApplicationSettings);
		} else {
			this.callback.onPermissionsDismiss();
		}
	}

	/**
	 * Check if should show rationale for permission.
	 * @return True if should show, otherwise false.
	 */
	private boolean shouldShowRationale() {
		boolean showRationale = false;
		// Returns true as soon as any permission asks for a rationale.
		for (String permission : this.permissions) {
			boolean result = ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission);
			if (result) {
				showRationale = true;
				break;
			}
		}
		return showRationale;
	}

	/**
	 * Permission callback interface.
	 */
	public interface Callback {
		/**
		 * Triggered when permissions denied.
		 */
		void onPermissionsDismiss();

		/**
		 * Called when permissions granted.
		 */
		void onPermissionsGranted();
	}
}
