/*
 * Lists the sub-genres of one root radio genre, filters them as the user types, and opens a search
 * for the genre tapped. Genres come from the app-level store for that root when present. Otherwise
 * onLayoutReady sends a request, and its response fills the adapter and hides the spinner. Search
 * text goes to the adapter on every edit, so the filtering itself happens in the adapter.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.RadioGenre;
import com.norvemex.chadio.model.entity.RadioRootGenre;
import com.norvemex.chadio.model.request.GetRadioGenresRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetRadioGenresResponse;
import com.norvemex.chadio.view.adapter.RadioGenreListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

public class GenreListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key obtained from BaseUtilityActivity.getNewExtraId and used both by start and by the read
     * in assignObjects.
     */
    private static final String EXTRA_ROOT_GENRE = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.tvRootGenreName) TextView tvRootGenreName;
    @BindView(R.id.ibClose) ImageButton ibClose;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.skvProgress) SpinKitView skvProgress;

    private RadioGenreListAdapter adapter;
    private RadioRootGenre rootGenre;
    /**
     * Null when the app holds no genres for this root, which leads onLayoutReady to load them from
     * the server.
     */
    private List<RadioGenre> cachedGenres;


    public static void start(Activity activity, RadioRootGenre rootGenre) {
        Intent intent = new Intent(activity, GenreListActivity.class);
        intent.putExtra(EXTRA_ROOT_GENRE, rootGenre);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        rootGenre = (RadioRootGenre) getIntent().getSerializableExtra(EXTRA_ROOT_GENRE);
        adapter = new RadioGenreListAdapter(context, genreClickCallback);
        cachedGenres = getApp().getGenres(rootGenre.getId());
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
        if (apiMethod == ApiMethod.GET_RADIO_GENRES) {
            // The spinner is hidden on failure as well, and on failure the list is left as it was.
            skvProgress.setVisibility(View.GONE);

            if (success) {
                GetRadioGenresResponse genresResponse = (GetRadioGenresResponse) response;
                List<RadioGenre> genres = genresResponse.getRadioGenres();
                adapter.setGenres(genres);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ibClose) {
            finish();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // A stored list is shown at once, with no request and no spinner.
        if (cachedGenres != null) {
            adapter.setGenres(cachedGenres);
        } else {
            loadGenres();
        }
    }

    @Override
    public void prepareUI() {
        tvRootGenreName.setText(rootGenre.getName());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        ibClose.setOnClickListener(this);
        etSearch.addTextChangedListener(searchTextWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_genre_list;
    }

    private void loadGenres() {
        skvProgress.setVisibility(View.VISIBLE);
        GetRadioGenresRequest request = new GetRadioGenresRequest();
        request.setRootGenre(rootGenre);
        sendRequest(request);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit, including clearing the field, passes the full current text to the
            // adapter.
            String searchText = etSearch.getText().toString();
            adapter.setSearchText(searchText);
        }
    };

    private RadioGenreListAdapter.Callback genreClickCallback = new RadioGenreListAdapter.Callback() {
        @Override
        public void onItemClick(RadioGenre genre) {
            // Opens SearchActivity for the tapped genre; this screen is not finished and stays on
            // the back stack.
            SearchActivity.start(activity, genre);
        }
    };
}
