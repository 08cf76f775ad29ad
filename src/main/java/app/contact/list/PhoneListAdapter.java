/*
 * Backs a RecyclerView of a contact's phone numbers in one of two modes, fixed at construction.
 * setContacts rebuilds the row items, resets the selection lists and triggers a full rebind. In
 * select mode each row shows a checkbox, and a row click goes to a SELECT PhoneActionListener.
 * That listener edits selectedPhones and the phone's selected flag, which binding reads back.
 * Otherwise rows show call, video call, message and invite icons, each wired to its own listener,
 * with visibility decided from the row's label and from originalPhones.
 */
package app.contact.list;

import app.base.BaseActivity;
import androidx.core.content.ContextCompat;
import app.chat.media2.MessageFunction;
import app.recycler.RowAdapter;
import app.recycler.RowHolder;
import app.util.functional.Stream;
import ui.net.ViewUtils;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.util.view.CircleColorImageView;

import java.util.ArrayList;
import java.util.List;

public final class PhoneListAdapter extends RowAdapter
{
    public final BaseActivity activity;
    public final ArrayList<ContactPhoneItem> phones;
    public final ArrayList<Contact.Phone> selectedPhones;
    /**
     * Holds the list last passed to setContacts; it is used only to decide whether the invite icon
     * shows.
     */
    public final ArrayList<Contact.Phone> originalPhones;
    public final boolean selectMode;

    public PhoneListAdapter(BaseActivity activity, boolean selectMode)
    {
        this.selectMode = selectMode;
        this.phones = new ArrayList<>();
        this.selectedPhones = new ArrayList<>();
        this.originalPhones = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public final RowHolder onCreateViewHolder(RecyclerView recyclerView, int i)
    {
        return new ContactPhoneViewHolder(this,
                LayoutInflater.from(activity).inflate(R.layout.sending_contact_phone_item, recyclerView, false));
    }

    @Override
    public final void onViewRecycled(RowHolder holder)
    {
        ((ContactPhoneViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
    }

    @Override
    public final void onBindViewHolder(RowHolder viewHolder, int position)
    {
        ContactPhoneViewHolder holder = (ContactPhoneViewHolder) viewHolder;
        ContactPhoneItem item = phones.get(position);
        holder.phoneNumberText.setText(item.number);
        CircleColorImageView phoneTypeIcon = holder.phoneTypeIcon;
        phoneTypeIcon.setImageResource(item.iconRes);
        PhoneListAdapter adapter;
        CheckBox checkBox;
        View itemView;

        if (selectMode)
        {
            holder.functionLayout.setVisibility(View.GONE);
            checkBox = holder.checkBox;
            checkBox.setVisibility(View.VISIBLE);
            // Cleared before setChecked so that setting the checkbox from data cannot fire a
            // listener left on the view.
            checkBox.setOnCheckedChangeListener(null);

            adapter = holder.adapter;
            itemView = holder.itemView;

            itemView.setClickable(false);
            // The row is marked unclickable here, but setOnClickListener below makes a View
            // clickable again, so row taps still reach the SELECT listener.
            itemView.setFocusable(false);

            // Determine if this item is selected
            boolean isSelected = item.phoneData.isSelected();

            // Set checkbox state
            checkBox.setChecked(isSelected);

            // Update background based on selection state
            if (isSelected)
                itemView.setBackgroundColor(ContextCompat.getColor(adapter.activity,
                        R.color.chatin_colorSurface3));
            else
                itemView.setBackground(null);

            // Set click listener
            itemView.setOnClickListener(new PhoneActionListener(holder, item,
                    PhoneActionListener.Action.SELECT));
        }
        else
        {
            holder.checkBox.setVisibility(View.GONE);
            checkBox = holder.checkBox;
            checkBox.setOnCheckedChangeListener(null);
            adapter = holder.adapter;
            itemView = holder.itemView;
            itemView.setBackground(ViewUtils.getThemedDrawable(adapter.activity,
                    R.drawable.clickable_selector));

            ArrayList<ContactPhoneItem> phones = adapter.phones;

            // hasPhones ends true only if the row list is non-empty and the label is non-empty and
            // differs from the app's sessionKey. For example, an empty label or a label equal to
            // sessionKey hides call, video call and message.
            boolean hasPhones = phones != null && !phones.isEmpty();

            if (hasPhones)
            {
                String type = item.label;
                if (type != null && !type.isEmpty())
                {
                    String sessionKey = MyApplication.getInstance().sessionKey;
                    hasPhones = !type.equals(sessionKey);
                }
                else
                {
                    hasPhones = false;
                }
            }

            // The row itself is clickable, with the selector background, only when those three
            // icons are hidden.
            boolean isSelf = !hasPhones;

            ImageView callView = holder.callIcon;
            callView.setVisibility(hasPhones ? View.VISIBLE : View.GONE);

            ImageView videoCallView = holder.videoCallIcon;
            videoCallView.setVisibility(hasPhones ? View.VISIBLE : View.GONE);

            ImageView messageView = holder.messageIcon;
            messageView.setVisibility(hasPhones ? View.VISIBLE : View.GONE);

            itemView.setClickable(isSelf);
            itemView.setFocusable(isSelf);

            callView.setOnClickListener(new PhoneActionListener(holder, item,
                    PhoneActionListener.Action.CALL));
            videoCallView.setOnClickListener(new PhoneActionListener(holder, item,
                    PhoneActionListener.Action.VIDEO_CALL));
            messageView.setOnClickListener(new PhoneActionListener(holder, item,
                    PhoneActionListener.Action.MESSAGE));

            ArrayList<Contact.Phone> list = adapter.originalPhones;
            int inviteVisibility = View.GONE;

            // The invite icon shows only if originalPhones is non-empty and none of its phones has
            // a non-empty member server id; the scan stops at the first id found. With two phones
            // that both lack an id it is VISIBLE, and if either has one it is GONE. The result is
            // the same for every row.
            if (!list.isEmpty())
            {
                String id = "";
                if (list != null && !list.isEmpty())
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        if (!list.get(i).getMemberServerId().isEmpty())
                        {
                            id = list.get(i).getMemberServerId();
                            break;
                        }
                    }
                }
                if (id.isEmpty())
                    inviteVisibility = View.VISIBLE;
            }

            ImageView inviteView = holder.inviteIcon;
            inviteView.setVisibility(inviteVisibility);
            // The listener is attached even when the icon is GONE, so it is ready if a later bind
            // shows the icon.
            inviteView.setOnClickListener(new PhoneActionListener(holder, item,
                    PhoneActionListener.Action.INVITE));
        }

        // Applied in both modes, so the type icon's tint does not depend on which branch ran.
        phoneTypeIcon.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(MyApplication.getAppContext(),
                        R.color.chatin_colorOnToolbar_text_tint)));
    }

    @Override
    public final int getItemCount()
    {
        return this.phones.size();
    }

    public final void setContacts(List<Contact.Phone> phonesData)
    {
        // All three lists are cleared first, so calling setContacts again replaces the rows rather
        // than appending to them.
        this.phones.clear();
        this.originalPhones.clear();
        this.selectedPhones.clear();
        this.phones.addAll(Stream.fromIterable(phonesData)
                .map(new MessageFunction(1))
                .toList());
        this.originalPhones.addAll(phonesData);
        // Every phone starts in selectedPhones, while each row's checkbox state still comes from
        // the phone's own selected flag.
        this.selectedPhones.addAll(phonesData);
        notifyDataSetChanged();
    }
}
