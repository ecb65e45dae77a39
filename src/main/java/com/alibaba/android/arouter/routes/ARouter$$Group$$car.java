/*
 * Fills a caller-supplied map with the car group's routes: fifty-two ACTIVITY destinations and one
 * PROVIDER, each wrapped in a RouteMeta and keyed by its path. The destination classes come from
 * several packages (carpurchase, charging, maintenance, power and a webview module), yet all of
 * them use the group string "car", which matches the /car/ prefix of every key. Each key is stored
 * exactly as written, and the RouteMeta holds the lowercased form of that key as its path. The
 * class keeps no state, and the order of the puts matters only if a key were repeated, because a
 * later put replaces the earlier value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rentafen.car.Car007Impl;
import com.rentafen.car.carpurchase.activity.AddBankCardActivity;
import com.rentafen.car.carpurchase.activity.BankCardPhotoActivity;
import com.rentafen.car.carpurchase.activity.BankCardSignPreviewActivity;
import com.rentafen.car.carpurchase.activity.BlindRushBuyActivity;
import com.rentafen.car.carpurchase.activity.CarBigBookBuyInfoCommonActivity;
import com.rentafen.car.carpurchase.activity.CarBigOrderDetailActivity;
import com.rentafen.car.carpurchase.activity.CarConfigBigBookActivity;
import com.rentafen.car.carpurchase.activity.CarConfigBigBookDetailActivity;
import com.rentafen.car.carpurchase.activity.CarConfigBookingActivity;
import com.rentafen.car.carpurchase.activity.CarConfigBookingDetailActivity;
import com.rentafen.car.carpurchase.activity.CarConfigOrderSuccessActivity;
import com.rentafen.car.carpurchase.activity.CarDeliverFinalPlansActivity;
import com.rentafen.car.carpurchase.activity.CarDeliverPlansActivity;
import com.rentafen.car.carpurchase.activity.CarG05OrderDetailActivity;
import com.rentafen.car.carpurchase.activity.CarLoanActivity;
import com.rentafen.car.carpurchase.activity.CarOrderDetailActivity;
import com.rentafen.car.carpurchase.activity.CarOrderPactActivity;
import com.rentafen.car.carpurchase.activity.CarPreOderActivity;
import com.rentafen.car.carpurchase.activity.CarRemoteInspectionActivity;
import com.rentafen.car.carpurchase.activity.CarSelectionActivity;
import com.rentafen.car.carpurchase.activity.CarUspActivity;
import com.rentafen.car.carpurchase.activity.CarZ03OrderDetailActivity;
import com.rentafen.car.carpurchase.activity.ChooseMyStoreActivity;
import com.rentafen.car.carpurchase.activity.DrivingTestActivity;
import com.rentafen.car.carpurchase.activity.MyStoreActivity;
import com.rentafen.car.carpurchase.activity.OfflineStationActivity;
import com.rentafen.car.carpurchase.activity.OnLineCustomerListActivity;
import com.rentafen.car.carpurchase.activity.OneClickRescueActivity;
import com.rentafen.car.carpurchase.activity.OrderImmediatelyActivity;
import com.rentafen.car.carpurchase.activity.PartnerInvitePosterActivity;
import com.rentafen.car.carpurchase.activity.ReFundInputActivity;
import com.rentafen.car.carpurchase.activity.RescueDetailActivity;
import com.rentafen.car.carpurchase.activity.ServiceStationActivity;
import com.rentafen.car.carpurchase.activity.TestDriveInfoActivity;
import com.rentafen.car.charging.activity.ActiveChargeActionActivity;
import com.rentafen.car.charging.activity.ActiveChargeHistoryActivity;
import com.rentafen.car.charging.activity.ActiveChargeLaunchActivity;
import com.rentafen.car.charging.activity.PersonalityDesignDetailActivity;
import com.rentafen.car.charging.activity.PersonalitySignActivity;
import com.rentafen.car.charging.activity.SetupChargingCommentActivity;
import com.rentafen.car.charging.activity.SetupChargingInfoActivity;
import com.rentafen.car.charging.activity.SetupChargingIntroduceActivity;
import com.rentafen.car.charging.activity.SetupChargingStakeActivity;
import com.rentafen.car.maintenance.activity.AfterSalesActivity;
import com.rentafen.car.maintenance.activity.AfterSalesStatusActivity;
import com.rentafen.car.maintenance.activity.MaintenanceCarOrderDetailActivity;
import com.rentafen.car.maintenance.activity.MaintenanceTicketActivity;
import com.rentafen.car.maintenance.activity.UserManualActivity;
import com.rentafen.car.modularity.webview.CommonWebViewActivity;

import com.rentafen.car.carpurchase.activity.MyCarOrderListActivity;
import com.rentafen.car.power.activity.PowerOrderDetailActivity;
import com.rentafen.car.power.activity.PowerTicketActivity;
import java.util.Map;

/**
 * Has no fields and declares no constructor, so it uses the implicit no-argument constructor, and
 * every instance behaves the same.
 */
public class ARouter$$Group$$car implements IRouteGroup {
  /**
   * Adds fifty-three entries to atlas and returns nothing. A null atlas throws
   * NullPointerException at the first put, so nothing is added. A map that already holds any of
   * these keys has that value replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry in this method passes null for the parameter-type map, -1 as priority and
    // -2147483648 (Integer.MIN_VALUE) as the last int, so only the route type, the class and the
    // two path strings vary from line to line.
    atlas.put("/car/ActiveChargeActionActivity", RouteMeta.build(RouteType.ACTIVITY, ActiveChargeActionActivity.class, "/car/activechargeactionactivity", "car", null, -1, -2147483648));
    atlas.put("/car/ActiveChargeHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, ActiveChargeHistoryActivity.class, "/car/activechargehistoryactivity", "car", null, -1, -2147483648));
    atlas.put("/car/ActiveChargeLaunchActivity", RouteMeta.build(RouteType.ACTIVITY, ActiveChargeLaunchActivity.class, "/car/activechargelaunchactivity", "car", null, -1, -2147483648));
    // Keys compare case-sensitively in any Map that uses String.equals, so
    // "/car/AddBankCardActivity" is found, but the lowercase "/car/addbankcardactivity" exists
    // only as the stored path and is not a key.
    atlas.put("/car/AddBankCardActivity", RouteMeta.build(RouteType.ACTIVITY, AddBankCardActivity.class, "/car/addbankcardactivity", "car", null, -1, -2147483648));
    // AfterSalesActivity and AfterSalesStatusActivity come from the maintenance package but still
    // register under /car/, as every class here does regardless of its package.
    atlas.put("/car/AfterSalesActivity", RouteMeta.build(RouteType.ACTIVITY, AfterSalesActivity.class, "/car/aftersalesactivity", "car", null, -1, -2147483648));
    atlas.put("/car/AfterSalesStatusActivity", RouteMeta.build(RouteType.ACTIVITY, AfterSalesStatusActivity.class, "/car/aftersalesstatusactivity", "car", null, -1, -2147483648));
    // BankCardPhotoActivity and BankCardSignPreviewActivity sit beside AddBankCardActivity only
    // because of key order; nothing in the map links the three routes.
    atlas.put("/car/BankCardPhotoActivity", RouteMeta.build(RouteType.ACTIVITY, BankCardPhotoActivity.class, "/car/bankcardphotoactivity", "car", null, -1, -2147483648));
    atlas.put("/car/BankCardSignPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, BankCardSignPreviewActivity.class, "/car/bankcardsignpreviewactivity", "car", null, -1, -2147483648));
    atlas.put("/car/BlindRushBuyActivity", RouteMeta.build(RouteType.ACTIVITY, BlindRushBuyActivity.class, "/car/blindrushbuyactivity", "car", null, -1, -2147483648));
    // The key and path name BuyInfoCommonActivity, while the destination is
    // CarBigBookBuyInfoCommonActivity, so the route string is independent of the class name, and
    // searching for the class's simple name will not find this key.
    atlas.put("/car/BuyInfoCommonActivity", RouteMeta.build(RouteType.ACTIVITY, CarBigBookBuyInfoCommonActivity.class, "/car/buyinfocommonactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarBigOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarBigOrderDetailActivity.class, "/car/carbigorderdetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarConfigBigBookActivity", RouteMeta.build(RouteType.ACTIVITY, CarConfigBigBookActivity.class, "/car/carconfigbigbookactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarConfigBigBookDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarConfigBigBookDetailActivity.class, "/car/carconfigbigbookdetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarConfigBookingDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarConfigBookingDetailActivity.class, "/car/carconfigbookingdetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarConfigOrderSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, CarConfigOrderSuccessActivity.class, "/car/carconfigordersuccessactivity", "car", null, -1, -2147483648));
    // Same mismatch: the key says CarConfigurationBookingActivity, while the class is
    // CarConfigBookingActivity, whereas the neighbouring CarConfigBookingDetailActivity key
    // matches its own class name.
    atlas.put("/car/CarConfigurationBookingActivity", RouteMeta.build(RouteType.ACTIVITY, CarConfigBookingActivity.class, "/car/carconfigurationbookingactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarDeliverFinalPlansActivity", RouteMeta.build(RouteType.ACTIVITY, CarDeliverFinalPlansActivity.class, "/car/cardeliverfinalplansactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarDeliverPlansActivity", RouteMeta.build(RouteType.ACTIVITY, CarDeliverPlansActivity.class, "/car/cardeliverplansactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarG05OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarG05OrderDetailActivity.class, "/car/carg05orderdetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarLoanActivity", RouteMeta.build(RouteType.ACTIVITY, CarLoanActivity.class, "/car/carloanactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarOrderDetailActivity.class, "/car/carorderdetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarOrderPactActivity", RouteMeta.build(RouteType.ACTIVITY, CarOrderPactActivity.class, "/car/carorderpactactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarPreOderActivity", RouteMeta.build(RouteType.ACTIVITY, CarPreOderActivity.class, "/car/carpreoderactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarRemoteInspectionActivity", RouteMeta.build(RouteType.ACTIVITY, CarRemoteInspectionActivity.class, "/car/carremoteinspectionactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, CarSelectionActivity.class, "/car/carselectionactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarUspActivity", RouteMeta.build(RouteType.ACTIVITY, CarUspActivity.class, "/car/caruspactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarZ03OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarZ03OrderDetailActivity.class, "/car/carz03orderdetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/ChooseMyStoreActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseMyStoreActivity.class, "/car/choosemystoreactivity", "car", null, -1, -2147483648));
    // CommonWebViewActivity lives in the modularity.webview package rather than an activity
    // package, yet it is registered as an ordinary ACTIVITY route in this group.
    atlas.put("/car/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/car/commonwebviewactivity", "car", null, -1, -2147483648));
    atlas.put("/car/DrivingTestActivity", RouteMeta.build(RouteType.ACTIVITY, DrivingTestActivity.class, "/car/drivingtestactivity", "car", null, -1, -2147483648));
    // The maintenance package appears in three separate places in this list (the after-sales pair,
    // these two, and UserManualActivity) because the puts up to UserManualActivity follow
    // case-sensitive key order, not package.
    atlas.put("/car/MaintenanceCarOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MaintenanceCarOrderDetailActivity.class, "/car/maintenancecarorderdetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/MaintenanceTicketActivity", RouteMeta.build(RouteType.ACTIVITY, MaintenanceTicketActivity.class, "/car/maintenanceticketactivity", "car", null, -1, -2147483648));
    atlas.put("/car/MyStoreActivity", RouteMeta.build(RouteType.ACTIVITY, MyStoreActivity.class, "/car/mystoreactivity", "car", null, -1, -2147483648));
    atlas.put("/car/OfflineStationActivity", RouteMeta.build(RouteType.ACTIVITY, OfflineStationActivity.class, "/car/offlinestationactivity", "car", null, -1, -2147483648));
    atlas.put("/car/OnLineCustomerListActivity", RouteMeta.build(RouteType.ACTIVITY, OnLineCustomerListActivity.class, "/car/onlinecustomerlistactivity", "car", null, -1, -2147483648));
    atlas.put("/car/OneClickRescueActivity", RouteMeta.build(RouteType.ACTIVITY, OneClickRescueActivity.class, "/car/oneclickrescueactivity", "car", null, -1, -2147483648));
    atlas.put("/car/OrderImmediatelyActivity", RouteMeta.build(RouteType.ACTIVITY, OrderImmediatelyActivity.class, "/car/orderimmediatelyactivity", "car", null, -1, -2147483648));
    atlas.put("/car/PartnerInvitePosterActivity", RouteMeta.build(RouteType.ACTIVITY, PartnerInvitePosterActivity.class, "/car/partnerinviteposteractivity", "car", null, -1, -2147483648));
    atlas.put("/car/PersonalityDesignDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalityDesignDetailActivity.class, "/car/personalitydesigndetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/PersonalitySignActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalitySignActivity.class, "/car/personalitysignactivity", "car", null, -1, -2147483648));
    atlas.put("/car/ReFundInputActivity", RouteMeta.build(RouteType.ACTIVITY, ReFundInputActivity.class, "/car/refundinputactivity", "car", null, -1, -2147483648));
    atlas.put("/car/RescueDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RescueDetailActivity.class, "/car/rescuedetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/ServiceStationActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceStationActivity.class, "/car/servicestationactivity", "car", null, -1, -2147483648));
    // The four SetupCharging routes, like the three ActiveCharge routes and the two Personality
    // routes, point into the charging.activity package. Each key is unique, so none of these puts
    // overwrites another.
    atlas.put("/car/SetupChargingCommentActivity", RouteMeta.build(RouteType.ACTIVITY, SetupChargingCommentActivity.class, "/car/setupchargingcommentactivity", "car", null, -1, -2147483648));
    atlas.put("/car/SetupChargingInfoActivity", RouteMeta.build(RouteType.ACTIVITY, SetupChargingInfoActivity.class, "/car/setupcharginginfoactivity", "car", null, -1, -2147483648));
    atlas.put("/car/SetupChargingIntroduceActivity", RouteMeta.build(RouteType.ACTIVITY, SetupChargingIntroduceActivity.class, "/car/setupchargingintroduceactivity", "car", null, -1, -2147483648));
    atlas.put("/car/SetupChargingStakeActivity", RouteMeta.build(RouteType.ACTIVITY, SetupChargingStakeActivity.class, "/car/setupchargingstakeactivity", "car", null, -1, -2147483648));
    atlas.put("/car/TestDriveInfoActivity", RouteMeta.build(RouteType.ACTIVITY, TestDriveInfoActivity.class, "/car/testdriveinfoactivity", "car", null, -1, -2147483648));
    atlas.put("/car/UserManualActivity", RouteMeta.build(RouteType.ACTIVITY, UserManualActivity.class, "/car/usermanualactivity", "car", null, -1, -2147483648));
    // From here the keys leave sorted order, and the last int is written as Integer.MIN_VALUE
    // instead of -2147483648. Both denote the same int, so these entries get exactly the same
    // priority and extra value as the rest, and insertion position has no effect on lookup by key.
    atlas.put("/car/MyCarOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, MyCarOrderListActivity.class, "/car/mycarorderlistactivity", "car", null, -1, Integer.MIN_VALUE));
    // PowerOrderDetailActivity and PowerTicketActivity are the only entries from the
    // power.activity package, and both are added after the sorted block.
    atlas.put("/car/PowerOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PowerOrderDetailActivity.class, "/car/powerorderdetailactivity", "car", null, -1, Integer.MIN_VALUE));
    atlas.put("/car/PowerTicketActivity", RouteMeta.build(RouteType.ACTIVITY, PowerTicketActivity.class, "/car/powerticketactivity", "car", null, -1, Integer.MIN_VALUE));
    // The only PROVIDER entry registers Car007Impl with RouteType.PROVIDER instead of ACTIVITY.
    // Its key is already lowercase, so the key and the stored path are identical here, unlike
    // every activity entry; it shares priority -1 and the same last int as the activities.
    atlas.put("/car/car_service", RouteMeta.build(RouteType.PROVIDER, Car007Impl.class, "/car/car_service", "car", null, -1, -2147483648));
  }
}
