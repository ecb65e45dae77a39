/*
 * Groups the enums for server environment, host kind and cloud platform type. ServerType and
 * PlatformType each carry an explicit int code that getValue returns, while HostType carries no
 * code.
 */
package com.pribenia.megasdk.api.config;

public interface MegaEnvironment {

    /**
     * 服务端环境类型
     */
    enum ServerType {
        /**
         * 开发环境
         */
        DEV(0),
        /**
         * 测试环境
         */
        TEST(1),
        /**
         * 集成环境
         */
        INTEGRATION(2),
        /**
         * 预发布环境
         */
        STAGING(3),
        /**
         * 生产环境
         */
        PRODUCTION(4);

        /**
         * Every constant sets this through the constructor, so getValue never returns the 0
         * initializer. Reordering the constants keeps each code, unlike ordinal().
         */
        private int value = 0;

        /**
         * 获取类型的值
         */
        public int getValue() {
            return value;
        }

        ServerType(int value) {
            this.value = value;
        }
    }

    /**
     * 获取host的类型
     */
    enum HostType {
        /**
         * host_app
         */
        APP,
        /**
         * host_tsp
         */
        TSP,
        /**
         * host_gis
         */
        GIS
    }

    enum PlatformType {
        /**
         * 华为
         */
        HUA_WEI(0),
        /**
         * 亚马逊
         */
        AWS(1);

        private int value = 0;

        public int getValue() {
            return value;
        }

        PlatformType(int value) {
            this.value = value;
        }
    }
}
