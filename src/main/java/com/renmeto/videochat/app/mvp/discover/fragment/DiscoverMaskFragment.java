/*
 * A Discover content fragment whose view is just the inflated mask layout; it keeps the empty
 * hooks it inherits.
 */
package com.renmeto.videochat.app.mvp.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.renmeto.videochat.databinding.FragDiscoverMaskBinding;

public class DiscoverMaskFragment extends AbstractDiscoverContentFragment {

    private FragDiscoverMaskBinding maskBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the root detached, because the fragment manager adds the returned
        // view to the container itself.
        this.maskBinding = FragDiscoverMaskBinding.inflate(inflater, container, false);
        return maskBinding.getRoot();
    }
}
