/*
 * Binds fragment_show_saved_time to a holder with the race time TextView and the measurement
 * RecyclerView. Inflation runs detached, and the root is added to the parent only when asked. bind
 * then checks race_time and stopwatch_read_rv in that order. A complete layout yields the holder,
 * while the first absent child stops the checks and becomes a NullPointerException naming it.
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
 * Holds the race time and measurement list of fragment_show_saved_time.
 */
public final class FragmentShowSavedTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView raceTime;

  @NonNull
  public final RecyclerView stopwatchReadRv;

  private FragmentShowSavedTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView raceTime, @NonNull RecyclerView stopwatchReadRv) {
    this.rootView = rootView;
    this.raceTime = raceTime;
    this.stopwatchReadRv = stopwatchReadRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowSavedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowSavedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at this point.
    View root = inflater.inflate(R.layout.fragment_show_saved_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowSavedTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.race_time;
      TextView raceTime = ViewBindings.findChildViewById(rootView, id);
      if (raceTime == null) {
        break missingId;
      }

      // Checked only once race_time exists, so a layout missing both reports race_time.
      id = R.id.stopwatch_read_rv;
      RecyclerView stopwatchReadRv = ViewBindings.findChildViewById(rootView, id);
      if (stopwatchReadRv == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new FragmentShowSavedTimeBinding((ConstraintLayout) rootView, raceTime,
          stopwatchReadRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
