/*
 * Inflates the first screen, checks that its button and text view exist, and keeps them in a
 * binding. onCreateView sets the binding, onViewCreated uses it to make the button navigate to
 * SecondFragment, and onDestroyView clears it.
 */
package com.obrenix.phonegt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import databinding.FragmentBinding;
import util.Views;

public class FirstFragment extends Fragment {

    public FragmentBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.obrenix.phonegt.R.layout.fragment_first, container, false);
        // Tracks which required view was not found, for the error message
        int missingId = com.obrenix.phonegt.R.id.button_first;
        Button button = (Button) Views.findChildViewById(view, com.obrenix.phonegt.R.id.button_first);
        // If the button is found but the text view is not, missingId has already moved on to
        // textview_first, so the error names the view that actually failed.
        if (button != null) {
            missingId = com.obrenix.phonegt.R.id.textview_first;
            if (Views.findChildViewById(view, com.obrenix.phonegt.R.id.textview_first) != null) {
                // The layout's root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new FragmentBinding(root, button, 0);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                NavHostFragment.findNavController(FirstFragment.this)
                        .navigate(com.obrenix.phonegt.R.id.action_FirstFragment_to_SecondFragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed views, so binding stays null until the next
        // onCreateView.
        binding = null;
    }

}
