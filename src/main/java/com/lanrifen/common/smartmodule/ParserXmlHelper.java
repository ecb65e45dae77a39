/*
 * Builds objects from an XML resource by reflection. findClassPublicSetMethods maps each
 * lower-cased setter suffix to its method, and parseXml walks the pull-parser events, creating one
 * instance per matching start tag and feeding it every attribute whose lower-cased name matches a
 * setter. String values may name a string resource, and int or long values may name any resource
 * id; both fall back to the literal attribute.
 */
package com.lanrifen.common.smartmodule;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParserXmlHelper {
    /**
     * 用于 XmlRes 的解析，反射 调用标签里所有的属性的 setter方法
     */
    public static <T> List<T> parseXml(Context context, String tagName, int xmlId, Class<T> clz) {
        try {
            XmlResourceParser parser = context.getResources().getXml(xmlId);

            Map<String, Method> methodMap = findClassPublicSetMethods(clz);

            List<T> resultObjs = new ArrayList<T>();
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (eventType == XmlPullParser.START_TAG) {
                    if (TextUtils.equals(tagName, parser.getName())) {
                        // Needs a public no-argument constructor; the object is added to the list
                        // before its attributes are set.
                        T object = clz.newInstance();
                        resultObjs.add(object);
                        int attrCount = parser.getAttributeCount();

                        for (int i = 0; i < attrCount; i++) {
                            String name = parser.getAttributeName(i);
                            // Lower-casing makes matching case-insensitive: attribute Title and
                            // setter setTitle both give the key title.
                            String key = name.toLowerCase();
                            if (methodMap.containsKey(key)) {
                                Method method = methodMap.get(key);
                                Class[] params = method.getParameterTypes();
                                // Only single-argument setters can take one attribute value.
                                if (params.length != 1) {
                                    continue;//方法的参数个数不是一个。
                                }
                                Class type = params[0];
                                if (type == String.class) {
                                    String value = parser.getAttributeValue(null, name);
                                    // A value that getIdentifier resolves to a resource id is
                                    // replaced by that resource's string; otherwise the raw text
                                    // is used.
                                    value = getString(context, value);
                                    method.invoke(object, value);
                                } else if (type == boolean.class) {
                                    boolean value = parser.getAttributeBooleanValue(null, name, false);
                                    method.invoke(object, value);
                                } else if (type == int.class || type == long.class) {
                                    String value = parser.getAttributeValue(null, name);
                                    // A resolvable resource name yields its id. getIdentifier
                                    // returns 0 for an unknown name, so a literal such as 5 falls
                                    // through to the numeric parse and the setter gets 5.
                                    int valueInt = getResourceIdByName(context, value);
                                    if (valueInt > 0) {
                                        method.invoke(object, valueInt);
                                    } else {
                                        int value2 = parser.getAttributeIntValue(null, name, 0);
                                        method.invoke(object, value2);
                                    }
                                }
                            }
                        }

                        Method getMethod = methodMap.get("getEnabled");
                        if (getMethod != null) {
                            ((Boolean) getMethod.invoke(object)).booleanValue();
                        }

                    }
                }
            }
            return resultObjs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Resolves name as a resource identifier; a positive id returns that string resource,
     * otherwise name itself is returned.
     */
    public static String getString(Context context, String name) {
        int valueInt = getResourceIdByName(context, name);
        if (valueInt > 0) {
            return context.getResources().getString(valueInt);
        }
        return name;
    }


    /**
     * No type is passed, so name must carry its type, as in string/title. The app's package is
     * assumed, and 0 means not found.
     */
    public static int getResourceIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, null, context.getPackageName());
    }

    /**
     * 查找类中的所有public set方法及getEnabled方法
     */
    public static Map<String, Method> findClassPublicSetMethods(Class<?> clz) {
        Map<String, Method> methodMap = new HashMap<String, Method>();

        if (clz != null) {
            // getDeclaredMethods covers only this class, not inherited setters.
            Method[] methods = clz.getDeclaredMethods();
            Method method;
            String orgName;
            String methodName;
            for (int i = 0, len = methods.length; i < len; i++) {
                method = methods[i];
                orgName = method.getName();
                methodName = orgName.toLowerCase();

                // getEnabled is kept under its original casing, unlike the setter keys.
                if ("getEnabled".equals(orgName)) {
                    methodMap.put(orgName, method);
                } else if (Modifier.PUBLIC == method.getModifiers() && methodName.startsWith("set")) {
                    methodMap.put(methodName.substring(3), method);// set的字段
                }
            }
        }
        return methodMap;
    }
}
