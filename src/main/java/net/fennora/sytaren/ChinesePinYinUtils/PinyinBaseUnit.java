package net.fennora.sytaren.ChinesePinYinUtils;

/** One reading of a text part, as in the phone contacts' {@link net.fennora.sytaren.phone.model.PinyinBaseUnit}. */
public class PinyinBaseUnit extends net.fennora.sytaren.phone.model.PinyinBaseUnit {
}
