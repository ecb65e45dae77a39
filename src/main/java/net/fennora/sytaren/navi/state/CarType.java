/*
 * Maps vehicle kinds to fixed string codes and back: type() gives a constant's code, and convert
 * turns a code string into its constant.
 */
package net.fennora.sytaren.navi.state;

public enum CarType {
    /**
     * 默认Type
     */
    DEFAULT("-1"),

    /**
     * 汽车
     */
    GASOLINE_CAR("0"),

    /**
     * 摩托车
     */
    MOTO("11"),

    /**
     * 骑行
     */
    BICYCLE("12");

    public String type() {
        return typeCode;
    }

    CarType(String type) {
        typeCode = type;
    }

    private final String typeCode;

    /**
     * Matches by string equality, so "11" gives MOTO, while null, "-1" or any unlisted code falls
     * back to DEFAULT.
     */
    public static CarType convert(String strCode) {
        if (CarType.MOTO.type().equals(strCode)) return CarType.MOTO;
        if (CarType.GASOLINE_CAR.typeCode.equals(strCode)) return CarType.GASOLINE_CAR;
        if (CarType.BICYCLE.typeCode.equals(strCode)) return CarType.BICYCLE;
        return CarType.DEFAULT;
    }
}
