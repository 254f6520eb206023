// Stand-in for the WheelView library's ArrayWheelAdapter: the rows of a WheelView, one text row
// per item of the data that WheelView.setWheelData gives it (the item's toString()).
package com.wx.wheelview.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter that shows each wheel item as one line of text.
 * @param <T> Item type.
 */
public class ArrayWheelAdapter<T> extends ArrayAdapter<T> {

    /**
     * Creates an empty adapter; WheelView.setWheelData fills it.
     * @param context Context.
     */
    public ArrayWheelAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
