// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document as it was read.
package com.google.firebase.firestore;

import com.google.firebase.BeanMapper;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data == null ? null : new HashMap<>(data);
    }

    public String getString(String field) {
        return data == null ? null : (String) data.get(field);
    }

    /** The document as an object of the given class, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : BeanMapper.toBean(data, valueType);
    }
}
