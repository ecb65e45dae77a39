package com.dalviren.map.api.model;

/**
 * Navigation launch parameters. The fields are public, so the setters and the builder are optional
 * ways to fill them. Unset city codes and extraNaviMode stay 0, and unset points stay null.
 */
public class HNaviLaunchParam {
    /**
     * Copies every builder field through the setters. Later changes to the builder do not reach
     * this object, but both hold the same HLatLng references.
     */
    private HNaviLaunchParam(Builder builder) {
        setStartCityCode(builder.startCityCode);
        setEndCityCode(builder.endCityCode);
        setEndPt(builder.endPt);
        setSgtartPt(builder.sgtartPt);
        setExtraNaviMode(builder.extraNaviMode);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Seeds a builder from an existing param so it can be adjusted and rebuilt; copy must not be
     * null. The points are shared, not cloned, so mutating one HLatLng affects both objects.
     */
    public static Builder newBuilder(HNaviLaunchParam copy) {
        Builder builder = new Builder();
        builder.startCityCode = copy.getStartCityCode();
        builder.endCityCode = copy.getEndCityCode();
        builder.endPt = copy.getEndPt();
        builder.sgtartPt = copy.getSgtartPt();
        builder.extraNaviMode = copy.getExtraNaviMode();
        return builder;
    }

    /**
     * 起始位置的城市代码
     */
    public int startCityCode;
    /**
     * 终点位置的城市代码
     */
    public int endCityCode;
    /**
     * 终点经纬度
     */
    public HLatLng endPt;
    /**
     * 起始点经纬度
     */
    public HLatLng sgtartPt;
    /**
     * 额外参数
     */
    public int extraNaviMode;

    public int getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(int startCityCode) {
        this.startCityCode = startCityCode;
    }

    public int getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(int endCityCode) {
        this.endCityCode = endCityCode;
    }

    public HLatLng getEndPt() {
        return endPt;
    }

    public void setEndPt(HLatLng endPt) {
        this.endPt = endPt;
    }

    public HLatLng getSgtartPt() {
        return sgtartPt;
    }

    public void setSgtartPt(HLatLng sgtartPt) {
        this.sgtartPt = sgtartPt;
    }

    public int getExtraNaviMode() {
        return extraNaviMode;
    }

    public void setExtraNaviMode(int extraNaviMode) {
        this.extraNaviMode = extraNaviMode;
    }

    /**
     * {@code HNaviLaunchParam } builder static inner class.
     */
    public static final class Builder {
        /**
         * 起始位置的城市代码
         */
        public int startCityCode;
        /**
         * 终点位置的城市代码
         */
        public int endCityCode;
        /**
         * 终点经纬度
         */
        public HLatLng endPt;
        /**
         * 起始点经纬度
         */
        public HLatLng sgtartPt;
        /**
         * 额外参数
         */
        public int extraNaviMode;

        /**
         * Private; get a builder through newBuilder().
         */
        private Builder() {
        }

        /**
         * Sets the {@code startCityCode} and returns a reference to this Builder so that the methods can be chained
         * together.
         *
         * @param startCityCode the {@code startCityCode} to set
         * @return a reference to this Builder
         */
        public Builder startCityCode(int startCityCode) {
            this.startCityCode = startCityCode;
            return this;
        }

        /**
         * Sets the {@code endCityCode} and returns a reference to this Builder so that the methods can be chained
         * together.
         *
         * @param endCityCode the {@code endCityCode} to set
         * @return a reference to this Builder
         */
        public Builder endCityCode(int endCityCode) {
            this.endCityCode = endCityCode;
            return this;
        }

        /**
         * Sets the {@code endPt} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param endPt the {@code endPt} to set
         * @return a reference to this Builder
         */
        public Builder endPt(HLatLng endPt) {
            this.endPt = endPt;
            return this;
        }

        /**
         * Sets the {@code sgtartPt} and returns a reference to this Builder so that the methods can be chained
         * together.
         *
         * @param sgtartPt the {@code sgtartPt} to set
         * @return a reference to this Builder
         */
        public Builder sgtartPt(HLatLng sgtartPt) {
            this.sgtartPt = sgtartPt;
            return this;
        }

        /**
         * Sets the {@code extraNaviMode} and returns a reference to this Builder so that the methods can be chained
         * together.
         *
         * @param extraNaviMode the {@code extraNaviMode} to set
         * @return a reference to this Builder
         */
        public Builder extraNaviMode(int extraNaviMode) {
            this.extraNaviMode = extraNaviMode;
            return this;
        }

        /**
         * Returns a {@code HNaviLaunchParam} built from the parameters previously set.
         *
         * @return a {@code HNaviLaunchParam} built with parameters of this {@code HNaviLaunchParam.Builder}
         */
        public HNaviLaunchParam build() {
            // The builder keeps its values after build(), so it can produce several instances, and
            // all of them share the same HLatLng objects.
            return new HNaviLaunchParam(this);
        }
    }
}
