/*
 * Maps a slot number to one of one hundred identical service classes, HWS1 through HWS100, each a
 * subclass of HWBaseService. Android keeps at most one running instance of a given Service class,
 * so separate classes let separate slots run as independent services. getServiceClass finds the
 * class by building its binary name from the index and loading it reflectively, and the classes
 * themselves add nothing to HWBaseService.
 */
package com.galtator.core.hwservice;

public class HWServiceFactory {
    /**
     * Returns null for any index without a matching class, e.g. 0, 101 or a negative number,
     * because the lookup failure is caught.
     */
    public static Class<? extends HWBaseService> getServiceClass(int index) {
        Class<?> clazz;
        try {
            // Nested classes carry '$' in their binary name, so index 7 resolves to
            // com.galtator.core.hwservice.HWServiceFactory$HWS7.
            clazz = Class.forName(String.format(HWServiceFactory.class.getName() + "$HWS%d", index));
        } catch (Exception e) {
            clazz = null;
        }
        // The unchecked cast holds because every class this name pattern can reach extends
        // HWBaseService.
        return (Class<? extends HWBaseService>) clazz;
    }

    /**
     * Slot 1; the classes declare no members and differ only by name, which is what gives each
     * slot its own service component.
     */
    public static class HWS1 extends HWBaseService {
    }

    public static class HWS2 extends HWBaseService {
    }

    public static class HWS3 extends HWBaseService {
    }

    public static class HWS4 extends HWBaseService {
    }

    public static class HWS5 extends HWBaseService {
    }

    public static class HWS6 extends HWBaseService {
    }

    public static class HWS7 extends HWBaseService {
    }

    public static class HWS8 extends HWBaseService {
    }

    public static class HWS9 extends HWBaseService {
    }

    public static class HWS10 extends HWBaseService {
    }


    /**
     * Numbers are not zero-padded, so index 11 maps here and no name like HWS011 is ever looked
     * up.
     */
    public static class HWS11 extends HWBaseService {
    }

    public static class HWS12 extends HWBaseService {
    }

    public static class HWS13 extends HWBaseService {
    }

    public static class HWS14 extends HWBaseService {
    }

    public static class HWS15 extends HWBaseService {
    }

    public static class HWS16 extends HWBaseService {
    }

    public static class HWS17 extends HWBaseService {
    }

    public static class HWS18 extends HWBaseService {
    }

    public static class HWS19 extends HWBaseService {
    }

    public static class HWS20 extends HWBaseService {
    }


    /**
     * Each slot class is public and static, so it can be loaded by name and created without an
     * outer instance.
     */
    public static class HWS21 extends HWBaseService {
    }

    public static class HWS22 extends HWBaseService {
    }

    public static class HWS23 extends HWBaseService {
    }

    public static class HWS24 extends HWBaseService {
    }

    public static class HWS25 extends HWBaseService {
    }

    public static class HWS26 extends HWBaseService {
    }

    public static class HWS27 extends HWBaseService {
    }

    public static class HWS28 extends HWBaseService {
    }

    public static class HWS29 extends HWBaseService {
    }

    public static class HWS30 extends HWBaseService {
    }


    public static class HWS31 extends HWBaseService {
    }

    public static class HWS32 extends HWBaseService {
    }

    public static class HWS33 extends HWBaseService {
    }

    public static class HWS34 extends HWBaseService {
    }

    public static class HWS35 extends HWBaseService {
    }

    public static class HWS36 extends HWBaseService {
    }

    public static class HWS37 extends HWBaseService {
    }

    public static class HWS38 extends HWBaseService {
    }

    public static class HWS39 extends HWBaseService {
    }

    public static class HWS40 extends HWBaseService {
    }


    /**
     * Slots run from 1 to 100 with no gaps, so every index in that range resolves to a class.
     */
    public static class HWS41 extends HWBaseService {
    }

    public static class HWS42 extends HWBaseService {
    }

    public static class HWS43 extends HWBaseService {
    }

    public static class HWS44 extends HWBaseService {
    }

    public static class HWS45 extends HWBaseService {
    }

    public static class HWS46 extends HWBaseService {
    }

    public static class HWS47 extends HWBaseService {
    }

    public static class HWS48 extends HWBaseService {
    }

    public static class HWS49 extends HWBaseService {
    }

    public static class HWS50 extends HWBaseService {
    }


    public static class HWS51 extends HWBaseService {
    }

    public static class HWS52 extends HWBaseService {
    }

    public static class HWS53 extends HWBaseService {
    }

    public static class HWS54 extends HWBaseService {
    }

    public static class HWS55 extends HWBaseService {
    }

    public static class HWS56 extends HWBaseService {
    }

    public static class HWS57 extends HWBaseService {
    }

    public static class HWS58 extends HWBaseService {
    }

    public static class HWS59 extends HWBaseService {
    }

    public static class HWS60 extends HWBaseService {
    }


    public static class HWS61 extends HWBaseService {
    }

    public static class HWS62 extends HWBaseService {
    }

    public static class HWS63 extends HWBaseService {
    }

    public static class HWS64 extends HWBaseService {
    }

    public static class HWS65 extends HWBaseService {
    }

    public static class HWS66 extends HWBaseService {
    }

    public static class HWS67 extends HWBaseService {
    }

    public static class HWS68 extends HWBaseService {
    }

    public static class HWS69 extends HWBaseService {
    }

    public static class HWS70 extends HWBaseService {
    }


    /**
     * All behaviour comes from HWBaseService; no slot overrides any of its methods, so every slot
     * acts alike.
     */
    public static class HWS71 extends HWBaseService {
    }

    public static class HWS72 extends HWBaseService {
    }

    public static class HWS73 extends HWBaseService {
    }

    public static class HWS74 extends HWBaseService {
    }

    public static class HWS75 extends HWBaseService {
    }

    public static class HWS76 extends HWBaseService {
    }

    public static class HWS77 extends HWBaseService {
    }

    public static class HWS78 extends HWBaseService {
    }

    public static class HWS79 extends HWBaseService {
    }

    public static class HWS80 extends HWBaseService {
    }


    public static class HWS81 extends HWBaseService {
    }

    public static class HWS82 extends HWBaseService {
    }

    public static class HWS83 extends HWBaseService {
    }

    public static class HWS84 extends HWBaseService {
    }

    public static class HWS85 extends HWBaseService {
    }

    public static class HWS86 extends HWBaseService {
    }

    public static class HWS87 extends HWBaseService {
    }

    public static class HWS88 extends HWBaseService {
    }

    public static class HWS89 extends HWBaseService {
    }

    public static class HWS90 extends HWBaseService {
    }


    public static class HWS91 extends HWBaseService {
    }

    public static class HWS92 extends HWBaseService {
    }

    public static class HWS93 extends HWBaseService {
    }

    public static class HWS94 extends HWBaseService {
    }

    public static class HWS95 extends HWBaseService {
    }

    public static class HWS96 extends HWBaseService {
    }

    public static class HWS97 extends HWBaseService {
    }

    public static class HWS98 extends HWBaseService {
    }

    public static class HWS99 extends HWBaseService {
    }

    /**
     * Slot 100 is the highest; getServiceClass(101) finds no class and returns null.
     */
    public static class HWS100 extends HWBaseService {
    }

}
