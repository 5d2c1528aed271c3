/*
 * Channel tab labelled channel_xyxw, with index 3.
 */
package com.evdeto.decemberone2019.fragment;

import com.evdeto.decemberone2019.R;

public class FragmentThree extends ChannelFragment {

    public FragmentThree() {
        super(R.string.channel_xyxw, 3);
    }
}
