/*
 * Wraps a list: either a new empty ArrayList, or the one passed in, used directly without copying.
 */
package app.loadpath;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
  public final List items;

  public ItemList() {
    this.items = new ArrayList();
  }

  public ItemList(ArrayList arrayList) {
    this.items = arrayList;
  }
}
