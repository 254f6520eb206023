/*
 * Reply listing the Users listening to a radio; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

import java.util.List;

public class GetRadioListenersResponse extends BaseResponse {
    private List<User> listeners;

    public List<User> getListeners() {
        return listeners;
    }
}
