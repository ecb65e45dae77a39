/*
 * Voice-command handler for the company destination, specialising SlaverUpdateAddress by supplying
 * company-specific regex patterns, prompts, the speech source COMPANY_ADDRESS and setting type 1.
 * Its patterns recognise three kinds of request: going to the company, asking to set its address
 * without giving one, and giving an address either after or before the word for company.
 * switchContext stores a go-to-company request in keepSRData and returns a prompt that depends on
 * whether a company destination is already saved.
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

public class SlaverUpdateCompanyAddress extends SlaverUpdateAddress {

    /**
     * Not anchored: group 1 is any prefix, group 2 the verb and group 3 an optional 地址 or 位置, so
     * "帮我设置公司" matches with no address given.
     */
    public static final Pattern navi_update_company_noaddress = Pattern.compile(
            "(.*)(修改|设置)公司(?:(?:(?:的)?(地址|位置))?)");
    /**
     * Group 1 is an optional 导航 and group 2 is 去 or 回, so both "导航去公司" and "我要回公司" match.
     */
    private static final Pattern navi_go_company = Pattern.compile(
            "(?:我|朕|你|寡人|俺)?想?要?(导航)?(去|回)公司");
    /**
     * Anchored at the start; after the verb, 公司 and an optional 的地址, one of 为维伟围 must follow, and
     * group 1 takes everything after it, so "设置公司地址为人民广场" yields "人民广场".
     */
    public static final Pattern navi_update_company_address = Pattern
            .compile("^(?:我|朕|你|寡人|俺)?想?要?(?:修改|设置)公司(?:(?:(?:的)?地址)?)(?:[为维伟围])(.*)");

    /**
     * Reverse word order: group 1 is the text between the verb and the 为 (or 维伟围) that precedes
     * 公司, so "设置人民广场为公司" yields "人民广场"; group 2 holds an optional trailing 地址 or 位置.
     */
    public static final Pattern navi_update_company_address2 = Pattern
            .compile("^(?:我|朕|你|寡人|俺)?想?要?(?:修改|设置)(.*)(?:[为维伟围])公司(?:(?:(?:的)?(地址|位置))?)");

    public SlaverUpdateCompanyAddress(Context context) {
        super(context);
    }

    @Override
    public Pattern getNaviUpdateAddress2() {
        return navi_update_company_address2;
    }

    @Override
    public Pattern getNaviAction() {
        return navi_go_company;
    }

    @Override
    public Pattern getNaviUpdateAddress() {
        return navi_update_company_address;
    }

    @Override
    public Pattern getNaviUpdateNoaAddress() {
        return navi_update_company_noaddress;
    }

    @NonNull
    @Override
    public SpeechSource getSource() {
        return SpeechSource.COMPANY_ADDRESS;
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @NonNull
    @Override
    public String switchContext() {
        // The stored request has the raw text 去公司, which navi_go_company matches, and it replaces
        // whatever keepSRData held before.
        SRData srData = new SRData();
        srData.setRawText("去公司");
        keepSRData = srData;

        // setting type 1 is the company destination
        if (UserDestinationsDao.get().queryItem(context, 1) != null) {
            return "请说出公司的地址";
        } else {
            return getUnSetString();
        }
    }

    @Override
    public int getSettingType() {
        return 1;
    }

    @NonNull
    @Override
    public String getName() {
        return "公司";
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "快速设置公司的地址";
    }

    @NonNull
    @Override
    public String getSetSuccessString() {
        // While a route is being planned, the route-planning message is returned in place of the
        // company success message.
        if (isRoutePlaning()) {
            return context.getString(R.string.speech_is_route_planing);
        } else {
            return context.getResources().getString(R.string.speech_navi_update_company_success);
        }

    }

    @NonNull
    @Override
    public String getUnderstandString() {
        return context.getString(R.string.speech_understand_map_company);
    }

    @NonNull
    @Override
    public String getUnSetString() {
        // Built by RandomStringUtils.getRandomReplace from the speech_navi_common_unset array,
        // with the company label as the replacement text.
        return RandomStringUtils.getRandomReplace(MainApplication.getInstance(), R.array.speech_navi_common_unset, MainApplication.getInstance().getString(R.string.company));
    }

    @NonNull
    @Override
    public String getHelpString() {
        return MainApplication.getInstance().getString(R.string.speech_navi_update_common_company);
    }

    @Override
    public boolean executeIsExit() {
        // Exits when the presenter's current speech source is this handler's own COMPANY_ADDRESS;
        // otherwise the superclass decides.
        VoicePresenter presenter = VoicePresenter.getPresenter();
        if (presenter.getSpeechSource() == SpeechSource.COMPANY_ADDRESS) {
            return true;
        }
        return super.executeIsExit();
    }
}
