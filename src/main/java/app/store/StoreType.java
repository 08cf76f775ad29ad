/*
 * Store backends a purchase can use, plus a NONE value.
 */
package app.store;

public enum StoreType {
    GOOGLE, BUSINESS, HUAWEI, NONE
}
