/*
 * Holds the three views of one row of the permission screen, looked up by id once when the holder
 * is built so that binding can set the icon, name and description directly; an id missing from the
 * row layout leaves its field null.
 */
package app.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.android.R;

import app.recycler.RowHolder;

/** A row of the permission screen: icon, name and description. */
public final class PermissionViewHolder extends RowHolder {

    public final ImageView iconView;
    public final TextView nameView;
    public final TextView descriptionView;

    public PermissionViewHolder(View view) {
        super(view);
        this.iconView = view.findViewById(R.id.permissionIcon);
        this.nameView = view.findViewById(R.id.permissionTitle);
        this.descriptionView = view.findViewById(R.id.permissionDescription);
    }
}
