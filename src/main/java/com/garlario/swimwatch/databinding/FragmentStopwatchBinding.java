/*
 * Binds fragment_stopwatch to a holder with the measurement list and the total and lap time
 * TextViews. inflate creates the views detached, attaches the root only when asked, and then calls
 * bind. bind checks measurables_rv, stopwatch_lap_time and stopwatch_time in that order and builds
 * the holder only once all three are found. The first missing child ends the checks, and its
 * resource name goes into the NullPointerException message.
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
 * Holds the measurement list and the two time TextViews of fragment_stopwatch.
 */
public final class FragmentStopwatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView measurablesRv;

  @NonNull
  public final TextView stopwatchLapTime;

  @NonNull
  public final TextView stopwatchTime;

  private FragmentStopwatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView measurablesRv, @NonNull TextView stopwatchLapTime,
      @NonNull TextView stopwatchTime) {
    this.rootView = rootView;
    this.measurablesRv = measurablesRv;
    this.stopwatchLapTime = stopwatchLapTime;
    this.stopwatchTime = stopwatchTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopwatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopwatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the root is added by hand below instead.
    View root = inflater.inflate(R.layout.fragment_stopwatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopwatchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.measurables_rv;
      RecyclerView measurablesRv = ViewBindings.findChildViewById(rootView, id);
      if (measurablesRv == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it still names the child that
      // failed.
      id = R.id.stopwatch_lap_time;
      TextView stopwatchLapTime = ViewBindings.findChildViewById(rootView, id);
      if (stopwatchLapTime == null) {
        break missingId;
      }

      id = R.id.stopwatch_time;
      TextView stopwatchTime = ViewBindings.findChildViewById(rootView, id);
      if (stopwatchTime == null) {
        break missingId;
      }

      // Only reached with all three children; the root cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new FragmentStopwatchBinding((ConstraintLayout) rootView, measurablesRv,
          stopwatchLapTime, stopwatchTime);
    }
    // For example, a layout with measurables_rv but no stopwatch_lap_time breaks out at the second
    // check and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
