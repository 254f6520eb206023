/*
 * Shows a load-more button that swaps to a spinner when tapped and notifies its callback. It swaps
 * back when the API manager reports a response to the old-episodes request. It listens to the API
 * manager only while attached to a window.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.response.BaseResponse;
import com.github.ybq.android.spinkit.SpinKitView;

public class EpisodeLoadMoreButtonLayout extends FrameLayout implements View.OnClickListener, ApiListener {

  @BindView(R.id.btnLoadMore)
  Button btnLoadMore;
  @BindView(R.id.progressBar)
  SpinKitView progressBar;

  private Callback callback;

  public EpisodeLoadMoreButtonLayout(@NonNull Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.layout_episode_load_more_button, this, true);
    ButterKnife.bind(this);

    btnLoadMore.setOnClickListener(this);
    // The spinner starts hidden, so only the button shows at first.
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
    // Restores the button on success and failure alike, and for any old-episodes response the
    // manager reports, not only one this button started.
    if (method == ApiMethod.GET_PODCAST_OLD_EPISODES) {
      progressBar.setVisibility(View.GONE);
      btnLoadMore.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Paired with the removal in onDetachedFromWindow, so the shared manager holds this view only
    // while it is attached.
    ApiManager.getInstance(getContext()).addListener(this);
  }

  @Override
  public void onClick(View v) {
    progressBar.setVisibility(View.VISIBLE);
    // INVISIBLE keeps the button's space, so the layout does not resize while the spinner shows.
    btnLoadMore.setVisibility(View.INVISIBLE);
    // setCallback must have been called first, because the callback is invoked without a null
    // check.
    callback.onLoadMoreButtonClick();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ApiManager.getInstance(getContext()).removeListener(this);
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback {
    void onLoadMoreButtonClick();
  }
}
