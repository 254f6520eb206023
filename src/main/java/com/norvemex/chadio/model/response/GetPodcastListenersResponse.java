/*
 * Reply listing the Users listening to a podcast; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

import java.util.List;

public class GetPodcastListenersResponse extends BaseResponse {
    private List<User> listeners;

    public List<User> getListeners() {
        return listeners;
    }
}
