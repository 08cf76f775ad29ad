/*
 * Callbacks for the conversation's bottom input bar. The two icon callbacks swap the emoji button
 * image between an emoji face and a keyboard. onResult ignores the result it receives and starts a
 * location request on API levels below 30; on newer versions it does nothing.
 */
package app.conversation.input;

import android.os.Build;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.util.view.ConversationBottomView;

import emoji.KeyboardIconListener;
import emoji.EmojiIconListener;
import callback.ResultListener;
import app.location.listeners.LocationHelper;
import app.store.PushProvider;
import mobileServices.pushService.FcmListenerService;
import app.chat.sync.MultiCallback;

public final class BottomViewCallbacks
        implements KeyboardIconListener, EmojiIconListener, ResultListener
{
    public final ConversationBottomView bottomView;

    public BottomViewCallbacks(ConversationBottomView bottomView)
    {
        this.bottomView = bottomView;
    }

    @Override
    public final void showEmojiIcon()
    {
        bottomView.emojiButton.setImageResource(R.drawable.ic_baseline_emoji_emotions_24);
    }

    @Override
    public final void showKeyboardIcon()
    {
        bottomView.emojiButton.setImageResource(R.drawable.ic_baseline_keyboard_24);
    }

    @Override
    public final void onResult(Object result)
    {
        ConversationBottomView bottomView = this.bottomView;
        boolean isLegacyAndroid = Build.VERSION.SDK_INT < 30;
        if (isLegacyAndroid)
        {
            // Android 10 and below
            PushProvider mainApplication = MyApplication.getInstance().notificationManager.get();
            ConversationActivity activity = bottomView.conversationActivity;
            // The application's push provider must be an FcmListenerService for this cast to
            // succeed. It is passed with the activity into the MultiCallback given to the location
            // request.
            FcmListenerService mainApplicationImpl = (FcmListenerService) mainApplication;
            LocationHelper.getInstance(activity)
                    .requestLocation(new MultiCallback(mainApplicationImpl,
                            activity, 3, 6));
        }
    }
}
