/*
 * Builds the URLs of the app's web pages by joining a page path and its query values onto one host
 * string, plus a group of fixed absolute links that ignore that host. Every method is static and
 * reads no state except BASE_H5_HOST, which is read once from HttpUrlConstant when the class is
 * first loaded, so a later host change is not seen here. Arguments are appended verbatim with no
 * URL encoding, so callers must pass values already fit for a query string. Optional parameters
 * are dropped by checks for zero, non-positive or empty values, and getQueryParams turns a map
 * into a query string for postDetailUrl.
 */
package com.rentafen.toolkit.constant;

import android.location.Location;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class H5PathConstant {
    /**
     * Already holds the '?', so getRuleH5Url and getVoteRuleH5Url append the position number
     * straight after it.
     */
    public static final String DEFAULT_PAMA = "?defaultExpansion=";

    /**
     * Fixed at class initialization; if getH5Url() returned null, string concatenation would put
     * the text "null" in front of every relative path below.
     */
    public static final String BASE_H5_HOST = HttpUrlConstant.getH5Url();

    public static String getRuleH5Url(int position) {
        // Example: position 2 gives host + "linkurl/rule.html?defaultExpansion=2".
        return BASE_H5_HOST + "linkurl/rule.html" + DEFAULT_PAMA + position;
    }

    public static String getVoteRuleH5Url(int position) {
        return BASE_H5_HOST + "linkurl/rule-vote.html" + DEFAULT_PAMA + position;
    }

    /**
     * Same page as the int overload, but with no query string at all.
     */
    public static String getVoteRuleH5Url() {
        return BASE_H5_HOST + "linkurl/rule-vote.html";
    }

    public static String getH5UrlLottery() {
        return BASE_H5_HOST + "linkurl/lottery.html";
    }

    public static String getH5UrlMissionCenter() {
        return BASE_H5_HOST + "待定";
    }

    public static String getH5UrlPartner() {
        return BASE_H5_HOST + "待定";
    }

    public static String getH5UrlPointsInformation(String token) {
        String url = "";
        // TextUtils.isEmpty is true for both null and "", so either one selects the plain page
        // without a token.
        if(!TextUtils.isEmpty(token)){
            // The token goes after the '#', into the page's hash route for the detail view, so it
            // is not sent to the server as part of the request.
            url = "linkurl/my-points.html#/detail?token=" + token;
        }else{
            url = "linkurl/my-points.html" ;
        }


        return BASE_H5_HOST + url;
    }

    public static String getH5UrlFinancialSolution(String html) {
        // The caller supplies the whole path relative to the host, and it is appended exactly as
        // given.
        return BASE_H5_HOST + html;
    }

    public static String getH5UrlDrzIntent() {
        return BASE_H5_HOST + "linkurl/wait-score.html";
    }

    public static String getRuleH5UrlInviteAward() {
        return BASE_H5_HOST + "linkurl/invite-award.html";
    }

    public static String getRuleH5UrlLittleOrderInviteAward() {
        // Returns the same URL as getRuleH5UrlScoring.
        return BASE_H5_HOST + "linkurl/scoring-rules.html";
    }
    public static String getRuleH5UrlScoring() {
        return BASE_H5_HOST + "linkurl/scoring-rules.html";
    }

    public static String getRuleH5UrlTestDriveInvite() {
        return BASE_H5_HOST + "linkurl/rule-invite-trail.html";
    }

    public static String getH5UrlOrderIntent() {
        return BASE_H5_HOST + "linkurl/order-intent.html";
    }

    public static String getH5UrlBigOrderIntent() {
        return BASE_H5_HOST + "linkurl/rule-little-order.html";
    }

    public static String getH5PkRuleUrl() {
        return BASE_H5_HOST + "linkurl/rule-pk.html";
    }

    public static String getH5RuleFreeUrl() {
        return BASE_H5_HOST + "linkurl/rule-free.html";
    }

    public static String getH5Policy() {
        return BASE_H5_HOST + "linkurl/private-policy.html";
    }

    public static String getSDK() {
        // This path and a few others begin with '/', while most begin without one; each is joined
        // to the host as written, with nothing added or removed.
        return BASE_H5_HOST + "/linkurl/agreement.html?id=62";
    }

    public static String getDescriptionRights() {
        return BASE_H5_HOST + "/linkurl/rights-explanation.html";
    }

    public static String getCheckInterior() {
        return BASE_H5_HOST + "/linkvr/z03-interior.html";
    }

    public static String getVrUrl() {
        return BASE_H5_HOST + "/linkvr/z03-looks.html";
    }

    public static String getVrUrlWithSwitch() {
        return BASE_H5_HOST + "/linkvr/z03-switch.html?navBar=0";
    }

    public static String getOptional(String string, int a, String id, Double money, String token) {
        // Java string concatenation writes a null Double or String as "null". Example: money 1.5
        // gives "&price=1.5".
        return BASE_H5_HOST + "/linkurl/config-select.html?wid=" + string + "&type=" + a + "&id=" + id + "&price=" + money + "&token=" + token;
    }

    public static String getCheckOptional(String str, int b, int a, String token) {
        // Only a equal to 3 or 8 sets isPay=1; any other value sends an empty isPay. Example: str
        // "w1", b 1, a 8 gives "config-preview.html?edit=1&wid=w1&isPay=1&token=…".
        if (a == 3 || a == 8)
            return BASE_H5_HOST + "/linkurl/config-preview.html?edit=" + b + "&wid=" + str + "&isPay=1&token=" + token;
        else
            return BASE_H5_HOST + "/linkurl/config-preview.html?edit=" + b + "&wid=" + str + "&isPay=&token=" + token;
    }

    public static String getG05BlindProtocolUrl() {
        return BASE_H5_HOST + "linkurl/g05-blind-protocol.html";
    }

    public static String getH5QuestionRule() {
        // Returns the same URL as getH5PkRuleUrl.
        return BASE_H5_HOST + "linkurl/rule-pk.html";
    }

    public static String getH5WinRecording() {
        return BASE_H5_HOST + "linkurl/lottery-final.html";
    }

    public static String getH5DalviRenPartner() {
        return BASE_H5_HOST + "linkurl/content-partner.html";
    }

    public static String getH5PickNumRule() {
        return BASE_H5_HOST + "linkurl/number-selector-rule.html";
    }

    public static String getH5ActivitySignRule() {
        return BASE_H5_HOST + "linkurl/agreement.html?id=57";
    }

    public static String getCarConfig() {
        return BASE_H5_HOST + "linkurl/car-parameter-table.html";
    }

    public static String getServicePackRule() {
        return BASE_H5_HOST + "linkurl/car-owner-rights.html";
    }

    public static String getRoadAssistanceRule() {
        return BASE_H5_HOST + "/linkurl/agreement.html?id=26";
    }

    public static String getDriveRule() {
        // Returns the same URL as getH5Policy.
        return BASE_H5_HOST + "linkurl/private-policy.html";
    }

    public static String getPowerRule() {
        return BASE_H5_HOST + "linkurl/recharge-rules.html";
    }

    public static String driveFeedback(String token, int orderId) {
        return BASE_H5_HOST + "linkurl/drive-feedback.html?token=" + token + "&id=" + orderId;
    }

    public static String getDalvirenSecurityIntroduce() {
        return BASE_H5_HOST + "linkurl/security-detail.html";
    }

    public static String getDalvirenInvoiceDetail(String id){
        return BASE_H5_HOST + "todo";
    }
    public static String getDeliverCity(){
        return BASE_H5_HOST + "linkurl/deliver-city.html";
    }
    public static String getDeliverCenter(){
        return BASE_H5_HOST + "linkurl/deliver-center.html";
    }

    public static String getH5ProductRuleUrl() {
        return BASE_H5_HOST + "linkurl/agreement.html?id=33";
    }

    public static String getDriveUrl() {
        return BASE_H5_HOST + "linkurl/test-drive.html?id=144";
    }

    public static String getInviteTestDriveUrl(String id) {
        return BASE_H5_HOST + "linkurl/invite-trail.html?id=" + id;
    }

    public static String getInviteProgressUrl(int orderId) {
        return BASE_H5_HOST + "linkurl/invite-trail-progress.html?id=" + orderId;
    }

    /** Same page for an id given as text (an invited user's id). */
    public static String getInviteProgressUrl(String id) {
        return BASE_H5_HOST + "linkurl/invite-trail-progress.html?id=" + id;
    }

    public static String getServiceStore(Location location, String token) {
        // location is dereferenced directly, so a null Location throws NullPointerException.
        return BASE_H5_HOST + "linkurl/service-store.html?latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude() + "&token=" + token;
    }

    public static String getServiceStoreByLatLog(double log, double lat, String token) {
        // The first argument fills latitude and the second fills longitude; both doubles print in
        // Java's default decimal form.
        return BASE_H5_HOST + "linkurl/service-store.html?latitude=" + log + "&longitude=" + lat + "&token=" + token;
    }

    public static String getErrorUrl() {
        return BASE_H5_HOST + "/linkurl/service-error-page.html";
    }

    public static String getPowerIntroduceUrl() {
        return BASE_H5_HOST + "linkurl/recharge-introduction.html";
    }

    public static String getPrivacyPolicy() {
        return BASE_H5_HOST + "linkurl/privacy-policy.html";
    }

    public static String jSPath() {
        return BASE_H5_HOST + "sdk/static/js/bridge.sdk.v0.1.js";
    }

    public static String lotteryPath(String id, String lotteryType) {
        // The lotteryType argument is sent under the token key.
        return BASE_H5_HOST + "linkurl/car-pay-lottery.html?id=" + id + "&token=" + lotteryType;
    }

    public static String getFissionDrawShare() {
        return BASE_H5_HOST + "linkurl/fission-lottery.html";
    }

    public static String getZ03Optional(int afterSaleType, int newWishId, int oldWishId, String carOrderBaseId) {
        // The id is fixed at 2. Example: (1, 5, 0, null) gives
        // "optional.html?id=2&from=1&wishId=5", because the zero oldWishId and the null
        // carOrderBaseId are both dropped.
        return BASE_H5_HOST + "linkurl/optional.html?id=2&from=" + afterSaleType
                + (newWishId <= 0 ? "" : "&wishId=" + newWishId)
                + (oldWishId <= 0 ? "" : "&oldWishId=" + oldWishId)
                + (TextUtils.isEmpty(carOrderBaseId) ? "" : "&carOrderBaseId=" + carOrderBaseId);
    }

    public static String getZ03OptionalConfirm(int afterSaleType, int newWishId, String carOrderBaseId) {
        // Only an exact 0 drops wishId; a negative id is still sent, unlike getZ03Optional, which
        // drops anything <= 0.
        return BASE_H5_HOST + "linkurl/pre-config.html?id=2&from=" + afterSaleType
                + (newWishId == 0 ? "" : "&wishId=" + newWishId)
                + (TextUtils.isEmpty(carOrderBaseId) ? "" : "&carOrderBaseId=" + carOrderBaseId);
    }

    public static String getZ03OptionalConfirmReselect(int afterSaleType, int newWishId, String carOrderBaseId) {
        // Same shape as getZ03OptionalConfirm, but the order id is sent under reselectOrderId
        // instead of carOrderBaseId.
        return BASE_H5_HOST + "linkurl/pre-config.html?id=2&from=" + afterSaleType
                + (newWishId == 0 ? "" : "&wishId=" + newWishId)
                + (TextUtils.isEmpty(carOrderBaseId) ? "" : "&reselectOrderId=" + carOrderBaseId);
    }

    public static String getZ03OptionalConfirmReselect(int oldWishId, String reselectOrderId) {
        // from is fixed at 4 here; a 0 oldWishId and a null or empty reselectOrderId are left out.
        return BASE_H5_HOST + "linkurl/pre-config.html?id=2&from=4"
                + (oldWishId == 0 ? "" : "&oldWishId=" + oldWishId)
                + (TextUtils.isEmpty(reselectOrderId) ? "" : "&reselectOrderId=" + reselectOrderId);
    }

    public static String getOptionalPage(String reselectOrderId) {
        // reselectOrderId is not checked, so a null becomes the text "null" in the query.
        return BASE_H5_HOST + "linkurl/optional.html?reselectOrderId=" + reselectOrderId;
    }

    public static String getDriveNew(int state, String token) {
        // A state <= 0 leaves out the type parameter. The token is prefixed with "Bearer " and the
        // space is not encoded.
        return BASE_H5_HOST + "linkurl/test-drive.html?id=144"
                + (state <= 0 ? "" : "&type=" + state)
                + (TextUtils.isEmpty(token) ? "" : "&token=Bearer " + token);
    }

    public static String getFinancialPlan(int id, String orderId, String token) {
        // Both finance-calculator overloads that take a token send it with the raw "Bearer "
        // prefix.
        return BASE_H5_HOST + "linkurl/finance-calculator.html?staffType=" + id + "&id=" + orderId + "&token=Bearer " + token;
    }

    public static String getFinancialPlan() {
        return BASE_H5_HOST + "linkurl/finance-calculator.html";
    }

    public static String getFinancialPlan2(String orderId, String token) {
        return BASE_H5_HOST + "linkurl/finance-calculator.html?id=" + orderId + "&token=Bearer " + token;
    }

    public static String toOrderNotification(String time, String token) {
        // The time argument is sent as orderId and the token argument as id.
        return BASE_H5_HOST + "linkurl/notification.html?orderId=" + time + "&id=" + token;
    }

    public static String getCommonAgreementUrl(int id) {
        return BASE_H5_HOST + "linkurl/agreement.html?id=" + id;
    }

    public static String getCommonAgreementUrl(String id) {
        return BASE_H5_HOST + "linkurl/agreement.html?id=" + id;
    }

    public static String getGroupActivityUrl(String orderId, String token) {
        // The token argument is sent as sellerCode.
        return BASE_H5_HOST + "linkurl/group-activity.html" + "?id=" + orderId + "&sellerCode=" + token;
    }

    public static String getQuestionUrl(String id) {
        return BASE_H5_HOST + "linkurl/survey.html" + "?id=" + id;
    }

    public static String getCarConfigBookingSuccessUrl(String path) {
        return BASE_H5_HOST + path;
    }

    public static String getA06OptionPage() {
        return BASE_H5_HOST + "linkurl/optional.html";
    }

    public static String getA06OptionalConfirm(int productId, int afterSaleType, int newWishId, String carOrderBaseId) {
        // Same shape as getZ03OptionalConfirm, except that the product id comes from the caller
        // instead of being fixed at 2.
        return BASE_H5_HOST + "linkurl/pre-config.html?id=" + productId + "&from=" + afterSaleType
                + (newWishId == 0 ? "" : "&wishId=" + newWishId)
                + (TextUtils.isEmpty(carOrderBaseId) ? "" : "&carOrderBaseId=" + carOrderBaseId);
    }

    public static String getA06OptionalConfirmReselect(int productId, int afterSaleType, int oldWishId, String reselectOrderId) {
        // A 0 oldWishId and an empty reselectOrderId are omitted. Example: (3, 1, 0, "r9") gives
        // "pre-config.html?id=3&from=1&reselectOrderId=r9".
        return BASE_H5_HOST + "linkurl/pre-config.html?id=" + productId + "&from=" + afterSaleType
                + (oldWishId == 0 ? "" : "&oldWishId=" + oldWishId)
                + (TextUtils.isEmpty(reselectOrderId) ? "" : "&reselectOrderId=" + reselectOrderId);
    }

    public static String getNianBaoUrl(int tableHeight, String token, String vin) {
        // Everything after "#/?" sits in the fragment, so these values reach the page's
        // client-side route and are not part of the HTTP request. navBar=0 is always added.
        String url = BASE_H5_HOST + "linkurl/nianbao-2022.html#/?deviceStatusHeight=" + tableHeight
                + "&token=" + token + "&vin=" + vin
                + "&navBar=0";
        return url;
    }

    public static String postDetailUrl(HashMap<String, Object> param) {
        // An empty map yields a URL that ends in a bare "?".
        String url = BASE_H5_HOST + "linkurl/article-details.html?" + getQueryParams(param);

        return url;
    }

    /**
     * Joins the entries as key=value pairs separated by '&', with no encoding. A null value is
     * written as "null", and a null map throws when its entries are read. Example: {id=7} gives
     * "id=7".
     */
    public static String getQueryParams(HashMap<String, Object> param) {
        StringBuilder builder = new StringBuilder();
        // Makes sure the first pair gets no leading '&', so a one-entry map produces no separator
        // at all.
        boolean isFirst = true;
        // HashMap iteration order is unspecified, so parameter order can differ between maps with
        // the same entries.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append("&");
            }
            // If a value's toString throws, the exception is printed and the loop goes on to the
            // next entry, leaving that pair as a bare "key=".
            try {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    //充电设施安装办理指南
    public static String chargingSetupManual() {
        // This method and all of those below return fixed absolute URLs, so they do not change
        // with BASE_H5_HOST.
        return "https://static.carmaker.example/linkurl/agreement.html?id=16";
    }

    public static String getCarBuyRule() {
        return "https://static.carmaker.example/linkurl/agreement.html?id=9";
    }

    public static String getEmergencyRescueUrl() {
        // This method and the other fixed links ending in ".pdf" point directly at document files
        // rather than at pages on the host.
        return "https://azure-upms.carmaker.example/carmaker-cloud/backendUpload/ying-ji-jiu-yuan-shou-ce.pdf";
    }

    public static String getINManualUrl() {
        return "https://azure-upms.carmaker.example/carmaker-cloud/backendUpload/20210425192750253-zhi_neng_wang_lian.pdf";
    }

    public static String getJobsH5Url() {
        return "https://m.lagou.com/gongsi/425365.html";
    }

    public static String getMaintainManualUrl() {
        return "https://azure-upms.carmaker.example/carmaker-cloud/backendUpload/bao-xiu-bao-yang-shou-ce.pdf";
    }

    public static String getSetupChargingApplyUrl() {
        return "https://static.carmaker.example/linkurl/agreement.html?id=17";
    }

    public static String getSimpleManualUrl() {
        return "https://azure-upms.carmaker.example/carmaker-cloud/backendUpload/jian-yi-cao-zuo-shou-ce.pdf";
    }

    public static String getUserUserManualUrl() {
        return "https://azure-upms.carmaker.example/carmaker-cloud/backendUpload/yong-hu-shou-ce.pdf";
    }

    public static String getYxBuyRule(){
        return "https://static.carmaker.example/linkurl/agreement.html?id=10";
    }

    //Z03订车协议
    public static String getZ03CarBuyRule() {
        // The three agreement links differ only by id: 5 here, 4 in getZ03YxBuyRule and 9 in
        // getCarBuyRule.
        return "https://static.carmaker.example/linkurl/agreement.html?id=5";
    }

    public static String getZ03ShowClound() {
        return "https://www.carmaker.example/carmaker-z03";
    }

    public static String getZ03YxBuyRule() {
        return "https://static.carmaker.example/linkurl/agreement.html?id=4";
    }
}
