/*
 * Runs deferred work for the conversation bottom bar, chosen by an action code fixed at
 * construction. The codes end a recording that hit its time limit, restore the emoji button,
 * install the attachment click listener, or launch the camera, a document picker, the media
 * gallery or the contact picker. Any other code requests a location, as
 * BottomViewCallbacks.onResult does. Each launch uses its own request code (4, 6, 1 or 2) so the
 * activity can tell the results apart. On a failed launch, the camera shows a toast, the document
 * picker retries, and the contact picker stays silent.
 */
package app.conversation.input;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.ContactsContract;

import androidx.activity.ComponentActivity;

import com.bumptech.glide.RecorderAndTextTransaction;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.conversation.attachment.gallery.model.MediaRecipientModel;
import com.chat.android.conversation.util.view.ConversationBottomView;
import com.google.android.gms.internal.measurement.PendingCameraPhoto;
import com.google.android.gms.internal.measurement.MultiRoleHelper;

import app.media.FileUriProvider;
import app.attachment.FileType;
import app.attachment.FileTypeResolver;
import app.location.listeners.LocationHelper;
import app.chat.sync.MultiCallback;
import app.store.PushProvider;
import mobileServices.pushService.FcmListenerService;
import app.ui.toast.ToastDuration;

import dialogs.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class BottomViewTask implements Runnable
{
    public final ConversationBottomView bottomView;
    public final int action;

    public BottomViewTask(ConversationBottomView bottomView, int action)
    {
        this.action = action;
        this.bottomView = bottomView;
    }

    @Override
    public final void run()
    {
        ConversationBottomView bottomView = this.bottomView;
        Intent intent;
        switch (action)
        {
            case 0:
                DialogUtils.showToast(MyApplication.getInstance().currentActivity,
                        MyApplication.getAppContext().getString(R.string.maxAudioRecordingTime),
                        ToastDuration.Short);
                // Stops the record timer's animation. If a host is attached, it then vibrates for
                // 20 ms and clears flag 128, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so
                // the screen may turn off again.
                bottomView.recordTimer.rootView.clearAnimation();

                ConversationHost conversationHost = bottomView.listener;
                if (conversationHost != null)
                {
                    // The host must be a ConversationActivity; its audioRecordHelper is optional
                    // and checked for null before use.
                    ConversationActivity hostActivity = (ConversationActivity) conversationHost;
                    ((Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20L);
                    hostActivity.getWindow().clearFlags(128);
                    MultiRoleHelper playerHolder = hostActivity.audioRecordHelper;
                    if (playerHolder != null)
                    {
                        RecorderAndTextTransaction player = (RecorderAndTextTransaction) playerHolder.b;
                        if (player != null)
                            player.i();
                    }
                }
                break;

            case 1:
                bottomView.trashButton.clearAnimation();
                bottomView.toggleEmojiButton(true);
                break;

            case 2:
                bottomView.attachmentIcon.setOnClickListener(
                        new BottomViewClickListener(bottomView, 5));
                break;

            case 3:
                try
                {
                    File imagePath = bottomView.conversationActivity.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES);
                    // The name prefix is the current time in milliseconds, well over
                    // createTempFile's three-character minimum. If getExternalFilesDir returns
                    // null, the file goes to the default temporary directory.
                    File photoFile = File.createTempFile(System.currentTimeMillis() +
                            "", ".jpg", imagePath);
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Launches only when some app can take the capture. The file's URI and path
                    // are stored in PendingCameraPhoto before the launch, and the same URI is passed as the
                    // output extra. Any exception is reported to the user in a short toast.
                    if (intent.resolveActivity(MyApplication.getAppContext().getPackageManager()) != null)
                    {
                        PendingCameraPhoto.photoUri = FileUriProvider.getUri(photoFile);
                        PendingCameraPhoto.photoPath = photoFile.getAbsolutePath();
                        // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera app
                        // where to write the full-size image.
                        intent.putExtra("output", PendingCameraPhoto.photoUri);
                        bottomView.conversationActivity.startActivityForResult(intent, 4);
                    }
                }
                catch (Exception e)
                {
                    DialogUtils.showToast(MyApplication.getInstance().currentActivity,
                            MyApplication.getAppContext().getString(R.string.unexpectedError),
                            ToastDuration.Short);
                }
                break;

            case 4:
                ComponentActivity activity = bottomView.conversationActivity;
                // Group 0 holds these 20 document types; groups 1 to 4 come from the archive,
                // audio, image and video category arrays.
                String[] documentTypes = new String[20];
                HashMap mimeTypes = FileTypeResolver.officeMimeTypes;
                documentTypes[0] = (String) mimeTypes.get(FileType.doc);
                documentTypes[1] = (String) mimeTypes.get(FileType.docx);
                documentTypes[2] = (String) mimeTypes.get(FileType.dot);
                documentTypes[3] = (String) mimeTypes.get(FileType.dotx);
                documentTypes[4] = (String) mimeTypes.get(FileType.docm);
                documentTypes[5] = (String) mimeTypes.get(FileType.ppt);
                documentTypes[6] = (String) mimeTypes.get(FileType.pptx);
                documentTypes[7] = (String) mimeTypes.get(FileType.pptm);
                documentTypes[8] = (String) mimeTypes.get(FileType.pot);
                documentTypes[9] = (String) mimeTypes.get(FileType.potx);
                documentTypes[10] = (String) mimeTypes.get(FileType.potm);
                documentTypes[11] = (String) mimeTypes.get(FileType.ppsx);
                documentTypes[12] = (String) mimeTypes.get(FileType.sldm);
                documentTypes[13] = (String) mimeTypes.get(FileType.sldx);
                documentTypes[14] = (String) mimeTypes.get(FileType.xls);
                documentTypes[15] = (String) mimeTypes.get(FileType.xlsx);
                documentTypes[16] = (String) mimeTypes.get(FileType.xlsm);
                documentTypes[17] = (String) mimeTypes.get(FileType.xltx);
                documentTypes[18] = (String) mimeTypes.get(FileType.txt);
                documentTypes[19] = (String) mimeTypes.get(FileType.pdf);
                String[][] groups = new String[5][];
                groups[0] = documentTypes;
                HashMap categoryMimeTypes = FileTypeResolver.categoryMimeTypes;
                groups[1] = (String[]) categoryMimeTypes.get(FileType.archive);
                groups[2] = (String[]) categoryMimeTypes.get(FileType.audio);
                groups[3] = (String[]) categoryMimeTypes.get(FileType.image);
                groups[4] = (String[]) categoryMimeTypes.get(FileType.video);
                // The total sizes both the list and the final array; for example, 20 document
                // types plus category arrays of 3, 5, 6 and 4 entries give 38.
                int total = 0;
                for (int g = 0; g < 5; g++)
                    total += groups[g].length;
                ArrayList<String> allTypes = new ArrayList<>(total);
                for (int g = 0; g < 5; g++)
                    allTypes.addAll(Arrays.asList(groups[g]));
                String[] merged = allTypes.toArray(new String[total]);
                intent = new Intent();
                // A wildcard base type is set because the picker filters by the EXTRA_MIME_TYPES
                // array rather than by this single type.
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", merged);
                intent.setAction("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                try
                {
                    // Each successful launch breaks out of the switch inside the try, so the catch
                    // runs only on failure.
                    activity.startActivityForResult(intent, 6);
                    break;
                }
                catch (ActivityNotFoundException e)
                {
                    // When no app handles OPEN_DOCUMENT, the same intent is retried as
                    // GET_CONTENT; if that also fails, the click does nothing.
                    intent.setAction("android.intent.action.GET_CONTENT");
                    try
                    {
                        activity.startActivityForResult(intent, 6);
                        break;
                    }
                    catch (ActivityNotFoundException ignored) {}
                    break;
                }

            case 5:
                activity = bottomView.conversationActivity;
                String text = bottomView.draftText;
                // pendingText is used as the recipient id, and draftText becomes the single
                // message in the list handed to MediaRecipientModel.
                String recipientId = bottomView.pendingText;
                intent = new Intent(activity, MediaSendActivity.class);
                ArrayList<String> autoSendMessages = new ArrayList<>();
                autoSendMessages.add(text);
                // An empty media list plus the start action send MediaSendActivity straight to its
                // gallery fragment.
                intent.putParcelableArrayListExtra("media", new ArrayList<>());
                intent.putExtra("media_recipient", new MediaRecipientModel(recipientId, autoSendMessages, false));
                intent.putExtra("start.action", R.id.action_directly_to_mediaGalleryFragment);
                activity.startActivityForResult(intent, 1);
                break;

            case 6:
                try
                {
                    // Picks a contact from the system contacts provider; any exception, including
                    // having no app to handle the intent, is ignored.
                    intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                    bottomView.conversationActivity.startActivityForResult(intent, 2);
                }
                catch (Exception ignored) {}
                break;

            default:
                // Makes the same location request as BottomViewCallbacks.onResult, but without its
                // API level check.
                PushProvider mainApplication = MyApplication.getInstance().notificationManager.get();
                ConversationActivity conversationActivity = bottomView.conversationActivity;
                FcmListenerService mainApplicationImpl = (FcmListenerService) mainApplication;
                LocationHelper.getInstance(conversationActivity)
                        .requestLocation(new MultiCallback(mainApplicationImpl,
                                conversationActivity, 3, 6));
                break;
        }
    }
}
