/*
 * Handles page-navigation requests from the TXZ speech side, mapping recognized text or page ids
 * to ProcessResults built by a PageActionListener and sending them on. Results go to
 * VoicePresenter.asrTools while the voice presenter is alive, otherwise to MvWDispatcher.
 * setPageActionListener must come first: asrPage(int) and asrPageForPermission skip their work
 * without it, processHomePageDomain returns false, and the home-page matching behind doShowing and
 * mvwSuccess calls the listener once text matches.
 */
package net.fennora.sytaren.speech.txz;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_STANDARD_PAGES;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.L;

public class TxzBizDefault extends TxzBusiness implements ECP_C2P_STANDARD_PAGES {

    private static TxzBizDefault instance;
    /**
     * Full-text match: an optional one of five pronouns, optional 想, 要, 返 and 回 or 回到, then one of
     * four home-page words; "我想回到首页" and "返回桌面" match, "打开首页" does not.
     */
    private static final Pattern homePagePattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?返?(?:回(到)?)?(主页|首页|桌面|主界面)");
    private static final Pattern homeCommandPattern = Pattern.compile("回首页/回主页/回到首页/回到主页/首页/主页");
    private static final Pattern mapPattern = Pattern.compile("(地图|导航)");
    private static final Pattern musicPattern = Pattern.compile("(?:音乐|本地音乐)");
    private static final Pattern phonePattern = Pattern.compile("^电话");
    private static final Pattern intercomPattern = Pattern.compile("^(对讲|兑奖)");
    private static final Pattern wechatPattern = Pattern.compile("^微信(助手)?");
    /**
     * Together with the uppercasing in asrPage, this lets "qq音乐" match.
     */
    private static final Pattern qqMusicPattern = Pattern.compile("^QQ音乐$", Pattern.CASE_INSENSITIVE);
    private static final Pattern ximalayaPattern = Pattern.compile("(^喜马拉雅$)|(^喜马拉雅FM$)");
    private static final Pattern radioPattern = Pattern.compile("^(网络)?电台");
    private static final Pattern playerPattern = Pattern.compile("^播放器");
    private static final Pattern settingsPattern = Pattern.compile("设置");
    private static final Pattern appManagerPattern = Pattern.compile("应用管理");

    private PageActionListener pageListener;

    private TxzBizDefault() {}

    /**
     * A match counts only if the listener's dealPageResult returns Succeed; the car side is then
     * switched to its main page.
     */
    private boolean matchOpenHomePage(String text) {
        if (TextUtils.isEmpty(text))
            return false;
        boolean homePageMatched = homePagePattern.matcher(text).matches() || homeCommandPattern.matcher(text).matches();
        if (homePageMatched) {
            if (pageListener.dealPageResult(text).getResult() == VoiceSlaver.ProcessResultCode.Succeed) {
                PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().switchEc2MainPage("TxzBizDefault.matchOpenHomePage");
                return true;
            }
        }
        return false;
    }

    public static TxzBizDefault getInstance() {
        if (instance == null) {
            synchronized (TxzBizDefault.class) {
                if (instance == null) {
                    instance = new TxzBizDefault();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the id of the first pattern, in this order, that matches the whole uppercased text,
     * or -1. Because matches() needs the entire text, "喜马拉雅fm" becomes "喜马拉雅FM" and gives 11,
     * "QQ音乐" skips musicPattern and gives 12, and "打开地图" gives -1.
     */
    public int asrPage(String text) {
        int result = -1;
        text = text.toUpperCase();
        if(mapPattern.matcher(text).matches()){
            result = 1;
        } else if (musicPattern.matcher(text).matches()) {
            result = 14;
        } else if (intercomPattern.matcher(text).matches()) {
            result = 4;
        } else if (qqMusicPattern.matcher(text).matches()) {
            result = 12;
        } else if (radioPattern.matcher(text).matches()) {
            result = 13;
        } else if (ximalayaPattern.matcher(text).matches()) {
            result = 11;
        } else if (playerPattern.matcher(text).matches()) {
            result = 104;
        } else if (settingsPattern.matcher(text).matches()) {
            result = 120;
        } else if (appManagerPattern.matcher(text).matches()) {
            result = 17;
        }
        return result;
    }

    /**
     * When closing, switchEasyConnect is set to false on the listener's result; the result then
     * goes to the presenter without checking whether it is alive.
     */
    public void asrPageForPermission(int pageId, boolean isOpen) {
        if (pageListener != null) {
            VoiceSlaver.ProcessResult result = pageListener.dealPermissionAction(pageId, isOpen);
            if (!isOpen) {
                result.switchEasyConnect = false;
            }
            VoicePresenter.getPresenter().asrTools(new SRData(), result);
        }
    }

    @Override
    public void doShowing(TxzShowingObject showingObject) {
        if (matchOpenHomePage(showingObject.getText())) {
            L.d("TxzBizDefault", "doShowing, matchOpenHomePage");
        }
    }

    @Override
    public String[] getBizTypes() {
        // Domains this business handles; processHomePageDomain acts only on the second.
        return new String[]{"com.txznet.chat", "com.txznet.homepage"};
    }

    @Override
    public boolean mvwSuccess(String wakeupWords, IProcessInterceptor processInterceptor) {
        // A wake phrase is consumed only when it is a home-page request that the listener resolves
        // with Succeed.
        if (matchOpenHomePage(wakeupWords)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any homepage-domain object when a listener is set and the text is
     * non-empty, even when no result matched, so the domain counts as handled; otherwise false. A
     * Succeed result goes to the presenter if alive, else to MvWDispatcher.
     */
    public boolean processHomePageDomain(@NonNull TxzShowingObject showingObject, TxzProcessInterceptor processInterceptor) {
        String domain = showingObject.getDomain();
        if ("com.txznet.homepage".equals(domain)) {
            if (pageListener == null) {
                L.w("TxzBizDefault", "isHomePageDomain() return false because listener is null "
                        + "object: " + showingObject);
                return false;
            }
            String text = showingObject.getText();
            if (text.isEmpty()) {
                L.w("TxzBizDefault", "isHomePageDomain() return false because text is empty "
                        + "object: " + showingObject);
                return false;
            }
            VoiceSlaver.ProcessResult result = pageListener.buildHomePageResult(text);
            if (result.getResult() == VoiceSlaver.ProcessResultCode.Succeed) {
                L.w("TxzBizDefault", "[" + domain + "] matcher back car home");
                if (VoicePresenter.getPresenter().isAlive()) {
                    VoicePresenter.getPresenter().asrTools(new SRData(), result);
                } else {
                    MvWDispatcher.get().asrTools(result);
                }
            } else {
                L.e("TxzBizDefault", "[" + domain + "] no matcher object: " + showingObject);
            }
            return true;
        }
        return false;
    }

    public void setPageActionListener(PageActionListener pageListener) {
        this.pageListener = pageListener;
    }


    /**
     * Same as asrPage(page, true).
     */
    public void asrPage(int page) {
        asrPage(page,true);
    }

    public void asrPage(int page,boolean toEc2) {
        if (pageListener != null) {
            VoiceSlaver.ProcessResult result = pageListener.dealPageAction(page,toEc2);
            if(!toEc2){
                result.switchEasyConnect = false;
            }
            if (VoicePresenter.getPresenter().isAlive()) {
                L.e("TxzBizDefault", "result tts == " + result.getTTS());
                // With TTS text present, dispatch waits 400 ms on the pool; with none it goes at
                // once. When toEc2 is false, switchEasyConnect is cleared after the listener built
                // the result.
                if (result.getTTS() != null && result.getTTS().length() > 0) {
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> VoicePresenter.getPresenter().asrTools(new SRData(), result), 400);
                } else {
                    VoicePresenter.getPresenter().asrTools(new SRData(), result);
                }
            } else {
                MvWDispatcher.get().asrTools(result);
            }
        }
    }

    @Override
    public String getStatFriendlyName() {
        return "页面跳转";
    }

    /**
     * Builds the results this class dispatches; each must return a non-null result, since callers
     * read it directly.
     */
    public interface PageActionListener {

        VoiceSlaver.ProcessResult dealPageAction(int page,boolean toEc2);

        VoiceSlaver.ProcessResult dealPageResult(String text);

        VoiceSlaver.ProcessResult dealPermissionAction(int page, boolean isOpen);

        VoiceSlaver.ProcessResult buildHomePageResult(@NonNull String text);
    }
}
