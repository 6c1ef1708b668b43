/*
 * Binds fragment_saved_times, whose ConstraintLayout root holds the empty-list text and the saved
 * list. Both inflate overloads inflate without attaching, attach by hand when asked, and finish in
 * bind. bind checks no_times_text first and rv_database second, so when both are absent the error
 * names no_times_text.
 */
package com.garlario.swimwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlario.swimwatch.R;

/**
 * Holds the saved race list and its empty-list text of fragment_saved_times.
 */
public final class FragmentSavedTimesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noTimesText;

  @NonNull
  public final RecyclerView rvDatabase;

  private FragmentSavedTimesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noTimesText, @NonNull RecyclerView rvDatabase) {
    this.rootView = rootView;
    this.noTimesText = noTimesText;
    this.rvDatabase = rvDatabase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedTimesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_saved_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedTimesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.no_times_text;
      TextView noTimesText = ViewBindings.findChildViewById(rootView, id);
      if (noTimesText == null) {
        break missingId;
      }

      // Reached only when no_times_text was found; id now holds rv_database, which the error below
      // reports if that list is missing.
      id = R.id.rv_database;
      RecyclerView rvDatabase = ViewBindings.findChildViewById(rootView, id);
      if (rvDatabase == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new FragmentSavedTimesBinding((ConstraintLayout) rootView, noTimesText, rvDatabase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
