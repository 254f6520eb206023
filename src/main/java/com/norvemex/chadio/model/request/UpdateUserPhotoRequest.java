/*
 * Request carrying the user's new photo as a File built from a path string.
 */
package com.norvemex.chadio.model.request;

import java.io.File;

public class UpdateUserPhotoRequest extends BaseRequest {
    private File photo;

    /**
     * Only wraps the path in a File; it does not check that the file exists or can be read.
     */
    public void setPhoto(String path) {
        photo = new File(path);
    }
}
