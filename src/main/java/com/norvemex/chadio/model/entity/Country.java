/*
 * Holds a country with a default name, a Turkish name and an ISO code, and picks the name by the
 * device language; a static helper maps a country list to names.
 */
package com.norvemex.chadio.model.entity;

import android.text.TextUtils;

import com.norvemex.chadio.utility.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class Country extends BaseEntity {
    private int id;
    private String name;
    private String nameTr;
    private String isoCode;

    /**
     * Names keep the list order and go through getName, so they are localized the same way; an
     * empty input gives an empty list.
     */
    public static List<String> convertCountryListToStringList(List<Country> countryList) {
        List<String> countryNameList = new ArrayList<>();

        for (Country country : countryList)
            countryNameList.add(country.getName());

        return countryNameList;
    }

    public int getId() {
        return id;
    }

    public String getIsoCode() {
        if (!TextUtils.isEmpty(isoCode))
            return isoCode;
        else
            return "";
    }

    public String getName() {
        // Returns nameTr only for language tr and only when it is non-empty; otherwise returns
        // name, even if that is null.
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
