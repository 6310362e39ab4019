package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

/**
 * This class is responsible for binding views from the layout file (fragment_synctogt.xml).
 * It implements ViewBinding to give direct access to the views.
 */
public final class FragmentSynctogtBinding implements ViewBinding {

    /**
     * Root view of the layout, which is a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Button for going back to the previous screen.
     */
    @NonNull
    public final Button btnBack;

    /**
     * Button for syncing data to GT.
     */
    @NonNull
    public final Button btnSyncToGt;

    /**
     * Private constructor to initialize the binding class with the views.
     *
     * @param rootView The root view of the layout.
     * @param btnBack Button for going back.
     * @param btnSyncToGt Button for syncing to GT.
     */
    private FragmentSynctogtBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
                                    @NonNull Button btnSyncToGt) {
        // Both buttons are required; bind refuses to build an instance without either one.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSyncToGt = btnSyncToGt;
    }

    /**
     * Gets the root view of the layout.
     *
     * @return The root view (ScrollView).
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns the binding object without attaching it to a parent view.
     *
     * @param inflater Layout inflater used to inflate the layout.
     * @return FragmentSynctogtBinding instance containing the views.
     */
    @NonNull
    public static FragmentSynctogtBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a container and no attachment.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns the binding object, optionally attaching it to a parent view.
     *
     * @param inflater Layout inflater used to inflate the layout.
     * @param parent Parent view to attach the inflated layout to (can be null).
     * @param attachToParent Whether to attach the layout to the parent (true if you want to add to parent).
     * @return FragmentSynctogtBinding instance containing the views.
     */
    @NonNull
    public static FragmentSynctogtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater always receives false, so the result is this layout's root, which bind
        // expects. Attaching happens only in the branch below.
        View root = inflater.inflate(R.layout.fragment_synctogt, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        // bind casts the root to ScrollView, so the layout's top element must stay a ScrollView,
        // or a ClassCastException follows.
        return bind(root);
    }

    /**
     * Binds the inflated layout views to the corresponding UI components using their IDs.
     *
     * @param rootView The root view of the layout (ScrollView).
     * @return FragmentSynctogtBinding instance with the views bound.
     */
    @NonNull
    public static FragmentSynctogtBinding bind(@NonNull View rootView) {
        // Bind the views by their IDs
        int id;
        // Any break from this block skips the return and reaches the throw. The variable id then
        // still holds the ID that was not found.
        missingId:
        {
            id = R.id.btn_back;
            // Lookup covers all descendants of rootView, not only its direct children.
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            // The ID is updated before the lookup, so an error reports this button and not
            // btn_back.
            id = R.id.btn_sync_to_gt;
            Button btnSyncToGt = ViewBindings.findChildViewById(rootView, id);
            if (btnSyncToGt == null) {
                break missingId;
            }

            // If all views are found, create the binding object
            return new FragmentSynctogtBinding((ScrollView) rootView, btnBack, btnSyncToGt);
        }

        // Handle missing views
        String missingId = rootView.getResources().getResourceName(id);
        // The exception names the first missing view in lookup order; any later missing views are
        // not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
