/*
 * Reply listing the radios that matched a search; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Radio;

import java.util.List;

public class SearchRadioResponse extends BaseResponse {
    private List<Radio> radios;

    public List<Radio> getRadios() {
        return radios;
    }
}
