/*
 * Maps a nested, keyed response into a tree of beans. The top level holds nine group objects,
 * key_0 to key_8, each a static nested class. Some groups hold a further nested object: key_8_max,
 * key_3_max, key_2_more or key_4_more. Every class is a plain holder whose getters return what the
 * setters stored, with null as the only default. Reading a leaf means walking down the tree, for
 * example getKey_8().getKey_8_max().getKey_820(), and any step on that path returns null when its
 * object was never set.
 */
package com.lanrifen.business.common.model;

import java.util.List;

public class UspPhoto {


    /**
     * key_8 : {"key_810":"背部","key_8_max":{"key_820":"x","key_821":"","key_822":"","key_823":"","key_824":"","key_82_shot":"","key_max":""},"key_811":"侧面","key_812":"右侧","key_813":"驾驶员","key_814":"左侧"}
     * key_9 : {"key_910":"x","key_911":"","key_912":"","key_913":"","key_914":"","key_915":"","key_916":"","key_917":"","key_91_shot":"","key_918":"","key_92_shot":"","key_max":""}
     * key_0 : {"key_100":"x","key_101":"x","key_102":"x","key_103":"x","key_104":"x","key_105":"","key_106":"","key_107":"","key_108":"","key_109":"","key_997":"舱内","key_998":"侧面","key_999":"正面"}
     * key_1 : {"key_11_shot":"","key_110":"里程表","key_12_shot":"","key_max":""}
     * key_2 : {"key_210":"雨刷器","key_2_more":{"key_211":"左前胎","key_212":"右前胎","key_213":"右后前胎","key_214":"左后胎"}}
     * key_3 : {"key_310":"后下倒车摄像头,左","key_311":"底盘","key_312":"后下倒车摄像头,右","key_313":"后下倒车摄像头,正面","key_314":"钥匙","key_315":"加油口盖","key_316":"电池","key_317":"左前轮胎花纹深度","key_318":"座椅","key_3_max":{"key_321":"x","key_322":"x","key_323":"x","key_324":"x","key_325":"x","key_326":"x","key_327":"x","key_328":"x","key_329":"","key_32_shot":"","key_330":"","key_max":""}}
     * key_4 : {"key_410":"防空盒","key_4_more":{"key_411":"x","key_412":"x","key_413":"保险丝","key_414":"x","key_41_shot":"","key_max":""}}
     * key_5 : {"key_510":"轮胎花纹深度"}
     * key_6 : {"key_610":"左侧灯","key_611":"左腾灯","key_6_max":"","key_br1_shot":""}
     * key_7 : {"key_7_list_max":["","","","",""],"key_7_list":["高音","低音","左音响","右音响"]}
     * codeMsg : 000000
     * codeNum : SUCC
     * codeType : E
     */

    private Key0Bean key_0;
    /**
     * Each of key_0 to key_8 holds one group object and stays null until its setter runs or a
     * mapper fills it. The top-level codeMsg, codeNum and codeType shown in the sample are not
     * stored on this object.
     */
    private Key1Bean key_1;
    private Key2Bean key_2;
    private Key3Bean key_3;
    private Key4Bean key_4;
    private Key5Bean key_5;
    private Key6Bean key_6;
    private Key7Bean key_7;
    private Key8Bean key_8;


    /**
     * Returns the stored group itself, not a copy, so changes made through the returned bean show
     * up when this UspPhoto is read again.
     */
    public Key0Bean getKey_0() {
        return key_0;
    }

    public void setKey_0(Key0Bean key_0) {
        this.key_0 = key_0;
    }

    public Key1Bean getKey_1() {
        return key_1;
    }

    public void setKey_1(Key1Bean key_1) {
        this.key_1 = key_1;
    }

    public Key2Bean getKey_2() {
        return key_2;
    }

    public void setKey_2(Key2Bean key_2) {
        this.key_2 = key_2;
    }

    public Key3Bean getKey_3() {
        return key_3;
    }

    public void setKey_3(Key3Bean key_3) {
        this.key_3 = key_3;
    }

    public Key4Bean getKey_4() {
        return key_4;
    }

    public void setKey_4(Key4Bean key_4) {
        this.key_4 = key_4;
    }

    public Key5Bean getKey_5() {
        return key_5;
    }

    public void setKey_5(Key5Bean key_5) {
        this.key_5 = key_5;
    }

    public Key6Bean getKey_6() {
        return key_6;
    }

    public void setKey_6(Key6Bean key_6) {
        this.key_6 = key_6;
    }



    public void setKey_7(Key7Bean key_7) {
        this.key_7 = key_7;
    }

    public Key7Bean getKey_7() {
        return key_7;
    }

    public void setKey_8(Key8Bean key_8) {
        this.key_8 = key_8;
    }

    public Key8Bean getKey_8() {
        return key_8;
    }


    /**
     * Holds the object found under key_8_max as five string slots, key_820 to key_824. An unset
     * slot reads null, while a slot received as empty text reads as an empty string, so a check
     * for no value may need to test both.
     */
    public static class Key8MaxBean {
        /**
         * key_820 : x
         * key_821 :
         * key_822 :
         * key_823 :
         * key_824 :
         * key_82_shot :
         * key_max :
         */

        private String key_820;
        private String key_821;
        private String key_822;
        private String key_823;
        private String key_824;

        public String getKey_820() {
            return key_820;
        }

        public void setKey_820(String key_820) {
            this.key_820 = key_820;
        }

        public void setKey_821(String key_821) {
            this.key_821 = key_821;
        }

        public String getKey_821() {
            return key_821;
        }

        public String getKey_822() {
            return key_822;
        }

        public void setKey_822(String key_822) {
            this.key_822 = key_822;
        }

        public String getKey_823() {
            return key_823;
        }

        public void setKey_823(String key_823) {
            this.key_823 = key_823;
        }

        public String getKey_824() {
            return key_824;
        }

        public void setKey_824(String key_824) {
            this.key_824 = key_824;
        }

    }

    /**
     * Holds group key_8: five label strings, key_810 to key_814, plus the nested Key8MaxBean under
     * key_8_max. getKey_8_max returns null until setKey_8_max has run, so reaching key_820 needs a
     * null check at this level as well as after getKey_8.
     */
    public static class Key8Bean {
        /**
         * key_810 : 背部
         * key_8_max : {"key_820":"x","key_821":"","key_822":"","key_823":"","key_824":"","key_82_shot":"","key_max":""}
         * key_811 : 侧面
         * key_812 : 右侧
         * key_813 : 驾驶员
         * key_814 : 左侧
         */

        private String key_810;
        private String key_811;
        private String key_812;
        private String key_813;
        private String key_814;
        private Key8MaxBean key_8_max;

        public void setKey_810(String key_810) {
            this.key_810 = key_810;
        }

        public String getKey_810() {
            return key_810;
        }

        public void setKey_811(String key_811) {
            this.key_811 = key_811;
        }

        public String getKey_811() {
            return key_811;
        }

        public void setKey_812(String key_812) {
            this.key_812 = key_812;
        }

        public String getKey_812() {
            return key_812;
        }

        public void setKey_813(String key_813) {
            this.key_813 = key_813;
        }

        public String getKey_813() {
            return key_813;
        }

        public void setKey_814(String key_814) {
            this.key_814 = key_814;
        }

        public String getKey_814() {
            return key_814;
        }

        public void setKey_8_max(Key8MaxBean key_8_max) {
            this.key_8_max = key_8_max;
        }

        public Key8MaxBean getKey_8_max() {
            return key_8_max;
        }
    }

    /**
     * Holds group key_7 as two string lists. In the sample, key_7_list has four labels and
     * key_7_list_max has five entries, so the lengths need not match, and code that pairs them by
     * index should bound the loop by the shorter list.
     */
    public static class Key7Bean {
        public List<String> getKey_7_list() {
            return key_7_list;
        }

        /**
         * setKey_7 writes key_7_list, the same field that setKey_7_list writes. Whichever of the
         * two runs last decides the list that getKey_7_list returns.
         */
        public void setKey_7(List<String> key_7_list) {
            this.key_7_list = key_7_list;
        }

        /**
         * key_7_list_max : ["","","","",""]
         * key_7_list : ["高音","低音","左音响","右音响"]
         */

        public List<String> key_7_list;
        /**
         * Both list fields are public. key_7_list_max has a getter but no setter, so code outside
         * this class can fill it only by assigning the field directly.
         */
        public List<String> key_7_list_max;

        public void setKey_7_list(List<String> key_7_list) {
            this.key_7_list = key_7_list;
        }

        public List<String> getKey_7_list_max() {
            return key_7_list_max;
        }
    }

    /**
     * Holds group key_6 as two label strings, key_610 and key_611. Of the four keys in the sample,
     * only these two are stored on this object.
     */
    public static class Key6Bean {
        /**
         * key_610 : 左侧灯
         * key_611 : 左腾灯
         * key_6_max :
         * key_br1_shot :
         */

        private String key_610;
        private String key_611;

        public String getKey_610() {
            return key_610;
        }

        public void setKey_610(String key_610) {
            this.key_610 = key_610;
        }

        public String getKey_611() {
            return key_611;
        }

        public void setKey_611(String key_611) {
            this.key_611 = key_611;
        }
    }

    /**
     * Holds group key_5, which has a single label string, key_510.
     */
    public static class Key5Bean {
        /**
         * key_510 : 轮胎花纹深度
         */

        private String key_510;

        public String getKey_510() {
            return key_510;
        }

        public void setKey_510(String key_510) {
            this.key_510 = key_510;
        }
    }

    /**
     * Holds group key_4: the label key_410 and a nested Key4MoreBean under key_4_more. That nested
     * object reads null until setKey_4_more runs, so reading its contents needs a null check after
     * getKey_4_more.
     */
    public static class Key4Bean {
        /**
         * key_410 : 防空盒
         * key_4_more : {"key_411":"x","key_412":"x","key_413":"保险丝","key_414":"x","key_41_shot":"","key_max":""}
         */

        private String key_410;
        private Key4MoreBean key_4_more;

        public String getKey_410() {
            return key_410;
        }

        public void setKey_410(String key_410) {
            this.key_410 = key_410;
        }

        public Key4MoreBean getKey_4_more() {
            return key_4_more;
        }

        public void setKey_4_more(Key4MoreBean key_4_more) {
            this.key_4_more = key_4_more;
        }

    }

    /**
     * Holds group key_3, the largest group: nine label strings, key_310 to key_318, plus the
     * nested Key3MaxBean under key_3_max. Because Key3MaxBean is declared inside this class, code
     * outside UspPhoto refers to it as UspPhoto.Key3Bean.Key3MaxBean.
     */
    public static class Key3Bean {
        /**
         * key_310 : 后下倒车摄像头,左
         * key_311 : 底盘
         * key_312 : 后下倒车摄像头,右
         * key_313 : 后下倒车摄像头,正面
         * key_314 : 钥匙
         * key_315 : 加油口盖
         * key_316 : 电池
         * key_317 : 左前轮胎花纹深度
         * key_318 : 座椅
         * key_3_max : {"key_321":"x","key_322":"x","key_323":"x","key_324":"x","key_325":"x","key_326":"x","key_327":"x","key_328":"x","key_329":"","key_32_shot":"","key_330":"","key_max":""}
         */

        private String key_310;
        private String key_311;
        private String key_312;
        private String key_313;
        private String key_314;
        private String key_315;
        private String key_316;
        private String key_317;
        private String key_318;
        private Key3MaxBean key_3_max;

        public String getKey_310() {
            return key_310;
        }

        public void setKey_310(String key_310) {
            this.key_310 = key_310;
        }

        public String getKey_311() {
            return key_311;
        }

        public void setKey_311(String key_311) {
            this.key_311 = key_311;
        }

        public String getKey_312() {
            return key_312;
        }

        public void setKey_312(String key_312) {
            this.key_312 = key_312;
        }

        public String getKey_313() {
            return key_313;
        }

        public void setKey_313(String key_313) {
            this.key_313 = key_313;
        }

        public String getKey_314() {
            return key_314;
        }

        public void setKey_314(String key_314) {
            this.key_314 = key_314;
        }

        public String getKey_315() {
            return key_315;
        }

        public void setKey_315(String key_315) {
            this.key_315 = key_315;
        }

        public String getKey_316() {
            return key_316;
        }

        public void setKey_316(String key_316) {
            this.key_316 = key_316;
        }

        public String getKey_317() {
            return key_317;
        }

        public void setKey_317(String key_317) {
            this.key_317 = key_317;
        }

        public String getKey_318() {
            return key_318;
        }

        public void setKey_318(String key_318) {
            this.key_318 = key_318;
        }

        /**
         * Returns the nested bean itself, not a copy, so setting a slot on the result changes what
         * this Key3Bean holds. The result is null until setKey_3_max has run.
         */
        public Key3MaxBean getKey_3_max() {
            return key_3_max;
        }

        public void setKey_3_max(Key3MaxBean key_3_max) {
            this.key_3_max = key_3_max;
        }

        /**
         * Stores eight string slots, key_321 to key_328, taken from the key_3_max object. Other
         * keys shown in the sample for that object are not stored. As a static nested class, it
         * can be created on its own without any Key3Bean instance.
         */
        public static class Key3MaxBean {
            /**
             * key_321 : x
             * key_322 : x
             * key_323 : x
             * key_324 : x
             * key_325 : x
             * key_326 : x
             * key_327 : x
             * key_328 : x
             * key_329 :
             * key_32_shot :
             * key_330 :
             * key_max :
             */

            private String key_321;
            private String key_322;
            private String key_323;
            private String key_324;
            private String key_325;
            private String key_326;
            private String key_327;
            private String key_328;


            public String getKey_321() {
                return key_321;
            }

            public void setKey_321(String key_321) {
                this.key_321 = key_321;
            }

            public String getKey_322() {
                return key_322;
            }

            public void setKey_322(String key_322) {
                this.key_322 = key_322;
            }

            public String getKey_323() {
                return key_323;
            }

            public void setKey_323(String key_323) {
                this.key_323 = key_323;
            }

            public String getKey_324() {
                return key_324;
            }

            public void setKey_324(String key_324) {
                this.key_324 = key_324;
            }

            public String getKey_325() {
                return key_325;
            }

            public void setKey_325(String key_325) {
                this.key_325 = key_325;
            }

            public String getKey_326() {
                return key_326;
            }

            public void setKey_326(String key_326) {
                this.key_326 = key_326;
            }

            public String getKey_327() {
                return key_327;
            }

            public void setKey_327(String key_327) {
                this.key_327 = key_327;
            }

            public String getKey_328() {
                return key_328;
            }

            public void setKey_328(String key_328) {
                this.key_328 = key_328;
            }

        }
    }

    /**
     * Holds group key_2: the label key_210 and a nested Key2MoreBean under key_2_more, which stays
     * null until setKey_2_more runs.
     */
    public static class Key2Bean {
        /**
         * key_210 : 雨刷器
         * key_2_more : {"key_211":"左前胎","key_212":"右前胎","key_213":"右后前胎","key_214":"左后胎"}
         */

        private String key_210;
        private Key2MoreBean key_2_more;

        public String getKey_210() {
            return key_210;
        }

        public void setKey_210(String key_210) {
            this.key_210 = key_210;
        }

        /**
         * Returns the stored Key2MoreBean reference as it is, so a chain through it must first
         * check this result for null.
         */
        public Key2MoreBean getKey_2_more() {
            return key_2_more;
        }

        public void setKey_2_more(Key2MoreBean key_2_more) {
            this.key_2_more = key_2_more;
        }

    }

    /**
     * Holds group key_1 as one label string, key_110. Of the keys in the sample, only key_110 is
     * stored on this object.
     */
    public static class Key1Bean {
        /**
         * key_11_shot :
         * key_110 : 里程表
         * key_12_shot :
         * key_max :
         */

        private String key_110;
        public String getKey_110() {
            return key_110;
        }

        public void setKey_110(String key_110) {
            this.key_110 = key_110;
        }
    }

    /**
     * Holds group key_0 as three strings named key_99, key_98 and key_97, each with a plain getter
     * and setter and each null until set.
     */
    public static class Key0Bean {
        /**
         * key_100 : x
         * key_101 : x
         * key_102 : x
         * key_103 : x
         * key_104 : x
         * key_105 :
         * key_106 :
         * key_107 :
         * key_108 :
         * key_109 :
         * key_997 : 舱内
         * key_998 : 侧面
         * key_999 : 正面
         */

        private String key_99;
        private String key_98;
        private String key_97;

        public String getKey_99() {
            return key_99;
        }

        public void setKey_99(String key_99) {
            this.key_99 = key_99;
        }

        public String getKey_98() {
            return key_98;
        }

        public void setKey_98(String key_98) {
            this.key_98 = key_98;
        }

        public String getKey_97() {
            return key_97;
        }

        public void setKey_97(String key_97) {
            this.key_97 = key_97;
        }
    }
}
