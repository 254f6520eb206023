/*
 * Describes a top-level radio genre with a background image, a count, and a name chosen by device
 * language.
 */
package com.norvemex.chadio.model.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.norvemex.chadio.utility.SystemUtil;

public class RadioRootGenre extends BaseEntity {
    private String bgImage;
    private int count;
    private int id;
    private String name;
    private String nameTr;

    /**
     * Equality is by id only, with the argument cast to RadioRootGenre.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return this.id == ((RadioRootGenre) obj).id;
    }

    public String getBgImage() {
        return bgImage;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    /**
     * Uses nameTr only for language tr and only when it is non-empty; otherwise returns name, even
     * when that is null.
     */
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
