/*
 * Holds the views of one phone row, looked up once by id when the row is inflated, so each later
 * bind reuses them. The adapter reference lets click listeners reach the activity and the shared
 * selection list through the holder.
 */
package app.contact.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.android.R;
import com.chat.android.util.view.CircleColorImageView;

import app.recycler.RowHolder;

public final class ContactPhoneViewHolder extends RowHolder
{
    public final View itemView;

    public final CheckBox checkBox;

    public final LinearLayout functionLayout;

    public final TextView phoneNumberText;

    public final CircleColorImageView phoneTypeIcon;

    /**
     * The adapter shows or hides each of these per row in normal mode; in select mode it hides
     * functionLayout and shows checkBox instead.
     */
    public final ImageView callIcon, videoCallIcon, inviteIcon;
    public final ImageView messageIcon;

    public final PhoneListAdapter adapter;

    public ContactPhoneViewHolder(PhoneListAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;

        this.phoneNumberText = view.findViewById(R.id.phoneNumber);
        this.phoneTypeIcon = view.findViewById(R.id.phoneTypeIcon);
        this.checkBox = view.findViewById(R.id.checkBox);
        this.callIcon = view.findViewById(R.id.callView);
        this.videoCallIcon = view.findViewById(R.id.videoCallView);
        this.messageIcon = view.findViewById(R.id.messageView);
        this.functionLayout = view.findViewById(R.id.functionView);
        this.inviteIcon = view.findViewById(R.id.inviteView);
        this.itemView = view;
    }
}
