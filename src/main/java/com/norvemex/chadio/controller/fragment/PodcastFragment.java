package com.norvemex.chadio.controller.fragment;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseFragment;

/**
 * Middle page of PodcastActivity: the player controls above the podcast's details. Both are
 * layouts of the page's XML, PodcastPlayerControllerLayout and PodcastInfoLayout, and each fills
 * itself from the GET_PODCAST_DETAIL answer that PodcastActivity asks for; the page hands them
 * nothing.
 */
public class PodcastFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        // The fragment declares no view fields, so nothing needs binding or clearing.
        return R.layout.fragment_podcast_detail;
    }
}
