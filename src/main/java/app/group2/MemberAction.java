/*
 * Two member change kinds that GroupCallback passes to MemberSync.applyMemberChange.
 */
package app.group2;

public enum MemberAction {
   ADD,
   DELETE
}
