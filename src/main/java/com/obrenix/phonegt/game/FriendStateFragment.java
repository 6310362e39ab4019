/*
 * Shows a fixed friend-state layout with no data bound: of the views it looks up, only the back
 * button and btn_add get listeners, the back button passing code 6 and this fragment to
 * ClickDispatcher. It keeps no fields, and onDestroyView only calls the superclass.
 */
package com.obrenix.phonegt.game;

import app.callbacks.NoOpClickListener;
import app.callbacks.ClickDispatcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.imageview.ShapeableImageView;
import com.obrenix.phonegt.R;

public class FriendStateFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friend_state, container, false);

        ShapeableImageView petImage = rootView.findViewById(R.id.avatarView);
        ImageView statusIcon = rootView.findViewById(R.id.overlayImage);
        TextView ageText = rootView.findViewById(R.id.ageText);
        TextView nameText = rootView.findViewById(R.id.nameText);
        TextView starText = rootView.findViewById(R.id.starText);
        TextView weightText = rootView.findViewById(R.id.weightText);
        TextView educationText = rootView.findViewById(R.id.educationText);
        TextView growthText = rootView.findViewById(R.id.growthText);
        TextView titleText = rootView.findViewById(R.id.titleText);
        LinearLayout favoriteContainer = rootView.findViewById(R.id.favoriteContainer);
        TextView addFriendText = rootView.findViewById(R.id.addFriendText);
        ViewGroup strangerFooterText = rootView.findViewById(R.id.strangerFooterText);
        TextView friendFooterText = rootView.findViewById(R.id.friendFooterText);

        rootView.findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(6, this));
        // Setting a listener, even one that does nothing, makes the button clickable, so taps on
        // it are consumed by the button instead of reaching views behind it.
        rootView.findViewById(R.id.btn_add).setOnClickListener(new NoOpClickListener());

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
