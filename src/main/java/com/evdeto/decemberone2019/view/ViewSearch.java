package com.evdeto.decemberone2019.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evdeto.decemberone2019.R;

/**
 * The search box at the top of the main screen.
 */
public class ViewSearch extends LinearLayout {

    public ViewSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search, this);
    }
}
