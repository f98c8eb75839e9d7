/*
 * Value object pairing a field name with a map of properties keyed by Class. Two descriptors are
 * equal only when both the name and the map are equal, and hashCode and toString are built from
 * the same two parts.
 */
package com.android.launcher3;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String str, Map<Class<?>, Object> properties) {
        name = str;
        this.properties = properties;
    }

    /**
     * Builds a descriptor with no properties, backed by the shared immutable empty map.
     */
    public static FieldDescriptor of(String fieldName) {
        return new FieldDescriptor(fieldName, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor)obj;
        // A matching name alone is not enough; the property maps must also be equal.
        if (name.equals(fieldDescriptor.name)) {
            return properties.equals(fieldDescriptor.properties);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both parts that equals compares, so equal descriptors hash alike; for example, a
        // name hash of 2 and a properties hash of 5 give 2*31+5 = 67.
        return (name.hashCode() * 31) + properties.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FieldDescriptor{name=")
            .append(name);
        
        StringBuilder append = sb.append(", properties=");
                                
        // Only the property values are printed, not their Class keys, so the output looks like
        // FieldDescriptor{name=x, properties=[...]}.
        Collection<Object> values = properties.values();
        
        append.append(values).append("}");
        
        return sb.toString();
    }
}
