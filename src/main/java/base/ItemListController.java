package base;

import java.util.List;

/**
 * A list view's controller that takes each new list of items to show (ChangeObserver kind 3 hands
 * it the merged gallery list).
 */
public interface ItemListController {

    void update(List items);
}
