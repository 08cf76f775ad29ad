/*
 * Background task whose behaviour is chosen by mode. Mode 0 walks a list of contact entries, looks
 * each number up in the phone contacts, and inserts a raw contact under the Chat-in account unless
 * an app-owned contact already has that number. Mode 1 decodes the cropped image from a crop
 * result intent, scales and compresses it to JPEG within memory-based limits, and hands the bytes
 * to AdjustProfileActivity or shows an error toast. Mode 2 loads a drawable through an ImageLoader
 * and sets it on the view if the view still exists.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.util.AppUtil;
import com.chat.android.util.BitmapDecodingException;
import com.theartofdev.edmodo.cropper.CropImage;

import dialogs.DialogUtils;
import app.memory.MemoryLevel;
import app.ui.toast.ToastDuration;
import app.images.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ContactSyncTask extends AsyncTask {

  /**
   * Selects the branch in both doInBackground and onPostExecute; the ImageView constructor always
   * sets 2.
   */
  public final int mode;
  /**
   * Meaning depends on mode: arg is the entry list, the crop intent or a weak ImageView reference;
   * owner is the ContactSyncState, the AdjustProfileActivity or a weak context reference.
   */
  public final Object arg;
  public final Object owner;

  public ContactSyncTask(Object owner, Cloneable arg, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.arg = arg;
  }

  @Override
  public final Object doInBackground(Object[] os) {
    byte[] bytes;
    int mode = this.mode;
    Object argument = this.arg;
    Object owner = this.owner;
    switch (mode) {
      case 0:
        Void[] voids = (Void[]) os;
        int index = 0;
        while (true) {
          ArrayList list = (ArrayList) argument;
          if (index >= list.size()) {
            bytes = null;
            break;
          }
          ContactSyncState state = (ContactSyncState) owner;
          String[] selectionArgs = new String[1];
          String entry = (String) list.get(index);
          state.getClass();
          // Drops the first space-separated word and its space, e.g. "Mobile 555 0100" becomes
          // "555 0100". With no space the search text is not found and the entry stays whole.
          String displayName = entry.replace(entry.split(" ")[0] + " ", "");
          // An empty regex matches at every position, so after spaces are removed a % lands before
          // each character and at the end: "555 0100" gives "%5%5%5%0%1%0%0%", a LIKE pattern that
          // tolerates separators between digits.
          String pattern =
              selectionArgs[0] = displayName.replaceAll(" ", "").replaceAll("", "%");
          Context context = state.context;
          ContentResolver contentResolver = context.getContentResolver();
          Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
          String[] projection = ContactSyncState.PHONE_PROJECTION;
          // Searches all phone data rows sorted by display name descending and takes the first
          // row's name and number.
          Cursor phoneCursor =
              contentResolver.query(
                  uri, projection, "data1 LIKE ?", selectionArgs, "display_name DESC");
          String number;
          String name;
          if (phoneCursor != null) {
            phoneCursor.moveToFirst();
            if (phoneCursor.getCount() > 0) {
              name = phoneCursor.getString(1);
              number = phoneCursor.getString(2);
            } else {
              // With no match, or no cursor, the stripped entry text serves as the number and the
              // name is empty.
              number = displayName;
              name = "";
            }
            phoneCursor.close();
          } else {
            number = displayName;
            name = "";
          }
          // Insert a raw contact under the app's account only if none of its entries match yet.
          Cursor accountCursor =
              contentResolver.query(
                  uri,
                  projection,
                  "account_type = ? AND data1 LIKE ?",
                  new String[] {"com.chat.android", pattern},
                  "display_name ASC");
          // If this cursor is null, the entry is neither checked nor inserted, and allowInsert is
          // not reset.
          if (accountCursor != null) {
            accountCursor.moveToFirst();
            if (accountCursor.getCount() != 0) {
              do {
                // Compares digits only: stored "+1 555-0100" gives "15550100", which contains
                // "5550100" and blocks the insert. An entry with no digits gives "", which every
                // row contains.
                if (accountCursor
                    .getString(2)
                    .replaceAll("[^0-9]", "")
                    .contains(displayName.replaceAll("[^0-9]", ""))) {
                  state.allowInsert = false;
                  break;
                }
              } while (accountCursor.moveToNext());
            }
            if (state.allowInsert) {
              Object pendingList = PendingContacts.pending;
              // The number goes into the shared pending list before the batch runs and stays there
              // even if the batch fails.
              PendingContacts.pending.add(number);
              ContentResolver resolver = context.getContentResolver();
              ArrayList<ContentProviderOperation> operations = new ArrayList<>();
              // Operation 0 creates the raw contact. Each data row below points back to index 0,
              // so within the batch it attaches to that new raw contact's id.
              // caller_is_syncadapter marks the writes as sync-adapter writes, and
              // aggregation_mode 0 is the default aggregation.
              operations.add(
                  ContentProviderOperation
                      .newInsert(
                          ContactsContract.RawContacts.CONTENT_URI
                              .buildUpon()
                              .appendQueryParameter("caller_is_syncadapter", "true")
                              .build())
                      .withValue("account_name", "Chat-in")
                      .withValue("account_type", "com.chat.android")
                      .withValue("aggregation_mode", Integer.valueOf(0))
                      .build());
              Uri dataUri = ContactsContract.Data.CONTENT_URI;
              operations.add(
                  ContentProviderOperation
                      .newInsert(
                          dataUri
                              .buildUpon()
                              .appendQueryParameter("caller_is_syncadapter", "true")
                              .build())
                      .withValueBackReference("raw_contact_id", 0)
                      .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                      .withValue("data1", number)
                      .build());
              operations.add(
                  ContentProviderOperation
                      .newInsert(
                          dataUri
                              .buildUpon()
                              .appendQueryParameter("caller_is_syncadapter", "true")
                              .build())
                      .withValueBackReference("raw_contact_id", 0)
                      .withValue("mimetype", "vnd.android.cursor.item/name")
                      .withValue("data1", name)
                      .build());
              String title =
                  MyApplication.getAppContext().getResources().getString(R.string.contact_title);
              // The app-specific row stores the number in data1, the name in data2 and the
              // localized contact title in data3.
              operations.add(
                  ContentProviderOperation
                      .newInsert(
                          dataUri
                              .buildUpon()
                              .appendQueryParameter("caller_is_syncadapter", "true")
                              .build())
                      .withValueBackReference("raw_contact_id", 0)
                      .withValue("mimetype", "vnd.android.cursor.item/com.chat.android")
                      .withValue("data1", number)
                      .withValue("data2", name)
                      .withValue("data3", title)
                      .build());
              try {
                // Any exception from the batch is caught and ignored, and processing moves on to
                // the next entry.
                resolver.applyBatch("com.android.contacts", operations);
              } catch (Exception ex) {
              }
            }
            accountCursor.close();
            // Resets the flag for the next entry, because a match sets it false.
            state.allowInsert = true;
          }
          index++;
        }
        break;
      case 1:
        Void[] voids2 = (Void[]) os;
        bytes = null;
        try {
          AdjustProfileActivity activity = (AdjustProfileActivity) owner;
          Intent intent = (Intent) argument;
          Uri croppedUri =
              (intent != null
                      ? (CropImage.ActivityResult)
                          intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")
                      : null)
                  .b;
          AdjustProfileActivity current = (AdjustProfileActivity) owner;
          // LEVEL_1 is used only when both memory checks report false; otherwise the low-memory
          // limits apply.
          boolean lowMemory = AppUtil.isLowMemory(current);
          MemoryLevel level = MemoryLevel.LEVEL_1_LOW_MEMORY;
          if (!lowMemory && !AppUtil.isLowMemory(current)) {
            level = MemoryLevel.LEVEL_1;
          }
          int[] sizes = level.sizes;
          // Scales to a square bound of sizes[0]. The byte budget is the smaller of the level's
          // maxBytes and 104857600 (100 × 1024 × 1024), narrowed to int.
          bytes =
              com.bumptech.glide.ConnectionAndImageHelpers.scaleAndCompressToFit(
                      activity,
                      croppedUri,
                      sizes[0],
                      sizes[0],
                      (int) Math.min(level.maxBytes, 104857600L),
                      Bitmap.CompressFormat.JPEG,
                      1,
                      0)
                  .a;
        } catch (BitmapDecodingException ex) {
        }
        break;
      default:
        // Any mode other than 0 and 1 ends here. The first loader runs with the context, and the
        // result is null if the context has been collected or the task was cancelled.
        ImageLoader[] loaders = (ImageLoader[]) os;
        Context context = (Context) ((WeakReference) owner).get();
        return context != null && !isCancelled() ? loaders[0].load(context) : null;
    }
    return bytes;
  }

  @Override
  public final void onPostExecute(Object o) {
    // Mode 0, and any mode other than 1 and 2, falls through to the superclass and does nothing
    // more.
    switch (mode) {
      case 1:
        byte[] bytes = (byte[]) o;
        Object owner = this.owner;
        // Null bytes show the error toast and hide the keyboard instead of loading the avatar.
        if (bytes != null) {
          AdjustProfileActivity activity = (AdjustProfileActivity) owner;
          activity.imageBytes = bytes;
          activity.loadAvatar();
        } else {
          DialogUtils.showToast(
              MyApplication.getInstance().currentActivity,
              MyApplication.getAppContext()
                  .getString(R.string.CreateProfileActivity_error_setting_profile_photo),
              ToastDuration.Long);
          AdjustProfileActivity activity = (AdjustProfileActivity) owner;
          int unusedFlag = AdjustProfileActivity.unusedFlag;
          activity.hideKeyboard();
        }
        break;
      case 2:
        Drawable drawable = (Drawable) o;
        // Cancellation and the view reference are checked again because either may have changed
        // while the drawable loaded.
        if (!isCancelled() && drawable != null) {
          ImageView view = (ImageView) ((WeakReference) this.arg).get();
          if (view != null) {
            view.setImageDrawable(drawable);
          }
        }
        break;
      default:
        super.onPostExecute(o);
    }
  }

  /**
   * Keeps the view and its context only behind weak references, so a pending task does not keep
   * them reachable.
   */
  public ContactSyncTask(ImageView view) {
    this.mode = 2;
    this.arg = new WeakReference<>(view);
    this.owner = new WeakReference<>(view.getContext());
  }
}
