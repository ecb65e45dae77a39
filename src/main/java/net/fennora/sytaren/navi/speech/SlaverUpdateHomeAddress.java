/*
 * Voice-command handler for the home destination, specialising SlaverUpdateAddress with
 * home-specific regex patterns, prompts, the speech source HOME_ADDRESS and setting type 0. The
 * patterns accept 家 along with the characters 加 and 价 (and 佳 in the reverse-order form), and cover
 * going home, asking to set the home address without giving one, and giving an address after or
 * before the word for home. switchContext stores a go-home request in keepSRData and picks its
 * prompt by whether a home destination is already saved.
 */
package net.fennora.sytaren.navi.speech;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.utils.RandomStringUtils;

public class SlaverUpdateHomeAddress extends SlaverUpdateAddress {

    /**
     * Not anchored: group 3 is 家, 加 or 价 and group 4 an optional 地址 or 位置; the whole suffix may be
     * empty, so "设置家" matches.
     */
    public static final Pattern navi_update_home_noaddress = Pattern.compile(
            "(.*)(修改|设置)([家加价])(?:(?:(?:的)?(地址|位置)?))");
    /**
     * Group 1 is an optional 导航 and group 2 is 去 or 回, so "导航回家" and "我想回家" both match.
     */
    private static final Pattern navi_go_home = Pattern.compile(
            "(?:我|朕|你|寡人|俺)?想?要?(导航)?(去|回)家");
    /**
     * Anchored at the start; after the verb, the home character and an optional 的地址, one of 为维伟围
     * must follow, and group 1 takes the rest, so "设置家的地址为人民广场" yields "人民广场".
     */
    public static final Pattern navi_update_home_address = Pattern
            .compile("^(?:我|朕|你|寡人|俺)?想?要?(?:修改|设置)(?:[家加价])(?:(?:(?:的)?地址)?)(?:[为维伟围])(.*)");

    /**
     * Reverse word order: group 1 is the text before 为 (or 维伟围) and the home character, which here
     * may also be 佳, so "设置人民广场为家" yields "人民广场".
     */
    public static final Pattern navi_update_home_address2 = Pattern
            .compile("^(?:我|朕|你|寡人|俺)?想?要?(?:修改|设置)(.*)(?:[为维伟围])(?:[家加价佳])(?:(?:(?:的)?(地址|位置))?)");

    public SlaverUpdateHomeAddress(Context context) {
        super(context);
    }

    @Override
    public Pattern getNaviUpdateAddress2() {
        return navi_update_home_address2;
    }

    @Override
    public Pattern getNaviAction() {
        return navi_go_home;
    }

    @Override
    public Pattern getNaviUpdateAddress() {
        return navi_update_home_address;
    }

    @Override
    public Pattern getNaviUpdateNoaAddress() {
        return navi_update_home_noaddress;
    }

    @NonNull
    @Override
    public SpeechSource getSource() {
        return SpeechSource.HOME_ADDRESS;
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @NonNull
    @Override
    public String switchContext() {
        SRData srData = new SRData();
        // The raw text 回家 is one that navi_go_home matches; the new SRData replaces any earlier
        // keepSRData.
        srData.setRawText("回家");
        keepSRData = srData;


        // setting type 0 is the home destination
        if (UserDestinationsDao.get().queryItem(context, 0) != null) {
            return "请说出家的地址";
        } else {
            return getUnSetString();
        }
    }

    @Override
    public int getSettingType() {
        return 0;
    }

    @NonNull
    @Override
    public String getName() {
        return "家";
    }

    @NonNull
    @Override
    public String getSetSuccessString() {
        // Unlike the company handler, this has no route-planning check; that check sits in
        // getUnderstandString instead.
        return context.getResources().getString(R.string.speech_navi_update_home_success);
    }

    @NonNull
    @Override
    public String getUnderstandString() {
        // During route planning the route-planning message is returned in place of the home
        // understanding message.
        if (isRoutePlaning()) {
            return context.getString(R.string.speech_is_route_planing);
        } else {
            return context.getString(R.string.speech_understand_map_home);
        }
    }

    @NonNull
    @Override
    public String getUnSetString() {
        // Built by RandomStringUtils.getRandomReplace from the speech_navi_common_unset array,
        // with the home label as the replacement text.
        return RandomStringUtils.getRandomReplace(MainApplication.getInstance(), R.array.speech_navi_common_unset, MainApplication.getInstance().getString(R.string.home));
    }

    @NonNull
    @Override
    public String getHelpString() {
        return MainApplication.getInstance().getString(R.string.speech_navi_update_common_home);
    }

    @Override
    public boolean executeIsExit() {
        // Exits when the presenter's current speech source is HOME_ADDRESS; any other source falls
        // through to the superclass.
        VoicePresenter presenter = VoicePresenter.getPresenter();
        if (presenter.getSpeechSource() == SpeechSource.HOME_ADDRESS) {
            return true;
        }
        return super.executeIsExit();
    }
}
