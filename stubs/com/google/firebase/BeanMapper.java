// Part of the Firebase stand-ins (Firestore's toObject, the Realtime Database's getValue): fills a
// bean's public setters from a document's keys, as Firebase maps them, honouring @PropertyName.
package com.google.firebase;

import com.google.firebase.firestore.PropertyName;

import java.lang.reflect.Method;
import java.util.Map;

public final class BeanMapper {

    private BeanMapper() {
    }

    public static <T> T toBean(Map<String, Object> data, Class<T> type) {
        try {
            T bean = type.getConstructor().newInstance();
            // Only public setters are filled, and only numbers are converted (to long), where
            // Firebase also fills public fields, turns numbers into int or double and nested maps
            // into beans.
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterCount() == 1) {
                    String key = keyOf(method, name.substring(3));
                    if (data.containsKey(key)) {
                        method.invoke(bean, convert(data.get(key), method.getParameterTypes()[0], key));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object to " + type.getName(), e);
        }
    }

    /** The key of a property: its @PropertyName, else its name with the leading capitals lowered. */
    private static String keyOf(Method setter, String name) {
        PropertyName annotation = setter.getAnnotation(PropertyName.class);
        if (annotation != null) {
            return annotation.value();
        }
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static Object convert(Object value, Class<?> target, String key) {
        if (value == null || target.isInstance(value)) {
            return value;
        }
        if (value instanceof Number && (target == long.class || target == Long.class)) {
            return ((Number) value).longValue();
        }
        throw new RuntimeException("Failed to convert value of type " + value.getClass().getName()
                + " to " + target.getName() + " (found in field '" + key + "')");
    }
}
