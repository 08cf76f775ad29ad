package app.model3;

/**
 * A change about one member (talkerId) or, with an empty talkerId, about all members; type says
 * what changed, the remaining fields carry the typing, recording and call subtitle state.
 */
public final class MemberEvent {
    public int type;
    public String talkerId = "";
    public boolean isTyping;
    public boolean isRecording;
    public boolean showSubtitle;
    public String durationText;
    public String timeText;
}
