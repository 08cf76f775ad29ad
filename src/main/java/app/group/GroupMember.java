/*
 * Holds one group's server id and a timestamp together with a list that starts empty; toString
 * prints all three fields.
 */
package app.group;

import java.util.ArrayList;

public final class GroupMember {

  public final String groupServerId;
  public final long timestamp;
  /**
   * The reference is final, but the list contents stay mutable.
   */
  public final ArrayList list;

  public GroupMember(String groupServerId, long timestamp) {
    this.list = new ArrayList();
    this.groupServerId = groupServerId;
    this.timestamp = timestamp;
  }

  @Override
  public final String toString() {
    return "MemberOfGroup{groupServerId='"
        + groupServerId + '\''
        + ", timestamp="
        + timestamp
        + ", list="
        + list + '}';
  }
}
