/*
 * A clickable list row that shows one Radio's name, logo and listener count, either its slogan or
 * its joined genre names, and optionally its country. setRadio must be called before a click,
 * because onClick passes the stored radio to RadioActivity.start. The constructor's context must
 * be an Activity, since it is cast and kept for that launch.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.RadioGenre;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.RadioImageView;

import java.util.List;

public class RadioListItemLayout extends ClickableLayout implements View.OnClickListener {
    private Activity activity;

    @BindView(R.id.radioImageView)
    RadioImageView radioImageView;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvSlogan)
    TextView tvSlogan;

    @BindView(R.id.tvListenerCount)
    TextView tvListenerCount;

    @BindView(R.id.tvCountry)
    TextView tvCountry;

    @BindView(R.id.ivListenerCount)
    ImageView ivListenerCount;

    private Radio radio;

    public RadioListItemLayout(@NonNull Context context) {
        super(context);

        activity = (Activity) context;
        // Inflates the row layout into this view itself before binding, so ButterKnife finds the
        // ids among this layout's own children.
        LayoutInflater.from(context).inflate(R.layout.layout_radio_list_item, this, true);
        ButterKnife.bind(this);

        setOnClickListener(this);
    }

    //Selects all genres from @param list, joins their names with comma.
    private String joinGenreNames(List<RadioGenre> list) {
        String result = "";
        for (RadioGenre genre : list) {
            result += genre.getName().trim() + ",";
        }

        // Drops the trailing comma: for names "Pop " and "Rock" the loop builds "Pop,Rock," and
        // this returns "Pop,Rock". An empty list would give an end index of -1 and throw, so
        // callers must pass a non-empty list.
        return result.substring(0, result.length() - 1);
    }

    public Radio getRadio() {
        return radio;
    }

    @Override
    public void onClick(View v) {
        RadioActivity.start(activity, radio);
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
        tvName.setText(this.radio.getName());
        int listenerCount = this.radio.getListenerCount();
        // A zero count hides both icon and number with INVISIBLE, which keeps their space so the
        // rest of the row does not shift.
        if (listenerCount == 0) {
            ivListenerCount.setVisibility(View.INVISIBLE);
            tvListenerCount.setVisibility(View.INVISIBLE);
        } else {
            ivListenerCount.setVisibility(View.VISIBLE);
            tvListenerCount.setVisibility(View.VISIBLE);
            // Prefixing an empty string turns the int into text; passing the int itself to setText
            // would be read as a string resource id.
            tvListenerCount.setText("" + listenerCount);
        }
        radioImageView.setImageUrl(this.radio.getLogo());

        List<RadioGenre> radioGenres = this.radio.getRadioGenres();
        // Genres replace the slogan only when the radio enables it and has at least one genre,
        // which also keeps joinGenreNames away from an empty list.
        boolean displayGenres = radio.isDisplayGenresInsteadOfSloganEnabled() && radioGenres != null && !radioGenres.isEmpty();

        //Show country only if enabled for the radio.
        boolean showCountry = radio.isDisplayCountryEnabled();
        if (showCountry) {
            String country = this.radio.getCountry().getName();
            tvCountry.setVisibility(View.VISIBLE);
            tvCountry.setText(country);
        } else {
            // GONE rather than INVISIBLE, so the row gives up the country's space when it is not
            // shown.
            tvCountry.setVisibility(View.GONE);
        }

        if (displayGenres) {
            String genreNames = joinGenreNames(radioGenres);
            tvSlogan.setText(genreNames);
        } else {
            tvSlogan.setText(this.radio.getSlogan());
        }
    }
}
