/*
 * Holds the app's constants for logging, networking, encryption, storage, chat and in-app
 * purchase. Most values are literals. The production URLs, crypto names and purchase licence key
 * are filled in by the static initializer from the string array returned by the native getSecrets,
 * so loading this class also loads the native library. getApiBaseUrl and getChatServerUrl choose
 * between test and production values by IS_PROD.
 */
package com.norvemex.chadio.constant;

import android.os.Environment;
import android.widget.Toast;

import com.norvemex.chadio.manager.api.ContentType;
import com.norvemex.chadio.manager.api.RequestType;
import com.norvemex.chadio.manager.api.ResponseFormat;

/**
 * Abstract and made only of static members, so it cannot be instantiated directly.
 */
public abstract class ProjectSettings {
    public static final boolean IS_DEBUG = false;
    /**
     * With IS_PROD true, getApiBaseUrl and getChatServerUrl return the production values.
     */
    public static final boolean IS_PROD = true;

    public static final String LOG_TAG = "Chadio";

    public static final boolean PROGRESS_DIALOG_CANCELABLE_ENABLED = false;
    public static final boolean ACTIVITY_KEYBOARD_LISTENER_ENABLED = false;

    public static final String API_BASE_URL_TEST;
    public static final String API_BASE_URL_PROD;

    public static final String API_DEFAULT_CHARSET = "UTF-8";
    public static final int API_TIMEOUT_DURATION = 30000;
    public static final int API_DEFAULT_METHOD_TYPE = 1;
    public static final ContentType API_DEFAULT_CONTENT_TYPE = ContentType.TEXT_PLAIN;
    public static final ResponseFormat API_DEFAULT_RESPONSE_FORMAT = ResponseFormat.JSON;
    public static final RequestType API_DEFAULT_REQUEST_TYPE = RequestType.BODY;
    public static final int API_DEFAULT_ERROR_RESPONSE_MESSAGE_DURATION = Toast.LENGTH_SHORT;
    public static final int API_RETRY_COUNT = 1;

    public static final String API_AUTHORIZATION_TOKEN_KEY = "Authorization";

    public static final boolean API_DEFAULT_REQUEST_SHOWS_PROGRESS = false;
    public static final boolean API_DEFAULT_SHOWS_MESSAGE_BY_TOAST = false;
    public static final boolean API_DEFAULT_SHOW_ERROR_RESPONSE_MESSAGE = true;
    public static final boolean API_DEFAULT_SHOW_RETRY_BUTTON_ON_ERROR = true;
    public static final boolean API_DEFAULT_SHOW_SUCCESS_RESPONSE_MESSAGE = true;

    public static final boolean API_ENCRYPTION_ENABLED = true;
    public static final boolean PREFERENCE_ENCRYPTION_ENABLED = true;

    public static final int PROJECT_TEMPLATE_VERSION = 1;

    /**
     * Evaluated once at class initialization from the external storage path, and ends in a slash
     * so file names can be appended directly.
     */
    public static final String DEFAULT_IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Chadio/";

    public static final String CRYPTO_TRANSFORMATION_TYPE;
    public static final String CRYPTO_ALGORITHM;
    public static final String CRYPTO_CERTIFICATE_FACTORY_TYPE;
    public static final String CRYPTO_CERTIFICATE_ALGORITHM;

    public static final String CHAT_SERVER_URL_PROD;
    public static final String CHAT_SERVER_URL_TEST;

    public static final String IAP_LICENCE_KEY;
    public static final String IAP_SUBSCRIPTION_ID;

    static {
        // Production endpoints, crypto settings and the licence key come from the native library
        System.loadLibrary("app");
        // Indexes 1 through 7 are read, so the native array must hold at least eight entries, or
        // initialization throws ArrayIndexOutOfBoundsException. If loadLibrary fails, its
        // UnsatisfiedLinkError propagates before any field is assigned, and later uses of the
        // class fail with NoClassDefFoundError.
        String[] secrets = getSecrets();
        API_BASE_URL_TEST = "http://203.0.113.46:3035/api/v2/";
        API_BASE_URL_PROD = secrets[1];
        CRYPTO_TRANSFORMATION_TYPE = secrets[2];
        CRYPTO_ALGORITHM = secrets[3];
        CRYPTO_CERTIFICATE_FACTORY_TYPE = secrets[4];
        CRYPTO_CERTIFICATE_ALGORITHM = secrets[5];
        CHAT_SERVER_URL_TEST = "http://203.0.113.32:3036/";
        CHAT_SERVER_URL_PROD = secrets[6];
        IAP_LICENCE_KEY = secrets[7];
        IAP_SUBSCRIPTION_ID = "subscription_1_month";
    }

    public static String getApiBaseUrl() {
        return IS_PROD ? API_BASE_URL_PROD : API_BASE_URL_TEST;
    }

    public static String getChatServerUrl() {
        return IS_PROD ? CHAT_SERVER_URL_PROD : CHAT_SERVER_URL_TEST;
    }

    /**
     * Implemented in the native library; its entries are read by position in the static
     * initializer.
     */
    public static native String[] getSecrets();
}
