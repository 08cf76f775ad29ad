/*
 * Three named outcomes for a group member: added, expelled or left.
 */
package app.group2;

public enum MemberEvent {
  ADDED,
   EXPELLED,
   LEFT
}
