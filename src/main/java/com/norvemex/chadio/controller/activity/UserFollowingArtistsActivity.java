package com.norvemex.chadio.controller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.view.adapter.ArtistListAdapter;

import java.util.ArrayList;

/**
 * Every artist a user follows, as handed over by the profile's artist strip. Each row opens the
 * artist and carries a follow button for the signed-in user.
 */
public class UserFollowingArtistsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Counter-made keys, meant for intents made and read within the same process.
     */
    private static final String EXTRA_USER = BaseUtilityActivity.getNewExtraId();
    private static final String EXTRA_ARTISTS = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private User user;
    private ArrayList<Artist> artists;
    private ArtistListAdapter adapter;

    /**
     * Opens the list for a user.
     *
     * @param activity the activity to start from
     * @param user the user whose artists are listed
     * @param artists the artists to list
     */
    public static void start(BaseActivity activity, User user, ArrayList<Artist> artists) {
        Intent intent = new Intent(activity, UserFollowingArtistsActivity.class);

        intent.putExtra(EXTRA_USER, user);
        // Passed as a Serializable extra, which an ArrayList is; hence the ArrayList parameter
        // rather than List.
        intent.putExtra(EXTRA_ARTISTS, artists);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_following_artist_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void assignObjects() {
        user = (User) getIntent().getSerializableExtra(EXTRA_USER);
        // The unchecked cast matches what start put in; both extras are null if the screen is
        // started any other way.
        artists = (ArrayList<Artist>) getIntent().getSerializableExtra(EXTRA_ARTISTS);
        // true shows the follow button on every row.
        adapter = new ArtistListAdapter(context, artists, true);
    }

    @Override
    public void onClick(View v) {
        if (v == ibBack) {
            onBackPressed();
        }
    }

    @Override
    public void prepareUI() {
        // user must be set here, since the title takes its username.
        tvTitle.setText(getString(R.string.user_following_artists_activity_title, user.getUsername()));
        // Rows keep the order of the list handed in.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
    }
}
