/*
 * Saves profile edits inside one Realm write between beginTransaction and I(). The first contact
 * profile gets a linked PhoneContact: the existing one, found by id or obtained through i0, or
 * else a new token id. Its phone number is set to conversationId. Then clearAvatar either unlinks
 * its hash state or links a newly built UserProfile. A ProfileEvent is posted at the end.
 */
package app.chat.media;

import com.google.android.gms.internal.measurement.MultiRoleHelper;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;

import app.chat.model.ContactProfile;
import app.chat.model.PhoneContact;
import app.chat.model.UserProfile;

import app.chat.util.ChatActivityUtils;

import app.model3.ProfileEvent;

import eventbus.EventBus;


import background.BackgroundTask;

import io.realm.n0_2;
import io.realm.RealmObject;

public final class SaveUserDataTask extends BackgroundTask
{
	public final MultiRoleHelper session;
	public final String userId;
	public final String conversationId;
	public final boolean clearAvatar;
	public final String displayName;
	public final String statusText;
	public final byte[] avatarBytes;

	public SaveUserDataTask(MultiRoleHelper session, String userId, String conversationId, boolean clearAvatar,
							String displayName, String statusText, byte[] avatarBytes)
    {
        super();
		this.session = session;
		this.userId = userId;
		this.conversationId = conversationId;
		this.clearAvatar = clearAvatar;
		this.displayName = displayName;
		this.statusText = statusText;
		this.avatarBytes = avatarBytes;
    }

	@Override
	public final void run()
	{
		// The realm comes from BackgroundTask, and every read and write below goes through it.
		n0_2 realm = this.realm;
		realm.beginTransaction();
		MultiRoleHelper session = this.session;
		((ChatQueries) ((CallTaskManager) session.b).queries).getClass();
		ContactProfile contactProfile = ChatQueries.getFirstEntry(realm);

		// Without a stored profile the contact steps are skipped, but the clearAvatar branch below
		// still runs.
		if(contactProfile != null)
		{
			if(contactProfile.getAvatar() != null)
			{
				PhoneContact avatar = contactProfile.getAvatar();
				// The current time in milliseconds is what gets stored through setContactId.
				long now = System.currentTimeMillis();
				String avatarId = avatar.getId();
				// look up the stored copy by id, creating it when it is missing
				PhoneContact stored = (PhoneContact) SharedStaticHelpers.findFirstEqualTo(realm, PhoneContact.class, "id", avatarId);
				if(stored != null)
				{
					stored.setPhoneFromText(userId);
					stored.setContactId(now);
				}
				else
				{
					PhoneContact created = (PhoneContact) realm.i0(PhoneContact.class, avatarId);
					created.setPhoneFromText(userId);
					created.setContactId(now);
					stored = created;
				}
				contactProfile.setAvatar(stored);
			}
			else
			{
				long now = System.currentTimeMillis();
				// With no linked contact, a fresh token becomes the id for the object that i0
				// returns.
				PhoneContact avatar = (PhoneContact) realm.i0(PhoneContact.class, ChatActivityUtils.generateToken());
				avatar.setPhoneFromText(userId);
				avatar.setContactId(now);
				contactProfile.setAvatar(avatar);
			}

			contactProfile.setPhoneNumber(conversationId);
		}

		UserProfile userProfile = null;
		// clearAvatar picks exactly one path: remove the linked hash state, or build and link a
		// new UserProfile.
		if(clearAvatar)
		{
			((ChatQueries) ((CallTaskManager) session.b).queries).getClass();
			// The first entry is looked up again on each branch rather than reusing
			// contactProfile.
			ContactProfile contactProfile4 = ChatQueries.getFirstEntry(realm);
			if(contactProfile4 != null)
			{
				RealmObject userProfile2 = contactProfile4.getHashState();
				if(userProfile2 != null)
					userProfile2.c();
				contactProfile4.setHashState(null);
			}
		}
		else
		{
			long now = System.currentTimeMillis();
			((CallTaskManager) session.c).getClass();
			// A new token is the id passed to i0, and the name, status text, avatar bytes and
			// current time are then written onto the result.
			userProfile = (UserProfile) realm.i0(UserProfile.class, ChatActivityUtils.generateToken());
			userProfile.setName(displayName);
			userProfile.setNickname(statusText);
			userProfile.setAvatar(avatarBytes);
			userProfile.setUserId(now);
			((ChatQueries) ((CallTaskManager) session.b).queries).getClass();
			ContactProfile contactProfile3 = ChatQueries.getFirstEntry(realm);
			if(contactProfile3 != null)
				contactProfile3.setHashState(userProfile);
		}

		// The event is posted only after I() returns, so an exception during the writes leaves no
		// event.
		realm.I();
		EventBus eventBus = EventBus.getDefault();
		// Type 2: the profile is saved, so the edit screen closes.
		ProfileEvent event = new ProfileEvent();
		event.type = 2;
		eventBus.post(event);
	}
}
