package app.chat.conversation;

import android.os.Handler;
import android.os.HandlerThread;

import app.attachment3.MessageHandler;
import app.chat.cipher.CipherParams;
import app.chat.crypto.ChatType;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralManager;
import app.chat.session.CryptoSession;
import app.chat.session.MessageListener;
import app.chat.session.SessionListener;
import app.chat.store.RatchetStore;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;
import app.message.model.TextMessageModel;
import app.message.model.UnknownUserMessageModel;
import server.ServerConfig;
import tasks.BackgroundTasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.AppLog;

/**
 * R8 merged several classes under this name; kind tells which one an instance is. Kind 3 is the
 * message hub that MyApplication keeps as dispatcher: messages go to the crypto manager's thread,
 * which finds the chat's session (asking the ratchet store for a missing one) and derives the
 * message key; the hub then encrypts an outgoing text or decrypts an incoming one and hands the
 * message to the handler of its type. Kind 2 carries a shared document's details and the other
 * kinds an upload's result (attachmentId, uriModel, the file fields, first to seventh).
 */
public final class MessageSender implements app.callback.MessageCallback, CryptoSession, MessageListener, SessionListener {
    public final int kind;

    // Kind 3, the hub.
    public Object handler;
    public Object callback;
    public Object config;
    public Object cryptoManager;
    public Object httpController;
    public Object ratchetStore;
    public Object sessionStore;
    public Object realmHolder;
    public Object keyService;
    public Object multiplexTask;
    public Object eventTask;
    public Object receiver;
    /** Handlers of own messages, by message type. */
    public Object primaryHandlers;
    /** Handlers of received messages, by message type. */
    public Object secondaryHandlers;
    /** The message keys found for messages whose ratchet state is being stored, by unique id. */
    public Object pendingKeys;
    public ChatType currentChatType;
    public String currentChatId;

    // Kind 2, a shared document.
    public Object name;
    public Object thumbnail;
    public Object mimeType;
    public Object size;
    public Object path;
    public Object extension;

    // Upload results.
    public Object attachmentId;
    public Object uriModel;
    public Object documentId;
    public Object filePath;
    public Object fileName;
    public Object displayName;
    public Object sourceId;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;

    public MessageSender(int kind) {
        this.kind = kind;
        if (kind == 3) {
            this.handler = startThread(MessageSender.class.getName());
            CryptoManager manager = new CryptoManager();
            manager.handler = startThread(CryptoManager.class.getName());
            manager.listener = this;
            manager.session = this;
            manager.processorMap = new HashMap();
            manager.cryptoManagerMap = new HashMap<>();
            manager.pendingMessages = new HashMap();
            manager.pendingGroupMessages = new HashMap();
            this.cryptoManager = manager;
            this.httpController = manager;
            RatchetStore store = new RatchetStore(this);
            this.ratchetStore = store;
            this.sessionStore = store;
            this.realmHolder = store;
            this.config = new ServerConfig();
            this.primaryHandlers = new HashMap();
            this.secondaryHandlers = new HashMap();
            this.pendingKeys = new HashMap();
        }
    }

    private static Handler startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    /** A message from the socket or the database: on to the crypto manager's thread. */
    public final void dispatch(MessageModel messageModel) {
        CryptoManager manager = (CryptoManager) cryptoManager;
        manager.handler.post(() -> route(messageModel));
    }

    /** An own message to send, encrypted on the way like any other. */
    public final void send(MessageModel messageModel) {
        messageModel.senderIsMe = true;
        dispatch(messageModel);
    }

    public final void sendAttachment(MessageModel attachmentMessageModel) {
        send(attachmentMessageModel);
    }

    /** The chat the user opened: its session is loaded ahead of the first message. */
    public final void dispatch(ChatType chatType, String id) {
        currentChatType = chatType;
        currentChatId = id;
        requestSession(chatType, id);
    }

    public final void setCurrentChat(ChatType chatType, String id) {
        dispatch(chatType, id);
    }

    /**
     * Finds the session of a message's chat and the message key: a skipped key kept for it, or a
     * new one derived by sending or receiving. Without a session the message waits and the session
     * is asked for once.
     */
    private void route(MessageModel messageModel) {
        CryptoManager manager = (CryptoManager) cryptoManager;
        String id = messageModel.hasGroup() ? messageModel.groupServerId : messageModel.talkerId;
        if (messageModel.senderIsMe) {
            messageModel.myVersion = manager.pubKeyVersion;
        }
        EphemeralManager session = manager.cryptoManagerMap.get(id);
        if (session == null) {
            if (!manager.addPending(messageModel)) {
                requestSession(messageModel.hasGroup() ? ChatType.GROUP : ChatType.SINGLE, id);
            }
            return;
        }
        CipherParams settings = toSettings(messageModel);
        session.findSkippedKey(settings);
        DHParameters parameters = null;
        if (settings.messageKey == null) {
            parameters = messageModel.senderIsMe ? session.prepareSend(settings) : session.receive(settings);
        }
        if (settings.messageKey == null) {
            reportError(messageModel.uniqueId, 3);
            return;
        }
        if (parameters == null) {
            parameters = new DHParameters();
        }
        parameters.keyParameters = settings;
        deliverParameters(messageModel, parameters);
    }

    private static CipherParams toSettings(MessageModel messageModel) {
        CipherParams settings = new CipherParams();
        if (messageModel.cryptoModel instanceof EmdhCryptoModel) {
            EmdhCryptoModel crypto = (EmdhCryptoModel) messageModel.cryptoModel;
            settings.iv = crypto.iv;
            settings.messagePublicKey = crypto.messagePublicKey;
            settings.prevPublicKey = crypto.prevPublicKey;
            settings.associatedData = crypto.associatedData;
            settings.index = crypto.index;
            settings.prevLength = crypto.prevLength;
            settings.ratchetIndex = crypto.ratchetIndex;
            settings.friendVersion = crypto.friendVersion;
            settings.isFirst = crypto.isFirst;
        }
        return settings;
    }

    /** Asks the ratchet store, on its thread, for the session of a member or group. */
    public final void requestSession(ChatType chatType, String id) {
        RatchetStore store = (RatchetStore) ratchetStore;
        ((Handler) store.handler).post(() -> {
            EphemeralManager session = (EphemeralManager) ((Map) store.sessions).get(id);
            if (session != null) {
                onSessionReady(session);
            }
        });
    }

    /** A session is ready: the crypto manager keeps it and routes the messages that waited for it. */
    public final void onSessionReady(EphemeralManager session) {
        CryptoManager manager = (CryptoManager) cryptoManager;
        manager.handler.post(() -> {
            String id = session.getId();
            manager.cryptoManagerMap.put(id, session);
            List waiting = new ArrayList();
            Object single = manager.pendingMessages.remove(id);
            Object group = manager.pendingGroupMessages.remove(id);
            if (single != null) {
                waiting.addAll((List) single);
            }
            if (group != null) {
                waiting.addAll((List) group);
            }
            for (Object messageModel : waiting) {
                route((MessageModel) messageModel);
            }
        });
    }

    /** The store has kept the keys of a resent ratchet step; the session goes on as it is. */
    public final void onSessionSaved(EphemeralManager session) {
        onSessionReady(session);
    }

    public final void onManagerCreated(EphemeralManager session) {
        RatchetStore store = (RatchetStore) ratchetStore;
        ((Handler) store.handler).post(() -> ((Map) store.sessions).put(session.getId(), session));
        onSessionReady(session);
    }

    /** The store keeps the session's new state on its thread before the key is applied. */
    public final void deliverParameters(MessageModel messageModel, DHParameters parameters) {
        RatchetStore store = (RatchetStore) ratchetStore;
        synchronized (pendingKeys) {
            ((Map) pendingKeys).put(messageModel.uniqueId, parameters.keyParameters);
        }
        CryptoManager manager = (CryptoManager) cryptoManager;
        String id = messageModel.hasGroup() ? messageModel.groupServerId : messageModel.talkerId;
        EphemeralManager session = manager.cryptoManagerMap.get(id);
        ((Handler) store.handler).post(() -> {
            if (session != null) {
                ((Map) store.sessions).put(id, session);
            }
            onMessageStored(messageModel, parameters.keyParameters);
        });
    }

    /**
     * The ratchet state of a message is stored: its key encrypts an own text or decrypts a
     * received one, and the header of an own message is written to its crypto model.
     */
    public final void onMessageStored(MessageModel messageModel, Object chain) {
        ((Handler) handler).post(() -> {
            CipherParams settings;
            synchronized (pendingKeys) {
                settings = (CipherParams) ((Map) pendingKeys).remove(messageModel.uniqueId);
            }
            if (settings == null) {
                return;
            }
            if (messageModel instanceof TextMessageModel) {
                TextMessageModel text = (TextMessageModel) messageModel;
                text.text = cipher(text.text, settings.messageKey, messageModel.senderIsMe);
            } else if (messageModel instanceof UnknownUserMessageModel) {
                UnknownUserMessageModel text = (UnknownUserMessageModel) messageModel;
                text.text = cipher(text.text, settings.messageKey, messageModel.senderIsMe);
            }
            messageModel.isResolved = !messageModel.senderIsMe;
            if (messageModel.senderIsMe && messageModel.cryptoModel instanceof EmdhCryptoModel) {
                EmdhCryptoModel crypto = (EmdhCryptoModel) messageModel.cryptoModel;
                crypto.messagePublicKey = settings.messagePublicKey;
                crypto.prevPublicKey = settings.prevPublicKey;
                crypto.index = settings.index;
                crypto.prevLength = settings.prevLength;
                crypto.isFirst = settings.isFirst;
            }
            process(messageModel);
        });
    }

    private static String cipher(String text, byte[] key, boolean encrypt) {
        if (text == null) {
            return null;
        }
        return encrypt ? BackgroundTasks.encryptText(text, key) : BackgroundTasks.decryptText(text, key);
    }

    /** Hands a message to the handler of its type: own messages to the primary handlers. */
    public final void process(MessageModel messageModel) {
        Map handlers = (Map) (messageModel.senderIsMe ? primaryHandlers : secondaryHandlers);
        MessageHandler messageHandler = (MessageHandler) handlers.get(messageModel.getMessageType());
        if (messageHandler != null) {
            messageHandler.prepare(messageModel);
            messageHandler.process(messageModel, this);
            messageHandler.finish();
        }
    }

    /** A send failed with code (2 refused, 3 no usable answer, 7 refused with 431): its key is dropped. */
    public final void reportError(String uniqueId, int code) {
        synchronized (pendingKeys) {
            ((Map) pendingKeys).remove(uniqueId);
        }
        AppLog.logWarning("message ", uniqueId, " not sent: error ", code);
    }

    /**
     * The result of a send or of a request that carried a message. A received message that is not
     * decrypted yet is routed like one from the socket; for an own message the server has it, so
     * the key kept for it is dropped from its session.
     */
    public final void saveMessage(MessageModel messageModel, boolean sent, String callId) {
        if (!messageModel.senderIsMe && !messageModel.isResolved) {
            dispatch(messageModel);
            return;
        }
        CryptoManager manager = (CryptoManager) cryptoManager;
        manager.handler.post(() -> {
            String id = messageModel.hasGroup() ? messageModel.groupServerId : messageModel.talkerId;
            EphemeralManager session = manager.cryptoManagerMap.get(id);
            if (session != null) {
                session.removeSkippedKey(messageModel);
            }
        });
    }

    public final void onResult(MessageModel messageModel, Boolean sent, Object callId) {
        saveMessage(messageModel, sent, (String) callId);
    }

    public final void onMessageSent(MessageModel messageModel, boolean sent, String callId) {
        saveMessage(messageModel, sent, callId);
    }

    public final void onMessageUpdate(MessageModel messageModel, boolean sent, String callId) {
        saveMessage(messageModel, sent, callId);
    }

    public final void handleResult(MessageModel messageModel, boolean sent, String callId) {
        saveMessage(messageModel, sent, callId);
    }

    public final void respond(MessageModel messageModel, boolean sent, String callId) {
        saveMessage(messageModel, sent, callId);
    }

    public final void sendMessage(MessageModel messageModel, boolean sent, String callId) {
        saveMessage(messageModel, sent, callId);
    }
}
