// Stand-in for Realm's OsObjectSchemaInfo: a table's name, primary key and column names.
package io.realm.internal;

import java.util.Arrays;
import java.util.List;

public class OsObjectSchemaInfo {

    public final String name;
    public final String primaryKey;
    public final List<String> columns;

    public OsObjectSchemaInfo(String name, String primaryKey, String... columns) {
        this.name = name;
        this.primaryKey = primaryKey;
        this.columns = Arrays.asList(columns);
    }
}
