package lib.chat.core.telephony.incoming;

/** Set on IncomingCallRequirementProvider while phone-state broadcasts are to be handled. */
public interface IncomingCallCallback {
}
