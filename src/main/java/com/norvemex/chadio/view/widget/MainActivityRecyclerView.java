/*
 * RecyclerView that keeps a running vertical scroll offset and passes it to its own list of
 * listeners on every scroll. setBottomSpaceVisible toggles a child with id vBottomSpace and resets
 * the offset from the view's own computation.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivityRecyclerView extends OrientationAwareRecyclerView {

    public interface OnScrollListener {

        void onScroll(int scrollOffset);

    }

    /**
     * Sum of every dy reported since the last reset; for example, scrolls of 30 and then -10 give
     * 20.
     */
    private int scrollOffset;
    private List<MainActivityRecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();

    public MainActivityRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                for (MainActivityRecyclerView.OnScrollListener listener : scrollListeners) {
                    listener.onScroll(scrollOffset);
                }
            }
        });
    }

    /**
     * Overloads RecyclerView's method by parameter type, so this listener goes into this class's
     * own list rather than RecyclerView's. Adding the same listener twice notifies it twice.
     */
    public void addOnScrollListener(MainActivityRecyclerView.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(MainActivityRecyclerView.OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void setBottomSpaceVisible(boolean visible) {
        View v = findViewById(R.id.vBottomSpace);
        if (v != null) {
            v.setVisibility(visible
                    ? VISIBLE
                    : GONE);
        }

        // Resyncs the running sum with the offset RecyclerView computes; listeners are not
        // notified of this reset.
        scrollOffset = computeVerticalScrollOffset();
    }

}
