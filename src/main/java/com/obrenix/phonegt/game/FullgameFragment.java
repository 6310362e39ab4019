package com.obrenix.phonegt.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;

import app.listeners2.FullgameClickListener;

/**
 * The full-game prompt that the pet page opens over itself when a locked action is picked: its
 * title bar goes back, its buy button opens FullgameActivity (both through FullgameClickListener).
 */
public class FullgameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_fullgame, container, false);
        // The page lies over the pet page; a clickable root keeps taps from reaching the scene below.
        view.setClickable(true);
        // The second argument tells the listener which control it serves: 0 the title bar, 1 the
        // buy button.
        view.findViewById(R.id.ll_title).setOnClickListener(new FullgameClickListener(this, 0));
        view.findViewById(R.id.btn_buy).setOnClickListener(new FullgameClickListener(this, 1));
        return view;
    }
}
