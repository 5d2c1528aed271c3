/*
 * Channel tab labelled channel_news, with index 2.
 */
package com.evdeto.decemberone2019.fragment;

import com.evdeto.decemberone2019.R;

public class FragmentTwo extends ChannelFragment {

    public FragmentTwo() {
        super(R.string.channel_news, 2);
    }
}
