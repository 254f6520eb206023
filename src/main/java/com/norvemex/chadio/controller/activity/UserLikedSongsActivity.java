package com.norvemex.chadio.controller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.view.adapter.UserLikedSongListAdapter;
import com.norvemex.chadio.view.layout.UserLikedSongListItemLayout;

import java.util.ArrayList;

/**
 * Every song a user likes, as handed over by the profile's liked-song strip, in a three-column
 * grid of the same items. On one's own list an item's options unlike the song, which drops it
 * here at once.
 */
public class UserLikedSongsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Counter-made keys, meant for intents made and read within the same process.
     */
    private static final String EXTRA_USER = BaseUtilityActivity.getNewExtraId();
    private static final String EXTRA_SONGS = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;

    private User user;
    private ArrayList<Song> songs;
    private UserLikedSongListAdapter adapter;

    /**
     * Opens the list for a user.
     *
     * @param activity the activity to start from
     * @param user the user whose liked songs are listed
     * @param songs the songs to list
     */
    public static void start(BaseActivity activity, User user, ArrayList<Song> songs) {
        Intent intent = new Intent(activity, UserLikedSongsActivity.class);

        intent.putExtra(EXTRA_USER, user);
        // The songs go in as a Serializable extra, which is why the parameter is an ArrayList
        // rather than List.
        intent.putExtra(EXTRA_SONGS, songs);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_liked_song_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void assignObjects() {
        user = (User) getIntent().getSerializableExtra(EXTRA_USER);
        songs = (ArrayList<Song>) getIntent().getSerializableExtra(EXTRA_SONGS);
        adapter = new UserLikedSongListAdapter(context, songs);
        // Read when the items are made, so it is set before the adapter is attached.
        adapter.setMyUser(user.isMyUser());
    }

    @Override
    public void onClick(View v) {
        if (v == ibBack) {
            onBackPressed();
        }
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
        // Sent by a grid item with the song in data[0]; every other event is ignored.
        if (eventId == UserLikedSongListItemLayout.EVENT_SONG_UNFOLLOWED) {
            // The item has already sent the unlike request; removal relies on Song equality.
            songs.remove((Song) data[0]);
            adapter.notifyDataSetChanged();
            updateEmptyListError();
        }
    }

    @Override
    public void prepareUI() {
        tvTitle.setText(getString(R.string.user_liked_songs_activity_title, user.getUsername()));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        // Run here as well as after each removal, so a list that arrives empty shows the message
        // at once.
        updateEmptyListError();
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
    }

    private void updateEmptyListError() {
        // songs must not be null; both prepareUI and every removal rely on it.
        tvEmptyListError.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
