/*
 * SINGLE and GROUP: two constants with no fields or behavior.
 */
package app.chat.crypto;

public enum ChatType {
    SINGLE,
    GROUP;

    ChatType() {}
}
