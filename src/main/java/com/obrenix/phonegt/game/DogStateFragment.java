/*
 * Shows the player's dog and wires up the page's actions. It displays the dog's picture, age in
 * days, name, food and health percentages, and a row of mood stars. Everything is read once from
 * GameDBManager in onCreateView. If there is no dog, or it is not bought, the views keep their
 * layout defaults but the listeners are still attached. Each action goes to a DogClickListener
 * holding this fragment and a code from 0 to 5, while the close button and the feed container get
 * a NoOpClickListener.
 */
package com.obrenix.phonegt.game;

import app.callbacks.NoOpClickListener;

import app.listeners2.DogClickListener;

import app.runtime.AppUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

public class DogStateFragment extends Fragment {

    /**
     * Made by PetGameUtils/CommonUtil.showDogStateFragment; the page takes no arguments.
     */
    public static DogStateFragment newInstance() {
        return new DogStateFragment();
    }

    public TextView nameText;
    public TextView ageText;
    public TextView foodText;
    public TextView healthText;
    public ImageView dogImage;

    public View feedArea;
    public LinearLayout bathContainer;
    public View playArea;
    public LinearLayout feedContainer;
    public LinearLayout moodContainer;

    public EditText nameInput;
    public Button saveNameButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_dog_state, container, false);

        feedArea = rootView.findViewById(R.id.feed_area);
        playArea = rootView.findViewById(R.id.play_area);
        ageText = rootView.findViewById(R.id.textview_age);
        dogImage = rootView.findViewById(R.id.image_dog);

        nameText = rootView.findViewById(R.id.textview_collect_name);
        moodContainer = rootView.findViewById(R.id.container_mood);
        foodText = rootView.findViewById(R.id.textView2);
        healthText = rootView.findViewById(R.id.textView3);

        feedContainer = rootView.findViewById(R.id.container_feed);
        bathContainer = rootView.findViewById(R.id.container_bath);

        nameInput = rootView.findViewById(R.id.edittext_info);
        saveNameButton = rootView.findViewById(R.id.button_confirm);

        //initialize
        final GameDBManager gameDBManager = GameDBManager.getInstance();
        Dog dog = gameDBManager.getDog();
        if(dog != null && dog.isBuy()){
            // A dog that is not following gets resource id 0, which leaves the image empty.
            dogImage.setImageResource(dog.isFollow() ? R.drawable.dog_icon_b : 0);
            // Age is the day count between the stored birth time and now, formatted into a
            // localized string.
            int days = PetGameUtils.daysBetween(dog.getBirthDay(), System.currentTimeMillis());
            ageText.setText(String.format(GameDBManager.getString(R.string.string_yearAge_sub3),  days));

            String name = dog.getName();
            // An empty or null name falls back to a default, which also fills the rename box.
            if(TextUtils.isEmpty(name)){
                name = "小狗";
            }
            nameText.setText(name);
            foodText.setText(dog.getFood() + "%");
            healthText.setText(dog.getHealth() + "%");
            nameInput.setText(name);

            // Mood maps to stars as mood/20 + 1, clamped to 1..6. Mood 0 gives 1 star, 45 gives 3,
            // and 100 or more gives 6.
            int moods = Math.min(6, Math.max(1, dog.getMood() / 20 + 1));
            for(int i = 0; i < moods; i++){
                // Stars are appended, not replaced; the container comes from a fresh inflate on
                // each onCreateView, so they do not pile up.
                ImageView moodImage = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = AppUtils.dpToPx(20.0F);
                params.height = AppUtils.dpToPx(20.0F);
                moodImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                moodImage.setImageResource(R.drawable.star_b);
                moodContainer.addView(moodImage, params);
            }
        }

        rootView.findViewById(R.id.close_button).setOnClickListener(new NoOpClickListener());

        // Codes 0 to 5 tell the one listener class which control was tapped: back, feed area, play
        // area, name, bath and save.
        rootView.findViewById(R.id.button_back).setOnClickListener(new DogClickListener(this, 0));
        feedArea.setOnClickListener(new DogClickListener(this, 1));

        playArea.setOnClickListener(new DogClickListener(this, 2));
        nameText.setOnClickListener(new DogClickListener(this, 3));

        //block tap action
        feedContainer.setOnClickListener(new NoOpClickListener());
        bathContainer.setOnClickListener(new DogClickListener(this, 4));

        saveNameButton.setOnClickListener(new DogClickListener(this, 5));

        return rootView;
    }
}
