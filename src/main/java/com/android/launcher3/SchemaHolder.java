/*
 * Holds two schema singletons: a lite one that is always built directly, and a full one loaded
 * reflectively by class name, which stays null when that class is absent or cannot be
 * instantiated.
 */
package com.android.launcher3;

public final class SchemaHolder {
    public static final SchemaBase FULL_SCHEMA;
    public static final SchemaBase LITE_SCHEMA = new SchemaBase();

    static {
        SchemaBase schemaBaseTryGetDeclaredNoArgConstructorInstance;
        try {
            schemaBaseTryGetDeclaredNoArgConstructorInstance = (SchemaBase) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            schemaBaseTryGetDeclaredNoArgConstructorInstance = null;
        }
        FULL_SCHEMA = schemaBaseTryGetDeclaredNoArgConstructorInstance;
    }
}
