/*
 * Turns a SeatStatus snapshot into a display string and an on/off flag. Callers get a Builder from
 * newBuilder, then fill it through convert or the two setters, and call build. newBuilder(copy)
 * starts a builder from an existing bean's values. The built bean keeps public setters, so it can
 * still be changed afterwards.
 */
package com.rentafen.car.telematics.model;

import android.text.TextUtils;

import com.rentafen.car.StringRes;
import com.rentafen.toolkit.app.AppHelper;
import com.pribenia.megasdk.api.vehicle.entity.status.SeatStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainSeatBean {

    /**
     * Static slot handed to the PatchProxy calls in the outer class; Builder has its own separate
     * slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String showStr;
    public boolean isOpen;

    public String getShowStr() {
        return showStr;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    /**
     * Static, so the PatchProxy call passes no target instance; without a supported result it
     * returns a builder with showStr null and isOpen false.
     */
    public static Builder newBuilder() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,13318, new Class[0],Builder.class);
                if(result.isSupported){
              return (Builder)result.result;
            }
        return new Builder();
    }

    /**
     * Private, so beans come only from Builder.build, which copies the builder's two values as
     * they are at that moment.
     */
    private MainSeatBean(Builder builder) {
        showStr = builder.showStr;
        isOpen = builder.isOpen;
    }

    /**
     * Copies both values from copy into a new builder; a null copy throws NullPointerException at
     * the first getter call.
     */
    public static Builder newBuilder(MainSeatBean copy) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{copy},null,changeQuickRedirect,true,13319, new Class[]{MainSeatBean.class},Builder.class);
                if(result.isSupported){
              return (Builder)result.result;
            }
        Builder builder = new Builder();
        builder.showStr = copy.getShowStr();
        builder.isOpen = copy.isOpen();
        return builder;
    }

    public static final class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String showStr;
        public boolean isOpen;

        private Builder() {
        }

        /**
         * The four channels are tested as separate ifs, not else-if, so any combination can be
         * active at once. A null seatStatus throws NullPointerException at the first field read.
         */
        public Builder convert(SeatStatus seatStatus) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{seatStatus},this,changeQuickRedirect,false,13320, new Class[]{SeatStatus.class},Builder.class);
                    if(result.isSupported){
              return (Builder)result.result;
            }
            final StringBuilder builder = new StringBuilder();
            int switchOpen = 0;

            // A status counts as active when it is neither 0 nor 4, negative values included; the
            // value is formatted through the seat_lever resource and sets one bit.
            if (seatStatus.flHeatingStatus != 0 && seatStatus.flHeatingStatus != 4) {
                builder.append("主").append(AppHelper.getInstance().getContext().getString(StringRes.seat_lever,seatStatus.flHeatingStatus)).append("温热");
                // Bits are 8 for flHeatingStatus, 4 for flVentilationStatus, 2 for frHeatingStatus
                // and 1 for frVentilationStatus; only whether their union is non-zero is kept.
                switchOpen |= 1 << 3;
            } if (seatStatus.flVentilationStatus != 0 && seatStatus.flVentilationStatus != 4) {
                builder.append("主").append(AppHelper.getInstance().getContext().getString(StringRes.seat_lever,seatStatus.flVentilationStatus)).append("透气");
                switchOpen |= 1 << 2;
            } if (seatStatus.frHeatingStatus != 0 && seatStatus.frHeatingStatus != 4) {
                // The space_little separator is added only before an fr entry, and only when text
                // already exists; the two 主 entries are joined with no separator between them.
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(AppHelper.getInstance().getContext().getString(StringRes.space_little));
                }
                builder.append("副").append(AppHelper.getInstance().getContext().getString(StringRes.seat_lever,seatStatus.frHeatingStatus)).append("温热");
                switchOpen |= 1 << 1;
            } if (seatStatus.frVentilationStatus != 0 && seatStatus.frVentilationStatus != 4) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(AppHelper.getInstance().getContext().getString(StringRes.space_little));
                }
                builder.append("副").append(AppHelper.getInstance().getContext().getString(StringRes.seat_lever,seatStatus.frVentilationStatus)).append("透气");
                switchOpen |= 1;
            }
            // Example: flHeatingStatus 2 and frVentilationStatus 1, others 0, gives switchOpen 8|1
            // = 9 and isOpen true. The text is then 主, level 2, 温热, separator, 副, level 1, 透气.
            isOpen = switchOpen > 0;
            // When no channel is active, the text falls back to 体感关闭 and isOpen is false, so
            // showStr is never empty after convert.
            if (TextUtils.isEmpty(builder)) {
                builder.append("体感关闭");
            }
            showStr = builder.toString();
            return this;
        }

        /**
         * Overrides the value that convert derived; a later convert call overwrites both values
         * again.
         */
        public Builder setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public Builder setShowStr(String showStr) {
            this.showStr = showStr;
            return this;
        }

        public MainSeatBean build() {
                    // A supported PatchProxy result replaces the newly built bean; otherwise the
                    // private constructor snapshots the builder.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13321, new Class[0],MainSeatBean.class);
                    if(result.isSupported){
              return (MainSeatBean)result.result;
            }
            return new MainSeatBean(this);
        }
    }
}
