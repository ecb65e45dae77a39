/*
 * Callbacks a list view receives when a package is installed or removed, or when a single package
 * is inserted or deleted at a target index. It also declares the six fixed slot constants.
 */
package net.fennora.sytaren.thirdapp.inter;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.thirdapp.entity.AppInfo;

import org.jetbrains.annotations.NotNull;

public interface AppListBaseView {

    int POSITION_NAVI = 0;
    int POSITION_SPEECH = 1;
    int POSITION_PHONE = 2;
    int POSITION_XMLY = 3;
    int POSITION_QQ_MUSIC = 4;
    int POSITION_MUSIC = 5;

    /**
     * Lint restricts int values annotated with FixPostion to the six constants above; the
     * annotation is kept only in source.
     */
    @IntDef({POSITION_NAVI, POSITION_SPEECH, POSITION_PHONE,
            POSITION_XMLY, POSITION_QQ_MUSIC, POSITION_MUSIC})
    @Retention(RetentionPolicy.SOURCE)
    @interface FixPostion {
    }

    void onPackageAdd(AppInfo pck);

    void onPackageRemove(AppInfo pck);

    void onInsertAction(int endPosition, @NotNull String appPackge);

    void onDeleteAction(int endPosition, @NotNull String appPackge);
}
