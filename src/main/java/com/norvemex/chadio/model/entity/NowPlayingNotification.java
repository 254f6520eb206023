/*
 * Keeps a radio as JSON text and parses it into a new Radio with Gson on each call.
 */
package com.norvemex.chadio.model.entity;

import com.google.gson.Gson;

public class NowPlayingNotification extends BasePushNotification {
    private String radio;

    public Radio getRadio() {
        return new Gson().fromJson(radio, Radio.class);
    }
}
