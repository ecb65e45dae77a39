/*
 * Holds one order's status record for display: stage status codes, payment and financing fields,
 * invite and score text, and several nested cards (lottery, cloud showroom, financing, rights,
 * backup car). Each value is either a private field with a getter and setter or a public field. No
 * method computes or checks anything. Every accessor returns or replaces the stored value as is,
 * so object and list references are shared with the caller rather than copied. Unset fields keep
 * Java defaults of 0, false or null, except refreshOption, which starts at 1, and 0 is a
 * meaningful code in several of the listed ones.
 */
package com.lanrifen.common.bean;

import com.rentafen.car.carpurchase.bean.CarTaskData;

import java.util.List;

public class OrderStatus {
    /**
     * Starts at 1, so an object whose refresh option is never set asks for the silent refresh
     * rather than the loading animation; 0 is not one of the listed options.
     */
    private int refreshOption = 1;//	刷新方式（1.静默刷新,2.显示加载动画）
    /**
     * Codes overlap across stages: 0 is the first state of the subscription, delivery and showroom
     * stages alike, so the number alone does not name a state. An object whose status was never
     * set also reads as 0.
     */
    private int orderStatus;            //订单状态（认购阶段：0.认购中,1.认购完成;交付阶段：0.未支付,1.已支付,2.整备中,3.整备完成,4.已交付;跟踪阶段：99.已交付;4S展厅看车阶段：0.展厅看车,1.预约成功;；取消订单为-1）

    /**
     * Public with no accessors, so callers read and assign it directly; it stays null until
     * assigned, and the list is held by reference, so changes made through any holder show up
     * here.
     */
    public List<CarUserTaskList> carUserTaskList;

    /**
     * One step of the order's task list, kept as bare public fields with no accessors or checks,
     * so any int can be stored in status, even outside the 0 to 2 range listed above.
     */
    public static class CarUserTaskList {
        //taskType	业务类型
        //name	名称
        //url	跳转地址
        //status	状态(0-未开始,1-当前,2-已完成)
        public int taskType;
        public String name;
        public String url;
        public int status;

    }

    private int aboutUsId;
    private int wishId;
    private FinancialData financialData;
    private String financialImgUrl;

    /**
     * Amounts, rate and discount are kept as text; nothing here parses them, so numeric handling,
     * and what happens on malformed text, is up to the caller.
     */
    private String tailPmtAmt;
    private String dctRate;
    private String dctAmt;
    private String finUrl;
    private String finStatus;
    private String finName;
    private int iconType;
    private int finType;
    private int finApplyType;
    /**
     * These four, down to payId, are public fields with no getters or setters, unlike their
     * private neighbours; they default to 0, or to null for payId.
     */
    public int showUIType;

    public int payBeforeOrderType;

    public int payOrderType;

    public String payId;
    private int payTimes;
    private int websiteId;
    private int reselectStatus;
    private SpecialArticleBean topicData;

    /**
     * The getter hands out this same list, so edits by the caller change this object; it is null
     * until set.
     */
    private List<ToolServiceBean> toolServiceList;

    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public String getFinUrl() {
        return finUrl;
    }

    public void setFinUrl(String finUrl) {
        this.finUrl = finUrl;
    }

    public int getFinApplyType() {
        return finApplyType;
    }

    public void setFinApplyType(int finApplyType) {
        this.finApplyType = finApplyType;
    }

    public int getFinType() {
        return finType;
    }

    public void setFinType(int finType) {
        this.finType = finType;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }


    public String getFinName() {
        return finName;
    }

    public void setFinName(String finName) {
        this.finName = finName;
    }

    public List<ToolServiceBean> getToolServiceList() {
        return toolServiceList;
    }

    public void setToolServiceList(List<ToolServiceBean> toolServiceList) {
        this.toolServiceList = toolServiceList;
    }

    public String getFinStatus() {
        return finStatus;
    }

    public void setFinStatus(String finStatus) {
        this.finStatus = finStatus;
    }

    public String getTailPmtAmt() {
        return tailPmtAmt;
    }

    public void setTailPmtAmt(String tailPmtAmt) {
        this.tailPmtAmt = tailPmtAmt;
    }

    public String getDctRate() {
        return dctRate;
    }

    public void setDctRate(String dctRate) {
        this.dctRate = dctRate;
    }

    public String getDctAmt() {
        return dctAmt;
    }

    public void setDctAmt(String dctAmt) {
        this.dctAmt = dctAmt;
    }

    public int getAboutUsId() {
        return aboutUsId;
    }


    public void setAboutUsId(int aboutUsId) {
        this.aboutUsId = aboutUsId;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public SpecialArticleBean getTopicData() {
        return topicData;
    }

    public void setTopicData(SpecialArticleBean topicData) {
        this.topicData = topicData;
    }

    public String getFinancialImgUrl() {
        return financialImgUrl;
    }

    public void setFinancialImgUrl(String financialImgUrl) {
        this.financialImgUrl = financialImgUrl;
    }

    public int getReselectStatus() {
        return reselectStatus;
    }

    public void setReselectStatus(int reselectStatus) {
        this.reselectStatus = reselectStatus;
    }

    /**
     * Declared here beside its accessors; its codes are listed on the getter below, and it
     * defaults to 0, which is not one of them.
     */
    private int staffType;

    //1期款随心贷  2期款代办  3.尾款代办
    public int getStaffType() {
        return staffType;
    }

    public void setStaffType(int staffType) {
        this.staffType = staffType;
    }

    public int getRefreshOption() {
        return refreshOption;
    }

    public void setRefreshOption(int refreshOption) {
        this.refreshOption = refreshOption;
    }

    //小喇叭抽奖活动
    private LotteryStatusModel lotteryData;

    public LotteryStatusModel getLotteryData() {
        return lotteryData;
    }

    public void setLotteryData(LotteryStatusModel lotteryData) {
        this.lotteryData = lotteryData;
    }

    /**
     * Lottery banner state: showType and lotteryStatus are bare ints with no codes listed here,
     * bannerImgUrl is the image address, and all three are read and written only through the
     * accessors.
     */
    public static class LotteryStatusModel {
        private int showType;
        private String bannerImgUrl;
        private int lotteryStatus;

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getBannerImgUrl() {
            return bannerImgUrl;
        }

        public void setBannerImgUrl(String bannerImgUrl) {
            this.bannerImgUrl = bannerImgUrl;
        }

        public int getLotteryStatus() {
            return lotteryStatus;
        }

        public void setLotteryStatus(int lotteryStatus) {
            this.lotteryStatus = lotteryStatus;
        }
    }

    //我的云展厅美图数据
    private CommonUserBean cloudAdvisor;
    /**
     * A numeric car type id, separate from the String carTypeId further down; no code here links
     * the two.
     */
    private int carType;            //小喇叭车型id
    /**
     * Separate from orderStatus: here 0 means delivered, so an object whose status was never set
     * reads as delivered.
     */
    private int status;     //交付阶段状态（0：已交车，1：未交车）

    public CommonUserBean getCloudAdvisor() {
        return cloudAdvisor;
    }

    public void setCloudAdvisor(CommonUserBean cloudAdvisor) {
        this.cloudAdvisor = cloudAdvisor;
    }

    private CloudShowRoomData online4sshopData;    //我的云展厅  自助提车流程

    public CloudShowRoomData getOnline4sshopData() {
        return online4sshopData;
    }

    public void setOnline4sshopData(CloudShowRoomData online4sshopData) {
        this.online4sshopData = online4sshopData;
    }

    /**
     * Card for the self-service pickup entry; jumpUrlContent is a nested object rather than a URL
     * string, as the sample shows.
     */
    public static class CloudShowRoomData {
        /**
         * title : 自助提车流程
         * desc : 欢迎来到传祺官方平台，新车交易更安全
         * imgUrl : https://www.baidu.com/ico.png
         * jumpUrlContent : {"jumpUrl":"https://www.baidu.com","appid":"<APP_ID>"}
         */

        private String title;
        private String desc;
        private String imgUrl;
        private JumpUrlContentBean jumpUrlContent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public JumpUrlContentBean getJumpUrlContent() {
            return jumpUrlContent;
        }

        public void setJumpUrlContent(JumpUrlContentBean jumpUrlContent) {
            this.jumpUrlContent = jumpUrlContent;
        }
    }

    public FinancialData getFinancialData() {
        return financialData;
    }

    public void setFinancialData(FinancialData financialData) {
        this.financialData = financialData;
    }

    /**
     * title : 金融代办
     * desc : 金融代办，专业的金融供应链C端企业
     * imgUrl : https://img.example/image/test/1448471000.png
     */
    public static class FinancialData {
        private String title;
        private String desc;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    private RightsData rightsData;

    public RightsData getRightsData() {
        return rightsData;
    }

    public void setRightsData(RightsData rightsData) {
        this.rightsData = rightsData;
    }

    /**
     * Same title, desc and imgUrl shape as FinancialData, but a separate class, so a value of one
     * type cannot be assigned to the other.
     */
    public static class RightsData {
        private String title;
        private String desc;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    private String img;
    private String carTypeName;
    private String name;
    private String id;
    private String bigpayId;
    private String carTypeId;
    private String scoreMsg;//小喇叭得分
    /**
     * The viewing data is held as a single String; nothing here parses it.
     */
    private String carConfigDetailData;//看车数据

    private int orderType;              //订单类型（0-大订单，1-大订单下的小订单，2-bigpayId为null的小订单）
    private int currLevelType;        //当前等级（1-传奇会员，2-企业会员，3-VIP普通会员）

    public int getCurrLevelType() {
        return currLevelType;
    }

    public void setCurrLevelType(int currLevelType) {
        this.currLevelType = currLevelType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }


    private String orderStatusName;     //订单状态名称
    /**
     * The bid price is a double while totalPrice is text, so the two cannot be compared or summed
     * without parsing totalPrice first.
     */
    private double spread;              //竞拍价
    private String totalPrice;          //小订单的总价值

    public double getSpread() {
        return spread;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCarConfigDetailData() {
        return carConfigDetailData;
    }

    public void setCarConfigDetailData(String carConfigDetailData) {
        this.carConfigDetailData = carConfigDetailData;
    }

    public String getScoreMsg() {
        return scoreMsg;
    }

    public void setScoreMsg(String scoreMsg) {
        this.scoreMsg = scoreMsg;
    }

    public String getInviteCodeUrl() {
        return inviteCodeUrl;
    }

    public void setInviteCodeUrl(String inviteCodeUrl) {
        this.inviteCodeUrl = inviteCodeUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Declared after their accessors above, which Java allows; both default to null.
     */
    private String inviteCode;//邀请码
    private String inviteCodeUrl;//邀请码链接


    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getBigpayId() {
        return bigpayId;
    }

    public void setBigpayId(String bigpayId) {
        this.bigpayId = bigpayId;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    private String rightsImgUrl;    //小喇叭我的权益图
    /**
     * Each stage's details share the CarTaskData type from the car purchase package; a null field
     * means that stage's data was never set.
     */
    private CarTaskData signatureData;     //认购阶段信息
    private CarTaskData deliveryData;       //交付阶段信息
    /**
     * Held as a String although its codes are numbers, so checks must compare text such as "2",
     * not the int 2.
     */
    private String carTaskSchedule;     //交付阶段进度（1-未购车任务，2-来这里付尾款，3-看交车礼任务和满意度调研，4-删除）
    private CommonUserBean plannerData;     //小喇叭联系人
    private CommonUserBean interactionData; //互动阶段发起人
    private CarTaskData selectionData;      //选配阶段信息
    private CarTaskData chargingData;
    /**
     * Defaults to 0, the hide value, so the download entry stays hidden until 1 or 2 is stored.
     */
    private int servicePackType;        //是否下载当下版（0-不显示，1-显示，2-已下载）
    private BackupData backupData;           //备胎车

    public BackupData getBackupData() {
        return backupData;
    }

    public void setBackupData(BackupData backupData) {
        this.backupData = backupData;
    }

    public int getServicePackType() {
        return servicePackType;
    }

    public void setServicePackType(int servicePackType) {
        this.servicePackType = servicePackType;
    }

    public CarTaskData getSelectionData() {
        return selectionData;
    }

    public void setSelectionData(CarTaskData selectionData) {
        this.selectionData = selectionData;
    }

    public CarTaskData getChargingData() {
        return chargingData;
    }

    public void setChargingData(CarTaskData chargingData) {
        this.chargingData = chargingData;
    }

    public CommonUserBean getInteractionData() {
        return interactionData;
    }

    public void setInteractionData(CommonUserBean interactionData) {
        this.interactionData = interactionData;
    }

    public CommonUserBean getPlannerData() {
        return plannerData;
    }

    public void setPlannerData(CommonUserBean plannerData) {
        this.plannerData = plannerData;
    }

    public CarTaskData getSignatureData() {
        return signatureData;
    }

    public void setSignatureData(CarTaskData signatureData) {
        this.signatureData = signatureData;
    }

    public CarTaskData getDeliveryData() {
        return deliveryData;
    }

    public void setDeliveryData(CarTaskData deliveryData) {
        this.deliveryData = deliveryData;
    }

    public String getRightsImgUrl() {
        return rightsImgUrl;
    }

    public void setRightsImgUrl(String rightsImgUrl) {
        this.rightsImgUrl = rightsImgUrl;
    }

    public String getCarTaskSchedule() {
        return carTaskSchedule;
    }

    public void setCarTaskSchedule(String carTaskSchedule) {
        this.carTaskSchedule = carTaskSchedule;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Backup car card with the same fields as CloudShowRoomData, including the nested
     * JumpUrlContentBean, but a separate type.
     */
    public static class BackupData {
        private String title;
        private String desc;
        private String imgUrl;
        private JumpUrlContentBean jumpUrlContent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public JumpUrlContentBean getJumpUrlContent() {
            return jumpUrlContent;
        }

        public void setJumpUrlContent(JumpUrlContentBean jumpUrlContent) {
            this.jumpUrlContent = jumpUrlContent;
        }
    }


}
