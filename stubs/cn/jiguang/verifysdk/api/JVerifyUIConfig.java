// Stand-in for JVerification's JVerifyUIConfig: the look of the one-tap login page, kept as the
// settings the app chose and the custom views it added (the page itself is not rebuilt).
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    private final Map<String, Object> settings;
    private final List<CustomView> customViews;

    private JVerifyUIConfig(Builder builder) {
        this.settings = Collections.unmodifiableMap(new HashMap<>(builder.settings));
        this.customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    static final class CustomView {
        final View view;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            settings.put("DialogTheme", new Object[]{width, height, offsetX, offsetY, isBottom});
            return this;
        }

        public Builder setLogoHidden(boolean v) {
            settings.put("LogoHidden", v);
            return this;
        }

        public Builder setNumFieldOffsetY(int v) {
            settings.put("NumFieldOffsetY", v);
            return this;
        }

        public Builder setNumberColor(int v) {
            settings.put("NumberColor", v);
            return this;
        }

        public Builder setNumberSize(int v) {
            settings.put("NumberSize", v);
            return this;
        }

        public Builder setNumberFieldOffsetBottomY(int v) {
            settings.put("NumberFieldOffsetBottomY", v);
            return this;
        }

        public Builder setLogBtnText(String v) {
            settings.put("LogBtnText", v);
            return this;
        }

        public Builder setLogBtnTextColor(int v) {
            settings.put("LogBtnTextColor", v);
            return this;
        }

        public Builder setLogBtnImgPath(String v) {
            settings.put("LogBtnImgPath", v);
            return this;
        }

        public Builder setLogBtnWidth(int v) {
            settings.put("LogBtnWidth", v);
            return this;
        }

        public Builder setLogBtnHeight(int v) {
            settings.put("LogBtnHeight", v);
            return this;
        }

        public Builder setLogBtnOffsetY(int v) {
            settings.put("LogBtnOffsetY", v);
            return this;
        }

        public Builder setLogBtnBottomOffsetY(int v) {
            settings.put("LogBtnBottomOffsetY", v);
            return this;
        }

        public Builder setSloganHidden(boolean v) {
            settings.put("SloganHidden", v);
            return this;
        }

        public Builder setCheckedImgPath(String v) {
            settings.put("CheckedImgPath", v);
            return this;
        }

        public Builder setUncheckedImgPath(String v) {
            settings.put("UncheckedImgPath", v);
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            settings.put("AppPrivacyColor", new Object[]{baseColor, linkColor});
            return this;
        }

        public Builder setPrivacyStatusBarTransparent(boolean v) {
            settings.put("PrivacyStatusBarTransparent", v);
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean v) {
            settings.put("PrivacyStatusBarColorWithNav", v);
            return this;
        }

        public Builder setPrivacyNavColor(int v) {
            settings.put("PrivacyNavColor", v);
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int v) {
            settings.put("PrivacyNavTitleTextColor", v);
            return this;
        }

        public Builder setPrivacyNavReturnBtn(View v) {
            settings.put("PrivacyNavReturnBtn", v);
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> v) {
            settings.put("PrivacyNameAndUrlBeanList", v);
            return this;
        }

        public Builder setPrivacyText(String before, String after) {
            settings.put("PrivacyText", new Object[]{before, after});
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean v) {
            settings.put("PrivacyCheckboxHidden", v);
            return this;
        }

        public Builder setPrivacyCheckboxSize(int v) {
            settings.put("PrivacyCheckboxSize", v);
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean v) {
            settings.put("PrivacyTextCenterGravity", v);
            return this;
        }

        public Builder setPrivacyOffsetX(int v) {
            settings.put("PrivacyOffsetX", v);
            return this;
        }

        public Builder setPrivacyOffsetY(int v) {
            settings.put("PrivacyOffsetY", v);
            return this;
        }

        public Builder setPrivacyTextSize(int v) {
            settings.put("PrivacyTextSize", v);
            return this;
        }

        public Builder setPrivacyState(boolean v) {
            settings.put("PrivacyState", v);
            return this;
        }

        public Builder setAuthBGImgPath(String v) {
            settings.put("AuthBGImgPath", v);
            return this;
        }

        public Builder setAuthBGVideoPath(String videoPath, String imagePath) {
            settings.put("AuthBGVideoPath", new Object[]{videoPath, imagePath});
            return this;
        }

        public Builder setNavTransparent(boolean v) {
            settings.put("NavTransparent", v);
            return this;
        }

        public Builder setNavText(String v) {
            settings.put("NavText", v);
            return this;
        }

        public Builder setNavReturnImgPath(String v) {
            settings.put("NavReturnImgPath", v);
            return this;
        }

        public Builder setNavReturnBtnWidth(int v) {
            settings.put("NavReturnBtnWidth", v);
            return this;
        }

        public Builder setNavReturnBtnHeight(int v) {
            settings.put("NavReturnBtnHeight", v);
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean v) {
            settings.put("StatusBarColorWithNav", v);
            return this;
        }

        public Builder setStatusBarDarkMode(boolean v) {
            settings.put("StatusBarDarkMode", v);
            return this;
        }

        public Builder enableHintToast(boolean enable, android.widget.Toast toast) {
            settings.put("HintToast", new Object[]{enable, toast});
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
