/*
 * Channel tab labelled channel_today, with index 1.
 */
package com.evdeto.decemberone2019.fragment;

import com.evdeto.decemberone2019.R;

public class FragmentOne extends ChannelFragment {

    public FragmentOne() {
        super(R.string.channel_today, 1);
    }
}
