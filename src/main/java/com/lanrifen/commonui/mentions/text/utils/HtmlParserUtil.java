package com.lanrifen.commonui.mentions.text.utils;

import android.text.Editable;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Attributes of the element an Html.TagHandler is opening. Html.TagHandler does not pass them, so
 * they are read from the element the HTML reader is working on.
 */
public class HtmlParserUtil {

    public static Map<String, String> parseStart(String tag, Editable output, XMLReader xmlReader) {
        Map<String, String> attributes = new HashMap<>();
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return attributes;
            }
            Method attsMethod = element.getClass().getDeclaredMethod("atts");
            attsMethod.setAccessible(true);
            Attributes atts = (Attributes) attsMethod.invoke(element);
            for (int i = 0; atts != null && i < atts.getLength(); i++) {
                attributes.put(atts.getLocalName(i), atts.getValue(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attributes;
    }
}
