/*
 * Seven kinds of group change; ADD, REMOVE and DELETE are passed elsewhere here.
 */
package app.group2;

public enum GroupEventType {
     CREATE,
    ADD,
     REMOVE,
    DELETE,
    DISABLE,
    TITLE,
     LEFT
}
