/*
 * Reply listing the available Country entries; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Country;

import java.util.List;

public class GetCountriesResponse extends BaseResponse {
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}
