package com.norvemex.chadio.model.request;

import java.util.Locale;

/**
 * Opens a guest session; the server finds the guest by guid, or makes a new one when guid is null.
 */
public class AuthRequest extends BaseRequest {

    /**
     * Null until setGuid is called; while it is null, the request asks for a new guest.
     */
    private String guid;

    /**
     * The language code is read once, when the request is created.
     */
    private String language = Locale.getDefault().getLanguage();

    public void setGuid(String guid) {
        this.guid = guid;
    }

}
