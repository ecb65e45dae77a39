/*
 * Gathers what is shown for one car order: its ids, type and status codes, price and car type,
 * user records for the owner, planner and cloud advisor, four CarTaskData steps, and image, title
 * and description blocks for the finance, rights, showroom and filing panels. Each getter and
 * setter here only reads or writes one public field. The class adds no checks, so unset references
 * stay null and numbers stay zero, except refreshOption, which starts at 1. The nested static
 * classes hold no link to an outer instance and can be filled on their own.
 */
package com.rentafen.car.carpurchase.bean;

import com.lanrifen.common.bean.ToolServiceBean;
import com.lanrifen.common.bean.SpecialArticleBean;
import com.lanrifen.common.bean.CommonUserBean;
import com.lanrifen.common.bean.JumpUrlContentBean;

import java.util.List;

public class OrderStatus {
    public String id;// 订单ID
    /**
     * Kept as an int, so a value outside 1 to 3 is stored as given; nothing here checks it.
     */
    public int orderType;// 订单类型( 1意向金订单、2线下权益包订单、3大定订单） "
    public String name;// 订单名称
    /**
     * Status codes rise in steps of ten as the order moves on, so a test such as orderStatus >= 30
     * covers every listed stage from final payment onward. No code here limits the value to the
     * listed set.
     */
    public int orderStatus;//订单状态(10出账单前、20尾款出账单后待支付、30支付尾款后待交车、40交车后待签收、50签收后待支付扩展服务)",
    public String orderStatusName;// 订单状态名称",
    public int iconType;// 哪个图标高亮 1 挑 2 买 3 用",
    public int currLevelType;// 当前身份",
    /**
     * The total price is a String, so any arithmetic needs parsing first, and the text keeps
     * whatever formatting it arrives with.
     */
    public String totalPrice;// 订单总价",
    public String carTypeName;// 车型名称",
    public String carTypeId;// 车型ID",
    /**
     * This is an int, while id and carTypeId are Strings; zero is also its value when it was never
     * set.
     */
    public int wishId;// 意向金ID",
    public String carConfigDetailData;// 配置页URL
    /**
     * interactionData, plannerData and cloudAdvisor share the CommonUserBean type, so code that
     * renders one user card can take any of the three.
     */
    public CommonUserBean interactionData;// 当前订单车主
    public FinancialData financialData;//金融保险
    public RightsData rightsData;// 权益包
    public String financialImgUrl;// 金融保险图
    public String rightsImgUrl;// 当前车型的权益包图
    public String scoreMsg;// 积分信息
    /**
     * Holds whatever list was last set, or null until then; getToolServiceList returns that same
     * reference rather than a copy.
     */
    public List<ToolServiceBean> toolServiceList;//工具服务包（包含底部tab和保养等）
    public CloudShowRoomData online4sshopData;//im云展厅banner图
    public String inviteCode;// 邀请码
    public int websiteId; // 邀请好友的网点ID
    public String carTaskSchedule;// 交车流程
    /**
     * Starts at 1, so an instance nobody has set keeps the normal-return behaviour, while 2 asks
     * for the page to close and pass its result to the parent.
     */
    public int refreshOption = 1; // 1:正常返回 2:关闭当前页面,并把结果作为返回值带给父页面
    public String bigpayId; //1大定  大定页面数据接口所传的id,2意向金再传vinId",
    public double spread;
    public int aboutUsId;   //1:关于我们 ,2:新闻系统
    public String inviteCodeUrl; // 邀请码链接
    public BackupData backupData;// 备案数据
    public LotteryStatusModel lotteryData;//抽奖活动数据
    /**
     * Zero means cancelled, and zero is also the default for a fresh instance, so an unset value
     * reads the same as a cancelled pack.
     */
    public int servicePackType;//服务包类型：0-已取消   1-整备类型   2-安装电池类型    3-安装 + 整备类型
    /**
     * The four delivery steps share CarTaskData, so one renderer can handle each of them, and any
     * of them may be null when not set.
     */
    public CarTaskData selectionData;//车辆选定
    public CarTaskData signatureData;//用户签收
    public CarTaskData deliveryData;//交车
    public CarTaskData chargingData;//充电
    public CommonUserBean plannerData;//专属规划师信息
    public CommonUserBean cloudAdvisor;//专属云顾问信息
    /**
     * Reuses the common SpecialArticleBean, whose article list is reached through getArticleList
     * rather than a getter named after its details field.
     */
    public SpecialArticleBean topicData;//专享会数据

    public String getBigpayId() {
        return bigpayId;
    }

    public int getAboutUsId() {
        return aboutUsId;
    }

    public void setAboutUsId(int aboutUsId) {
        this.aboutUsId = aboutUsId;
    }

    /**
     * Returns the stored option with no range check, so values other than 1 and 2 reach callers
     * unchanged.
     */
    public int getRefreshOption() {
        return refreshOption;
    }

    public List<ToolServiceBean> getToolServiceList() {
        return toolServiceList;
    }

    public double getSpread() {
        return spread;
    }

    public void setRefreshOption(int refreshOption) {
        this.refreshOption = refreshOption;
    }

    public void setBigpayId(String bigpayId) {
        this.bigpayId = bigpayId;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public void setTopicData(SpecialArticleBean topicData) {
        this.topicData = topicData;
    }

    /**
     * Declared among the accessors, but it is a public field like the others, with its own getImg
     * and setImg further down.
     */
    public  String img;


    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPlannerData(CommonUserBean plannerData) {
        this.plannerData = plannerData;
    }

    public int getServicePackType() {
        return servicePackType;
    }

    public void setServicePackType(int servicePackType) {
        this.servicePackType = servicePackType;
    }

    public String getInviteCodeUrl() {
        return inviteCodeUrl;
    }

    public void setInviteCodeUrl(String inviteCodeUrl) {
        this.inviteCodeUrl = inviteCodeUrl;
    }

    public CarTaskData getSelectionData() {
        return selectionData;
    }

    public void setSelectionData(CarTaskData selectionData) {
        this.selectionData = selectionData;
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

    public CarTaskData getChargingData() {
        return chargingData;
    }

    public void setChargingData(CarTaskData chargingData) {
        this.chargingData = chargingData;
    }

    /**
     * Lottery panel data. A fresh model holds lotteryStatus 0, the same as the listed "not joined
     * in time" case.
     */
    public static class LotteryStatusModel {
        public int lotteryStatus; //0:未来得及参加抽奖
        /**
         * Selects the banner layout; an unset model holds 0, which matches none of the listed
         * layouts.
         */
        public int showType;//1:v2的结构 2:v3结构的框 3:v3结构的竖版banner图
        public String bannerImgUrl;//bannarImg

        public int getLotteryStatus() {
            return lotteryStatus;
        }

        public void setLotteryStatus(int lotteryStatus) {
            this.lotteryStatus = lotteryStatus;
        }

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
    }


    /**
     * Showroom banner block, with image, title, description and a JumpUrlContentBean, the same
     * shape that BackupData uses.
     */
    public static class CloudShowRoomData {
        public String imgUrl;
        public String title;
        public String desc;
        public JumpUrlContentBean jumpUrlContent;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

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

        public JumpUrlContentBean getJumpUrlContent() {
            return jumpUrlContent;
        }

        public void setJumpUrlContent(JumpUrlContentBean jumpUrlContent) {
            this.jumpUrlContent = jumpUrlContent;
        }


    }

    /**
     * RightsData and FinancialData have the same three String fields and accessors, but they are
     * separate types, so one cannot be passed where the other is expected.
     */
    public static class RightsData {
        public String imgUrl;
        public String title;
        public String desc;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * The outer class's financialImgUrl is a separate field, so setting this block's imgUrl leaves
     * it unchanged.
     */
    public static class FinancialData {
        public String imgUrl;
        public String title;
        public String desc;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Filing panel block, shaped like CloudShowRoomData with image, title, description and jump
     * content.
     */
    public static class BackupData {
        public String imgUrl;
        public String title;
        public String desc;
        public JumpUrlContentBean jumpUrlContent;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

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

        public JumpUrlContentBean getJumpUrlContent() {
            return jumpUrlContent;
        }

        public void setJumpUrlContent(JumpUrlContentBean jumpUrlContent) {
            this.jumpUrlContent = jumpUrlContent;
        }

    }


    //getter and setter


    public String getId() {
        // Returns the order id as a String, or null until it is set.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw code. The display text lives separately in orderStatusName, and the two can
     * disagree if only one of them is set.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    /**
     * Returns the highlighted icon index as stored, or 0 when it was never set.
     */
    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getCurrLevelType() {
        return currLevelType;
    }

    public void setCurrLevelType(int currLevelType) {
        this.currLevelType = currLevelType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    /**
     * Returns the owner record, which may be null when not set.
     */
    public CommonUserBean getInteractionData() {
        return interactionData;
    }

    public void setInteractionData(CommonUserBean interactionData) {
        this.interactionData = interactionData;
    }


    public FinancialData getFinancialData() {
        return financialData;
    }

    public void setFinancialData(FinancialData financialData) {
        this.financialData = financialData;
    }

    public RightsData getRightsData() {
        return rightsData;
    }

    public void setRightsData(RightsData rightsData) {
        this.rightsData = rightsData;
    }


    public String getFinancialImgUrl() {
        return financialImgUrl;
    }

    public void setFinancialImgUrl(String financialImgUrl) {
        this.financialImgUrl = financialImgUrl;
    }

    public String getRightsImgUrl() {
        return rightsImgUrl;
    }

    public void setRightsImgUrl(String rightsImgUrl) {
        this.rightsImgUrl = rightsImgUrl;
    }

    public String getScoreMsg() {
        return scoreMsg;
    }

    public void setScoreMsg(String scoreMsg) {
        this.scoreMsg = scoreMsg;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public String getCarConfigDetailData() {
        return carConfigDetailData;
    }

    public void setCarConfigDetailData(String carConfigDetailData) {
        this.carConfigDetailData = carConfigDetailData;
    }

    public CloudShowRoomData getOnline4sshopData() {
        return online4sshopData;
    }

    public void setOnline4sshopData(CloudShowRoomData online4sshopData) {
        this.online4sshopData = online4sshopData;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up here.
     */
    public void setToolServiceList(List<ToolServiceBean> toolServiceList) {
        this.toolServiceList = toolServiceList;

    }

    /**
     * getTopicData and setTopicData sit apart in the class but read and write the same field.
     */
    public SpecialArticleBean getTopicData() {
        return topicData;
    }

    /**
     * Returns the planner record; its setter, setPlannerData, is declared near the top of the
     * class.
     */
    public CommonUserBean getPlannerData() {
        return plannerData;
    }

    public CommonUserBean getCloudAdvisor() {
        return cloudAdvisor;
    }

    public void setCloudAdvisor(CommonUserBean cloudAdvisor) {
        this.cloudAdvisor = cloudAdvisor;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCarTaskSchedule() {
        return carTaskSchedule;
    }

    public void setCarTaskSchedule(String carTaskSchedule) {
        this.carTaskSchedule = carTaskSchedule;
    }

    public BackupData getBackupData() {
        return backupData;
    }

    public void setBackupData(BackupData backupData) {
        this.backupData = backupData;
    }

    /**
     * Returns the lottery block; a null result means no lottery block was set.
     */
    public LotteryStatusModel getLotteryData() {
        return lotteryData;
    }

    public void setLotteryData(LotteryStatusModel lotteryData) {
        this.lotteryData = lotteryData;
    }

}
