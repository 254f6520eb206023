/*
 * Shows, in a horizontal list, what friends are listening to, filled from the home API response.
 * assignObjects creates the backing list and its adapter, and prepareUI attaches the adapter to
 * the RecyclerView and starts the equalizer animation. onApiResponseReceive passes a successful
 * HOME response to setHomeResponse. That method hides the whole layout when the response carries
 * no friend listenings; otherwise it shows the layout and replaces the list contents, which also
 * hides the progress spinner.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.model.entity.FriendListening;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;
import com.norvemex.chadio.view.adapter.FriendListeningListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout which consisting of a {@link RecyclerView} to show a list of friend's listening
 * channels.
 */
public class FriendListeningListLayout extends BaseLayout {

  /**
   * Filled in by FriendListeningListLayout_ViewBinding; null until bound and again after unbind.
   */
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.tvEmptyListError) TextView tvEmptyListError;
  @BindView(R.id.spvProgress) SpinKitView spvProgress;
  @BindView(R.id.equalizerView) EqualizerView equalizerView;

  private FriendListeningListAdapter adapter;
  /**
   * Created once in assignObjects and afterwards only cleared and refilled, never reassigned.
   */
  private List<FriendListening> friendListenings;


  public FriendListeningListLayout(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public void assignObjects() {
    super.assignObjects();

    friendListenings = new ArrayList<>();
    adapter = new FriendListeningListAdapter(context, friendListenings);
  }

  @Override
  public void onApiResponseReceive(ApiMethod method, BaseResponse response,
                                   boolean success) {
    // Other API methods and failed calls are ignored, so after a failed HOME call the spinner
    // keeps showing.
    if (method == ApiMethod.HOME && success) {
      setHomeResponse((HomeResponse) response);
    }
  }

  @Override
  public void prepareUI() {
    super.prepareUI();

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false));
    // adapter must already have been created by assignObjects before this runs.
    recyclerView.setAdapter(adapter);
    equalizerView.animateBars();
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_friend_listening_list;
  }


  private void setFriendListenings(List<FriendListening> friendListenings) {
    this.friendListenings.clear();
    this.friendListenings.addAll(friendListenings);
    adapter.notifyDataSetChanged();
    // Only reached from setHomeResponse with a non-empty list, so on that path the empty message
    // always ends up hidden.
    tvEmptyListError.setVisibility(this.friendListenings.isEmpty() ? View.VISIBLE : View.GONE);
    spvProgress.setVisibility(View.GONE);
  }

  private void setHomeResponse(HomeResponse response) {
    // A null response changes nothing; a null or empty list hides the whole layout rather than
    // showing the empty message.
    if (response != null) {
      List<FriendListening> friendListenings = response.getFriendListenings();
      if (friendListenings != null && !friendListenings.isEmpty()) {
        setVisibility(View.VISIBLE);
        setFriendListenings(friendListenings);
      } else setVisibility(View.GONE);
    }
  }
}
