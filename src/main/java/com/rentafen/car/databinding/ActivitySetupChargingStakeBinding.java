/*
 * Gives typed, final references to the twenty child views of the activity_setup_charging_stake
 * layout and to its NestedScrollView root. Both inflate overloads build the view tree and hand it
 * to bind. bind finds every view by its ID, and the constructor only stores what it is given. Once
 * built, the binding's fields never change, and getRoot returns the root it was given. If any ID
 * is absent, or the root is not a NestedScrollView, bind throws and no binding is created.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.RoundImageview;
import com.lanrifen.commonui.mutliradio.ToggleButtonGroupTableLayout;
import com.rentafen.car.R;

public final class ActivitySetupChargingStakeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the passed view to this type, so the layout's root
   * must be a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Four radio buttons, filled from the IDs car_site_type_0 to car_site_type_3. The binding holds
   * them as separate references and neither groups nor checks them.
   */
  @NonNull
  public final RadioButton carSiteType0;

  @NonNull
  public final RadioButton carSiteType1;

  @NonNull
  public final RadioButton carSiteType2;

  @NonNull
  public final RadioButton carSiteType3;

  @NonNull
  public final CheckBox cbDalvirenCaluse;

  @NonNull
  public final EditText etAddressDetail;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final RoundImageview ivProduct;

  /**
   * Held as plain View with no widget type, so bind accepts any view under line_address and
   * line_parking_number.
   */
  @NonNull
  public final View lineAddress;

  @NonNull
  public final View lineParkingNumber;

  /**
   * Typed as the library's ToggleButtonGroupTableLayout, so the view at table_parking_total must
   * be that class or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ToggleButtonGroupTableLayout tableParkingTotal;

  @NonNull
  public final TextView tvAddressDetailName;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvAddressValue;

  @NonNull
  public final TextView tvCarEdition;

  @NonNull
  public final TextView tvDalvirenCaluse;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvParking;

  @NonNull
  public final TextView tvParkingNumber;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Stores the given views unchanged and does no checks of its own. Only bind confirms that every
   * argument is non-null before calling it.
   */
  public ActivitySetupChargingStakeBinding(@NonNull NestedScrollView rootView,
      @NonNull RadioButton carSiteType0, @NonNull RadioButton carSiteType1,
      @NonNull RadioButton carSiteType2, @NonNull RadioButton carSiteType3,
      @NonNull CheckBox cbDalvirenCaluse, @NonNull EditText etAddressDetail,
      @NonNull EditText etRemark, @NonNull RoundImageview ivProduct, @NonNull View lineAddress,
      @NonNull View lineParkingNumber, @NonNull ToggleButtonGroupTableLayout tableParkingTotal,
      @NonNull TextView tvAddressDetailName, @NonNull TextView tvAddressName,
      @NonNull TextView tvAddressValue, @NonNull TextView tvCarEdition,
      @NonNull TextView tvDalvirenCaluse, @NonNull TextView tvOrderNumber, @NonNull TextView tvParking,
      @NonNull TextView tvParkingNumber, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.carSiteType0 = carSiteType0;
    this.carSiteType1 = carSiteType1;
    this.carSiteType2 = carSiteType2;
    this.carSiteType3 = carSiteType3;
    this.cbDalvirenCaluse = cbDalvirenCaluse;
    this.etAddressDetail = etAddressDetail;
    this.etRemark = etRemark;
    this.ivProduct = ivProduct;
    this.lineAddress = lineAddress;
    this.lineParkingNumber = lineParkingNumber;
    this.tableParkingTotal = tableParkingTotal;
    this.tvAddressDetailName = tvAddressDetailName;
    this.tvAddressName = tvAddressName;
    this.tvAddressValue = tvAddressValue;
    this.tvCarEdition = tvCarEdition;
    this.tvDalvirenCaluse = tvDalvirenCaluse;
    this.tvOrderNumber = tvOrderNumber;
    this.tvParking = tvParking;
    this.tvParkingNumber = tvParkingNumber;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView stored at construction, the top of the bound tree.
    return rootView;
  }

  @NonNull
  public static ActivitySetupChargingStakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupChargingStakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater can build layout params from
    // parent while the attach is done by hand below. A null parent is allowed on this line.
    View root = inflater.inflate(R.layout.activity_setup_charging_stake, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a bind failure leaves root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySetupChargingStakeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup leaves the labeled block through break, which carries the failing ID in id
    // to the error path below. Only a complete set of twenty views reaches the return.
    missingId: {
      // Example: if every lookup succeeds up to cb_dalviren_caluse and that one returns null, id
      // still holds R.id.cb_dalviren_caluse when the block is left. The later IDs are never
      // searched.
      id = R.id.car_site_type_0;
      RadioButton carSiteType0 = ViewBindings.findChildViewById(rootView, id);
      if (carSiteType0 == null) {
        break missingId;
      }

      id = R.id.car_site_type_1;
      RadioButton carSiteType1 = ViewBindings.findChildViewById(rootView, id);
      if (carSiteType1 == null) {
        break missingId;
      }

      id = R.id.car_site_type_2;
      RadioButton carSiteType2 = ViewBindings.findChildViewById(rootView, id);
      if (carSiteType2 == null) {
        break missingId;
      }

      id = R.id.car_site_type_3;
      RadioButton carSiteType3 = ViewBindings.findChildViewById(rootView, id);
      if (carSiteType3 == null) {
        break missingId;
      }

      id = R.id.cb_dalviren_caluse;
      CheckBox cbDalvirenCaluse = ViewBindings.findChildViewById(rootView, id);
      if (cbDalvirenCaluse == null) {
        break missingId;
      }

      id = R.id.et_address_detail;
      EditText etAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (etAddressDetail == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_product;
      RoundImageview ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.line_address;
      View lineAddress = ViewBindings.findChildViewById(rootView, id);
      if (lineAddress == null) {
        break missingId;
      }

      id = R.id.line_parking_number;
      View lineParkingNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineParkingNumber == null) {
        break missingId;
      }

      id = R.id.table_parking_total;
      ToggleButtonGroupTableLayout tableParkingTotal = ViewBindings.findChildViewById(rootView, id);
      if (tableParkingTotal == null) {
        break missingId;
      }

      id = R.id.tv_address_detail_name;
      TextView tvAddressDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDetailName == null) {
        break missingId;
      }

      id = R.id.tv_address_name;
      TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tv_address_value;
      TextView tvAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressValue == null) {
        break missingId;
      }

      id = R.id.tv_car_edition;
      TextView tvCarEdition = ViewBindings.findChildViewById(rootView, id);
      if (tvCarEdition == null) {
        break missingId;
      }

      id = R.id.tv_dalviren_caluse;
      TextView tvDalvirenCaluse = ViewBindings.findChildViewById(rootView, id);
      if (tvDalvirenCaluse == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_parking;
      TextView tvParking = ViewBindings.findChildViewById(rootView, id);
      if (tvParking == null) {
        break missingId;
      }

      id = R.id.tv_parking_number;
      TextView tvParkingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingNumber == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a NestedScrollView. Any other root type throws
      // ClassCastException here, even when all child views were found.
      return new ActivitySetupChargingStakeBinding((NestedScrollView) rootView, carSiteType0,
          carSiteType1, carSiteType2, carSiteType3, cbDalvirenCaluse, etAddressDetail, etRemark,
          ivProduct, lineAddress, lineParkingNumber, tableParkingTotal, tvAddressDetailName,
          tvAddressName, tvAddressValue, tvCarEdition, tvDalvirenCaluse, tvOrderNumber, tvParking,
          tvParkingNumber, tvSubmit);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
