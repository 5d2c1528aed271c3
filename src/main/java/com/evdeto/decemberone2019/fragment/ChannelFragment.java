/*
 * A tab fragment. Its label is a string resource id and its channel index is an int, both fixed by
 * a subclass through the package-private constructor. A tap on the label starts CheckMoreActivity
 * with the resolved text and the index as extras.
 */
package com.evdeto.decemberone2019.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.activity.CheckMoreActivity;

/**
 * A channel tab: shows the channel's name, and a tap on it opens the channel's list in
 * CheckMoreActivity with that title and index.
 */
public class ChannelFragment extends Fragment {

    private final int title;
    private final int index;

    /**
     * Package-private, so only subclasses in this package supply the values. Each subclass keeps a
     * public no-argument constructor, which a fragment needs in order to be recreated.
     */
    ChannelFragment(int title, int index) {
        this.title = title;
        this.index = index;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        TextView name = view.findViewById(R.id.channel_name);
        // title is a resource id, so setText(int) looks the string up. The extra below carries
        // getString's text, not the id.
        name.setText(title);
        name.setOnClickListener(v -> startActivity(new Intent(getActivity(), CheckMoreActivity.class)
                .putExtra("title", getString(title))
                .putExtra("index", index)));
        return view;
    }
}
