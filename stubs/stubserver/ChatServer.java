/*
 * Stand-in for the app's own server, which can't be had here: a small HTTP/1.1 and WebSocket
 * server on 127.0.0.1 that serves the requests of app.upload.ApiClient, RegisterHelper,
 * SmsRequests and the upload and profile tasks, and the DDP messages of app.ddp.DdpClient.
 * The work itself (members, SMS codes, messages, groups, calls, files) is in Backend.
 * Start: java -cp CLASSPATH stubserver.ChatServer [PORT] [--member PHONE]...
 * (prints each SMS it "sends"; --member makes a member that signed up before, see Backend.addMember)
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

public final class ChatServer {
    public final Backend backend = new Backend();
    public final ServerSocket serverSocket;

    public ChatServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "stubserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 && !args[0].startsWith("--") ? Integer.parseInt(args[0]) : 3000;
        ChatServer server = new ChatServer(port);
        server.backend.smsListener = sms -> System.out.println("SMS to " + sms.phoneNumber + ": " + sms.code);
        server.backend.log = System.out::println;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--member")) {
                server.backend.addMember(args[i + 1]);
            }
        }
        System.out.println("chat server on 127.0.0.1:" + server.getPort() + " (set -Dchat.server=127.0.0.1:" + server.getPort() + ")");
        Thread.currentThread().join();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        // open sockets go down with the server, as the app sees a server that stops
        for (Connection connection : backend.connections) {
            connection.open = false;
            connection.out.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "stubserver-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** An HTTP request as parsed: form fields from the query, a urlencoded or a multipart body. */
    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            String value = params.get(name);
            return value == null ? null : value.trim();
        }
    }

    /** An HTTP answer: status, content type and body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new HashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, String json) {
            return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                Request request = readRequest(in);
                if (request == null) {
                    return;
                }
                if ("websocket".equalsIgnoreCase(request.headers.getOrDefault("upgrade", ""))) {
                    upgrade(request, in, out);
                    return;
                }
                Response response = backend.handleHttp(request);
                backend.log.accept(request.method + " " + request.path + " " + response.status);
                boolean close = "close".equalsIgnoreCase(request.headers.getOrDefault("connection", ""));
                if (close) {
                    response.headers.put("Connection", "close");
                }
                writeResponse(out, response);
                if (close) {
                    return;
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readExactly(InputStream in, int length) throws IOException {
        byte[] data = in.readNBytes(length);
        if (data.length < length) {
            throw new IOException("closed");
        }
        return data;
    }

    static Request readRequest(InputStream in) throws IOException {
        String first = readLine(in);
        if (first == null || first.isEmpty()) {
            return null;
        }
        String[] parts = first.split(" ");
        Request request = new Request();
        request.method = parts[0];
        String target = parts[1];
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            // a repeated header (the client sends Connection twice) keeps its last value
            request.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        int q = target.indexOf('?');
        request.path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8);
        if (q >= 0) {
            parseUrlEncoded(target.substring(q + 1), request.params);
        }
        if (request.headers.containsKey("content-length")) {
            request.body = readExactly(in, Integer.parseInt(request.headers.get("content-length")));
        } else if ("chunked".equalsIgnoreCase(request.headers.getOrDefault("transfer-encoding", ""))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                body.write(readExactly(in, size));
            }
            readLine(in);
            request.body = body.toByteArray();
        }
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(request, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return request;
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Fields become params; parts with a file name become files (by field name). */
    private static void parseMultipart(Request request, String boundary) {
        byte[] body = request.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    request.files.put(name, content);
                } else {
                    request.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf("; " + name + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void writeResponse(OutputStream out, Response response) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(' ')
                .append(response.status < 300 ? "OK" : "Error").append("\r\n");
        head.append("Content-Type: ").append(response.contentType).append("\r\n");
        head.append("Content-Length: ").append(response.body.length).append("\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }

    // ---- WebSocket (RFC 6455): the socket's frames; client frames come masked, ours go plain.

    /** One open socket: DDP text frames go out through send. */
    public static final class Connection {
        private final OutputStream out;
        public String session;
        public String userId;
        /** lastSeen subscriptions: subscription id to the member watched. */
        public final Map<String, String> watching = new HashMap<>();
        public volatile boolean open = true;
        Consumer<String> log = line -> { };

        Connection(OutputStream out) {
            this.out = out;
        }

        public void send(String text) {
            log.accept("ws out " + text);
            sendFrame(1, text.getBytes(StandardCharsets.UTF_8));
        }

        synchronized void sendFrame(int opcode, byte[] payload) {
            if (!open) {
                return;
            }
            try {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(0x80 | opcode);
                if (payload.length < 126) {
                    frame.write(payload.length);
                } else if (payload.length < 65536) {
                    frame.write(126);
                    frame.write(payload.length >>> 8);
                    frame.write(payload.length & 0xff);
                } else {
                    frame.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8) {
                        frame.write((int) ((long) payload.length >>> shift) & 0xff);
                    }
                }
                frame.write(payload);
                out.write(frame.toByteArray());
                out.flush();
            } catch (IOException e) {
                open = false;
            }
        }
    }

    private void upgrade(Request request, InputStream in, OutputStream out) throws IOException {
        String accept;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                    (request.headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            accept = Base64.getEncoder().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Connection connection = new Connection(out);
        connection.log = backend.log;
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            while (connection.open) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    break;
                }
                int opcode = b0 & 0x0f;
                long length = b1 & 0x7f;
                if (length == 126) {
                    length = ((in.read() & 0xff) << 8) | (in.read() & 0xff);
                } else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) {
                        length = (length << 8) | (in.read() & 0xff);
                    }
                }
                byte[] mask = (b1 & 0x80) != 0 ? readExactly(in, 4) : null;
                byte[] payload = readExactly(in, (int) length);
                for (int i = 0; mask != null && i < payload.length; i++) {
                    payload[i] ^= mask[i & 3];
                }
                if (opcode == 8) {
                    connection.sendFrame(8, payload);
                    break;
                } else if (opcode == 9) {
                    connection.sendFrame(10, payload);
                } else if (opcode == 0 || opcode == 1 || opcode == 2) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        String text = message.toString(StandardCharsets.UTF_8);
                        message.reset();
                        backend.log.accept("ws in  " + text);
                        backend.onSocketMessage(connection, text);
                    }
                }
            }
        } finally {
            connection.open = false;
            backend.onSocketClosed(connection);
        }
    }
}
