package com.norvemex.chadio.controller.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.layout.ChatFragmentConnectionErrorLayout;
import com.norvemex.chadio.view.layout.SendMessageLayout;
import com.norvemex.chadio.view.widget.EndlessRecyclerView;

/**
 * Binds the four view fields of ChatFragment to the inflated layout and clears them again in
 * unbind.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private ChatFragment target;

  /**
   * Must run on the UI thread. A missing id or a wrong view type throws here.
   */
  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Each field is looked up in the given source view. The quoted name identifies the field in
    // the exception when the id is missing or the type is wrong.
    target.connectionErrorLayout = Utils.findRequiredViewAsType(source, R.id.connectionErrorLayout, "field 'connectionErrorLayout'", ChatFragmentConnectionErrorLayout.class);
    target.ivHeaderDivider = Utils.findRequiredViewAsType(source, R.id.ivHeaderDivider, "field 'ivHeaderDivider'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EndlessRecyclerView.class);
    target.sendMessageLayout = Utils.findRequiredViewAsType(source, R.id.sendMessageLayout, "field 'sendMessageLayout'", SendMessageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the check above.
    this.target = null;

    // Cleared so the fragment holds no views after its view is gone. Fields read after this are
    // null.
    target.connectionErrorLayout = null;
    target.ivHeaderDivider = null;
    target.recyclerView = null;
    target.sendMessageLayout = null;
  }
}
