package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks for the next page when the user scrolls near the end of its list. The
 * caller loads page 0 itself; this view then calls onLoadMore with page 1, 2, ... each time the
 * last visible position comes within the visible threshold of the last item. After a call it waits
 * until the list grows before it asks again, so a page that brings nothing ends the paging. When
 * the list shrinks (a new first page is being loaded), the count starts again from page 1.
 * Positions are adapter positions, so this works the same with a reversed layout, where the end of
 * the list is at the top. The layout manager must be a LinearLayoutManager or a
 * GridLayoutManager.
 */
public class EndlessRecyclerView extends RecyclerView {

    /**
     * Receives the requests for more items.
     */
    public interface Callback {

        /**
         * @param page the page to load: 1 for the first call after the caller's page 0, then 2,
         *             3, ...
         */
        void onLoadMore(int page);

    }

    private Callback callback;

    /**
     * The threshold is compared with adapter positions. With 40 items, position 35 coming into
     * view asks for the next page.
     */
    private int visibleThreshold = 5;

    private boolean pagingEnabled = true;

    /**
     * This is the last page asked for; 0 means only the caller's first page is expected.
     */
    private int currentPage;

    /**
     * This is the item count when the last awaited page arrived. Growth past it ends the wait.
     */
    private int previousItemCount;

    /**
     * True while a page is awaited. It starts true, because the first page is being loaded by the
     * caller.
     */
    private boolean loading = true;

    /**
     * Only changes and removals are watched. An insertion can only grow the list, which
     * checkLoadMore sees on the next scroll or layout.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            checkItemCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkItemCount();
        }

    };

    /**
     * Creates the view in code.
     */
    public EndlessRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Creates the view from a layout.
     */
    public EndlessRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Creates the view from a layout with a default style.
     */
    public EndlessRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Also called with 0, 0 when a layout pass changes the visible range, so a first
                // page too short to fill the screen leads on to the next one.
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The observer is unregistered first, so the old adapter's changes no longer move this
            // view's count.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // A new adapter is a new list, so paging starts over from page 1.
        resetEndlessScrollListener();
    }

    /**
     * @param callback receives the page to load; null stops the calls
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param visibleThreshold how many positions before the last item the next page is asked for;
     *                         1 asks when the last item comes into view. The default is 5.
     */
    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * While paging is off, scrolling asks for no page; the count of pages is kept.
     *
     * @param pagingEnabled whether scrolling near the end asks for the next page
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * Starts the paging over, for a list whose first page is loaded again: the next call asks for
     * page 1, once items are in the list.
     */
    public void resetEndlessScrollListener() {
        currentPage = 0;
        previousItemCount = 0;
        loading = true;
    }

    private int getItemCount() {
        Adapter adapter = getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * A list that shrank is being loaded from its first page again.
     */
    private void checkItemCount() {
        int itemCount = getItemCount();

        if (itemCount < previousItemCount) {
            currentPage = 0;
            previousItemCount = itemCount;
            // An emptied list waits for its first page; a shorter one may page on at once.
            loading = itemCount == 0;
        }
    }

    private void checkLoadMore() {
        LayoutManager layoutManager = getLayoutManager();

        // A GridLayoutManager passes this test too, being a LinearLayoutManager subclass.
        if (!pagingEnabled || callback == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        // This catches a shrink here as well, so previousItemCount is low enough before the growth
        // test below.
        checkItemCount();

        int itemCount = getItemCount();

        // The awaited page has come once the list grew.
        if (loading && itemCount > previousItemCount) {
            loading = false;
            previousItemCount = itemCount;
        }

        // With no items, the caller's first page has not come and there is nothing to scroll near.
        if (loading || itemCount == 0) {
            return;
        }

        int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        // NO_POSITION (-1) comes before layout. Without the check, -1 + 5 >= 3 would ask for a
        // page of a 3-item list that shows nothing yet.
        if (lastVisiblePosition != NO_POSITION && lastVisiblePosition + visibleThreshold >= itemCount) {
            // This is set before the callback, so a scroll during the call does not ask a second
            // time.
            loading = true;
            currentPage++;
            callback.onLoadMore(currentPage);
        }
    }
}
