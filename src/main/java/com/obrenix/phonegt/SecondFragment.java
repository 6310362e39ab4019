/*
 * Mirrors FirstFragment for the second screen. It inflates fragment_second, requires button_second
 * and textview_second, and stores them in a binding built with 1 instead of 0. Its button
 * navigates back to FirstFragment, and the binding is released when the view is destroyed.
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

public class SecondFragment extends Fragment  {

    public FragmentBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(com.obrenix.phonegt.R.layout.fragment_second, container, false);
        // Tracks which required view was not found, for the error message
        int missingId = com.obrenix.phonegt.R.id.button_second;
        Button button = (Button) Views.findChildViewById(view, com.obrenix.phonegt.R.id.button_second);
        if (button != null) {
            missingId = com.obrenix.phonegt.R.id.textview_second;
            if (Views.findChildViewById(view, com.obrenix.phonegt.R.id.textview_second) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                // Only the button is kept in the binding; the text view is looked up just to
                // confirm it exists.
                binding = new FragmentBinding(root, button, 1);
                return root;
            }
        }
        // This is reached when either lookup returns null. getResourceName turns the int ID into a
        // readable name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This dereference relies on binding being set by onCreateView, which the fragment
        // lifecycle always runs before onViewCreated.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                NavHostFragment.findNavController(SecondFragment.this)
                        .navigate(com.obrenix.phonegt.R.id.action_SecondFragment_to_FirstFragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so that no references to the old view hierarchy
        // outlive it.
        binding = null;
    }

}
