/*
 * Shows a fixed, empty layout: onCreateView inflates fragment_null without attaching it to the
 * container, and the fragment keeps no state and handles no events.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdaro.wxyd.R;

public class NullFragment extends Fragment {
        /*空的fragment*/

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_null, container, false);
        return view;
    }
}
