/*
 * Models a nested, photo-related payload as a tree of mutable data objects: UspPhoto holds nine
 * slots, key_0 through key_8, each typed by its own static nested bean, and several of those beans
 * hold a further nested bean or string lists. Data flows in by assigning public fields or calling
 * setters, and out through matching getters; nothing is computed, checked or shared between
 * objects, so no call order is needed. Every reference starts as null, so code walking the tree
 * must check each level before descending.
 */
package com.rentafen.car.carpurchase.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Every member of this class and of its nested beans is public, so code can bypass the accessors
 * and read or write fields directly; both routes touch the same storage, since each accessor is a
 * single field read or write.
 */
public class UspPhoto {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each of the nine slots is independent: setting one leaves the others untouched, and a slot
     * never set reads back as null, so getKey_3().getKey_310() throws NullPointerException when
     * key_3 was never assigned.
     */
    public Key0Bean key_0;
    public Key1Bean key_1;
    public Key2Bean key_2;
    public Key3Bean key_3;
    public Key4Bean key_4;
    public Key5Bean key_5;
    public Key6Bean key_6;
    public Key7Bean key_7;
    public Key8Bean key_8;

    public UspPhoto() {
    }

    /**
     * Getters return the stored reference itself, so two calls give the same object and edits made
     * through it are visible from this UspPhoto.
     */
    public Key0Bean getKey_0() {
        return key_0;
    }

    public Key1Bean getKey_1() {
        return key_1;
    }

    public Key2Bean getKey_2() {
        return key_2;
    }

    public Key3Bean getKey_3() {
        return key_3;
    }

    public Key4Bean getKey_4() {
        return key_4;
    }

    public Key5Bean getKey_5() {
        return key_5;
    }

    public Key6Bean getKey_6() {
        return key_6;
    }

    public Key7Bean getKey_7() {
        return key_7;
    }

    public Key8Bean getKey_8() {
        return key_8;
    }

    /**
     * Setters accept null and simply overwrite the slot; passing null clears it, and the earlier
     * bean is no longer reachable from this object.
     */
    public void setKey_0(Key0Bean key_0) {
        this.key_0 = key_0;
    }

    public void setKey_1(Key1Bean key_1) {
        this.key_1 = key_1;
    }

    public void setKey_2(Key2Bean key_2) {
        this.key_2 = key_2;
    }

    public void setKey_3(Key3Bean key_3) {
        this.key_3 = key_3;
    }

    public void setKey_4(Key4Bean key_4) {
        this.key_4 = key_4;
    }

    public void setKey_5(Key5Bean key_5) {
        this.key_5 = key_5;
    }

    public void setKey_6(Key6Bean key_6) {
        this.key_6 = key_6;
    }

    public void setKey_7(Key7Bean key_7) {
        this.key_7 = key_7;
    }

    public void setKey_8(Key8Bean key_8) {
        this.key_8 = key_8;
    }

    /**
     * Being a static nested class, it can be built on its own as new UspPhoto.Key0Bean() and needs
     * no enclosing UspPhoto instance; its three strings are declared in descending order, which
     * has no effect on how they are stored or read.
     */
    public static class Key0Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_99;
        public String key_98;
        public String key_97;

        public Key0Bean() {
        }

        public String getKey_99() {
            return key_99;
        }

        public String getKey_98() {
            return key_98;
        }

        public String getKey_97() {
            return key_97;
        }

        public void setKey_99(String key_99) {
            this.key_99 = key_99;
        }

        public void setKey_98(String key_98) {
            this.key_98 = key_98;
        }

        public void setKey_97(String key_97) {
            this.key_97 = key_97;
        }
    }

    /**
     * Holds a single string, so this slot carries at most one value and reads back null when
     * unset.
     */
    public static class Key1Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_110;

        public Key1Bean() {
        }

        public String getKey_110() {
            return key_110;
        }

        public void setKey_110(String key_110) {
            this.key_110 = key_110;
        }
    }

    /**
     * Pairs a plain string with a nested object; the two are set separately and either may be null
     * while the other is filled.
     */
    public static class Key2Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_210;
        /**
         * Typed by Key2MoreBean, which this bean stores and returns by reference without
         * inspecting it.
         */
        public Key2MoreBean key_2_more;

        public Key2Bean() {
        }

        public String getKey_210() {
            return key_210;
        }

        public Key2MoreBean getKey_2_more() {
            return key_2_more;
        }

        public void setKey_210(String key_210) {
            this.key_210 = key_210;
        }

        public void setKey_2_more(Key2MoreBean key_2_more) {
            this.key_2_more = key_2_more;
        }
    }

    /**
     * The widest bean here, with nine strings from key_318 down to key_310 plus a nested
     * Key3MaxBean; each field has its own getter and setter pair and no field depends on another.
     */
    public static class Key3Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_318;
        public String key_317;
        public String key_316;
        public String key_315;
        public String key_314;
        public String key_313;
        public String key_312;
        public String key_311;
        public String key_310;
        /**
         * Reached from the root as getKey_3().getKey_3_max(), so both levels must be non-null
         * before reading any key_32x string.
         */
        public Key3MaxBean key_3_max;

        public Key3Bean() {
        }

        public String getKey_318() {
            return key_318;
        }

        public String getKey_317() {
            return key_317;
        }

        public String getKey_316() {
            return key_316;
        }

        public String getKey_315() {
            return key_315;
        }

        public String getKey_314() {
            return key_314;
        }

        public String getKey_313() {
            return key_313;
        }

        public String getKey_312() {
            return key_312;
        }

        public String getKey_311() {
            return key_311;
        }

        public String getKey_310() {
            return key_310;
        }

        public Key3MaxBean getKey_3_max() {
            return key_3_max;
        }

        public void setKey_318(String key_318) {
            this.key_318 = key_318;
        }

        public void setKey_317(String key_317) {
            this.key_317 = key_317;
        }

        public void setKey_316(String key_316) {
            this.key_316 = key_316;
        }

        public void setKey_315(String key_315) {
            this.key_315 = key_315;
        }

        public void setKey_314(String key_314) {
            this.key_314 = key_314;
        }

        public void setKey_313(String key_313) {
            this.key_313 = key_313;
        }

        public void setKey_312(String key_312) {
            this.key_312 = key_312;
        }

        public void setKey_311(String key_311) {
            this.key_311 = key_311;
        }

        public void setKey_310(String key_310) {
            this.key_310 = key_310;
        }

        public void setKey_3_max(Key3MaxBean key_3_max) {
            this.key_3_max = key_3_max;
        }

        /**
         * Declared inside Key3Bean rather than directly in UspPhoto, so its qualified name is
         * UspPhoto.Key3Bean.Key3MaxBean; it is still static and can be created without a Key3Bean
         * instance.
         */
        public static class Key3MaxBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String key_321;
            public String key_322;
            public String key_323;
            public String key_324;
            public String key_325;
            public String key_326;
            public String key_327;
            public String key_328;

            public Key3MaxBean() {
            }

            public String getKey_321() {
                return key_321;
            }

            public String getKey_322() {
                return key_322;
            }

            public String getKey_323() {
                return key_323;
            }

            public String getKey_324() {
                return key_324;
            }

            public String getKey_325() {
                return key_325;
            }

            public String getKey_326() {
                return key_326;
            }

            public String getKey_327() {
                return key_327;
            }

            public String getKey_328() {
                return key_328;
            }

            public void setKey_321(String key_321) {
                this.key_321 = key_321;
            }

            public void setKey_322(String key_322) {
                this.key_322 = key_322;
            }

            public void setKey_323(String key_323) {
                this.key_323 = key_323;
            }

            public void setKey_324(String key_324) {
                this.key_324 = key_324;
            }

            public void setKey_325(String key_325) {
                this.key_325 = key_325;
            }

            public void setKey_326(String key_326) {
                this.key_326 = key_326;
            }

            public void setKey_327(String key_327) {
                this.key_327 = key_327;
            }

            public void setKey_328(String key_328) {
                this.key_328 = key_328;
            }
        }
    }

    /**
     * Same shape as Key2Bean, a string plus one nested object, but the nested type here is
     * Key4MoreBean, so the two beans are not interchangeable.
     */
    public static class Key4Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_410;
        public Key4MoreBean key_4_more;

        public Key4Bean() {
        }

        public String getKey_410() {
            return key_410;
        }

        public Key4MoreBean getKey_4_more() {
            return key_4_more;
        }

        public void setKey_410(String key_410) {
            this.key_410 = key_410;
        }

        public void setKey_4_more(Key4MoreBean key_4_more) {
            this.key_4_more = key_4_more;
        }
    }

    /**
     * Holds one string, key_510; an unset field and one explicitly set to null read back the same
     * through getKey_510.
     */
    public static class Key5Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_510;

        public Key5Bean() {
        }

        public String getKey_510() {
            return key_510;
        }

        public void setKey_510(String key_510) {
            this.key_510 = key_510;
        }
    }

    /**
     * Fields are declared key_611 then key_610 while the accessors list key_610 first; order has
     * no effect, since each accessor maps one-to-one to its like-named field.
     */
    public static class Key6Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_611;
        public String key_610;

        public Key6Bean() {
        }

        public String getKey_610() {
            return key_610;
        }

        public String getKey_611() {
            return key_611;
        }

        public void setKey_610(String key_610) {
            this.key_610 = key_610;
        }

        public void setKey_611(String key_611) {
            this.key_611 = key_611;
        }
    }

    /**
     * The only bean holding collections; it keeps lists of strings rather than single values.
     */
    public static class Key7Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both lists start as null, not empty, so callers iterating getKey_7_list() must test for
         * null first.
         */
        public List<String> key_7_list;
        /**
         * No setter writes this list; it is filled only by assigning the public field, and
         * getKey_7_list_max returns whatever was put there.
         */
        public List<String> key_7_list_max;

        public Key7Bean() {
        }

        public List<String> getKey_7_list() {
            return key_7_list;
        }

        public List<String> getKey_7_list_max() {
            return key_7_list_max;
        }

        // Stores into key_7_list; there is no separate key_7 field.
        public void setKey_7(List<String> key_7) {
            this.key_7_list = key_7;
        }

        /**
         * Writes the same field as setKey_7, so the later call wins: setKey_7(a) followed by
         * setKey_7_list(b) leaves getKey_7_list() returning b, and since the list is stored by
         * reference, later changes to b show through the getter.
         */
        public void setKey_7_list(List<String> key_7_list) {
            this.key_7_list = key_7_list;
        }
    }

    /**
     * Five strings, key_810 to key_814, plus a nested Key8MaxBean, each with a one-line getter and
     * setter.
     */
    public static class Key8Bean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_810;
        public String key_811;
        public String key_812;
        public String key_813;
        public String key_814;
        /**
         * Points to Key8MaxBean, which sits beside this class in UspPhoto rather than inside it,
         * unlike Key3MaxBean within Key3Bean.
         */
        public Key8MaxBean key_8_max;

        public Key8Bean() {
        }

        public String getKey_810() {
            return key_810;
        }

        public String getKey_811() {
            return key_811;
        }

        public String getKey_812() {
            return key_812;
        }

        public String getKey_813() {
            return key_813;
        }

        public String getKey_814() {
            return key_814;
        }

        public Key8MaxBean getKey_8_max() {
            return key_8_max;
        }

        public void setKey_810(String key_810) {
            this.key_810 = key_810;
        }

        public void setKey_811(String key_811) {
            this.key_811 = key_811;
        }

        public void setKey_812(String key_812) {
            this.key_812 = key_812;
        }

        public void setKey_813(String key_813) {
            this.key_813 = key_813;
        }

        public void setKey_814(String key_814) {
            this.key_814 = key_814;
        }

        public void setKey_8_max(Key8MaxBean key_8_max) {
            this.key_8_max = key_8_max;
        }
    }

    /**
     * Qualified as UspPhoto.Key8MaxBean, a sibling of Key8Bean; it can be used independently of
     * any Key8Bean, and its five strings, key_820 to key_824, start as null.
     */
    public static class Key8MaxBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key_820;
        public String key_821;
        public String key_822;
        public String key_823;
        public String key_824;

        public Key8MaxBean() {
        }

        public String getKey_820() {
            return key_820;
        }

        public String getKey_821() {
            return key_821;
        }

        public String getKey_822() {
            return key_822;
        }

        public String getKey_823() {
            return key_823;
        }

        public String getKey_824() {
            return key_824;
        }

        public void setKey_820(String key_820) {
            this.key_820 = key_820;
        }

        public void setKey_821(String key_821) {
            this.key_821 = key_821;
        }

        public void setKey_822(String key_822) {
            this.key_822 = key_822;
        }

        public void setKey_823(String key_823) {
            this.key_823 = key_823;
        }

        public void setKey_824(String key_824) {
            this.key_824 = key_824;
        }
    }
}
