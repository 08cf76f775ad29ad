// Stand-in for WebRTC's org.webrtc.PeerConnection (native library, not on the JVM). Offers and
// answers are SDP text built from the connection's own transceivers; remote descriptions and
// candidates are parsed back. ICE gathers one host candidate, a UDP socket on loopback, and checks
// it against the remote candidates with small ping and pong datagrams that carry the ICE user
// fragments, so two connections reach CONNECTED only when each has the other's description and
// candidates, and fall to DISCONNECTED when the other side stops answering. No media is sent.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Descriptions, candidates, stats and the results of ICE checks are handled by tasks posted to the
 * factory's signalling thread, which run under the connection's lock. A reader thread per socket
 * and a scheduled checker feed their results back through that same thread. Unlike the library, it
 * has no DTLS, SRTP, data channels or media. Its connectivity checks are plain text datagrams that
 * only another instance of this class answers.
 */
public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    /** Told of every state change and local candidate, on the factory's signalling thread. */
    public interface Observer {
        /**
         * This stub's Observer requires only five callbacks; the library's Observer also requires
         * onIceConnectionReceivingChange, onIceCandidatesRemoved, onAddStream, onRemoveStream and
         * onDataChannel.
         */
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onRenegotiationNeeded();

        default void onConnectionChange(PeerConnectionState newState) {
        }

        /** A remote sender appeared in a remote description. */
        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        private IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            private Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        /**
         * This stub stores the configuration but never reads it, so ice servers and every policy
         * have no effect here; the library uses them for gathering, bundling and certificates.
         */
        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** With no answer to any check for this long, a connection is DISCONNECTED. */
    static final long CONSENT_TIMEOUT_MS = 5000;
    /** A check that gets no answer for this long, from the start or since the last answer, FAILED. */
    static final long FAIL_TIMEOUT_MS = 30000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final PeerConnectionFactory factory;
    private final Observer observer;
    public final RTCConfiguration configuration;
    private final String localUfrag = randomToken(4);
    private final String localPwd = randomToken(22);
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private int sessionVersion = 1;
    private int nextMid;
    private final List<RtpTransceiver> transceivers = new CopyOnWriteArrayList<>();
    private final Map<RtpSender, List<String>> streamIds = new HashMap<>();
    /** Remote direction by mid, from the last remote description. */
    private final Map<String, String> remoteDirections = new HashMap<>();
    private final List<RtpTransceiver> announced = new ArrayList<>();

    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceGatheringState gatheringState = IceGatheringState.NEW;
    private volatile IceConnectionState iceState = IceConnectionState.NEW;
    private volatile PeerConnectionState connectionState = PeerConnectionState.NEW;

    private volatile String remoteUfrag;
    private final List<InetSocketAddress> remoteAddresses = new CopyOnWriteArrayList<>();
    private DatagramSocket socket;
    private ScheduledExecutorService checker;
    private long checkStartedAt;
    private volatile long lastAnswerAt;
    private volatile long roundTripNanos = -1;

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration configuration, Observer observer) {
        this.factory = factory;
        this.configuration = configuration;
        this.observer = observer;
    }

    private static String randomToken(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return token.toString();
    }

    private void post(Runnable task) {
        if (!factory.signalingThread.isShutdown()) {
            factory.signalingThread.execute(task);
        }
    }

    // ---- descriptions

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            synchronized (this) {
                if (signalingState == SignalingState.CLOSED) {
                    sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                    return;
                }
                for (String kind : new String[] {MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND}) {
                    String wanted = constraints == null ? null
                            : constraints.get("OfferToReceive" + (kind.equals("audio") ? "Audio" : "Video"));
                    if ("true".equals(wanted) && transceiverOf(kind) == null) {
                        transceivers.add(new RtpTransceiver(kind, randomToken(8)));
                    }
                }
                for (RtpTransceiver transceiver : transceivers) {
                    if (transceiver.mid == null) {
                        transceiver.mid = nextFreeMid();
                    }
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(true)));
            }
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            synchronized (this) {
                if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer called in wrong state: " + signalingState);
                    return;
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp(false)));
            }
        });
    }

    private String nextFreeMid() {
        while (true) {
            String mid = String.valueOf(nextMid++);
            boolean taken = false;
            for (RtpTransceiver transceiver : transceivers) {
                taken |= mid.equals(transceiver.mid);
            }
            if (!taken) {
                return mid;
            }
        }
    }

    private RtpTransceiver transceiverOf(String kind) {
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.kind.equals(kind)) {
                return transceiver;
            }
        }
        return null;
    }

    private static String direction(boolean send, boolean receive) {
        return send ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive");
    }

    /**
     * Sections offer only Opus as 111 and VP8 as 96 and carry no a=fingerprint line, unlike the
     * library's descriptions, which list many codecs and a DTLS fingerprint.
     */
    private String buildSdp(boolean offer) {
        List<RtpTransceiver> sections = new ArrayList<>();
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.mid != null && (offer || remoteDirections.containsKey(transceiver.mid))) {
                sections.add(transceiver);
            }
        }
        StringBuilder mids = new StringBuilder();
        for (RtpTransceiver transceiver : sections) {
            mids.append(' ').append(transceiver.mid);
        }
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n")
                .append("a=group:BUNDLE").append(mids).append("\r\n");
        for (RtpTransceiver transceiver : sections) {
            boolean audio = transceiver.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND);
            MediaStreamTrack track = transceiver.getSender().track;
            String remote = remoteDirections.get(transceiver.mid);
            boolean send = track != null && (offer || remote.equals("sendrecv") || remote.equals("recvonly"));
            boolean receive = offer || remote.equals("sendrecv") || remote.equals("sendonly");
            sdp.append("m=").append(transceiver.kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(localUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(localPwd).append("\r\n")
                    .append("a=ice-options:trickle\r\n")
                    .append("a=setup:").append(offer ? "actpass" : "active").append("\r\n")
                    .append("a=mid:").append(transceiver.mid).append("\r\n")
                    .append("a=").append(direction(send, receive)).append("\r\n");
            if (track != null) {
                List<String> ids = streamIds.get(transceiver.getSender());
                String stream = ids == null || ids.isEmpty() ? "-" : ids.get(0);
                sdp.append("a=msid:").append(stream).append(' ').append(track.id()).append("\r\n");
            }
            sdp.append("a=rtcp-mux\r\n");
            if (audio) {
                sdp.append("a=rtpmap:111 opus/48000/2\r\n").append("a=fmtp:111 minptime=10;useinbandfec=1\r\n");
            } else {
                sdp.append("a=rtpmap:96 VP8/90000\r\n");
            }
            if (socket != null) {
                sdp.append("a=").append(candidateLine()).append("\r\n");
            }
        }
        return sdp.toString();
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            synchronized (this) {
                // Only the description's type is checked here. The SDP text itself is never read,
                // so a malformed or altered description is taken, whereas the library parses it
                // and fails on errors.
                SignalingState next = nextState(description.type, true);
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set local " + description.type.canonicalForm()
                            + " sdp: Called in wrong state: " + signalingState);
                    return;
                }
                localDescription = description;
                changeSignaling(next);
                sdpObserver.onSetSuccess();
                gather();
                checkConnectivity();
            }
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            synchronized (this) {
                SignalingState next = nextState(description.type, false);
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set remote " + description.type.canonicalForm()
                            + " sdp: Called in wrong state: " + signalingState);
                    return;
                }
                String ufrag = null;
                List<String[]> sections = new ArrayList<>();
                String[] section = null;
                List<String> candidates = new ArrayList<>();
                // This stub reads only the ufrag, media kind, mid, direction, msid and candidate
                // lines and ignores codecs and fingerprints; the library parses the whole
                // description and refuses one without a DTLS fingerprint.
                for (String line : description.description.split("\r?\n")) {
                    if (line.startsWith("m=")) {
                        section = new String[] {line.substring(2).split(" ")[0], null, "sendrecv", null};
                        sections.add(section);
                    } else if (line.startsWith("a=ice-ufrag:")) {
                        ufrag = line.substring(12).trim();
                    } else if (line.startsWith("a=candidate:")) {
                        candidates.add(line.substring(2));
                    } else if (section != null && line.startsWith("a=mid:")) {
                        section[1] = line.substring(6).trim();
                    } else if (section != null && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                        section[2] = line.substring(2);
                    } else if (section != null && line.startsWith("a=msid:")) {
                        String[] msid = line.substring(7).split(" ");
                        section[3] = msid.length > 1 ? msid[1] : msid[0];
                    }
                }
                if (ufrag == null || sections.isEmpty()) {
                    sdpObserver.onSetFailure("Failed to set remote " + description.type.canonicalForm()
                            + " sdp: no ICE credentials or media sections.");
                    return;
                }
                List<RtpTransceiver> added = new ArrayList<>();
                remoteDirections.clear();
                for (String[] media : sections) {
                    RtpTransceiver transceiver = null;
                    for (RtpTransceiver candidate : transceivers) {
                        if (media[1] != null && media[1].equals(candidate.mid)) {
                            transceiver = candidate;
                        }
                    }
                    if (transceiver == null && description.type == SessionDescription.Type.OFFER) {
                        for (RtpTransceiver candidate : transceivers) {
                            if (transceiver == null && candidate.mid == null && candidate.kind.equals(media[0])) {
                                transceiver = candidate;
                            }
                        }
                        if (transceiver == null) {
                            transceiver = new RtpTransceiver(media[0], media[3] != null ? media[3] : randomToken(8));
                            transceivers.add(transceiver);
                        }
                        transceiver.mid = media[1];
                    }
                    if (transceiver == null) {
                        continue;
                    }
                    remoteDirections.put(transceiver.mid, media[2]);
                    if ((media[2].equals("sendrecv") || media[2].equals("sendonly")) && !announced.contains(transceiver)) {
                        announced.add(transceiver);
                        added.add(transceiver);
                    }
                }
                if (remoteUfrag != null && !ufrag.equals(remoteUfrag)) {
                    remoteAddresses.clear();
                }
                remoteUfrag = ufrag;
                remoteDescription = description;
                changeSignaling(next);
                sdpObserver.onSetSuccess();
                for (RtpTransceiver transceiver : added) {
                    observer.onTrack(transceiver);
                }
                for (String candidate : candidates) {
                    addRemoteCandidate(candidate);
                }
                checkConnectivity();
            }
        });
    }

    /** The state after applying a description of this type from this side, or null if not allowed. */
    private SignalingState nextState(SessionDescription.Type type, boolean local) {
        SignalingState own = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
        SignalingState other = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
        if (type == SessionDescription.Type.OFFER) {
            return signalingState == SignalingState.STABLE || signalingState == own ? own : null;
        }
        return signalingState == other ? SignalingState.STABLE : null;
    }

    private void changeSignaling(SignalingState next) {
        if (signalingState != next) {
            signalingState = next;
            observer.onSignalingChange(next);
        }
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public PeerConnectionState connectionState() {
        return connectionState;
    }

    public IceGatheringState iceGatheringState() {
        return gatheringState;
    }

    /** Key material naming the call's media channel; kept only, since no media is sent. */
    public volatile byte[] channelName;

    public void setChannelName(byte[] name) {
        channelName = name;
    }

    // ---- tracks

    /** Takes a transceiver of the track's kind that sends nothing yet, or adds one. */
    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> ids) {
        // This stub does not refuse a track that is already attached to a sender; the library
        // fails such an addTrack call with an exception.
        RtpTransceiver free = null;
        for (RtpTransceiver transceiver : transceivers) {
            if (free == null && transceiver.kind.equals(track.kind()) && transceiver.getSender().track == null) {
                free = transceiver;
            }
        }
        if (free == null) {
            free = new RtpTransceiver(track.kind(), randomToken(8));
            transceivers.add(free);
        }
        free.getSender().track = track;
        streamIds.put(free.getSender(), new ArrayList<>(ids));
        post(observer::onRenegotiationNeeded);
        return free.getSender();
    }

    public synchronized boolean removeTrack(RtpSender sender) {
        if (sender.track == null) {
            return false;
        }
        sender.track = null;
        streamIds.remove(sender);
        post(observer::onRenegotiationNeeded);
        return true;
    }

    public List<RtpTransceiver> getTransceivers() {
        return Collections.unmodifiableList(new ArrayList<>(transceivers));
    }

    // ---- ICE

    private String candidateLine() {
        return "candidate:1 1 udp 2122260223 " + socket.getLocalAddress().getHostAddress() + " "
                + socket.getLocalPort() + " typ host generation 0 ufrag " + localUfrag;
    }

    /**
     * This stub gathers one UDP host candidate on loopback and ignores the ice servers, so there
     * are no server-reflexive or relay candidates; the library gathers on the device's network
     * interfaces and through STUN and TURN servers.
     */
    private void gather() {
        if (socket != null || signalingState == SignalingState.CLOSED) {
            return;
        }
        try {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            changeGathering(IceGatheringState.COMPLETE);
            return;
        }
        DatagramSocket own = socket;
        Thread reader = new Thread(() -> receive(own), "ice_" + localUfrag);
        reader.setDaemon(true);
        reader.start();
        changeGathering(IceGatheringState.GATHERING);
        String mid = transceivers.isEmpty() ? "0" : transceivers.get(0).mid;
        observer.onIceCandidate(new IceCandidate(mid, 0, candidateLine()));
        changeGathering(IceGatheringState.COMPLETE);
    }

    private void changeGathering(IceGatheringState next) {
        gatheringState = next;
        observer.onIceGatheringChange(next);
    }

    /** Candidates are taken once a remote description is set; they are checked on the signalling thread. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || signalingState == SignalingState.CLOSED
                || parseCandidate(candidate.sdp) == null) {
            return false;
        }
        post(() -> {
            synchronized (this) {
                addRemoteCandidate(candidate.sdp);
                checkConnectivity();
            }
        });
        return true;
    }

    /** Reads "candidate:foundation component udp priority address port typ ..." lines. */
    private static InetSocketAddress parseCandidate(String line) {
        String[] parts = line.trim().split(" ");
        if (parts.length < 6 || !parts[2].equalsIgnoreCase("udp")) {
            return null;
        }
        try {
            return new InetSocketAddress(InetAddress.getByName(parts[4]), Integer.parseInt(parts[5]));
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private void addRemoteCandidate(String line) {
        InetSocketAddress address = parseCandidate(line);
        if (address != null && !remoteAddresses.contains(address)) {
            remoteAddresses.add(address);
        }
    }

    /** Starts the checks once there is a socket, a remote description and a remote candidate. */
    private void checkConnectivity() {
        if (socket == null || remoteDescription == null || remoteAddresses.isEmpty() || checker != null) {
            return;
        }
        checkStartedAt = System.currentTimeMillis();
        changeIce(IceConnectionState.CHECKING);
        checker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "ice_check_" + localUfrag);
            thread.setDaemon(true);
            return thread;
        });
        checker.scheduleWithFixedDelay(this::sendChecks, 0, 200, TimeUnit.MILLISECONDS);
    }

    private void send(String message, InetSocketAddress to) {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException | NullPointerException ignored) {
            // closed meanwhile
        }
    }

    /**
     * Checks here are text PING datagrams rather than STUN binding requests, so only another
     * connection of this stub answers them.
     */
    private void sendChecks() {
        String user = remoteUfrag + ":" + localUfrag;
        for (InetSocketAddress address : remoteAddresses) {
            send("PING " + user + " " + System.nanoTime(), address);
        }
        long now = System.currentTimeMillis();
        post(() -> {
            synchronized (this) {
                long since = lastAnswerAt == 0 ? now - checkStartedAt : now - lastAnswerAt;
                if (since > FAIL_TIMEOUT_MS) {
                    changeIce(IceConnectionState.FAILED);
                } else if (lastAnswerAt != 0 && since > CONSENT_TIMEOUT_MS) {
                    changeIce(IceConnectionState.DISCONNECTED);
                }
            }
        });
    }

    private void receive(DatagramSocket own) {
        byte[] buffer = new byte[512];
        while (!own.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                own.receive(packet);
            } catch (IOException e) {
                return;
            }
            String[] message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split(" ");
            if (message.length != 3) {
                continue;
            }
            String[] user = message[1].split(":");
            if (message[0].equals("PING") && user.length == 2 && user[0].equals(localUfrag)) {
                InetSocketAddress from = (InetSocketAddress) packet.getSocketAddress();
                send("PONG " + message[1] + " " + message[2], from);
                // A check from an address not yet known makes it a (peer-reflexive) candidate.
                if (!remoteAddresses.contains(from)) {
                    post(() -> {
                        synchronized (this) {
                            addRemoteCandidate("candidate:2 1 udp 1853824767 " + from.getAddress().getHostAddress() + " " + from.getPort() + " typ prflx");
                            checkConnectivity();
                        }
                    });
                }
            } else if (message[0].equals("PONG") && user.length == 2 && user[1].equals(localUfrag)
                    && user[0].equals(remoteUfrag)) {
                roundTripNanos = System.nanoTime() - Long.parseLong(message[2]);
                lastAnswerAt = System.currentTimeMillis();
                post(() -> {
                    synchronized (this) {
                        changeIce(IceConnectionState.CONNECTED);
                    }
                });
            }
        }
    }

    private void changeIce(IceConnectionState next) {
        if (iceState == next || iceState == IceConnectionState.CLOSED
                || (iceState == IceConnectionState.FAILED && next != IceConnectionState.CLOSED)) {
            return;
        }
        iceState = next;
        observer.onIceConnectionChange(next);
        PeerConnectionState connection;
        switch (next) {
            case CHECKING:
                connection = PeerConnectionState.CONNECTING;
                break;
            case CONNECTED:
            case COMPLETED:
                connection = PeerConnectionState.CONNECTED;
                break;
            case DISCONNECTED:
                connection = PeerConnectionState.DISCONNECTED;
                break;
            case FAILED:
                connection = PeerConnectionState.FAILED;
                break;
            case CLOSED:
                connection = PeerConnectionState.CLOSED;
                break;
            default:
                connection = PeerConnectionState.NEW;
        }
        if (connection != connectionState) {
            connectionState = connection;
            observer.onConnectionChange(connection);
        }
    }

    // ---- stats and teardown

    /** Reports the transport and the checked candidate pair; with no media there are no RTP stats. */
    public void getStats(RTCStatsCollectorCallback callback) {
        // This report has only two entries with fixed ids, and dtlsState merely mirrors the
        // connection state; the library's report also has codec, certificate, candidate and RTP
        // entries.
        post(() -> {
            Map<String, RTCStats> stats = new LinkedHashMap<>();
            long now = System.currentTimeMillis() * 1000;
            synchronized (this) {
                Map<String, Object> transport = new HashMap<>();
                transport.put("iceState", iceState.name().toLowerCase());
                transport.put("dtlsState", connectionState == PeerConnectionState.CONNECTED ? "connected" : "new");
                stats.put("T01", new RTCStats(now, "transport", "T01", transport));
                if (socket != null && !remoteAddresses.isEmpty()) {
                    Map<String, Object> pair = new HashMap<>();
                    pair.put("state", iceState == IceConnectionState.CONNECTED ? "succeeded" : "in-progress");
                    pair.put("nominated", iceState == IceConnectionState.CONNECTED);
                    if (roundTripNanos >= 0) {
                        pair.put("currentRoundTripTime", roundTripNanos / 1e9);
                    }
                    stats.put("CP01", new RTCStats(now, "candidate-pair", "CP01", pair));
                }
            }
            callback.onStatsDelivered(new RTCStatsReport(stats));
        });
    }

    public synchronized void close() {
        if (signalingState == SignalingState.CLOSED) {
            return;
        }
        if (checker != null) {
            checker.shutdownNow();
        }
        if (socket != null) {
            socket.close();
        }
        signalingState = SignalingState.CLOSED;
        observer.onSignalingChange(SignalingState.CLOSED);
        changeIce(IceConnectionState.CLOSED);
    }

    /**
     * This stub disposes only the receivers' tracks; the library's dispose also releases senders,
     * receivers, transceivers and the native connection.
     */
    public void dispose() {
        close();
        for (RtpTransceiver transceiver : transceivers) {
            transceiver.getReceiver().track.dispose();
        }
    }
}
