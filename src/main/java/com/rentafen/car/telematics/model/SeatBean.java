/*
 * Holds one seat's heating or ventilation state for display and creates it through a Builder,
 * which takes fields one at a time, copies another bean, or fills them from a raw seat code or a
 * vehicle SeatStatus. The two convert methods share one code table per seat. Position 2 uses codes
 * 1 to 7: ventilation levels 3 to 1, off at 4, and heating levels 1 to 3. Position 1 uses codes 1
 * to 4: off, then heating levels 1 to 3. build copies the Builder's fields into a new bean, so a
 * Builder can be changed or reused afterwards. Several methods first ask the Robust PatchProxy
 * whether a patch takes over the call, and return the patched result when it does.
 */
package com.rentafen.car.telematics.model;

import com.pribenia.megasdk.api.vehicle.SeatController;
import com.pribenia.megasdk.api.vehicle.entity.status.SeatStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SeatBean {
    /**
     * Redirect hook passed to each PatchProxy.proxy call in this class; when the call reports
     * isSupported, its result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copied from SeatStatus by convert(SeatStatus, int); convert(int, int) never sets it.
     */
    public long sampleTime;
    public boolean isOpen;
    public SeatController.ControlType controlTypeStatus;
    /**
     * The converters accept 2, 1, 8 and 4, but only 2 and 1 have code tables.
     */
    public int seatPosition;
    /**
     * 0 when off; convert(int, int) yields 1 to 3, while convert(SeatStatus, int) copies the
     * status value as it is.
     */
    public int level;
    /**
     * Raw seat code in the same table convert(int, int) reads, derived from level and type by
     * convert(SeatStatus, int).
     */
    public int index;

    /**
     * This is the only way to get an empty Builder, because the Builder's constructor is private.
     */
    public static Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13327, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        return new Builder();
    }

    public SeatController.ControlType getControlTypeStatus() {
        return controlTypeStatus;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 模式
     */
    public String getModeStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13329, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The off check has to come first, because both converters keep the previous
        // controlTypeStatus when a seat turns off. Any open type other than HEATING, null
        // included, reads as ventilation; for example, open, HEATING and level 2 give "2 级温热".
        if (!isOpen()) {
            return "OFF";
        } else {
            if (controlTypeStatus == SeatController.ControlType.HEATING) {
                return "" + level + " 级温热";
            } else {
                return "" + level + " 级通风";
            }
        }
    }

    public long getSampleTime() {
        return sampleTime;
    }

    public int getSeatPosition() {
        return seatPosition;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * This is the only mutator on the bean itself; other fields change only through direct public
     * access or a new Builder.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Copies every Builder field one for one and is reached only through Builder.build.
     */
    private SeatBean(Builder builder) {
        sampleTime = builder.sampleTime;
        isOpen = builder.isOpen;
        controlTypeStatus = builder.controlTypeStatus;
        seatPosition = builder.seatPosition;
        level = builder.level;
        index = builder.index;
    }

    public static Builder newBuilder(SeatBean copy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{copy}, null, changeQuickRedirect, true, 13328, new Class[]{SeatBean.class}, Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        // copy must not be null, because its getters are called directly; the returned Builder
        // starts as a field-for-field copy, and later changes to it leave copy as it was.
        Builder builder = new Builder();
        builder.sampleTime = copy.getSampleTime();
        builder.isOpen = copy.isOpen();
        builder.controlTypeStatus = copy.getControlTypeStatus();
        builder.seatPosition = copy.getSeatPosition();
        builder.level = copy.getLevel();
        builder.index = copy.getIndex();
        return builder;
    }


    /**
     * Mutable staging object whose setters return this for chaining; build can be called more than
     * once, and each call gives a separate bean.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long sampleTime;
        public boolean isOpen;
        public SeatController.ControlType controlTypeStatus;
        public int seatPosition;
        public int level;
        public int index;

        public SeatBean build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13330, new Class[0], SeatBean.class);
            if (result.isSupported) {
                return (SeatBean) result.result;
            }
            return new SeatBean(this);
        }

        private Builder() {
        }

        public Builder setControlTypeStatus(SeatController.ControlType val) {
            controlTypeStatus = val;
            return this;
        }

        public Builder setIndex(int val) {
            index = val;
            return this;
        }

        public Builder setIsOpen(boolean val) {
            isOpen = val;
            return this;
        }

        public Builder setLevel(int val) {
            level = val;
            return this;
        }

        public Builder setSeatPosition(int val) {
            seatPosition = val;
            return this;
        }

        /**
         * @param sw 开关 热/通风 等级
         * @param zw 座位
         */
        public Builder convert(int sw, int zw) {
            //
            // 座位信息描述
            // 0x01:主驾座椅通风三档
            // 0x02:主驾座椅通风二档
            // 0x03:主驾座椅通风一档
            // 0x04:主驾座椅关
            // 0x05:主驾座椅加热一档
            // 0x06:主驾座椅加热二档
            // 0x07:主驾座椅加热三档

            // 0x01:副驾座椅关
            // 0x02:副驾座椅加热一档
            // 0x03:副驾座椅加热二档
            // 0x04:副驾座椅加热三档

            if (zw == 2) {
                // Position 2 table: codes 1 to 3 are ventilation at levels 3, 2 and 1, code 4 is
                // off, and codes 5 to 7 are heating at levels 1, 2 and 3. For example, sw 0x06
                // gives heating level 2.
                seatPosition = zw;
                // An unknown code matches no case and leaves isOpen, level and type as they were,
                // although seatPosition has already been updated.
                switch (sw) {
                    case 0x01: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        level = 3;
                        break;
                    }
                    case 0x02: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        level = 2;
                        break;
                    }
                    case 0x03: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        level = 1;
                        break;
                    }
                    case 0x04: {
                        // Turning off resets level to 0 but keeps the previous controlTypeStatus.
                        isOpen = false;
                        level = 0;
                        break;
                    }
                    case 0x05: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 1;
                        break;
                    }
                    case 0x06: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 2;
                        break;
                    }
                    case 0x07: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 3;
                        break;
                    }
                }
            } else if (zw == 1) {
                // Position 1 table has no ventilation: code 1 is off, and codes 2 to 4 are heating
                // levels 1 to 3.
                seatPosition = zw;
                switch (sw) {
                    case 0x01: {
                        isOpen = false;
                        level = 0;
                        break;
                    }
                    case 0x02: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 1;
                        break;
                    }
                    case 0x03: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 2;
                        break;
                    }
                    case 0x04: {
                        isOpen = true;
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        level = 3;
                        break;
                    }
                }
            } else if (zw == 8) {
                // Positions 8 and 4 only record the seat, and sw is ignored for them.
                seatPosition = zw;
            } else if (zw == 4) {
                seatPosition = zw;
            }

            // sampleTime and index are never touched here, and a zw outside 2, 1, 8 and 4 leaves
            // every field unchanged.
            return this;
        }

        /**
         * 转换
         * FLVentilation	INTEGER	左前座通风控制(档位)
         * FLHeating	INTEGER	左前座加热控制(档位)
         * FLHeating	INTEGER	0 OFF
         * 1 LOW PRESSURE
         * 2 medium pressure
         * 3 high pressure
         */
        public Builder convert(SeatStatus seatStatus, int zw) {

            // Front-left values are read first and act as the default; zw 1, 8 and 4 swap in the
            // front-right, rear-left or rear-right pair.
            int hot = seatStatus.flHeatingStatus;
            int cool = seatStatus.flVentilationStatus;

            // A zw outside 2, 1, 8 and 4 still reports position 2 with front-left data; for
            // example, zw 3 yields seatPosition 2.
            seatPosition = 2;
            if (zw == 2) {
                seatPosition = zw;
            } else if (zw == 1) {
                hot = seatStatus.frHeatingStatus;
                cool = seatStatus.frVentilationStatus;
                seatPosition = zw;
            } else if (zw == 8) {
                hot = seatStatus.rlHeatingStatus;
                cool = seatStatus.rlVentilationStatus;
                seatPosition = zw;
            } else if (zw == 4) {
                hot = seatStatus.rrHeatingStatus;
                cool = seatStatus.rrVentilationStatus;
                seatPosition = zw;
            }

            // Heating wins when both values are non-zero; for example, hot 1 and cool 2 give
            // HEATING at level 1. Levels are copied unchanged, so a value above 3 passes straight
            // through.
            if (hot > 0) {
                controlTypeStatus = SeatController.ControlType.HEATING;
                isOpen = true;
                level = hot;
            } else if (cool > 0) {
                controlTypeStatus = SeatController.ControlType.COOLING;
                isOpen = true;
                level = cool;
            } else {
                isOpen = false;
                level = 0;
            }
            sampleTime = seatStatus.sampleTime;
            // 座位信息描述
            // 0x01:主驾座椅通风三档
            // 0x02:主驾座椅通风二档
            // 0x03:主驾座椅通风一档
            // 0x04:主驾座椅关
            // 0x05:主驾座椅加热一档
            // 0x06:主驾座椅加热二档
            // 0x07:主驾座椅加热三档

            // 0x01:副驾座椅关
            // 0x02:副驾座椅加热一档
            // 0x03:副驾座椅加热二档
            // 0x04:副驾座椅加热三档
            if (seatPosition == 2) {
                // Rebuilds the raw code that convert(int, int) would take for this seat, so index
                // round-trips. Off is 4, heating 1 to 3 become 5 to 7, and ventilation 1 to 3
                // become 3 to 1; for example, front-left heating 2 gives index 6.
                if (!isOpen) {
                    index = 4;
                } else {
                    if (controlTypeStatus == SeatController.ControlType.HEATING) {
                        // A level outside 1 to 3 matches no case and keeps the Builder's earlier
                        // index, which is 0 for a fresh Builder.
                        switch (level) {
                            case 0x01: {
                                index = 5;
                                break;
                            }
                            case 0x02: {
                                index = 6;
                                break;
                            }
                            case 0x03: {
                                index = 7;
                                break;
                            }
                        }
                    } else {
                        switch (level) {
                            case 0x01: {
                                index = 3;
                                break;
                            }
                            case 0x02: {
                                index = 2;
                                break;
                            }
                            case 0x03: {
                                index = 1;
                                break;
                            }
                        }
                    }
                }
            } else if (seatPosition == 1) {
                // Position 1 code: off is 1, and heating 1 to 3 become 2 to 4. Ventilation has no
                // code here, so index keeps its earlier value, as it does for positions 8 and 4.
                if (!isOpen) {
                    index = 1;
                } else {
                    if (controlTypeStatus == SeatController.ControlType.HEATING) {
                        switch (level) {
                            case 0x01: {
                                index = 2;
                                break;
                            }
                            case 0x02: {
                                index = 3;
                                break;
                            }
                            case 0x03: {
                                index = 4;
                                break;
                            }
                        }
                    }
                }
            }

            return this;
        }

    }
}
