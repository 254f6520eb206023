/*
 * A two-tab bottom bar with a configurable first tab and a fixed chat tab. The constructor reads
 * the first tab's text and its selected and unselected icons from XML attributes, inflates the
 * bar, finds its views and wires both tabs to onClick. selectedIndex (0 for the first tab, 1 for
 * chat) is the only selection state. onClick changes it and notifies the callback only when the
 * tab actually changes; setSelectedTabIndex changes it without notifying. Both redraw through
 * updateTabColors.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norvemex.chadio.R;

public class BottomTabView extends FrameLayout implements View.OnClickListener {

    private FrameLayout chatTabLayout;
    private LinearLayout firstTabLayout;

    private ImageView firstTabIcon;
    private ImageView chatTabIcon;

    private TextView firstTabText;
    private TextView chatTabText;

    /**
     * Must be set before the user taps a tab other than the selected one, because onClick calls it
     * without a null check.
     */
    private Callback callback;

    /**
     * Starts on the first tab.
     */
    private int selectedIndex = 0;
    private int unselectedIconRes;
    private int selectedIconRes;

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // This local holds the attribute text until the TextView is found. It shadows the field,
        // which is why the field assignments use this.
        String firstTabText;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomTabView, 0, 0);
        try {
            // A missing icon reads as resource id 0.
            unselectedIconRes = a.getResourceId(R.styleable.BottomTabView_unselectedIcon, 0);
            firstTabText = a.getString(R.styleable.BottomTabView_firstTabText);
            selectedIconRes = a.getResourceId(R.styleable.BottomTabView_selectedIcon, 0);
        } finally {
            a.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.widget_bottom_tab_view, this, true);
        firstTabLayout = findViewById(R.id.llFirstTab);
        chatTabLayout = findViewById(R.id.flChat);
        this.firstTabText = findViewById(R.id.tvFirstTab);
        this.chatTabText = findViewById(R.id.tvChat);
        this.firstTabIcon = findViewById(R.id.ivFirstTab);
        this.chatTabIcon = findViewById(R.id.ivChat);

        this.firstTabText.setText(firstTabText);
        // The unselected icon is set first, then replaced with the selected one by updateTabColors
        // below.
        this.firstTabIcon.setImageResource(unselectedIconRes);

        chatTabLayout.setOnClickListener(this);
        firstTabLayout.setOnClickListener(this);

        // Applies the index 0 state, which shows the first tab's selected icon.
        updateTabColors();
    }

    private void updateTabColors() {
        // With index 0 the first tab's text and icon take their selected look. Any index other
        // than 0 or 1 leaves icons and colors as they were.
        if(selectedIndex == 0) {
            firstTabIcon.setImageResource(selectedIconRes);
            chatTabIcon.setImageResource(R.drawable.ic_tab_chat_unselected);
            firstTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_selected_text_color));
            chatTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_unselected_text_color));
        } else if(selectedIndex == 1){
            firstTabIcon.setImageResource(unselectedIconRes);
            chatTabIcon.setImageResource(R.drawable.ic_tab_chat_selected);
            firstTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_unselected_text_color));
            chatTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_selected_text_color));
        }
    }

    @Override
    public void onClick(View v) {
        if(v == firstTabLayout) {
            // Tapping the tab that is already selected skips the callback, though the redraw below
            // still runs.
            if(selectedIndex != 0) {
                selectedIndex = 0;
                callback.onTabSelect(selectedIndex);
            }
        } else if(v == chatTabLayout) {
            if(selectedIndex != 1) {
                selectedIndex = 1;
                callback.onTabSelect(selectedIndex);
            }
        }
        // Runs on every click, whether or not the selection changed.
        updateTabColors();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onTabSelect(int selectedIndex);
    }

    /**
     * No range check. Example: 2 is stored, but the previous look stays; a tap on either tab then
     * counts as a change and fires the callback.
     */
    public void setSelectedTabIndex(int selectedTabIndex) {
        this.selectedIndex = selectedTabIndex;
        updateTabColors();
    }
}
