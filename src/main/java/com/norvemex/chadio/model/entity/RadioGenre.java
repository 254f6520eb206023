/*
 * Holds a radio genre whose name is the Turkish variant when the device language is tr and that
 * variant is non-empty, and the default name otherwise.
 */
package com.norvemex.chadio.model.entity;

import android.text.TextUtils;

import com.norvemex.chadio.utility.SystemUtil;

public class RadioGenre extends BaseEntity {
    private int id;
    private String name;
    private String nameTr;

    public int getId() {
        return id;
    }

    public String getName() {
        if (SystemUtil.getLanguageIso2Code().equals("tr")) {
            if (!TextUtils.isEmpty(nameTr))
                return nameTr;
            else
                return name;
        } else {
            return name;
        }
    }
}
