// Stand-in for Realm's ColumnInfo: the column keys a proxy hands to its row. In this in-memory
// store a column key is the column's position in the proxy's schema, so field e is the first
// column, f the second, and so on.
package io.realm.internal;

public class ColumnInfo {

    public static final ColumnInfo KEYS = new ColumnInfo();

    public final long e = 0, f = 1, g = 2, h = 3, i = 4, j = 5, k = 6, l = 7, m = 8, n = 9, o = 10, p = 11,
            q = 12, r = 13, s = 14, t = 15, u = 16, v = 17, w = 18, x = 19, y = 20, z = 21;
}
