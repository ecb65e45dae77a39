package com.lanrifen.common.bean;

/**
 * React Native screens. screenType is the number the RN host receives as "type" to pick the
 * screen; it is also what H5 pages and push messages send.
 */
public enum ScreenEnum {
    DeliverCarProvision(1),
    GoodsOrderListScreen(2),
    MaintenanceCharges(3),
    MaintenancePlan(4),
    MineFansFollowerScreen(5),
    MineRecordScreen(6),
    PostList(7),
    ServiceOrderList(8),
    atlas(9),
    auto(10),
    autoGuideList(11),
    breathe(12),
    carBatteryManagement(13),
    carControlError(14),
    carExceptionPage(15),
    carGroupData(16),
    creativeDetail(17),
    custom(18),
    drivingWeeklyView(19),
    emptyView(20),
    g06BluetoothKeySet(21),
    g06OTA(22),
    goodsList(23),
    groupBuyingDetail(24),
    interior(25),
    joinus(26),
    licensePlateStatusScreen(27),
    loveCar(28),
    loveCar2(29),
    medalpopup(30),
    mine(31),
    minePublish(32),
    parkingInstructions(33),
    partnerIndexScreen(34),
    refrigeratorView(35),
    refund(36),
    refundDetail(37),
    refundOrderDetail(38),
    remoteControlCarParking(39),
    right(40),
    scheduleCharging(41),
    spaActivationPrompt(42),
    spaAgreementPage(43),
    spaFeatureListPage(44),
    taskCenter(45),
    tirePressureWarning(46),
    userLogOutTips(47),
    userManual(48),
    userReasonForCancellation(49),
    userReasonForCancellationStatusPage(50),
    userStatus(51),
    videoAutoSetting(52),
    vision(53),
    votingHome(54),
    votingRegistrationDetails(55);

    private final int screenType;

    ScreenEnum(int screenType) {
        this.screenType = screenType;
    }

    public int getScreenType() {
        return screenType;
    }
}
