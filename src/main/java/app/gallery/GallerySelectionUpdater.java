/*
 * Combines the latest gallery item list with the latest selection for MediaGalleryFragment's
 * merged LiveData. It updates the toolbar as a side effect and returns the list to display. It
 * reads the fragment's toolbar, title and emptyTextView, so those must be set before it runs.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.chat.util.ChatActivityUtils;
import app.gallery2.SelectableMedia;

import com.chat.android.R;
import com.chat.android.util.DiffItem;

import java.util.ArrayList;
import java.util.List;

public final class GallerySelectionUpdater {
    public final MediaGalleryFragment fragment;

    public GallerySelectionUpdater(MediaGalleryFragment fragment) {
        this.fragment = fragment;
    }

    public final List updateSelection(Object huge, Object import_data) {
        List items = (List) huge;
        List selected = (List) import_data;
        MediaGalleryFragment fragment = this.fragment;

        // A null or empty selection shows the title, or the gallery_icon string when the title is
        // empty, and hides the text view; otherwise the toolbar shows the count in the current
        // locale, for example 3 for three selected items.
        if (selected == null || selected.isEmpty()) {
            Toolbar toolbar = fragment.toolbar;
            String title = fragment.title;
            toolbar.setTitle(title != null && !title.isEmpty() ? fragment.title : fragment.getString(R.string.gallery_icon));
            fragment.emptyTextView.setVisibility(View.GONE);
        } else {
            fragment.toolbar.setTitle(String.format(ChatActivityUtils.getCurrentLocale(), "%d", selected.size()));
            fragment.emptyTextView.setVisibility(View.VISIBLE);
        }

        // The list is rebuilt only when the title is non-empty: items that are not
        // SelectableMedia, such as folders, are dropped, and each media is recreated with a fresh
        // selected flag.
        if (fragment.title != null && !fragment.title.isEmpty()) {
            List<DiffItem> newItems = new ArrayList<>();
            for (DiffItem diffItem : (List<DiffItem>)items) {
                if (diffItem instanceof SelectableMedia) {
                    SelectableMedia media = (SelectableMedia) diffItem;
                    media = new SelectableMedia(media.media, selected != null && selected.contains(media.media));
                    newItems.add(media);
                }
            }
            items = newItems;
        }
        return items;
    }
}
