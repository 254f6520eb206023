/*
 * Shows a podcast's details once the podcast detail API answers. The constructor inflates the
 * layout, binds its views, hides every social button and makes this view the click listener for
 * all of them. While attached to a window, the view is registered with the hosting BaseActivity as
 * an API listener. A successful GET_PODCAST_DETAIL response stores the podcast, fills the
 * description, country/language and genre text, and reveals each button that has a value. Clicks
 * then open the matching page using the stored podcast.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.Country;
import com.norvemex.chadio.model.entity.Language;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.entity.PodcastGenre;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetPodcastDetailResponse;
import com.norvemex.chadio.utility.IntentUtil;

import java.util.List;

/**
 * Layout showing a podcast's description, country, language, genres and
 * social links, filled in from the podcast detail API response.
 */
public class PodcastInfoLayout extends LinearLayout implements View.OnClickListener, ApiListener {

    /**
     * Set only from the detail response; read by the bind helpers and by onClick.
     */
    private Podcast podcast;
    private BaseActivity activity;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.tvCountryLanguage)
    TextView tvCountryLanguage;
    @BindView(R.id.tvGenres)
    TextView tvGenres;

    @BindView(R.id.ibFacebook)
    ImageButton ibFacebook;
    @BindView(R.id.ibInstagram)
    ImageButton ibInstagram;
    @BindView(R.id.ibTwitter)
    ImageButton ibTwitter;
    @BindView(R.id.ibYoutube)
    ImageButton ibYoutube;
    @BindView(R.id.ibWebsite)
    ImageButton ibWebsite;
    @BindView(R.id.ibEmail)
    ImageButton ibEmail;

    public PodcastInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_podcast_info, this);
        ButterKnife.bind(this);

        // The context must be a BaseActivity or this cast throws ClassCastException; it is needed
        // both for listener registration and for launching intents.
        activity = (BaseActivity) context;

        // All buttons start hidden and are only revealed by bindPodcastDetail, so none can be
        // clicked before podcast is set.
        ibFacebook.setVisibility(View.GONE);
        ibInstagram.setVisibility(View.GONE);
        ibTwitter.setVisibility(View.GONE);
        ibYoutube.setVisibility(View.GONE);
        ibWebsite.setVisibility(View.GONE);
        ibEmail.setVisibility(View.GONE);

        ibFacebook.setOnClickListener(this);
        ibInstagram.setOnClickListener(this);
        ibTwitter.setOnClickListener(this);
        ibYoutube.setOnClickListener(this);
        ibWebsite.setOnClickListener(this);
        ibEmail.setOnClickListener(this);
    }

    private void bindCountryLanguage() {

        Country country = podcast.getCountry();
        Language language = podcast.getLanguage();

        // Joins whichever of country and language exist: Canada and English give "Canada -
        // English", and Canada alone gives "Canada".
        if (country != null && language != null)
            tvCountryLanguage.setText(country.getName() + " - " + language.getName());
        else if (country != null)
            tvCountryLanguage.setText(country.getName());
        else if (language != null)
            tvCountryLanguage.setText(language.getName());
        else {
            // With neither present, the row is hidden and its text cleared.
            tvCountryLanguage.setVisibility(GONE);
            tvCountryLanguage.setText("");
        }
    }

    private void bindGenres() {

        List<PodcastGenre> genres = podcast.getGenres();

        if (genres == null || genres.isEmpty()) {
            tvGenres.setVisibility(GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            // Skips any genre named exactly "Podcasts"; for example, Podcasts, Comedy, News
            // becomes "Comedy, News".
            for (PodcastGenre genre : genres)
                if (!genre.getName().equals("Podcasts")) {
                    sb.append(genre.getName()).append(", ");
                }

            // If every genre was "Podcasts", the string is empty, so the view gets empty text and
            // keeps its current visibility.
            String s = sb.toString();
            // Drop the trailing separator, if any genre was added
            if (s.length() >= 2)
                s = s.substring(0, s.length() - 2);
            tvGenres.setText(s);
        }
    }

    private void bindPodcastDetail(GetPodcastDetailResponse response) {

        // Must be assigned before the bind helpers run, because they all read this field.
        podcast = response.getPodcast();

        String description = podcast.getDescription();
        // An empty or null description leaves the previous text in place; otherwise the HTML
        // markup is rendered as styled text.
        if (!TextUtils.isEmpty(description))
            //noinspection deprecation
            tvDescription.setText(Html.fromHtml(description));

        bindCountryLanguage();
        bindGenres();

        // Social handles
        if (!TextUtils.isEmpty(podcast.getFacebookHandle()))
            ibFacebook.setVisibility(VISIBLE);
        // Buttons are only ever switched to visible here; a button whose handle or URL is empty
        // keeps the visibility it already had.
        if (!TextUtils.isEmpty(podcast.getInstagramHandle()))
            ibInstagram.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(podcast.getTwitterHandle()))
            ibTwitter.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(podcast.getYoutubeUrl()))
            ibYoutube.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(podcast.getWebsite()))
            ibWebsite.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(podcast.getEmail()))
            ibEmail.setVisibility(VISIBLE);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {

        // Failed calls and other API methods are ignored; the cast relies on detail responses
        // arriving as GetPodcastDetailResponse.
        if (method == ApiMethod.GET_PODCAST_DETAIL && success) {
            bindPodcastDetail((GetPodcastDetailResponse) response);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the removal in onDetachedFromWindow, so responses are received only while
        // the view is attached.
        activity.addApiListener(this);
    }

    @Override
    public void onClick(View view) {

        // Compares by identity against the bound buttons; each branch passes the stored podcast's
        // value to the matching IntentUtil helper, and YouTube and website both open a browser.
        if (view == ibFacebook)
            IntentUtil.facebookPage(activity, podcast.getFacebookHandle());

        else if (view == ibInstagram)
            IntentUtil.instagramPage(activity, podcast.getInstagramHandle());

        else if (view == ibTwitter)
            IntentUtil.twitterPage(activity, podcast.getTwitterHandle());

        else if (view == ibYoutube)
            IntentUtil.browser(activity, podcast.getYoutubeUrl());

        else if (view == ibWebsite)
            IntentUtil.browser(activity, podcast.getWebsite());

        else if (view == ibEmail)
            IntentUtil.email(activity, podcast.getEmail());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener so the activity stops calling back into a detached view.
        activity.removeApiListener(this);
    }
}
