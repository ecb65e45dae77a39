/*
 * Matches spoken text against launcher app labels by pinyin similarity and returns the candidate
 * apps. Whitespace is removed from the spoken text and from each non-blank label, each label is
 * scored with PinyinMatchUnit, and every positive score becomes a candidate; if any candidate is
 * also known to AppInfoManager, only the best of those is returned.
 */
package net.fennora.sytaren.thirdapp.speech;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;

public class SpeechTask {

    private SpeechTask() {

    }

    @Nullable
    public static List<ThirdAppSpeechItem> executeAppEvent(@Nullable Context context, String content) {
        // A null context gives null rather than an empty list, so callers must handle both.
        if (context == null) {
            return null;
        }
        ThirdAppSpeechItem similarItem = null;
        PackageManager packageManager = context.getPackageManager();
        AppInfoManager appInfoManager = AppInfoManager.getInstance();
        final List<ResolveInfo> info = appInfoManager.getAllLauncherPackage();
        PinyinMatchUnit srcPinyinUnit = new PinyinMatchUnit(content.replaceAll("\\s",""), true);
        List<ThirdAppSpeechItem> resultList = new ArrayList<>();
        if (info != null && info.size() > 0) {
            for (ResolveInfo resolveInfo : info) {
                String appLabel = resolveInfo.loadLabel(packageManager).toString();
                if (appLabel != null && !"".equals(appLabel.trim())) {
                    PinyinMatchUnit appPinyinUnit = new PinyinMatchUnit(appLabel.replaceAll("\\s",""));
                    double similar = srcPinyinUnit.similarityForApp(appPinyinUnit);
                    if (similar > 0) {
                        ThirdAppSpeechItem item = new ThirdAppSpeechItem();
                        item.setName(appLabel);
                        item.setPackageName(resolveInfo.activityInfo.packageName);
                        item.setSimilar(similar);
                        resultList.add(item);
                        // Ties keep the earlier entry, because an equal score does not replace it,
                        // and only packages that AppInfoManager knows can become the best match.
                        if (!(similarItem != null && similarItem.getSimilar() >= similar)) {
                            if (appInfoManager.getAppInfo(item.getPackageName()) != null) {
                                similarItem = item;
                            }
                        }
                    }
                }
            }
        }
        // Example: scores 0.4 (known) and 0.9 (unknown) return just the 0.4 item; with no known
        // match, all positive matches return in launcher order.
        if (similarItem != null) {
            resultList.clear();
            resultList.add(similarItem);
        }
        return resultList;
    }
}
