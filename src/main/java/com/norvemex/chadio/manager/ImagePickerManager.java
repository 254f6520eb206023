package com.norvemex.chadio.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseManagerActivity;
import com.norvemex.chadio.utility.ImageUtil;
import com.norvemex.chadio.view.widget.Tost;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

/**
 * Image picker manager.
 */
public class ImagePickerManager extends BaseManager {

	/** Request code for request image picker. */
	public final int REQUEST_CODE_PICK_IMAGE = newRequestCode();

	/** Callback object. */
	private Callback callback;

	/** True if crop enabled, otherwise false. */
	private boolean cropEnabled;

	/** Image max pixel size. */
	private int imageMaxPixelSize = 1080;

	/**
	 * Constructor.
	 * @param activity Base manager activity.
	 */
	public ImagePickerManager(BaseManagerActivity activity) {
		super(activity);
	}

	/**
	 * Launch the picker.
	 */
	private void launchPicker() {
		ImagePicker.ImagePickerWithActivity imagePicker = ImagePicker.create(activity);
		String folderTitle = activity.getString(R.string.image_picker_manager_folder_title);
		String imageTitle = activity.getString(R.string.image_picker_manager_image_title);
		String folderName = activity.getString(R.string.app_name);
		imagePicker.toolbarFolderTitle(folderTitle);
		imagePicker.toolbarImageTitle(imageTitle);
		imagePicker.single();
		imagePicker.returnMode(ReturnMode.ALL);
		imagePicker.folderMode(true);
		imagePicker.theme(R.style.ImagePickerTheme);
		imagePicker.imageDirectory(folderName);
		imagePicker.start(REQUEST_CODE_PICK_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two flows arrive here: the picker result, and the crop result that the crop step reports
		// under the library's own request code.
		if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				List<Image> images = ImagePicker.getImages(data);
				// Only the first image is used; the picker runs in single mode, and an empty
				// result is ignored.
				if (!images.isEmpty()) {
					String path = images.get(0).getPath();
					// With cropping on, resizing and the callback wait for the crop result, so
					// nothing is reported yet.
					if (cropEnabled) {
						// The 1:1 ratio gives a square crop, so the equal width and height limits
						// below scale both sides alike.
						CropImage.activity(Uri.fromFile(new File(path)))
								.setAspectRatio(1, 1)
								.start(activity);
					} else {
						// The same limit is used for width and height (1080 unless set).
						path = ImageUtil.resizeImageAndGetPath(path, imageMaxPixelSize, imageMaxPixelSize);
						if (callback != null && path != null) {
							callback.onImagePick(path);
						}
					}
				}
			}
		} else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImageView.CropResult result = CropImage.getActivityResult(data);
			if (resultCode == Activity.RESULT_OK) {
				String path = result.getUri().getPath();
				path = ImageUtil.resizeImageAndGetPath(path, imageMaxPixelSize, imageMaxPixelSize);
				if (callback != null && path != null) {
					callback.onImagePick(path);
				}
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				// Any other result code, such as a cancel, ends the flow without calling the
				// callback.
				Tost.error(activity, R.string.image_picker_manager_crop_image_activity_not_found_error);
			}
		}
	}

	/**
	 * Set image picker callback.
	 * @param callback Callback.
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Set image max size. This value will be used to downsize image picked.
	 * @param imageMaxPixelSize Image max pixel size.
	 */
	public void setImageMaxPixelSize(int imageMaxPixelSize) {
		this.imageMaxPixelSize = imageMaxPixelSize;
	}

	/**
	 * Show only image picker.
	 * @param cropEnabled If it's true the image will be cropped, otherwise not.
	 */
	public void show(boolean cropEnabled) {
		// This is read when the result arrives, so calling show again before then changes how a
		// pending pick is handled.
		this.cropEnabled = cropEnabled;
		launchPicker();
	}

	/**
	 * Image picker callback interface.
	 */
	public interface Callback {
		/**
		 * Triggered when image picked.
		 * @param path Image path.
		 */
		void onImagePick(String path);
	}
}
