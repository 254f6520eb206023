// Stand-in for the WheelView library's WheelView: a vertical picker built on ListView. The
// selected row sits in the middle (framed by two lines with the Holo skin) in the selected text
// colour and size; the others are drawn smaller and faded. The user selects a row by tapping it
// or by scrolling it to the middle; code selects with setSelection and reads getCurrentPosition.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Wheel picker over an ArrayWheelAdapter.
 * @param <T> Item type.
 */
public class WheelView<T> extends ListView {

    /**
     * Look of the wheel.
     */
    public enum Skin {
        /** Two lines above and below the selected row, in WheelViewStyle.holoBorderColor. */
        Holo
    }

    /**
     * Colours and text sizes (in sp) of the wheel, applied by setStyle.
     */
    public static class WheelViewStyle {
        /** Background colour of the whole wheel. */
        public int backgroundColor = Color.TRANSPARENT;
        /** Colour of the lines that frame the selected row with the Holo skin. */
        public int holoBorderColor = Color.GRAY;
        /** Text colour of the rows that are not selected. */
        public int textColor = Color.GRAY;
        /** Text colour of the selected row. */
        public int selectedTextColor = Color.BLACK;
        /** Text size of the rows that are not selected, in sp. */
        public float textSize = 16;
        /** Text size of the selected row, in sp. */
        public float selectedTextSize = 18;
        /** Opacity of the rows that are not selected, 0 to 1. */
        public float textAlpha = 1f;
    }

    private final Rows rows = new Rows();
    private final Paint borderPaint = new Paint();
    private ArrayWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin;
    private int wheelSize = 5;
    private int rowHeight;
    private int currentPosition;

    /**
     * Creates an empty wheel; set an adapter, a style and the data next.
     * @param context Context.
     */
    public WheelView(Context context) {
        super(context);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        borderPaint.setStrokeWidth(dpToPx(1.5f));
        updateRowHeight();

        setOnItemClickListener((parent, view, position, id) -> setSelection(position));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    selectMiddleRow();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    // region Public Methods

    /**
     * Sets the adapter that makes the rows.
     * @param adapter Adapter.
     */
    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(rows);
    }

    /**
     * Sets the look of the wheel.
     * @param skin Skin.
     */
    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /**
     * Sets whether the wheel wraps round from the last item to the first. This wheel stops at its
     * ends, so only false is accepted.
     * @param loop Must be false.
     */
    public void setLoop(boolean loop) {
        if (loop) {
            throw new UnsupportedOperationException("WheelView does not loop");
        }
    }

    /**
     * Sets how many rows the wheel shows when its height is not fixed by its parent.
     * @param wheelSize Row count.
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    /**
     * Sets colours and text sizes.
     * @param style Style.
     */
    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        borderPaint.setColor(style.holoBorderColor);
        updateRowHeight();
        rows.notifyDataSetChanged();
        requestLayout();
    }

    /**
     * Replaces the items. The selection stays at its position if the new data is long enough,
     * otherwise it goes back to the first item.
     * @param data Items.
     */
    public void setWheelData(List<T> data) {
        if (adapter == null) {
            throw new IllegalStateException("setWheelAdapter must be called before setWheelData");
        }
        adapter.clear();
        adapter.addAll(data);
        if (currentPosition >= data.size()) {
            currentPosition = 0;
        }
        setSelection(currentPosition);
    }

    /**
     * Selects an item and moves it to the middle. Positions outside the data are clamped to it.
     * @param position Item position.
     */
    @Override
    public void setSelection(int position) {
        int count = rows.getCount();
        currentPosition = Math.max(0, Math.min(position, count - 1));
        rows.notifyDataSetChanged();
        // With the top padding set in onMeasure, a row at the padded top is in the middle.
        setSelectionFromTop(currentPosition, 0);
    }

    /**
     * Returns the selected item's position (0 while the wheel is empty).
     * @return Position.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    // endregion Public Methods

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = resolveSize(wheelSize * rowHeight, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // Padding of half the free height lets the first and last rows reach the middle.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int top = Math.max(0, (height - rowHeight) / 2);
        int bottom = Math.max(0, height - rowHeight - top);
        boolean paddingChanged = top != getPaddingTop() || bottom != getPaddingBottom();
        if (paddingChanged) {
            setPadding(0, top, 0, bottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (paddingChanged) {
            // The list reads the new padding in onMeasure, so the selection is placed again.
            setSelectionFromTop(currentPosition, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            float top = getPaddingTop();
            float bottom = top + rowHeight;
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, borderPaint);
        }
    }

    /**
     * After a scroll, selects the row nearest the middle and settles it there.
     */
    private void selectMiddleRow() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        int middle = getPaddingTop() + rowHeight / 2;
        int nearest = 0;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int distance = (child.getTop() + child.getBottom()) / 2 - middle;
            if (Math.abs(distance) < Math.abs(nearestDistance)) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        int position = getFirstVisiblePosition() + nearest;
        if (position != currentPosition) {
            currentPosition = position;
            rows.notifyDataSetChanged();
        }
        if (Math.abs(nearestDistance) > 1) {
            smoothScrollBy(nearestDistance, 150);
        }
    }

    private void updateRowHeight() {
        float textSize = Math.max(style.textSize, style.selectedTextSize);
        rowHeight = Math.round(2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * The adapter's rows, each sized to the row height and styled as selected or not.
     */
    private final class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public T getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = adapter.getView(position, convertView, parent);
            row.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            row.setMinimumHeight(0);
            boolean selected = position == currentPosition;
            row.setAlpha(selected ? 1f : style.textAlpha);
            if (row instanceof TextView) {
                TextView text = (TextView) row;
                text.setMinHeight(0);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(selected ? style.selectedTextColor : style.textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        selected ? style.selectedTextSize : style.textSize);
            }
            return row;
        }
    }
}
