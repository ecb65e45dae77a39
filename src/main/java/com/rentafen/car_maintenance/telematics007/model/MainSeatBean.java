/*
 * Builds a seat comfort summary from a SeatStatus. The Builder's convert turns the fl and fr
 * heating and ventilation levels into one display string and an open flag, and build copies both
 * into a MainSeatBean. newBuilder(MainSeatBean) copies an existing bean's values into a fresh
 * builder, so one field can be changed and a new bean built. Level text comes from a string
 * resource read through the context held by AppInfoManager.
 */
package com.rentafen.car_maintenance.telematics007.model;

import android.text.TextUtils;

import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.app.AppInfoManager;
import com.pribenia.megasdk.api.vehicle.entity.status.SeatStatus;

public class MainSeatBean {
    private String showStr;
    private boolean isOpen;

    /**
     * Private, so instances come only from Builder.build.
     */
    private MainSeatBean(Builder builder) {
        showStr = builder.showStr;
        isOpen = builder.isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The bean passed in must be non-null; its two values are copied into the new builder.
     */
    public static Builder newBuilder(MainSeatBean mainSeatBean) {
        Builder builder = new Builder();
        builder.showStr = mainSeatBean.getShowStr();
        builder.isOpen = mainSeatBean.isOpen();
        return builder;
    }


    public static final class Builder {
        private String showStr;
        private boolean isOpen;

        private Builder() {
        }

        public Builder setIsOpen(boolean val) {
            isOpen = val;
            return this;
        }

        public Builder setShowStr(String val) {
            showStr = val;
            return this;
        }

        /**
         * A status counts as active when it is neither 0 nor 4. Active statuses are appended in a
         * fixed order: fl heating, fl ventilation, fr heating, fr ventilation. Each level is
         * formatted through R.string.seat_lever.
         */
        public Builder convert(SeatStatus seatStatus) {
            // Collects one bit per active status (8, 4, 2, 1); only whether the result is non-zero
            // is used later.
            int i = 0;
            StringBuilder builder = new StringBuilder();
            if (seatStatus.flHeatingStatus != 0 && seatStatus.flHeatingStatus != 4) {
                builder.append("主");
                builder.append(AppInfoManager.getInstance().getContext().getString(R.string.seat_lever, seatStatus.flHeatingStatus));
                builder.append("温热");
                i = i | 8;
            }
            if (seatStatus.flVentilationStatus != 0 && seatStatus.flVentilationStatus != 4) {
                builder.append("主");
                builder.append(AppInfoManager.getInstance().getContext().getString(R.string.seat_lever, seatStatus.flVentilationStatus));
                builder.append("透气");
                i = i | 4;
            }
            if (seatStatus.frHeatingStatus != 0 && seatStatus.frHeatingStatus != 4) {
                // A space_little separator goes only before an fr entry, and only when text
                // already exists, so two active fl entries are joined with no separator. Example:
                // fl heating 2 and fr ventilation 1 give 主, level 2, 温热, separator, 副, level 1,
                // 透气, with i = 8|1 = 9.
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(AppInfoManager.getInstance().getContext().getString(R.string.space_little));
                }
                builder.append("副");
                builder.append(AppInfoManager.getInstance().getContext().getString(R.string.seat_lever, seatStatus.frHeatingStatus));
                builder.append("温热");
                i = i | 2;
            }
            if (seatStatus.frVentilationStatus != 0 && seatStatus.frVentilationStatus != 4) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(AppInfoManager.getInstance().getContext().getString(R.string.space_little));
                }
                builder.append("副");
                builder.append(AppInfoManager.getInstance().getContext().getString(R.string.seat_lever, seatStatus.frVentilationStatus));
                builder.append("透气");
                i = i | 1;
            }
            // Overwrites any earlier setIsOpen and setShowStr on this builder, so overrides must
            // be called after convert.
            this.isOpen = i > 0;
            // With no active status the text falls back to 体感关闭, and isOpen has already been set
            // to false.
            if (TextUtils.isEmpty(builder))
                builder.append("体感关闭");
            showStr = builder.toString();
            return this;
        }


        public MainSeatBean build() {
            return new MainSeatBean(this);
        }
    }
}
