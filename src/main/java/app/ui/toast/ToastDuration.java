/*
 * Names the two toast display lengths, short and long.
 */
package app.ui.toast;

public enum ToastDuration {
   Short,
   Long;
}
