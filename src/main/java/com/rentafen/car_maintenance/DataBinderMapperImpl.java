/*
 * Builds the data-binding object for each layout of this module from a layout resource id and an
 * inflated root view. INTERNAL_LAYOUT_ID_LOOKUP turns each R.layout id into a compact internal id
 * from 1 to 78. getDataBinder checks that the root view has a tag, then sends ids 1–50 to
 * internalGetViewDataBinding0 and ids 51–78 to internalGetViewDataBinding1. In those methods, the
 * case for the id compares the tag with exact strings to choose a binding class, or throws.
 * InnerLayoutIdLookup works the other way, from tag string to layout resource id, and
 * InnerBrLookup turns binding property ids into names; all three tables are filled in static
 * initializers before any method can read them.
 */
package com.rentafen.car_maintenance;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.databinding.ActivationKeyItemViewBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivationKeyViewBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityAppWidget2x2AssociateCarBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityAppWidget2x2ConfigureBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityAppWidget2x4ConfigureBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityAppWidgets2x4ConfigureBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityAppWidgets4x4ConfigureBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityAuthorizedAcceptBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarAddAuthorizationBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarAddAuthorizationDetailsBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarEditNicknameBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceActivateBKeyBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceActivateFailBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceAirReserveListBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceAppointmentTimeBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceBookHeatedCabinAcyivityBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceChargeManagementAcyivityBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceDisplayVideoBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceFailureReasonBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceHandleMachineWallpaperBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceMapBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceMapG06BindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceMonitoringRecordBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceMoreBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenancePwdTypeBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceRealTimeMonitoringBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceSentineModelBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceSentinelAlarmBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceServicePasswordCheckBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceThermostaticCockpitBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceThremostaticSeatBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceVehicleLicenseBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityCarUnbindingBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityParkingBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityParkingSpaBindingImpl;
import com.rentafen.car_maintenance.databinding.ActivityParkingSpaBindingLandImpl;
import com.rentafen.car_maintenance.databinding.ActivityParkingSpaBindingPortImpl;
import com.rentafen.car_maintenance.databinding.ActivitySecurityServiceAsswordBindingImpl;
import com.rentafen.car_maintenance.databinding.AirReserveItemViewBindingImpl;
import com.rentafen.car_maintenance.databinding.AuthorizedCheckItemViewBindingImpl;
import com.rentafen.car_maintenance.databinding.AuthorizedCheckViewBindingImpl;
import com.rentafen.car_maintenance.databinding.AuthorizedPersonItemViewBindingImpl;
import com.rentafen.car_maintenance.databinding.DialogBottomKlChargeSettingBindingImpl;
import com.rentafen.car_maintenance.databinding.DialogBottomKlChargeUpdateNameBindingImpl;
import com.rentafen.car_maintenance.databinding.EmptyLayoutBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentActivateCarBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentActivateCarPreBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentBottomSelectTimeBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentCarUnbindBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentGarageSwitchBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentGarageSwitchBindingLandImpl;
import com.rentafen.car_maintenance.databinding.FragmentGarageSwitchBindingPortImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingChooseDirectionBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingErrorBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingPreBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaControlBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaControlBindingLandImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaControlBindingPortImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaControlG06BindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaErrorBindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaErrorG062d0BindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaErrorG06BindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaSelectDirectionG06BindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaSelfCheckG062d0BindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaSelfCheckG06BindingImpl;
import com.rentafen.car_maintenance.databinding.FragmentPhoneCodeBindingImpl;
import com.rentafen.car_maintenance.databinding.IncludeWhiteZ03ChargeViewBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarMonitoringRecordBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarMonitoringRecordChildBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarMonitoringRecordChildListBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarMoreBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarMoreChildBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarParkRecordChildBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarRealTimeMonitoringBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarSentinelAlarmBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarSentinelModelBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemCarSentinelModelChildBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemParkSelfCheckBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemSpaParkSelfCheckBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemWidgetCarAllControlBindingImpl;
import com.rentafen.car_maintenance.databinding.ItemWidgetCarControlBindingImpl;
import com.rentafen.car_maintenance.databinding.LoadingBtnViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * For a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP, both getDataBinder overloads return
 * null, and getLayoutId returns 0 for an unknown tag. So a caller asking about a layout from
 * another module gets "not mine" rather than an exception, and the mappers returned by
 * collectDependencies are left to answer for those layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get yields 0 for a key it does not
   * hold. getDataBinder reads 0 as "unknown layout" through its greater-than-zero test, so a
   * layout given the internal id 0 could never be bound.
   */
  public static final int LAYOUT_ACTIVATIONKEYITEMVIEW = 1;

  /**
   * Ids 1 and 2 both fall in the first block, since (1 − 1) / 50 and (2 − 1) / 50 are 0. Their
   * tags differ only by the _item part of the file name, and the tag test is exact, so each case
   * accepts only views from its own file.
   */
  public static final int LAYOUT_ACTIVATIONKEYVIEW = 2;

  public static final int LAYOUT_ACTIVITYAPPWIDGET2X2ASSOCIATECAR = 3;

  public static final int LAYOUT_ACTIVITYAPPWIDGET2X2CONFIGURE = 4;

  /**
   * Ids 5 and 6 belong to two layout files whose names differ by one letter, widget versus
   * widgets. Each has its own resource id, tag string and binding class. A view inflated from one
   * but passed with the other's layout id reaches the right case number for the id, fails the tag
   * test there and throws IllegalArgumentException.
   */
  public static final int LAYOUT_ACTIVITYAPPWIDGET2X4CONFIGURE = 5;

  public static final int LAYOUT_ACTIVITYAPPWIDGETS2X4CONFIGURE = 6;

  public static final int LAYOUT_ACTIVITYAPPWIDGETS4X4CONFIGURE = 7;

  public static final int LAYOUT_ACTIVITYAUTHORIZEDACCEPT = 8;

  public static final int LAYOUT_ACTIVITYCARADDAUTHORIZATION = 9;

  public static final int LAYOUT_ACTIVITYCARADDAUTHORIZATIONDETAILS = 10;

  public static final int LAYOUT_ACTIVITYCAREDITNICKNAME = 11;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEACTIVATEBKEY = 12;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEACTIVATEFAIL = 13;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEAIRRESERVELIST = 14;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEAPPOINTMENTTIME = 15;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEBOOKHEATEDCABINACYIVITY = 16;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCECHARGEMANAGEMENTACYIVITY = 17;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEDISPLAYVIDEO = 18;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEFAILUREREASON = 19;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEHANDLEMACHINEWALLPAPER = 20;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEMAP = 21;

  /**
   * Ids 21 and 22 are a layout and its _g06 counterpart. They are separate resource files with
   * separate bindings, not resource-qualifier variants of one file, so each gets its own internal
   * id instead of sharing one case.
   */
  public static final int LAYOUT_ACTIVITYCARMAINTENANCEMAPG06 = 22;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEMONITORINGRECORD = 23;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEMORE = 24;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEPWDTYPE = 25;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEREALTIMEMONITORING = 26;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCESENTINEMODEL = 27;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCESENTINELALARM = 28;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCESERVICEPASSWORDCHECK = 29;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCETHERMOSTATICCOCKPIT = 30;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCETHREMOSTATICSEAT = 31;

  public static final int LAYOUT_ACTIVITYCARMAINTENANCEVEHICLELICENSE = 32;

  public static final int LAYOUT_ACTIVITYCARUNBINDING = 33;

  public static final int LAYOUT_ACTIVITYPARKING = 34;

  /**
   * Id 35 is one of three internal ids whose case accepts three tags: the default layout folder,
   * layout-port and layout-land. Each tag builds a different binding class. The other two such ids
   * are 48 and 54.
   */
  public static final int LAYOUT_ACTIVITYPARKINGSPA = 35;

  public static final int LAYOUT_ACTIVITYSECURITYSERVICEASSWORD = 36;

  public static final int LAYOUT_AIRRESERVEITEMVIEW = 37;

  public static final int LAYOUT_AUTHORIZEDCHECKITEMVIEW = 38;

  public static final int LAYOUT_AUTHORIZEDCHECKVIEW = 39;

  public static final int LAYOUT_AUTHORIZEDPERSONITEMVIEW = 40;

  public static final int LAYOUT_DIALOGBOTTOMKLCHARGESETTING = 41;

  public static final int LAYOUT_DIALOGBOTTOMKLCHARGEUPDATENAME = 42;

  public static final int LAYOUT_EMPTYLAYOUT = 43;

  public static final int LAYOUT_FRAGMENTACTIVATECAR = 44;

  public static final int LAYOUT_FRAGMENTACTIVATECARPRE = 45;

  public static final int LAYOUT_FRAGMENTBOTTOMSELECTTIME = 46;

  public static final int LAYOUT_FRAGMENTCARUNBIND = 47;

  /**
   * Id 48 covers fragment_garage_switch in all three folders. The resource id and internal id are
   * shared, so only the tag on the root view tells the variants apart.
   */
  public static final int LAYOUT_FRAGMENTGARAGESWITCH = 48;

  public static final int LAYOUT_FRAGMENTPARKING = 49;

  /**
   * Id 50 is the last one handled by internalGetViewDataBinding0, because (50 − 1) / 50 = 49 / 50
   * = 0 in integer division.
   */
  public static final int LAYOUT_FRAGMENTPARKINGCHOOSEDIRECTION = 50;

  /**
   * Id 51 opens the second block: (51 − 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1, not in the first method. Moving a constant across this boundary
   * also means moving its case to the other method.
   */
  public static final int LAYOUT_FRAGMENTPARKINGERROR = 51;

  public static final int LAYOUT_FRAGMENTPARKINGPRE = 52;

  public static final int LAYOUT_FRAGMENTPARKINGSPA = 53;

  /**
   * Id 54 is the only multi-variant layout in the second block. Its case tries the default, port
   * and land tags in that order.
   */
  public static final int LAYOUT_FRAGMENTPARKINGSPACONTROL = 54;

  public static final int LAYOUT_FRAGMENTPARKINGSPACONTROLG06 = 55;

  /**
   * Ids 56, 57 and 58 belong to names that share a long prefix, with _g06 and _g06_2d0 appended.
   * Tags are compared with equals, not by prefix, so "layout/fragment_parking_spa_error_g06_0"
   * never satisfies the case for 56.
   */
  public static final int LAYOUT_FRAGMENTPARKINGSPAERROR = 56;

  public static final int LAYOUT_FRAGMENTPARKINGSPAERRORG06 = 57;

  public static final int LAYOUT_FRAGMENTPARKINGSPAERRORG062D0 = 58;

  public static final int LAYOUT_FRAGMENTPARKINGSPASELECTDIRECTIONG06 = 59;

  public static final int LAYOUT_FRAGMENTPARKINGSPASELFCHECKG06 = 60;

  public static final int LAYOUT_FRAGMENTPARKINGSPASELFCHECKG062D0 = 61;

  public static final int LAYOUT_FRAGMENTPHONECODE = 62;

  public static final int LAYOUT_INCLUDEWHITEZ03CHARGEVIEW = 63;

  /**
   * Ids 64, 65 and 66 are a record layout, its child layout and its child list layout. Each is
   * bound on its own, and nothing here links the three bindings to one another.
   */
  public static final int LAYOUT_ITEMCARMONITORINGRECORD = 64;

  public static final int LAYOUT_ITEMCARMONITORINGRECORDCHILD = 65;

  public static final int LAYOUT_ITEMCARMONITORINGRECORDCHILDLIST = 66;

  public static final int LAYOUT_ITEMCARMORE = 67;

  public static final int LAYOUT_ITEMCARMORECHILD = 68;

  public static final int LAYOUT_ITEMCARPARKRECORDCHILD = 69;

  public static final int LAYOUT_ITEMCARREALTIMEMONITORING = 70;

  public static final int LAYOUT_ITEMCARSENTINELALARM = 71;

  public static final int LAYOUT_ITEMCARSENTINELMODEL = 72;

  public static final int LAYOUT_ITEMCARSENTINELMODELCHILD = 73;

  public static final int LAYOUT_ITEMPARKSELFCHECK = 74;

  public static final int LAYOUT_ITEMSPAPARKSELFCHECK = 75;

  public static final int LAYOUT_ITEMWIDGETCARALLCONTROL = 76;

  public static final int LAYOUT_ITEMWIDGETCARCONTROL = 77;

  /**
   * 78 is the highest internal id and also the capacity given to INTERNAL_LAYOUT_ID_LOOKUP. (78 −
   * 1) / 50 = 1 keeps it in the second block. Ids up to 100 still fit the two lookup methods. Id
   * 101 would give methodIndex 2, which getDataBinder has no case for, so it would return null.
   */
  public static final int LAYOUT_LOADINGBTNVIEW = 78;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The capacity of 78
   * equals the number of put calls in the static block, one per layout. Port and land variants
   * share the resource id of their default layout, so they have no entries of their own here; the
   * view tag tells them apart later.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(78);

  static {
    // Each entry pairs one resource id with one constant, and the pairs must stay one-to-one. If
    // two resource ids shared a constant, they would reach a single case whose tag test accepts
    // only one file name. If a resource key were put twice, only the last value would survive.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activation_key_item_view, LAYOUT_ACTIVATIONKEYITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activation_key_view, LAYOUT_ACTIVATIONKEYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_app_widget_2x2_associate_car, LAYOUT_ACTIVITYAPPWIDGET2X2ASSOCIATECAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_app_widget_2x2_configure, LAYOUT_ACTIVITYAPPWIDGET2X2CONFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_app_widget_2x4_configure, LAYOUT_ACTIVITYAPPWIDGET2X4CONFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_app_widgets_2x4_configure, LAYOUT_ACTIVITYAPPWIDGETS2X4CONFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_app_widgets_4x4_configure, LAYOUT_ACTIVITYAPPWIDGETS4X4CONFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_authorized_accept, LAYOUT_ACTIVITYAUTHORIZEDACCEPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_add_authorization, LAYOUT_ACTIVITYCARADDAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_add_authorization_details, LAYOUT_ACTIVITYCARADDAUTHORIZATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_edit_nickname, LAYOUT_ACTIVITYCAREDITNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_activate_b_key, LAYOUT_ACTIVITYCARMAINTENANCEACTIVATEBKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_activate_fail, LAYOUT_ACTIVITYCARMAINTENANCEACTIVATEFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_air_reserve_list, LAYOUT_ACTIVITYCARMAINTENANCEAIRRESERVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_appointment_time, LAYOUT_ACTIVITYCARMAINTENANCEAPPOINTMENTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_book_heated_cabin_acyivity, LAYOUT_ACTIVITYCARMAINTENANCEBOOKHEATEDCABINACYIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_charge_management_acyivity, LAYOUT_ACTIVITYCARMAINTENANCECHARGEMANAGEMENTACYIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_display_video, LAYOUT_ACTIVITYCARMAINTENANCEDISPLAYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_failure_reason, LAYOUT_ACTIVITYCARMAINTENANCEFAILUREREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_handle_machine_wallpaper, LAYOUT_ACTIVITYCARMAINTENANCEHANDLEMACHINEWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_map, LAYOUT_ACTIVITYCARMAINTENANCEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_map_g06, LAYOUT_ACTIVITYCARMAINTENANCEMAPG06);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_monitoring_record, LAYOUT_ACTIVITYCARMAINTENANCEMONITORINGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_more, LAYOUT_ACTIVITYCARMAINTENANCEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_pwd_type, LAYOUT_ACTIVITYCARMAINTENANCEPWDTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_real_time_monitoring, LAYOUT_ACTIVITYCARMAINTENANCEREALTIMEMONITORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_sentine_model, LAYOUT_ACTIVITYCARMAINTENANCESENTINEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_sentinel_alarm, LAYOUT_ACTIVITYCARMAINTENANCESENTINELALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_service_password_check, LAYOUT_ACTIVITYCARMAINTENANCESERVICEPASSWORDCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_thermostatic_cockpit, LAYOUT_ACTIVITYCARMAINTENANCETHERMOSTATICCOCKPIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_thremostatic_seat, LAYOUT_ACTIVITYCARMAINTENANCETHREMOSTATICSEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_maintenance_vehicle_license, LAYOUT_ACTIVITYCARMAINTENANCEVEHICLELICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_car_unbinding, LAYOUT_ACTIVITYCARUNBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_parking, LAYOUT_ACTIVITYPARKING);
    // A single entry serves activity_parking_spa in every folder. After this lookup, the
    // layout-port and layout-land forms are chosen only inside the case for id 35.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_parking_spa, LAYOUT_ACTIVITYPARKINGSPA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.activity_security_service_assword, LAYOUT_ACTIVITYSECURITYSERVICEASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.air_reserve_item_view, LAYOUT_AIRRESERVEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.authorized_check_item_view, LAYOUT_AUTHORIZEDCHECKITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.authorized_check_view, LAYOUT_AUTHORIZEDCHECKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.authorized_person_item_view, LAYOUT_AUTHORIZEDPERSONITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.dialog_bottom_kl_charge_setting, LAYOUT_DIALOGBOTTOMKLCHARGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.dialog_bottom_kl_charge_update_name, LAYOUT_DIALOGBOTTOMKLCHARGEUPDATENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.empty_layout, LAYOUT_EMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_activate_car, LAYOUT_FRAGMENTACTIVATECAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_activate_car_pre, LAYOUT_FRAGMENTACTIVATECARPRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_bottom_select_time, LAYOUT_FRAGMENTBOTTOMSELECTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_car_unbind, LAYOUT_FRAGMENTCARUNBIND);
    // As with id 35, one put serves all three fragment_garage_switch folders.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_garage_switch, LAYOUT_FRAGMENTGARAGESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking, LAYOUT_FRAGMENTPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_choose_direction, LAYOUT_FRAGMENTPARKINGCHOOSEDIRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_error, LAYOUT_FRAGMENTPARKINGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_pre, LAYOUT_FRAGMENTPARKINGPRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa, LAYOUT_FRAGMENTPARKINGSPA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa_control, LAYOUT_FRAGMENTPARKINGSPACONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa_control_g06, LAYOUT_FRAGMENTPARKINGSPACONTROLG06);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa_error, LAYOUT_FRAGMENTPARKINGSPAERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa_error_g06, LAYOUT_FRAGMENTPARKINGSPAERRORG06);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa_error_g06_2d0, LAYOUT_FRAGMENTPARKINGSPAERRORG062D0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa_select_direction_g06, LAYOUT_FRAGMENTPARKINGSPASELECTDIRECTIONG06);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa_self_check_g06, LAYOUT_FRAGMENTPARKINGSPASELFCHECKG06);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_parking_spa_self_check_g06_2d0, LAYOUT_FRAGMENTPARKINGSPASELFCHECKG062D0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.fragment_phone_code, LAYOUT_FRAGMENTPHONECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.include_white_z03_charge_view, LAYOUT_INCLUDEWHITEZ03CHARGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_monitoring_record, LAYOUT_ITEMCARMONITORINGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_monitoring_record_child, LAYOUT_ITEMCARMONITORINGRECORDCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_monitoring_record_child_list, LAYOUT_ITEMCARMONITORINGRECORDCHILDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_more, LAYOUT_ITEMCARMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_more_child, LAYOUT_ITEMCARMORECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_park_record_child, LAYOUT_ITEMCARPARKRECORDCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_real_time_monitoring, LAYOUT_ITEMCARREALTIMEMONITORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_sentinel_alarm, LAYOUT_ITEMCARSENTINELALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_sentinel_model, LAYOUT_ITEMCARSENTINELMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_car_sentinel_model_child, LAYOUT_ITEMCARSENTINELMODELCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_park_self_check, LAYOUT_ITEMPARKSELFCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_spa_park_self_check, LAYOUT_ITEMSPAPARKSELFCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_widget_car_all_control, LAYOUT_ITEMWIDGETCARALLCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.item_widget_car_control, LAYOUT_ITEMWIDGETCARCONTROL);
    // This is the last of the 78 puts. Once the block has run, every layout resource of this
    // module resolves to a positive internal id, and every other id resolves to 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rentafen.car_maintenance.R.layout.loading_btn_view, LAYOUT_LOADINGBTNVIEW);
  }

  /**
   * Handles internal ids 1 to 50. The expected string literal's equals is called with the tag, so
   * a tag of any type, or null, simply fails to match instead of throwing ClassCastException or
   * NullPointerException. A match constructs the binding from the component and the view. A
   * mismatch throws IllegalArgumentException naming the layout and the tag received. An id outside
   * 1–50 matches no case and falls through to null.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVATIONKEYITEMVIEW: {
        // The expected tag is the folder, a slash, the layout file name and the suffix _0, all as
        // one exact string. For example, a root view inflated from activation_key_item_view must
        // carry "layout/activation_key_item_view_0" to get an ActivationKeyItemViewBindingImpl.
        if ("layout/activation_key_item_view_0".equals(tag)) {
          return new ActivationKeyItemViewBindingImpl(component, view);
        }
        // Reached when the id is known but the tag names another file or folder, for example when
        // the view came from a different layout than the id passed in. Concatenating the tag into
        // the message prints "null" for a null tag, and that text in the message tells you which
        // tag arrived.
        throw new IllegalArgumentException("The tag for activation_key_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATIONKEYVIEW: {
        if ("layout/activation_key_view_0".equals(tag)) {
          return new ActivationKeyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activation_key_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPWIDGET2X2ASSOCIATECAR: {
        if ("layout/activity_app_widget_2x2_associate_car_0".equals(tag)) {
          return new ActivityAppWidget2x2AssociateCarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_widget_2x2_associate_car is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPWIDGET2X2CONFIGURE: {
        if ("layout/activity_app_widget_2x2_configure_0".equals(tag)) {
          return new ActivityAppWidget2x2ConfigureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_widget_2x2_configure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPWIDGET2X4CONFIGURE: {
        if ("layout/activity_app_widget_2x4_configure_0".equals(tag)) {
          return new ActivityAppWidget2x4ConfigureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_widget_2x4_configure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPWIDGETS2X4CONFIGURE: {
        if ("layout/activity_app_widgets_2x4_configure_0".equals(tag)) {
          return new ActivityAppWidgets2x4ConfigureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_widgets_2x4_configure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPWIDGETS4X4CONFIGURE: {
        if ("layout/activity_app_widgets_4x4_configure_0".equals(tag)) {
          return new ActivityAppWidgets4x4ConfigureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_widgets_4x4_configure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHORIZEDACCEPT: {
        if ("layout/activity_authorized_accept_0".equals(tag)) {
          return new ActivityAuthorizedAcceptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authorized_accept is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARADDAUTHORIZATION: {
        if ("layout/activity_car_add_authorization_0".equals(tag)) {
          return new ActivityCarAddAuthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_add_authorization is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARADDAUTHORIZATIONDETAILS: {
        if ("layout/activity_car_add_authorization_details_0".equals(tag)) {
          return new ActivityCarAddAuthorizationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_add_authorization_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAREDITNICKNAME: {
        if ("layout/activity_car_edit_nickname_0".equals(tag)) {
          return new ActivityCarEditNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_edit_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEACTIVATEBKEY: {
        if ("layout/activity_car_maintenance_activate_b_key_0".equals(tag)) {
          return new ActivityCarMaintenanceActivateBKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_activate_b_key is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEACTIVATEFAIL: {
        if ("layout/activity_car_maintenance_activate_fail_0".equals(tag)) {
          return new ActivityCarMaintenanceActivateFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_activate_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEAIRRESERVELIST: {
        if ("layout/activity_car_maintenance_air_reserve_list_0".equals(tag)) {
          return new ActivityCarMaintenanceAirReserveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_air_reserve_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEAPPOINTMENTTIME: {
        if ("layout/activity_car_maintenance_appointment_time_0".equals(tag)) {
          return new ActivityCarMaintenanceAppointmentTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_appointment_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEBOOKHEATEDCABINACYIVITY: {
        if ("layout/activity_car_maintenance_book_heated_cabin_acyivity_0".equals(tag)) {
          return new ActivityCarMaintenanceBookHeatedCabinAcyivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_book_heated_cabin_acyivity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCECHARGEMANAGEMENTACYIVITY: {
        if ("layout/activity_car_maintenance_charge_management_acyivity_0".equals(tag)) {
          return new ActivityCarMaintenanceChargeManagementAcyivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_charge_management_acyivity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEDISPLAYVIDEO: {
        if ("layout/activity_car_maintenance_display_video_0".equals(tag)) {
          return new ActivityCarMaintenanceDisplayVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_display_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEFAILUREREASON: {
        if ("layout/activity_car_maintenance_failure_reason_0".equals(tag)) {
          return new ActivityCarMaintenanceFailureReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_failure_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEHANDLEMACHINEWALLPAPER: {
        if ("layout/activity_car_maintenance_handle_machine_wallpaper_0".equals(tag)) {
          return new ActivityCarMaintenanceHandleMachineWallpaperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_handle_machine_wallpaper is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEMAP: {
        if ("layout/activity_car_maintenance_map_0".equals(tag)) {
          return new ActivityCarMaintenanceMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_map is invalid. Received: " + tag);
      }
      // Equality is exact, so the tag "layout/activity_car_maintenance_map_0" does not satisfy
      // this case even though this name only adds _g06. A mix-up between ids 21 and 22 therefore
      // ends in the exception below rather than in a binding of the wrong class.
      case  LAYOUT_ACTIVITYCARMAINTENANCEMAPG06: {
        if ("layout/activity_car_maintenance_map_g06_0".equals(tag)) {
          return new ActivityCarMaintenanceMapG06BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_map_g06 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEMONITORINGRECORD: {
        if ("layout/activity_car_maintenance_monitoring_record_0".equals(tag)) {
          return new ActivityCarMaintenanceMonitoringRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_monitoring_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEMORE: {
        if ("layout/activity_car_maintenance_more_0".equals(tag)) {
          return new ActivityCarMaintenanceMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEPWDTYPE: {
        if ("layout/activity_car_maintenance_pwd_type_0".equals(tag)) {
          return new ActivityCarMaintenancePwdTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_pwd_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEREALTIMEMONITORING: {
        if ("layout/activity_car_maintenance_real_time_monitoring_0".equals(tag)) {
          return new ActivityCarMaintenanceRealTimeMonitoringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_real_time_monitoring is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCESENTINEMODEL: {
        if ("layout/activity_car_maintenance_sentine_model_0".equals(tag)) {
          return new ActivityCarMaintenanceSentineModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_sentine_model is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCESENTINELALARM: {
        if ("layout/activity_car_maintenance_sentinel_alarm_0".equals(tag)) {
          return new ActivityCarMaintenanceSentinelAlarmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_sentinel_alarm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCESERVICEPASSWORDCHECK: {
        if ("layout/activity_car_maintenance_service_password_check_0".equals(tag)) {
          return new ActivityCarMaintenanceServicePasswordCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_service_password_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCETHERMOSTATICCOCKPIT: {
        if ("layout/activity_car_maintenance_thermostatic_cockpit_0".equals(tag)) {
          return new ActivityCarMaintenanceThermostaticCockpitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_thermostatic_cockpit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCETHREMOSTATICSEAT: {
        if ("layout/activity_car_maintenance_thremostatic_seat_0".equals(tag)) {
          return new ActivityCarMaintenanceThremostaticSeatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_thremostatic_seat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAINTENANCEVEHICLELICENSE: {
        if ("layout/activity_car_maintenance_vehicle_license_0".equals(tag)) {
          return new ActivityCarMaintenanceVehicleLicenseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_maintenance_vehicle_license is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARUNBINDING: {
        if ("layout/activity_car_unbinding_0".equals(tag)) {
          return new ActivityCarUnbindingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_unbinding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPARKING: {
        if ("layout/activity_parking_0".equals(tag)) {
          return new ActivityParkingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parking is invalid. Received: " + tag);
      }
      // Three tags are accepted here, tested in order: the default folder, then layout-port, then
      // layout-land. All three share resource id and internal id 35, so the tag on the inflated
      // root decides the class. A view inflated from the layout-land file, for example, gets an
      // ActivityParkingSpaBindingLandImpl.
      case  LAYOUT_ACTIVITYPARKINGSPA: {
        if ("layout/activity_parking_spa_0".equals(tag)) {
          return new ActivityParkingSpaBindingImpl(component, view);
        }
        // The layout-port file gets its own binding class, because its view tree can differ from
        // the default file's tree.
        if ("layout-port/activity_parking_spa_0".equals(tag)) {
          return new ActivityParkingSpaBindingPortImpl(component, view);
        }
        // The layout-land file gets its own binding class as well.
        if ("layout-land/activity_parking_spa_0".equals(tag)) {
          return new ActivityParkingSpaBindingLandImpl(component, view);
        }
        // Thrown only when the tag matches none of the three folders for this layout.
        throw new IllegalArgumentException("The tag for activity_parking_spa is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECURITYSERVICEASSWORD: {
        if ("layout/activity_security_service_assword_0".equals(tag)) {
          return new ActivitySecurityServiceAsswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_security_service_assword is invalid. Received: " + tag);
      }
      case  LAYOUT_AIRRESERVEITEMVIEW: {
        if ("layout/air_reserve_item_view_0".equals(tag)) {
          return new AirReserveItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for air_reserve_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHORIZEDCHECKITEMVIEW: {
        if ("layout/authorized_check_item_view_0".equals(tag)) {
          return new AuthorizedCheckItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for authorized_check_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHORIZEDCHECKVIEW: {
        if ("layout/authorized_check_view_0".equals(tag)) {
          return new AuthorizedCheckViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for authorized_check_view is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHORIZEDPERSONITEMVIEW: {
        if ("layout/authorized_person_item_view_0".equals(tag)) {
          return new AuthorizedPersonItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for authorized_person_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMKLCHARGESETTING: {
        if ("layout/dialog_bottom_kl_charge_setting_0".equals(tag)) {
          return new DialogBottomKlChargeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_kl_charge_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMKLCHARGEUPDATENAME: {
        if ("layout/dialog_bottom_kl_charge_update_name_0".equals(tag)) {
          return new DialogBottomKlChargeUpdateNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_kl_charge_update_name is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYLAYOUT: {
        if ("layout/empty_layout_0".equals(tag)) {
          return new EmptyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATECAR: {
        if ("layout/fragment_activate_car_0".equals(tag)) {
          return new FragmentActivateCarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_car is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATECARPRE: {
        if ("layout/fragment_activate_car_pre_0".equals(tag)) {
          return new FragmentActivateCarPreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activate_car_pre is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSELECTTIME: {
        if ("layout/fragment_bottom_select_time_0".equals(tag)) {
          return new FragmentBottomSelectTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_select_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARUNBIND: {
        if ("layout/fragment_car_unbind_0".equals(tag)) {
          return new FragmentCarUnbindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_unbind is invalid. Received: " + tag);
      }
      // Same three-way pattern as id 35: one internal id, three accepted tags, and a distinct
      // binding class for each folder.
      case  LAYOUT_FRAGMENTGARAGESWITCH: {
        if ("layout/fragment_garage_switch_0".equals(tag)) {
          return new FragmentGarageSwitchBindingImpl(component, view);
        }
        if ("layout-port/fragment_garage_switch_0".equals(tag)) {
          return new FragmentGarageSwitchBindingPortImpl(component, view);
        }
        if ("layout-land/fragment_garage_switch_0".equals(tag)) {
          return new FragmentGarageSwitchBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKING: {
        if ("layout/fragment_parking_0".equals(tag)) {
          return new FragmentParkingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking is invalid. Received: " + tag);
      }
      // Id 50, the last case of this method. Adding a case after it here would never be reached,
      // since getDataBinder sends id 51 and above to internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTPARKINGCHOOSEDIRECTION: {
        if ("layout/fragment_parking_choose_direction_0".equals(tag)) {
          return new FragmentParkingChooseDirectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_choose_direction is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case in this switch. getDataBinder sends only ids 1 to 50
    // here, and each of them has a case. A direct caller passing another id gets null rather than
    // an exception.
    return null;
  }

  /**
   * Handles internal ids 51 to 78 with the same rules as internalGetViewDataBinding0. The tag is
   * matched exactly, a mismatch throws IllegalArgumentException, and an id without a case returns
   * null. getDataBinder chooses this method when (id − 1) / 50 equals 1.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FRAGMENTPARKINGERROR: {
        if ("layout/fragment_parking_error_0".equals(tag)) {
          return new FragmentParkingErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKINGPRE: {
        if ("layout/fragment_parking_pre_0".equals(tag)) {
          return new FragmentParkingPreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_pre is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKINGSPA: {
        if ("layout/fragment_parking_spa_0".equals(tag)) {
          return new FragmentParkingSpaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_spa is invalid. Received: " + tag);
      }
      // The second-block counterpart of the three-tag cases. Default, port and land tags for
      // fragment_parking_spa_control build three different binding classes.
      case  LAYOUT_FRAGMENTPARKINGSPACONTROL: {
        if ("layout/fragment_parking_spa_control_0".equals(tag)) {
          return new FragmentParkingSpaControlBindingImpl(component, view);
        }
        if ("layout-port/fragment_parking_spa_control_0".equals(tag)) {
          return new FragmentParkingSpaControlBindingPortImpl(component, view);
        }
        if ("layout-land/fragment_parking_spa_control_0".equals(tag)) {
          return new FragmentParkingSpaControlBindingLandImpl(component, view);
        }
        // Thrown only when none of the three folder tags for this layout match.
        throw new IllegalArgumentException("The tag for fragment_parking_spa_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKINGSPACONTROLG06: {
        if ("layout/fragment_parking_spa_control_g06_0".equals(tag)) {
          return new FragmentParkingSpaControlG06BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_spa_control_g06 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKINGSPAERROR: {
        if ("layout/fragment_parking_spa_error_0".equals(tag)) {
          return new FragmentParkingSpaErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_spa_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKINGSPAERRORG06: {
        if ("layout/fragment_parking_spa_error_g06_0".equals(tag)) {
          return new FragmentParkingSpaErrorG06BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_spa_error_g06 is invalid. Received: " + tag);
      }
      // Id 58. Its tag ends in _2d0_0, so it shares the start of its text with id 57's tag but
      // never matches that case, and 57's tag never matches this one.
      case  LAYOUT_FRAGMENTPARKINGSPAERRORG062D0: {
        if ("layout/fragment_parking_spa_error_g06_2d0_0".equals(tag)) {
          return new FragmentParkingSpaErrorG062d0BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_spa_error_g06_2d0 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKINGSPASELECTDIRECTIONG06: {
        if ("layout/fragment_parking_spa_select_direction_g06_0".equals(tag)) {
          return new FragmentParkingSpaSelectDirectionG06BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_spa_select_direction_g06 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKINGSPASELFCHECKG06: {
        if ("layout/fragment_parking_spa_self_check_g06_0".equals(tag)) {
          return new FragmentParkingSpaSelfCheckG06BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_spa_self_check_g06 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARKINGSPASELFCHECKG062D0: {
        if ("layout/fragment_parking_spa_self_check_g06_2d0_0".equals(tag)) {
          return new FragmentParkingSpaSelfCheckG062d0BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_spa_self_check_g06_2d0 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONECODE: {
        if ("layout/fragment_phone_code_0".equals(tag)) {
          return new FragmentPhoneCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_code is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEWHITEZ03CHARGEVIEW: {
        if ("layout/include_white_z03_charge_view_0".equals(tag)) {
          return new IncludeWhiteZ03ChargeViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_white_z03_charge_view is invalid. Received: " + tag);
      }
      // Ids 64 to 66 each need a root view tagged with exactly their own file name. Inflating a
      // child layout and passing the parent's layout id lands here and throws.
      case  LAYOUT_ITEMCARMONITORINGRECORD: {
        if ("layout/item_car_monitoring_record_0".equals(tag)) {
          return new ItemCarMonitoringRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_monitoring_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARMONITORINGRECORDCHILD: {
        if ("layout/item_car_monitoring_record_child_0".equals(tag)) {
          return new ItemCarMonitoringRecordChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_monitoring_record_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARMONITORINGRECORDCHILDLIST: {
        if ("layout/item_car_monitoring_record_child_list_0".equals(tag)) {
          return new ItemCarMonitoringRecordChildListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_monitoring_record_child_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARMORE: {
        if ("layout/item_car_more_0".equals(tag)) {
          return new ItemCarMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARMORECHILD: {
        if ("layout/item_car_more_child_0".equals(tag)) {
          return new ItemCarMoreChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_more_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARPARKRECORDCHILD: {
        if ("layout/item_car_park_record_child_0".equals(tag)) {
          return new ItemCarParkRecordChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_park_record_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARREALTIMEMONITORING: {
        if ("layout/item_car_real_time_monitoring_0".equals(tag)) {
          return new ItemCarRealTimeMonitoringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_real_time_monitoring is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARSENTINELALARM: {
        if ("layout/item_car_sentinel_alarm_0".equals(tag)) {
          return new ItemCarSentinelAlarmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_sentinel_alarm is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARSENTINELMODEL: {
        if ("layout/item_car_sentinel_model_0".equals(tag)) {
          return new ItemCarSentinelModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_sentinel_model is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARSENTINELMODELCHILD: {
        if ("layout/item_car_sentinel_model_child_0".equals(tag)) {
          return new ItemCarSentinelModelChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_sentinel_model_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPARKSELFCHECK: {
        if ("layout/item_park_self_check_0".equals(tag)) {
          return new ItemParkSelfCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_park_self_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPAPARKSELFCHECK: {
        if ("layout/item_spa_park_self_check_0".equals(tag)) {
          return new ItemSpaParkSelfCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spa_park_self_check is invalid. Received: " + tag);
      }
      // Ids 76 and 77 differ only by _all in the file name, and each case accepts only its own
      // exact tag.
      case  LAYOUT_ITEMWIDGETCARALLCONTROL: {
        if ("layout/item_widget_car_all_control_0".equals(tag)) {
          return new ItemWidgetCarAllControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_car_all_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWIDGETCARCONTROL: {
        if ("layout/item_widget_car_control_0".equals(tag)) {
          return new ItemWidgetCarControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_car_control is invalid. Received: " + tag);
      }
      // Id 78, the last internal id. It still belongs to this method, because (78 − 1) / 50 = 1.
      case  LAYOUT_LOADINGBTNVIEW: {
        if ("layout/loading_btn_view_0".equals(tag)) {
          return new LoadingBtnViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_btn_view is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case in this switch. getDataBinder sends only ids 51 to 78
    // here, and all of them have cases.
    return null;
  }

  /**
   * Binds a single-root layout. Trace for layoutId = R.layout.fragment_parking_error: the lookup
   * gives 51, the view's tag is read and found non-null, methodIndex = (51 − 1) / 50 = 1, and
   * internalGetViewDataBinding1 matches "layout/fragment_parking_error_0" and returns a new
   * FragmentParkingErrorBindingImpl. For a layout resource of another module, the lookup gives 0
   * and the method returns null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so any id not put in the static block,
    // including ids from other modules, comes back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here. Views of other modules' layouts
      // are never inspected, and their missing tags never cause an exception from this class.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws RuntimeException, while a tag naming the wrong layout throws
        // IllegalArgumentException later. The exception type and message show which of the two
        // checks failed.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in blocks of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only indices 0 and 1 have cases, covering internal ids 1 to 100. Any other index skips the
      // switch and ends at the null below.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for unknown layout ids, and for a methodIndex without a case. A known id with a
    // valid tag always returns from the switch or throws first.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null at once. For a known layout, a null tag
   * on the first view throws. No layout here has a case for several root views, so every call that
   * does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from an empty or missing array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the remaining elements of the array are not
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown ids, and for known ids whose first view has a tag. No binding object is
    // built by this overload.
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id. For example,
   * "layout-land/fragment_garage_switch_0" gives R.layout.fragment_garage_switch. Passing that id
   * and the tagged view to getDataBinder leads to internal id 48, and its case returns
   * FragmentGarageSwitchBindingLandImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value returned for a tag the map does not hold.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so an absent key yields null. The check on the next line turns
    // that null into 0 before unboxing, which avoids a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name through InnerBrLookup. SparseArray.get returns null
   * for an id outside 0–22, so the result is null for any id this module does not define.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the modules and libraries this one depends on. Each of them answers for
   * its own layouts, since this class returns null or 0 for ids and tags it does not hold. The
   * list capacity of 5 matches the five add calls below, and each call to this method builds new
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The androidx data binding base adapters mapper comes first, followed by four mappers from
    // other packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrifen.business.common.DataBinderMapperImpl());
    result.add(new com.lanrifen.commonui.DataBinderMapperImpl());
    result.add(new com.rentafen.car.DataBinderMapperImpl());
    result.add(new com.rentafen.kt_framework2021.DataBinderMapperImpl());
    return result;
  }

  /**
   * Property-name table indexed by binding property id. Ids 0 to 22 are all filled, and the
   * capacity of 23 equals that count.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Id 0 holds "_all", and other property names start at 1.
      sKeys.put(0, "_all");
      // "ViewModel" at id 1 and "viewmodel" at id 22 are distinct keys. Names are case-sensitive,
      // so they are two separate properties with two separate ids.
      sKeys.put(1, "ViewModel");
      sKeys.put(2, "authTimeDesc");
      sKeys.put(3, "avator");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "customViewClickListener");
      sKeys.put(6, "data");
      sKeys.put(7, "groupName");
      sKeys.put(8, "isGarageModeSwitch");
      sKeys.put(9, "item");
      sKeys.put(10, "itemChild");
      sKeys.put(11, "listener");
      sKeys.put(12, "model");
      sKeys.put(13, "module");
      sKeys.put(14, "monitoringLocation");
      sKeys.put(15, "nickname");
      sKeys.put(16, "spa1d5Finish");
      sKeys.put(17, "status");
      sKeys.put(18, "textWatcher");
      sKeys.put(19, "time");
      sKeys.put(20, "uiData");
      sKeys.put(21, "value");
      sKeys.put(22, "viewmodel");
    }
  }

  /**
   * Tag-to-resource table read by getLayoutId. It holds 84 entries: one default tag for each of
   * the 78 layouts, plus a port tag and a land tag for each of the three multi-folder layouts,
   * which is 78 + 3 × 2 = 84, the capacity given here.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(84);

    static {
      // Keys use the same exact strings that the switch cases in the two lookup methods compare
      // against. Changing a string in one place without the other would break the round trip from
      // tag to resource id to binding.
      sKeys.put("layout/activation_key_item_view_0", com.rentafen.car_maintenance.R.layout.activation_key_item_view);
      sKeys.put("layout/activation_key_view_0", com.rentafen.car_maintenance.R.layout.activation_key_view);
      sKeys.put("layout/activity_app_widget_2x2_associate_car_0", com.rentafen.car_maintenance.R.layout.activity_app_widget_2x2_associate_car);
      sKeys.put("layout/activity_app_widget_2x2_configure_0", com.rentafen.car_maintenance.R.layout.activity_app_widget_2x2_configure);
      sKeys.put("layout/activity_app_widget_2x4_configure_0", com.rentafen.car_maintenance.R.layout.activity_app_widget_2x4_configure);
      sKeys.put("layout/activity_app_widgets_2x4_configure_0", com.rentafen.car_maintenance.R.layout.activity_app_widgets_2x4_configure);
      sKeys.put("layout/activity_app_widgets_4x4_configure_0", com.rentafen.car_maintenance.R.layout.activity_app_widgets_4x4_configure);
      sKeys.put("layout/activity_authorized_accept_0", com.rentafen.car_maintenance.R.layout.activity_authorized_accept);
      sKeys.put("layout/activity_car_add_authorization_0", com.rentafen.car_maintenance.R.layout.activity_car_add_authorization);
      sKeys.put("layout/activity_car_add_authorization_details_0", com.rentafen.car_maintenance.R.layout.activity_car_add_authorization_details);
      sKeys.put("layout/activity_car_edit_nickname_0", com.rentafen.car_maintenance.R.layout.activity_car_edit_nickname);
      sKeys.put("layout/activity_car_maintenance_activate_b_key_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_activate_b_key);
      sKeys.put("layout/activity_car_maintenance_activate_fail_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_activate_fail);
      sKeys.put("layout/activity_car_maintenance_air_reserve_list_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_air_reserve_list);
      sKeys.put("layout/activity_car_maintenance_appointment_time_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_appointment_time);
      sKeys.put("layout/activity_car_maintenance_book_heated_cabin_acyivity_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_book_heated_cabin_acyivity);
      sKeys.put("layout/activity_car_maintenance_charge_management_acyivity_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_charge_management_acyivity);
      sKeys.put("layout/activity_car_maintenance_display_video_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_display_video);
      sKeys.put("layout/activity_car_maintenance_failure_reason_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_failure_reason);
      sKeys.put("layout/activity_car_maintenance_handle_machine_wallpaper_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_handle_machine_wallpaper);
      sKeys.put("layout/activity_car_maintenance_map_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_map);
      sKeys.put("layout/activity_car_maintenance_map_g06_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_map_g06);
      sKeys.put("layout/activity_car_maintenance_monitoring_record_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_monitoring_record);
      sKeys.put("layout/activity_car_maintenance_more_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_more);
      sKeys.put("layout/activity_car_maintenance_pwd_type_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_pwd_type);
      sKeys.put("layout/activity_car_maintenance_real_time_monitoring_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_real_time_monitoring);
      sKeys.put("layout/activity_car_maintenance_sentine_model_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_sentine_model);
      sKeys.put("layout/activity_car_maintenance_sentinel_alarm_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_sentinel_alarm);
      sKeys.put("layout/activity_car_maintenance_service_password_check_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_service_password_check);
      sKeys.put("layout/activity_car_maintenance_thermostatic_cockpit_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_thermostatic_cockpit);
      sKeys.put("layout/activity_car_maintenance_thremostatic_seat_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_thremostatic_seat);
      sKeys.put("layout/activity_car_maintenance_vehicle_license_0", com.rentafen.car_maintenance.R.layout.activity_car_maintenance_vehicle_license);
      sKeys.put("layout/activity_car_unbinding_0", com.rentafen.car_maintenance.R.layout.activity_car_unbinding);
      sKeys.put("layout/activity_parking_0", com.rentafen.car_maintenance.R.layout.activity_parking);
      sKeys.put("layout/activity_parking_spa_0", com.rentafen.car_maintenance.R.layout.activity_parking_spa);
      // The port and land tags map to the same resource id as the default tag. getLayoutId
      // therefore sends a tag from any folder back to one resource id, and so to internal id 35,
      // and the case for 35 then picks the class by tag.
      sKeys.put("layout-port/activity_parking_spa_0", com.rentafen.car_maintenance.R.layout.activity_parking_spa);
      sKeys.put("layout-land/activity_parking_spa_0", com.rentafen.car_maintenance.R.layout.activity_parking_spa);
      sKeys.put("layout/activity_security_service_assword_0", com.rentafen.car_maintenance.R.layout.activity_security_service_assword);
      sKeys.put("layout/air_reserve_item_view_0", com.rentafen.car_maintenance.R.layout.air_reserve_item_view);
      sKeys.put("layout/authorized_check_item_view_0", com.rentafen.car_maintenance.R.layout.authorized_check_item_view);
      sKeys.put("layout/authorized_check_view_0", com.rentafen.car_maintenance.R.layout.authorized_check_view);
      sKeys.put("layout/authorized_person_item_view_0", com.rentafen.car_maintenance.R.layout.authorized_person_item_view);
      sKeys.put("layout/dialog_bottom_kl_charge_setting_0", com.rentafen.car_maintenance.R.layout.dialog_bottom_kl_charge_setting);
      sKeys.put("layout/dialog_bottom_kl_charge_update_name_0", com.rentafen.car_maintenance.R.layout.dialog_bottom_kl_charge_update_name);
      sKeys.put("layout/empty_layout_0", com.rentafen.car_maintenance.R.layout.empty_layout);
      sKeys.put("layout/fragment_activate_car_0", com.rentafen.car_maintenance.R.layout.fragment_activate_car);
      sKeys.put("layout/fragment_activate_car_pre_0", com.rentafen.car_maintenance.R.layout.fragment_activate_car_pre);
      sKeys.put("layout/fragment_bottom_select_time_0", com.rentafen.car_maintenance.R.layout.fragment_bottom_select_time);
      sKeys.put("layout/fragment_car_unbind_0", com.rentafen.car_maintenance.R.layout.fragment_car_unbind);
      sKeys.put("layout/fragment_garage_switch_0", com.rentafen.car_maintenance.R.layout.fragment_garage_switch);
      // Port and land tags for fragment_garage_switch likewise share the default resource id.
      sKeys.put("layout-port/fragment_garage_switch_0", com.rentafen.car_maintenance.R.layout.fragment_garage_switch);
      sKeys.put("layout-land/fragment_garage_switch_0", com.rentafen.car_maintenance.R.layout.fragment_garage_switch);
      sKeys.put("layout/fragment_parking_0", com.rentafen.car_maintenance.R.layout.fragment_parking);
      sKeys.put("layout/fragment_parking_choose_direction_0", com.rentafen.car_maintenance.R.layout.fragment_parking_choose_direction);
      sKeys.put("layout/fragment_parking_error_0", com.rentafen.car_maintenance.R.layout.fragment_parking_error);
      sKeys.put("layout/fragment_parking_pre_0", com.rentafen.car_maintenance.R.layout.fragment_parking_pre);
      sKeys.put("layout/fragment_parking_spa_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa);
      sKeys.put("layout/fragment_parking_spa_control_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_control);
      // Port and land tags for fragment_parking_spa_control share the default resource id as well.
      sKeys.put("layout-port/fragment_parking_spa_control_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_control);
      sKeys.put("layout-land/fragment_parking_spa_control_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_control);
      sKeys.put("layout/fragment_parking_spa_control_g06_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_control_g06);
      sKeys.put("layout/fragment_parking_spa_error_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_error);
      sKeys.put("layout/fragment_parking_spa_error_g06_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_error_g06);
      sKeys.put("layout/fragment_parking_spa_error_g06_2d0_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_error_g06_2d0);
      sKeys.put("layout/fragment_parking_spa_select_direction_g06_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_select_direction_g06);
      sKeys.put("layout/fragment_parking_spa_self_check_g06_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_self_check_g06);
      sKeys.put("layout/fragment_parking_spa_self_check_g06_2d0_0", com.rentafen.car_maintenance.R.layout.fragment_parking_spa_self_check_g06_2d0);
      sKeys.put("layout/fragment_phone_code_0", com.rentafen.car_maintenance.R.layout.fragment_phone_code);
      sKeys.put("layout/include_white_z03_charge_view_0", com.rentafen.car_maintenance.R.layout.include_white_z03_charge_view);
      sKeys.put("layout/item_car_monitoring_record_0", com.rentafen.car_maintenance.R.layout.item_car_monitoring_record);
      sKeys.put("layout/item_car_monitoring_record_child_0", com.rentafen.car_maintenance.R.layout.item_car_monitoring_record_child);
      sKeys.put("layout/item_car_monitoring_record_child_list_0", com.rentafen.car_maintenance.R.layout.item_car_monitoring_record_child_list);
      sKeys.put("layout/item_car_more_0", com.rentafen.car_maintenance.R.layout.item_car_more);
      sKeys.put("layout/item_car_more_child_0", com.rentafen.car_maintenance.R.layout.item_car_more_child);
      sKeys.put("layout/item_car_park_record_child_0", com.rentafen.car_maintenance.R.layout.item_car_park_record_child);
      sKeys.put("layout/item_car_real_time_monitoring_0", com.rentafen.car_maintenance.R.layout.item_car_real_time_monitoring);
      sKeys.put("layout/item_car_sentinel_alarm_0", com.rentafen.car_maintenance.R.layout.item_car_sentinel_alarm);
      sKeys.put("layout/item_car_sentinel_model_0", com.rentafen.car_maintenance.R.layout.item_car_sentinel_model);
      sKeys.put("layout/item_car_sentinel_model_child_0", com.rentafen.car_maintenance.R.layout.item_car_sentinel_model_child);
      sKeys.put("layout/item_park_self_check_0", com.rentafen.car_maintenance.R.layout.item_park_self_check);
      sKeys.put("layout/item_spa_park_self_check_0", com.rentafen.car_maintenance.R.layout.item_spa_park_self_check);
      sKeys.put("layout/item_widget_car_all_control_0", com.rentafen.car_maintenance.R.layout.item_widget_car_all_control);
      sKeys.put("layout/item_widget_car_control_0", com.rentafen.car_maintenance.R.layout.item_widget_car_control);
      // This is the last tag entry. A new layout needs a matching change in four places: a new
      // constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a case in the lookup method for its block,
      // and a tag entry here, plus port and land entries if it has those variants.
      sKeys.put("layout/loading_btn_view_0", com.rentafen.car_maintenance.R.layout.loading_btn_view);
    }
  }
}
