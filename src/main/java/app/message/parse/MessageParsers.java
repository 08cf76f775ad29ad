/*
 * Turns chat messages into MessageModel objects from two sources: a stored Message2 record in
 * buildMessage, or a pushed JSON object in parseMessage. Both pick a numeric message type and
 * fetch the matching MessageParser from the static registry to build the type-specific body. They
 * then copy the shared fields and attach a crypto model: AES for group messages, EMDH ratchet
 * fields otherwise. The registry is filled once when the class loads, and every call shares its
 * parser instances.
 */
package app.message.parse;

import app.base.ByteCodec;
import app.chat.util.ChatActivityUtils;
import app.message.model.AesCryptoModel;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;
import app.model2.Message2;
import ratchet.MessageDhParameters;

import io.realm.RealmObject;

import java.math.BigInteger;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class MessageParsers {
    /**
     * Lookup returns null for a type with no entry, so an unregistered type fails with
     * NullPointerException at the first use of the parser.
     */
    public final static HashMap<Integer, MessageParser> parsers;

    // keys are the message types, the constructor argument selects the parser kind
    static {
        parsers = new HashMap<>();
        // Keys and parser codes differ. A message of type 2 is handled by MessageTypeParser(0),
        // whose fromJson takes the audio branch. Type 3 gets code 8, which falls to the video
        // default.
        parsers.put(0, new MessageTypeParser(6)); // text
        parsers.put(1, new MessageTypeParser(4)); // image
        parsers.put(5, new MessageTypeParser(3)); // file
        parsers.put(2, new MessageTypeParser(0)); // audio
        parsers.put(3, new MessageTypeParser(8)); // video
        parsers.put(4, new MessageTypeParser(5)); // location
        parsers.put(6, new ContactMessageParser());
        parsers.put(-1, new MessageTypeParser(2)); // empty file
        // null cannot bind to the int constructor, so the Object overload runs and sets code 7.
        // The no-arg constructor on the next line sets code 1.
        parsers.put(7, new MessageTypeParser(null)); // unknown user
        parsers.put(8, new MessageTypeParser()); // call
    }

    public static MessageModel buildMessage(final Message2 message, MessageDhParameters params) {
        // A record without an attachment is treated as text, type 0.
        int type = 0;

                if(message.getAttachment() != null) {
                    type = message.getAttachment().getAttachmentType();
                }

        boolean senderIsMe = message.isSenderIsMe();


                MessageModel model = parsers.get(type).fromRecord(message);
                model.talkerId = message.getTalkerId();
                model.groupServerId = message.getGroupServerId();
                model.messageServerId = message.getMessageServerId();
                model.saveFromServerTime = message.getMessageTime();
                model.uniqueId = message.getUniqueId();
                model.id = message.getMessageId();
                // date is updated in place with setTime, so the model keeps its existing Date
                // object. saveFromServerTime carries the same millisecond value.
                model.date.setTime(message.getMessageTime());
                model.isSeen = Message2.isValidContent(message, Message2.getConversationId(message));
                model.isResolved = message.isResolved();
                model.senderIsMe = senderIsMe;
        // check if talker is chat room or not

        AesCryptoModel aesCryptoModel;
        // A null or empty groupServerId means a one-to-one message here, whereas parseMessage
        // treats only a missing or JSON-null groupServerId that way.
        if(message.getGroupServerId() != null && !message.getGroupServerId().isEmpty()) {
            aesCryptoModel = new AesCryptoModel();
            model.groupServerId = message.getGroupServerId();
            model.cryptoModel = aesCryptoModel;
        } else {
            EmdhCryptoModel emdhCryptoModel = new EmdhCryptoModel();
            emdhCryptoModel.isFirst = message.isFirst();
            // Ratchet fields are copied only when params is given and RealmObject.e accepts it; otherwise
            // only firstMessage is set.
            if(params != null &&
                    RealmObject.isValid(params)) {
                emdhCryptoModel.iv = params.getIv();
                emdhCryptoModel.messagePublicKey = params.getPublicKey();
                emdhCryptoModel.index = params.getIndex();
                emdhCryptoModel.prevLength = params.getPrevLength();
                emdhCryptoModel.prevPublicKey = params.getPrevPublicKey();
                emdhCryptoModel.associatedData = params.getAssociatedData();
                emdhCryptoModel.friendVersion = params.getFriendVersion();
                emdhCryptoModel.ratchetIndex = params.getRatchetIndex();
            }
            model.cryptoModel = emdhCryptoModel;
        }

        return model;
    }

    /**
     * elapsedTime is used only as the messageServerId when the JSON lacks one.
     */
    public static MessageModel parseMessage(JSONObject jsonObject, String elapsedTime) {
        MessageModel ret = null;
        try {
            int type = 0;
            // The type comes from attachment.type when an attachment is present, else from a
            // top-level "type", else it stays 0. Example: {"attachment":{"type":5},"file":{}}
            // gives -1, the empty-file parser. An attachment whose type is the string "null" gives
            // 0.
            if(jsonObject.has("attachment")) {
                JSONObject attachment = jsonObject.getJSONObject("attachment");
                if(!attachment.has("type") || attachment.getString("type").equals("null")) {
                    type = 0;
                } else {
                    type = attachment.getInt("type");
                    if (jsonObject.has("file")) {
                        JSONObject fileObject = jsonObject.getJSONObject("file");
                        if (fileObject.toString().isEmpty() || fileObject.toString().equals("{}")) {
                            type = -1;
                        }
                    }
                }
            } else {
                if(jsonObject.has("type")) {
                    type = jsonObject.getInt("type");
                }
            }
            // unknown user
            if(jsonObject.has("phoneNumber"))
                type = 7;

            // call
            if(jsonObject.has("sdp")) {
                // sdp is tested after phoneNumber, so a message carrying both is parsed as a call.
                type = 8;
            }
            String message_server_id;
            if (jsonObject.has("messageServerId")) {
                message_server_id = jsonObject.getString("messageServerId");
            } else {
                message_server_id = elapsedTime;
            }

            // An unregistered type yields null here, and the catch below absorbs the
            // NullPointerException raised by calling fromJson on it.
            ret = parsers.get(type).fromJson(jsonObject);

            // senderId replaces any talkerId the parser set, such as callerId for calls.
            if (jsonObject.has("senderId")) {
                ret.talkerId = jsonObject.getString("senderId");
            }

            ret.messageServerId = message_server_id;
            if (jsonObject.has("clientId")) {
                ret.uniqueId = jsonObject.getString("clientId");
            } else {
                ret.uniqueId = ChatActivityUtils.generateToken();
            }

            // Call messages never take their time from "date".
            if(!jsonObject.has("sdp")) {
                if(jsonObject.has("date"))
                    ret.saveFromServerTime = jsonObject.getLong("date");
            }

            // Pushed messages always start unresolved, not marked as a friend's and not sent by
            // this user.
            ret.isResolved = false;
            ret.myFriend = false;
            ret.senderIsMe = false;


            // isNull is true both for a missing key and for JSON null. The one-to-one branch needs
            // iv, mpk, index, rIndex, length, spv and rpv. If one is missing, the read throws and
            // the catch returns the model with cryptoModel not assigned here.
            if(jsonObject.isNull("groupServerId")) {
                EmdhCryptoModel emdhCryptoModel = new EmdhCryptoModel();
                // The decoded bytes are read as decimal digit text. Example: text "255" gives
                // toByteArray [0, -1]. That is trimmed to [-1] and then padded to fifteen zero
                // bytes followed by 0xFF.
                byte[] iv = ByteCodec.decode(jsonObject.getString("iv"));
                BigInteger i = new BigInteger(new String(iv));
                byte[] b = i.toByteArray();
                // drop the sign byte BigInteger may prepend
                if(b[0] == 0 &&
                        b.length != 16) {
                    // toByteArray never returns an empty array, so reading b[0] is safe. A 16-byte
                    // value with its top bit set comes back as 17 bytes starting with 0 and is
                    // trimmed to 16. A 16-byte result that starts with 0 is kept as is. A shorter
                    // value is left-padded with zeros to 16 bytes below.
                    byte[] trimmed = new byte[b.length - 1];
                    System.arraycopy(b, 1, trimmed, 0, trimmed.length);
                    iv = trimmed;
                } else iv = b;
                if(iv.length < 16) {
                    byte[] padded = new byte[16];
                    System.arraycopy(iv, 0, padded, 16 - iv.length, iv.length);
                    iv = padded;
                }

                emdhCryptoModel.iv = iv;

                byte[] mpk = ByteCodec.decode(jsonObject.getString("mpk"));
                i = new BigInteger(new String(mpk));
                b = i.toByteArray();

                // mpk gets the same sign-byte trim but no padding, so its length follows the
                // number: text "1" yields a single byte.
                if(b[0] == 0 &&
                        b.length != 16) {
                    byte[] trimmed = new byte[b.length - 1];
                    System.arraycopy(b, 1, trimmed, 0, trimmed.length);
                    mpk = trimmed;
                } else mpk = b;

                emdhCryptoModel.messagePublicKey = mpk;
                emdhCryptoModel.index = jsonObject.getInt("index");
                emdhCryptoModel.ratchetIndex = jsonObject.getInt("rIndex");
                emdhCryptoModel.prevLength = jsonObject.getInt("length");
                emdhCryptoModel.friendVersion = jsonObject.getInt("spv");
                // rpv is stored on the message model itself, while spv went to the crypto model.
                ret.myVersion = jsonObject.getInt("rpv");
                // prevPub keeps the full toByteArray form, without the trim used for iv and mpk.
                // When the key is absent the field stays unset.
                if(jsonObject.has("prevPub"))
                    emdhCryptoModel.prevPublicKey = com.bumptech.glide.ConnectionAndImageHelpers.parseDecimalBigInteger(jsonObject.getString("prevPub")).toByteArray();

                if(jsonObject.has("isFirst"))
                    emdhCryptoModel.isFirst = jsonObject.getBoolean("isFirst");

                ret.cryptoModel = emdhCryptoModel;
            } else {
                ret.groupServerId = jsonObject.getString("groupServerId");
                AesCryptoModel aesCryptoModel = new AesCryptoModel();
                ret.cryptoModel = aesCryptoModel;
            }
        } catch (Exception e) {
        }
        // ret is null when the failure came before a parser built the model. Otherwise it is
        // returned filled up to the step that threw.
        return ret;
    }
}
