/*
 * Binds the race item layout, an image and three text views for a race's number, title and time,
 * to typed fields of a binding whose root is a ConstraintLayout. inflate creates the view tree
 * from R.layout.item_race and passes it to bind. bind resolves imageView3, race_nr, race_time and
 * race_title in that order, and throws naming the first one it cannot find.
 */
package com.garlario.swimwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlario.swimwatch.R;

public final class ItemRaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView raceNr;

  @NonNull
  public final TextView raceTime;

  @NonNull
  public final TextView raceTitle;

  private ItemRaceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView3,
      @NonNull TextView raceNr, @NonNull TextView raceTime, @NonNull TextView raceTitle) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.raceNr = raceNr;
    this.raceTime = raceTime;
    this.raceTitle = raceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added to it separately, so the returned
    // root stays the item view that bind expects.
    View root = inflater.inflate(R.layout.item_race, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still holds the id that failed, which
      // the error path turns into a resource name.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.race_nr;
      TextView raceNr = ViewBindings.findChildViewById(rootView, id);
      if (raceNr == null) {
        break missingId;
      }

      id = R.id.race_time;
      TextView raceTime = ViewBindings.findChildViewById(rootView, id);
      if (raceTime == null) {
        break missingId;
      }

      id = R.id.race_title;
      TextView raceTitle = ViewBindings.findChildViewById(rootView, id);
      if (raceTitle == null) {
        break missingId;
      }

      // The type of rootView is not checked beforehand, so a root that is not a ConstraintLayout
      // fails this cast only after all four children were found.
      return new ItemRaceBinding((ConstraintLayout) rootView, imageView3, raceNr, raceTime,
          raceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
