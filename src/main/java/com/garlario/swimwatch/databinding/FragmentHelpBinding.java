/*
 * Binds fragment_help to a typed holder. inflate creates the views without attaching them, adds
 * the root to the parent only when asked, and passes it to bind. bind requires the help_rv child
 * and casts the root to ConstraintLayout, so a complete binding or an exception is the only
 * outcome.
 */
package com.garlario.swimwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlario.swimwatch.R;

/**
 * Holds the help item list of fragment_help.
 */
public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView helpRv;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView helpRv) {
    this.rootView = rootView;
    this.helpRv = helpRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is done by hand right after.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.help_rv;
      RecyclerView helpRv = ViewBindings.findChildViewById(rootView, id);
      if (helpRv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentHelpBinding((ConstraintLayout) rootView, helpRv);
    }
    // Only a missing help_rv reaches here; its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
