/*
 * Binds fragment_show_help_item. inflate builds the views without attaching them, adds the root to
 * the parent only on request, and hands it to bind. bind looks up help_body, then help_title, and
 * constructs the holder only when both exist. The id variable always holds the last id tried,
 * which is the one the exception names.
 */
package com.garlario.swimwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlario.swimwatch.R;

/**
 * Holds the title and body TextViews of fragment_show_help_item.
 */
public final class FragmentShowHelpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helpBody;

  @NonNull
  public final TextView helpTitle;

  private FragmentShowHelpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView helpBody, @NonNull TextView helpTitle) {
    this.rootView = rootView;
    this.helpBody = helpBody;
    this.helpTitle = helpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowHelpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowHelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true; attaching follows by hand.
    View root = inflater.inflate(R.layout.fragment_show_help_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowHelpItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.help_body;
      TextView helpBody = ViewBindings.findChildViewById(rootView, id);
      if (helpBody == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException here.
      return new FragmentShowHelpItemBinding((ConstraintLayout) rootView, helpBody, helpTitle);
    }
    // For example, a layout lacking only help_title reaches here with id set to that id, so its
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
