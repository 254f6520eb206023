/*
 * Request body sending the device's default language, read at construction.
 */
package com.norvemex.chadio.model.request;

import java.util.Locale;

public class RefreshTokenRequest extends BaseRequest {

    private String language = Locale.getDefault().getLanguage();

}
