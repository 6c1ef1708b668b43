/*
 * Binds the lap item layout, three text views for a lap's number, value and total under a
 * ConstraintLayout root, to typed fields. Control runs from either inflate overload into bind.
 * bind looks the views up in the order lap_nr, lap_total, lap_value and stops at the first one it
 * cannot find.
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

public final class ItemLapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lapNr;

  @NonNull
  public final TextView lapTotal;

  @NonNull
  public final TextView lapValue;

  private ItemLapBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lapNr,
      @NonNull TextView lapTotal, @NonNull TextView lapValue) {
    this.rootView = rootView;
    this.lapNr = lapNr;
    this.lapTotal = lapTotal;
    this.lapValue = lapValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLapBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the inflated root takes no layout params from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLapBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.lap_nr;
      TextView lapNr = ViewBindings.findChildViewById(rootView, id);
      if (lapNr == null) {
        break missingId;
      }

      id = R.id.lap_total;
      TextView lapTotal = ViewBindings.findChildViewById(rootView, id);
      if (lapTotal == null) {
        break missingId;
      }

      id = R.id.lap_value;
      TextView lapValue = ViewBindings.findChildViewById(rootView, id);
      if (lapValue == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed, so every view passed to the constructor is
      // non-null.
      return new ItemLapBinding((ConstraintLayout) rootView, lapNr, lapTotal, lapValue);
    }
    // For a missing lap_total this gives "com.garlario.swimwatch:id/lap_total".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception takes the place of a null field, so a binding with a missing view is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
