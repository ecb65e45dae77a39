/*
 * Binds the include_own_task_bar layout: three QMUILinearLayout rows plus the text and arrow views
 * inside them, all under a LinearLayout root. inflate inflates the layout detached, attaches it
 * only on request, and delegates to bind. bind resolves the nine children through their snake_case
 * resource ids and stores them in camelCase fields. It returns a holder only if every one is
 * present, and otherwise throws naming the first missing id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * Each field is final and set once in the constructor, so a holder always refers to the view tree
 * it was bound from; rebinding a different tree needs a new instance.
 */
public final class IncludeOwnTaskBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView invoiceStatus;

  @NonNull
  public final ImageView invoiceStatusArrow;

  @NonNull
  public final TextView invoiceStatusTip;

  @NonNull
  public final TextView licensePlateStatus;

  @NonNull
  public final ImageView licensePlateStatusArrow;

  @NonNull
  public final QMUILinearLayout lineBarInvoice;

  @NonNull
  public final QMUILinearLayout lineBarLicensePlate;

  @NonNull
  public final QMUILinearLayout lineCarOwnerTask;

  @NonNull
  public final TextView tvCarOwnerTask;

  /**
   * Arguments are matched by position, so their order must match the argument list in the
   * constructor call inside bind.
   */
  public IncludeOwnTaskBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invoiceStatus, @NonNull ImageView invoiceStatusArrow,
      @NonNull TextView invoiceStatusTip, @NonNull TextView licensePlateStatus,
      @NonNull ImageView licensePlateStatusArrow, @NonNull QMUILinearLayout lineBarInvoice,
      @NonNull QMUILinearLayout lineBarLicensePlate, @NonNull QMUILinearLayout lineCarOwnerTask,
      @NonNull TextView tvCarOwnerTask) {
    this.rootView = rootView;
    this.invoiceStatus = invoiceStatus;
    this.invoiceStatusArrow = invoiceStatusArrow;
    this.invoiceStatusTip = invoiceStatusTip;
    this.licensePlateStatus = licensePlateStatus;
    this.licensePlateStatusArrow = licensePlateStatusArrow;
    this.lineBarInvoice = lineBarInvoice;
    this.lineBarLicensePlate = lineBarLicensePlate;
    this.lineCarOwnerTask = lineCarOwnerTask;
    this.tvCarOwnerTask = tvCarOwnerTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOwnTaskBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOwnTaskBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root rather than the parent, while the parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.include_own_task_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOwnTaskBarBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below either assigns a non-null view or breaks out, and any break skips the
    // return, so construction happens only with the full set of nine views.
    missingId: {
      // Resource ids here are snake_case while the fields are camelCase, so invoice_status is
      // stored in invoiceStatus; renaming an id in the layout means changing both the lookup and
      // the field it fills.
      id = R.id.invoice_status;
      TextView invoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (invoiceStatus == null) {
        break missingId;
      }

      id = R.id.invoice_status_arrow;
      ImageView invoiceStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceStatusArrow == null) {
        break missingId;
      }

      id = R.id.invoice_status_tip;
      TextView invoiceStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (invoiceStatusTip == null) {
        break missingId;
      }

      id = R.id.license_plate_status;
      TextView licensePlateStatus = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateStatus == null) {
        break missingId;
      }

      id = R.id.license_plate_status_arrow;
      ImageView licensePlateStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateStatusArrow == null) {
        break missingId;
      }

      id = R.id.line_bar_invoice;
      QMUILinearLayout lineBarInvoice = ViewBindings.findChildViewById(rootView, id);
      if (lineBarInvoice == null) {
        break missingId;
      }

      id = R.id.line_bar_license_plate;
      QMUILinearLayout lineBarLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (lineBarLicensePlate == null) {
        break missingId;
      }

      id = R.id.line_car_owner_task;
      QMUILinearLayout lineCarOwnerTask = ViewBindings.findChildViewById(rootView, id);
      if (lineCarOwnerTask == null) {
        break missingId;
      }

      id = R.id.tv_car_owner_task;
      TextView tvCarOwnerTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCarOwnerTask == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the cast throws ClassCastException if bind
      // was given a view that is not a LinearLayout.
      return new IncludeOwnTaskBarBinding((LinearLayout) rootView, invoiceStatus, invoiceStatusArrow,
          invoiceStatusTip, licensePlateStatus, licensePlateStatusArrow, lineBarInvoice,
          lineBarLicensePlate, lineCarOwnerTask, tvCarOwnerTask);
    }
    // For example, if line_bar_invoice is missing, id still holds that id, and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
