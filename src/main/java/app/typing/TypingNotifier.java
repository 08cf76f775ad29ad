package app.typing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import app.model3.MemberEvent;
import eventbus.EventBus;

/**
 * Shows that someone is typing in a chat: posts a typing MemberEvent (type 5) for the chat, and
 * a "stopped" one when no new typing signal came for TYPING_TIMEOUT_MS. Kind 25 is a one-to-one
 * chat, 21 a group (the chat is the group, the typer one of its members).
 */
public final class TypingNotifier {

    public static final int TYPE_TYPING = 5;
    public static final long TYPING_TIMEOUT_MS = 3000L;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING_STOPS = new HashMap<>();

    public final int kind;

    public TypingNotifier(int kind) {
        this.kind = kind;
    }

    public final void showTyping(String chatId, String senderId, boolean typing) {
        post(chatId, typing);
    }

    public final void showGroupTyping(String groupId, String senderId, boolean typing) {
        post(groupId, typing);
    }

    private static void post(String chatId, boolean typing) {
        HANDLER.post(() -> {
            Runnable previous = PENDING_STOPS.remove(chatId);
            if (previous != null) {
                HANDLER.removeCallbacks(previous);
            }
            EventBus.getDefault().post(event(chatId, typing));
            if (typing) {
                Runnable stop = () -> {
                    PENDING_STOPS.remove(chatId);
                    EventBus.getDefault().post(event(chatId, false));
                };
                PENDING_STOPS.put(chatId, stop);
                HANDLER.postDelayed(stop, TYPING_TIMEOUT_MS);
            }
        });
    }

    private static MemberEvent event(String chatId, boolean typing) {
        MemberEvent event = new MemberEvent();
        event.talkerId = chatId;
        event.type = TYPE_TYPING;
        event.isTyping = typing;
        return event;
    }
}
