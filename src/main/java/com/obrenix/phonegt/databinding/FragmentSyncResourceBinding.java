package com.obrenix.phonegt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrenix.phonegt.R;

/**
 * FragmentSyncResourceBinding provides direct access to the views
 * in the fragment_sync_resource.xml layout. It implements ViewBinding and provides a way to access
 * views without using findViewById.
 */
public final class FragmentSyncResourceBinding implements ViewBinding {
  /**
   * Every field is final and checked non-null in bind, so callers never need null checks on these
   * views.
   */
  @NonNull
  private final RelativeLayout rootView; // Root layout of the fragment

  @NonNull
  public final ImageView imgWatch; // Image view img_watch

  @NonNull
  public final ImageView imgWatch1; // Image view img_watch1

  @NonNull
  public final ImageView imgWatch2; // Image view img_watch2

  @NonNull
  public final LinearLayout llBack; // LinearLayout for back action

  @NonNull
  public final LinearLayout llDevice; // LinearLayout for device-related information

  @NonNull
  public final RelativeLayout rlBaseResource; // RelativeLayout holding base resources

  @NonNull
  public final RelativeLayout rlExtendResource; // RelativeLayout for extended resources

  @NonNull
  public final RelativeLayout rlExtendResource2; // Another RelativeLayout for more extended resources

  @NonNull
  public final TextView tvHint; // TextView for a hint text

  @NonNull
  public final TextView tvTips1; // TextView for the first tips text

  /**
   * Private constructor for FragmentSyncResourceBinding.
   * Instances are created through the static inflate and bind methods.
   */
  private FragmentSyncResourceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgWatch,
                                      @NonNull ImageView imgWatch1, @NonNull ImageView imgWatch2,
                                      @NonNull LinearLayout llBack, @NonNull LinearLayout llDevice,
                                      @NonNull RelativeLayout rlBaseResource,
                                      @NonNull RelativeLayout rlExtendResource,
                                      @NonNull RelativeLayout rlExtendResource2,
                                      @NonNull TextView tvHint, @NonNull TextView tvTips1) {
    // Parameter order must match the argument order used in bind; several parameters share a type,
    // so a swap would still compile.
    this.rootView = rootView;
    this.imgWatch = imgWatch;
    this.imgWatch1 = imgWatch1;
    this.imgWatch2 = imgWatch2;
    this.llBack = llBack;
    this.llDevice = llDevice;
    this.rlBaseResource = rlBaseResource;
    this.rlExtendResource = rlExtendResource;
    this.rlExtendResource2 = rlExtendResource2;
    this.tvHint = tvHint;
    this.tvTips1 = tvTips1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView; // Returns the root view of the layout
  }

  /**
   * Inflate the layout (fragment_sync_resource.xml) and bind it to the views.
   * This static method is used when you just want to inflate the layout without a parent view.
   *
   * @param inflater The LayoutInflater to inflate the layout.
   * @return The FragmentSyncResourceBinding instance.
   */
  @NonNull
  public static FragmentSyncResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false with a null parent means no parent is ever touched in this overload.
    return inflate(inflater, null, false); // Call the other inflate method with no parent and attachToRoot false
  }

  /**
   * Inflate the layout (fragment_sync_resource.xml), optionally attach it to a parent view, and bind it to views.
   *
   * @param inflater The LayoutInflater to inflate the layout.
   * @param parent The parent view to attach the inflated layout.
   * @param attachToParent Whether to attach the layout to the parent.
   * @return The FragmentSyncResourceBinding instance.
   */
  @NonNull
  public static FragmentSyncResourceBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {

    // Inflate the layout XML file.
    View root = inflater.inflate(R.layout.fragment_sync_resource, parent, false);

    // If attachToParent is true, attach the inflated view to the parent.
    if (attachToParent) {
      // Attaching is done here instead of inside inflate, so inflate always returns the layout's
      // own root and not the parent. A null parent with attachToParent true throws here.
      parent.addView(root);
    }

    // Bind the inflated layout to the binding class.
    return bind(root);
  }

  /**
   * Bind the views in the layout to the corresponding IDs in the XML file.
   *
   * @param rootView The root view of the inflated layout.
   * @return The FragmentSyncResourceBinding instance.
   */
  @NonNull
  public static FragmentSyncResourceBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup currently being tried. After a break it names exactly the view
    // that was not found.
    int id;

    // Each failed lookup breaks out of this block to the shared error path below. The return
    // inside the block is reached only when all ten views are found.
    missingId:
    {
      // Binding each view to its ID
      id = R.id.img_watch;
      // The lookup searches the whole subtree under rootView, so the view may be nested at any
      // depth. The generic return is assigned unchecked, so a view of another class fails when
      // assigned, not in this null check.
      ImageView imgWatch = ViewBindings.findChildViewById(rootView, id);
      if (imgWatch == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so only the first missing ID is reported, even when
      // several are absent.
      id = R.id.img_watch1;
      ImageView imgWatch1 = ViewBindings.findChildViewById(rootView, id);
      if (imgWatch1 == null) {
        break missingId;
      }

      id = R.id.img_watch2;
      ImageView imgWatch2 = ViewBindings.findChildViewById(rootView, id);
      if (imgWatch2 == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.rl_base_resource;
      RelativeLayout rlBaseResource = ViewBindings.findChildViewById(rootView, id);
      if (rlBaseResource == null) {
        break missingId;
      }

      id = R.id.rl_extend_resource;
      RelativeLayout rlExtendResource = ViewBindings.findChildViewById(rootView, id);
      if (rlExtendResource == null) {
        break missingId;
      }

      id = R.id.rl_extend_resource2;
      RelativeLayout rlExtendResource2 = ViewBindings.findChildViewById(rootView, id);
      if (rlExtendResource2 == null) {
        break missingId;
      }

      // The ID must be set before the lookup; otherwise a failure would report the previous view's
      // name.
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      // If all views are found, create the binding class instance.
      return new FragmentSyncResourceBinding((RelativeLayout) rootView, imgWatch, imgWatch1, imgWatch2,
          llBack, llDevice, rlBaseResource, rlExtendResource, rlExtendResource2, tvHint, tvTips1);
    }

    // If any view is missing, throw a NullPointerException with the missing view ID.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName can itself throw Resources.NotFoundException if the ID is unknown to these
    // resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
