// Stand-in for the Firebase Realtime Database's DataSnapshot: a value of the in-memory tree as it was read.
package com.google.firebase.database;

import com.google.firebase.BeanMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<String, Object>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** The value as the given class: a map of keys is mapped onto the bean's properties. */
    public <T> T getValue(Class<T> valueType) {
        if (value instanceof Map && !Map.class.isAssignableFrom(valueType)) {
            return BeanMapper.toBean((Map<String, Object>) value, valueType);
        }
        // Unlike Firebase, a stored Long read as Integer throws here.
        return valueType.cast(value);
    }
}
