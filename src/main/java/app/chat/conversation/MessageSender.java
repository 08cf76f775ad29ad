package app.chat.conversation;

import android.os.Handler;
import android.os.HandlerThread;

import app.attachment3.MessageHandler;
import app.call2.BaseCallTask;
import app.call2.EndCallTask;
import app.call7.CallEndHandler;
import app.call7.DispatchTask;
import app.chat.cipher.CipherParams;
import app.chat.crypto.ChatType;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralManager;
import app.chat.delivery.DeliveryTask;
import app.chat.delivery.MessageUpdateTask;
import app.chat.session.CryptoSession;
import app.chat.session.MessageListener;
import app.chat.session.SessionListener;
import app.message.model.MessageModel;
import app.receiver.SessionCache;
import app.sync.TaskRunner;
import app.sync3.SyncTask;
import attachment.AttachmentType;
import logging.AppLog;
import server.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * R8 merged several classes under this name; kind tells which one an instance is. Kind 3 is the
 * message hub that MyApplication keeps as dispatcher: messages go to the crypto manager's thread,
 * which finds the chat's session (asking the ratchet store for a missing one) and derives the
 * message key; the ratchet store keeps the new state, the crypto thread encrypts an own message or
 * decrypts a received one, and the hub hands an own message to the sender of its type. Kind 2
 * carries a shared document's details and the other kinds an upload's result (attachmentId,
 * uriModel, the file fields, first to seventh).
 */
public final class MessageSender implements app.callback.MessageCallback, app.message.MessageCallback, CryptoSession, MessageListener, SessionListener,
        app.messages.target.MessageTarget {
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
    /** Item handlers by route key, for items that are not (primary) or are (secondary) flagged. */
    public Object primaryHandlers;
    public Object secondaryHandlers;
    /** The senders of own messages, by message type. */
    public Object messageHandlers;
    /** The message keys found for messages whose ratchet state is being stored, by unique id. */
    public Object pendingKeys;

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
            HashMap<AttachmentType, BaseCallTask> processors = new HashMap<>();
            AttachmentType[] cipheredTypes = {AttachmentType.AUDIO, AttachmentType.CALL, AttachmentType.CONTACT,
                    AttachmentType.FILE, AttachmentType.IMAGE, AttachmentType.LOCATION, AttachmentType.TEXT,
                    AttachmentType.UNKNOWN_USER, AttachmentType.VIDEO};
            // The processor's kind is the branch of MessageUpdateTask that ciphers that type.
            for (int i = 0; i < cipheredTypes.length; i++) {
                processors.put(cipheredTypes[i], new EndCallTask(i));
            }
            manager.processorMap = processors;
            manager.cryptoManagerMap = new HashMap<>();
            manager.pendingMessages = new HashMap();
            manager.pendingGroupMessages = new HashMap();
            this.cryptoManager = manager;
            this.httpController = manager;
            SessionCache store = new SessionCache(this);
            this.ratchetStore = store;
            this.sessionStore = store;
            this.realmHolder = store;
            this.config = new ServerConfig();
            // A key request carries the hub and this device's key version to its answer.
            this.keyService = new app.request.RequestContext(this, String.valueOf(com.chat.android.MyApplication.getInstance().keyVersion));
            this.primaryHandlers = new HashMap();
            HashMap<AttachmentType, MessageHandler> received = new HashMap<>();
            received.put(AttachmentType.TEXT, new app.call7.ReceivedMessageHandler(16));
            received.put(AttachmentType.CONTACT, new app.call7.ReceivedMessageHandler(12));
            received.put(AttachmentType.FILE, new app.call7.ReceivedMessageHandler(13));
            received.put(AttachmentType.IMAGE, new app.call7.ReceivedMessageHandler(14));
            received.put(AttachmentType.LOCATION, new app.call7.ReceivedMessageHandler(15));
            received.put(AttachmentType.AUDIO, new app.call7.ReceivedMessageHandler(11));
            received.put(AttachmentType.VIDEO, new app.call7.ReceivedMessageHandler(17));
            received.put(AttachmentType.UNKNOWN_USER, new app.call7.ReceivedMessageHandler(18));
            this.secondaryHandlers = received;
            this.pendingKeys = new HashMap();
            HashMap<AttachmentType, MessageHandler> senders = new HashMap<>();
            senders.put(AttachmentType.TEXT, new DispatchTask(0));
            senders.put(AttachmentType.UNKNOWN_USER, new DispatchTask(1));
            senders.put(AttachmentType.CALL, new CallEndHandler());
            AttachmentSender attachments = new AttachmentSender();
            for (AttachmentType type : new AttachmentType[]{AttachmentType.AUDIO, AttachmentType.CONTACT, AttachmentType.FILE,
                    AttachmentType.IMAGE, AttachmentType.LOCATION, AttachmentType.VIDEO}) {
                senders.put(type, attachments);
            }
            this.messageHandlers = senders;
        }
    }

    private static Handler startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    /**
     * A message from the socket or the database: on the crypto manager's thread a DeliveryTask
     * finds its session (asking for a missing one) and derives the message key. One without a
     * crypto model needs no key and goes straight on.
     */
    public final void dispatch(MessageModel messageModel) {
        if (messageModel.cryptoModel == null) {
            messageModel.isResolved = true;
            ((Handler) handler).post(() -> process(messageModel));
            return;
        }
        CryptoManager manager = (CryptoManager) cryptoManager;
        manager.handler.post(new DeliveryTask(manager, messageModel));
    }

    /** An own message to send, encrypted on the way. */
    public final void send(MessageModel messageModel) {
        dispatch(messageModel);
    }

    public final void sendAttachment(MessageModel attachmentMessageModel) {
        send(attachmentMessageModel);
    }

    /** The chat the user opened: its session is loaded ahead of the first message. */
    public final void dispatch(ChatType chatType, String id) {
        requestSession(chatType, id);
    }

    public final void setCurrentChat(ChatType chatType, String id) {
        dispatch(chatType, id);
    }

    /**
     * On the store's thread the session of a member or group is loaded from Realm, or its keys
     * are requested from the server; a ready one comes back through onSessionReady.
     */
    public final void requestSession(ChatType chatType, String id) {
        SessionCache store = (SessionCache) ratchetStore;
        ((Handler) store.handler).post(new SyncTask(chatType, id, this, store, 2));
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
                dispatch((MessageModel) messageModel);
            }
        });
    }

    /** The store has kept the keys of a resent ratchet step; the session goes on as it is. */
    public final void onSessionSaved(EphemeralManager session) {
        onSessionReady(session);
    }

    public final void onManagerCreated(EphemeralManager session) {
        SessionCache store = (SessionCache) ratchetStore;
        ((Handler) store.handler).post(() -> ((Map) store.sessions).put(session.getId(), session));
        onSessionReady(session);
    }

    /** The store writes the session's new ratchet state on its thread before the key is applied. */
    public final void deliverParameters(MessageModel messageModel, DHParameters parameters) {
        synchronized (pendingKeys) {
            ((Map) pendingKeys).put(messageModel.uniqueId, parameters.keyParameters);
        }
        SessionCache store = (SessionCache) ratchetStore;
        ((Handler) store.handler).post(new SyncTask(messageModel, parameters, this, store));
    }

    /**
     * The ratchet state of a message is stored: on the crypto manager's thread a MessageUpdateTask
     * encrypts an own message or decrypts a received one with the key found for it, and posts the
     * result back here as a PostedAction.
     */
    public final void onMessageStored(MessageModel messageModel, Object chain) {
        CipherParams settings;
        synchronized (pendingKeys) {
            settings = (CipherParams) ((Map) pendingKeys).remove(messageModel.uniqueId);
        }
        // a key the session kept (DeliveryTask's skipped-key path) comes with the message
        if (settings == null) {
            settings = (CipherParams) chain;
        }
        if (settings != null) {
            CryptoManager manager = (CryptoManager) cryptoManager;
            manager.handler.post(new MessageUpdateTask(manager, messageModel, settings));
        }
    }

    /**
     * Hands an own message, its key applied, to the sender of its type, which sends it to the
     * server; the answer comes back through saveMessage or reportError. A received message that
     * is not decrypted yet is routed first; a decrypted one goes to its secondary handler.
     */
    public final void process(MessageModel messageModel) {
        if (!messageModel.senderIsMe && !messageModel.isResolved) {
            dispatch(messageModel);
            return;
        }
        // own messages go to their sender, received ones to the handler that stores them
        MessageHandler messageHandler = (MessageHandler) ((Map) (messageModel.senderIsMe ? messageHandlers : secondaryHandlers)).get(messageModel.getMessageType());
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
     * decrypted yet is routed like one from the socket. Otherwise the crypto manager drops the
     * key kept for it and the stored message takes the server's id and time.
     */
    public final void saveMessage(MessageModel messageModel, boolean sent, String callId) {
        if (!messageModel.senderIsMe && !messageModel.isResolved) {
            dispatch(messageModel);
            return;
        }
        CryptoManager manager = (CryptoManager) cryptoManager;
        manager.handler.post(new TaskRunner(0, manager, messageModel, callId, sent));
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
