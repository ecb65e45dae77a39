/*
 * Holds the settings for starting a virtual machine: a start timeout, a minimum storage reserve,
 * an architecture-check switch and two nested info objects. Instances are made through Builder,
 * whose build() fills in defaults before the private constructor copies its fields, or they are
 * rebuilt from a Parcel. newBuilder() goes the other way, so an existing config can be altered and
 * built again. Parcel data is written as two longs followed by the two nested Parcelables, and
 * both readers consume them in that order.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VmConfig implements Parcelable {
    private long startTimeout;//引擎超时等待时间
    private long minRequiredStorage;//虚拟机启动后至少还需保留存储空间
    private boolean ignoreArchCheck;
    private VMOSEnvInfo envInfo;//env环境信息
    private VMOSPropertyInfo propertyInfo;//属性配置

    private VmConfig(Builder builder) {
        this.startTimeout = builder.startTimeout;
        this.minRequiredStorage = builder.minRequiredStorage;
        this.ignoreArchCheck = builder.ignoreArchCheck;
        this.envInfo = builder.envInfo;
        this.propertyInfo = builder.propertyInfo;
    }

    public VMOSEnvInfo getEnvInfo() {
        return envInfo;
    }

    public VMOSPropertyInfo getPropertyInfo() {
        return propertyInfo;
    }

    public long getStartTimeout() {
        return startTimeout;
    }

    public long getMinRequiredStorage() {
        return minRequiredStorage;
    }

    public boolean isIgnoreArchCheck() {
        return ignoreArchCheck;
    }

    /**
     * Copies the nested info objects by reference, so the new builder and this config share the
     * same VMOSEnvInfo and VMOSPropertyInfo instances.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.startTimeout = startTimeout;
        builder.minRequiredStorage = minRequiredStorage;
        builder.ignoreArchCheck = ignoreArchCheck;
        builder.envInfo = envInfo;
        builder.propertyInfo = propertyInfo;
        return builder;
    }

    public static class Builder {
        private long minRequiredStorage;
        private long startTimeout;
        private boolean ignoreArchCheck;
        private VMOSEnvInfo envInfo;
        private VMOSPropertyInfo propertyInfo;

        public Builder setEnvInfo(VMOSEnvInfo envInfo) {
            this.envInfo = envInfo;
            return this;
        }

        public Builder setPropertyInfo(VMOSPropertyInfo propertyInfo) {
            this.propertyInfo = propertyInfo;
            return this;
        }

        public Builder setStartTimeout(long startTimeout) {
            this.startTimeout = startTimeout;
            return this;
        }

        public Builder setMinRequiredStorage(long minRequiredStorage) {
            this.minRequiredStorage = minRequiredStorage;
            return this;
        }

        public Builder setIgnoreArchCheck(boolean ignoreArchCheck) {
            this.ignoreArchCheck = ignoreArchCheck;
            return this;
        }

        /**
         * Defaults are written into the builder's own fields, so a builder that is used again
         * keeps them. envInfo is left as given and may be null.
         */
        public VmConfig build() {
            if (propertyInfo == null) {
                propertyInfo = new VMOSPropertyInfo();
            }
            // A timeout left unset stays at 0 and so becomes 90 * 1000 = 90000; any negative value
            // is replaced the same way.
            if (startTimeout <= 0) {
                startTimeout = 90 * 1000;
            }
            // Only a negative value is replaced, with 50 * 1024 * 1024 = 52428800. An unset
            // builder holds 0, which passes through unchanged.
            if (minRequiredStorage < 0) {
                //50MB
                minRequiredStorage = 50 * 1024 * 1024;
            }
            return new VmConfig(this);
        }
    }

    public static final Parcelable.Creator<VmConfig> CREATOR = new Parcelable.Creator<VmConfig>() {
        @Override
        public VmConfig createFromParcel(Parcel source) {
            return new VmConfig(source);
        }

        @Override
        public VmConfig[] newArray(int size) {
            return new VmConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel and the Parcel constructor: startTimeout,
        // minRequiredStorage, envInfo, propertyInfo.
        dest.writeLong(this.startTimeout);
        dest.writeLong(this.minRequiredStorage);
        dest.writeParcelable(this.envInfo, flags);
        dest.writeParcelable(this.propertyInfo, flags);
    }

    public void readFromParcel(Parcel source) {
        this.startTimeout = source.readLong();
        this.minRequiredStorage = source.readLong();
        // Each nested object is read with its own class's loader so that the Parcel can
        // instantiate the class named in the data written by writeParcelable.
        this.envInfo = source.readParcelable(VMOSEnvInfo.class.getClassLoader());
        this.propertyInfo = source.readParcelable(VMOSPropertyInfo.class.getClassLoader());
    }

    public VmConfig(Parcel in) {
        this.startTimeout = in.readLong();
        this.minRequiredStorage = in.readLong();
        this.envInfo = in.readParcelable(VMOSEnvInfo.class.getClassLoader());
        this.propertyInfo = in.readParcelable(VMOSPropertyInfo.class.getClassLoader());
    }
}
