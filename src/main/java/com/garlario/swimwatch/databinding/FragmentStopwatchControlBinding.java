/*
 * Binds the stopwatch control layout, a ConstraintLayout root holding a divider and three buttons,
 * to typed fields. Both inflate overloads end in bind. bind finds each child by id under the root
 * and either returns a binding with every field set or throws a NullPointerException naming the
 * first id not found. The fields are final and public, so callers read views straight from the
 * binding once it is built.
 */
package com.garlario.swimwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlario.swimwatch.R;

public final class FragmentStopwatchControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider2;

  @NonNull
  public final Button lapResetBtn;

  @NonNull
  public final Button startStopBtn;

  /**
   * This is the same object as rootView: bind fills it with the root cast to ConstraintLayout, not
   * with a looked-up child.
   */
  @NonNull
  public final ConstraintLayout stopwatchControlRoot;

  @NonNull
  public final Button strokeRateBtn;

  private FragmentStopwatchControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider2, @NonNull Button lapResetBtn, @NonNull Button startStopBtn,
      @NonNull ConstraintLayout stopwatchControlRoot, @NonNull Button strokeRateBtn) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.lapResetBtn = lapResetBtn;
    this.startStopBtn = startStopBtn;
    this.stopwatchControlRoot = stopwatchControlRoot;
    this.strokeRateBtn = strokeRateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopwatchControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopwatchControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself. With true it
    // would return parent, and bind would search the wrong view. Attaching is then done by hand,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stopwatch_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopwatchControlBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The order of the lookups decides which id the exception names when several are missing:
      // divider2 is checked first and stroke_rate_btn last.
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.lap_reset_btn;
      Button lapResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (lapResetBtn == null) {
        break missingId;
      }

      id = R.id.start_stop_btn;
      Button startStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (startStopBtn == null) {
        break missingId;
      }

      ConstraintLayout stopwatchControlRoot = (ConstraintLayout) rootView;

      id = R.id.stroke_rate_btn;
      Button strokeRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (strokeRateBtn == null) {
        break missingId;
      }

      return new FragmentStopwatchControlBinding((ConstraintLayout) rootView, divider2, lapResetBtn,
          startStopBtn, stopwatchControlRoot, strokeRateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
