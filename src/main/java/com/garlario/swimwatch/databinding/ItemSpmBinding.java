/*
 * Binds the item_spm layout, a divider and four text views under a ConstraintLayout root, to typed
 * fields. Both inflate overloads end in bind. bind resolves spm_divider, spm_header1, spm_header2,
 * spm_nr and spm_value in that order, and either returns a fully populated binding or throws a
 * NullPointerException naming the first absent id. The binding holds no other state, and each call
 * to inflate or bind makes a new one.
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

public final class ItemSpmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only the base View API for the divider.
   */
  @NonNull
  public final View spmDivider;

  @NonNull
  public final TextView spmHeader1;

  @NonNull
  public final TextView spmHeader2;

  @NonNull
  public final TextView spmNr;

  @NonNull
  public final TextView spmValue;

  private ItemSpmBinding(@NonNull ConstraintLayout rootView, @NonNull View spmDivider,
      @NonNull TextView spmHeader1, @NonNull TextView spmHeader2, @NonNull TextView spmNr,
      @NonNull TextView spmValue) {
    this.rootView = rootView;
    this.spmDivider = spmDivider;
    this.spmHeader1 = spmHeader1;
    this.spmHeader2 = spmHeader2;
    this.spmNr = spmNr;
    this.spmValue = spmValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item root, which is what bind needs.
    // Attaching through addView afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_spm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If both headers are missing, spm_header1 is reported because it is checked first. Each
      // exception names just one id.
      id = R.id.spm_divider;
      View spmDivider = ViewBindings.findChildViewById(rootView, id);
      if (spmDivider == null) {
        break missingId;
      }

      id = R.id.spm_header1;
      TextView spmHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (spmHeader1 == null) {
        break missingId;
      }

      id = R.id.spm_header2;
      TextView spmHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (spmHeader2 == null) {
        break missingId;
      }

      id = R.id.spm_nr;
      TextView spmNr = ViewBindings.findChildViewById(rootView, id);
      if (spmNr == null) {
        break missingId;
      }

      id = R.id.spm_value;
      TextView spmValue = ViewBindings.findChildViewById(rootView, id);
      if (spmValue == null) {
        break missingId;
      }

      return new ItemSpmBinding((ConstraintLayout) rootView, spmDivider, spmHeader1, spmHeader2,
          spmNr, spmValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
