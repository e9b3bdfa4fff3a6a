/*
 * The chat server's live channel (util.BaseFragmentActivity): a minimal WebSocket server on the loopback
 * port 1000 above the HTTP one (JDK's HttpServer cannot hand over a connection), path
 * news/websocket?uid=<chat uid>, opened with a token that news/getJWT gave out (authorization: bearer).
 * It only sends: Chat pushes each message kept as one text frame to the receivers' open channels.
 */
package com.dorlalia.szpx.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatSocket {
    public static final int PORT = StubServer.PORT + 1000;
    private final StubServer s;
    private ServerSocket listener;
    /** Open channels and their users' uids ("" during the handshake). */
    private final Map<Socket, String> channels = new ConcurrentHashMap<>();

    ChatSocket(StubServer s) { this.s = s; }

    void start() throws IOException {
        listener = new ServerSocket();
        listener.bind(new InetSocketAddress("127.0.0.1", PORT));
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket c = listener.accept();
                    synchronized (this) {
                        if (listener.isClosed()) {
                            c.close();
                            return;
                        }
                        channels.put(c, "");
                    }
                    Thread one = new Thread(() -> serve(c));
                    one.setDaemon(true);
                    one.start();
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Closes the port and every channel, also those still in their handshake. */
    synchronized void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        for (Socket c : channels.keySet()) close(c);
    }

    /** Sends the text as one frame to each open channel of the user. */
    void push(String uid, String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x81);
        if (b.length < 126) {
            frame.write(b.length);
        } else {
            int bytes = b.length < 65536 ? 2 : 8;
            frame.write(bytes == 2 ? 126 : 127);
            for (int i = bytes - 1; i >= 0; i--) frame.write(i < 4 ? b.length >> (8 * i) : 0);
        }
        frame.write(b, 0, b.length);
        channels.forEach((c, id) -> {
            if (id.equals(uid)) send(c, frame.toByteArray());
        });
    }

    private void serve(Socket c) {
        try {
            InputStream in = c.getInputStream();
            Map<String, String> head = new HashMap<>();
            String[] lines = readHead(in).split("\r\n");
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) head.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
            URI uri = URI.create(lines[0].split(" ")[1]);
            Map<String, String> query = new HashMap<>();
            StubServer.parseQuery(uri.getRawQuery(), query);
            String uid = query.getOrDefault("uid", ""), key = head.get("sec-websocket-key");
            String token = head.getOrDefault("authorization", "").replaceFirst("(?i)^bearer ", "");
            boolean known;
            synchronized (s) {
                known = s.find("newsTokens", "token", token) != null;
            }
            if (!uri.getPath().equals("/news/websocket") || uid.isEmpty() || key == null || !known) {
                send(c, "HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                close(c);
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            send(c, ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            channels.replace(c, uid);
            // The client's frames are skipped until its close frame, which is answered.
            DataInputStream frames = new DataInputStream(in);
            while (true) {
                // Ping frames (opcode 9) are skipped like any other frame and get no pong, unlike
                // the WebSocket standard, under which an endpoint answers each ping with a pong.
                int opcode = frames.readUnsignedByte() & 0x0f;
                int second = frames.readUnsignedByte(), len = second & 0x7f;
                long n = len == 126 ? frames.readUnsignedShort() : len == 127 ? frames.readLong() : len;
                frames.skipNBytes(n + ((second & 0x80) != 0 ? 4 : 0));
                if (opcode == 8) {
                    send(c, new byte[]{(byte) 0x88, 0});
                    break;
                }
            }
        } catch (Exception e) {
            // the client went away
        }
        close(c);
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) >= 0; ) head.append((char) b);
        return head.toString();
    }

    private void send(Socket c, byte[] bytes) {
        synchronized (c) {
            try {
                OutputStream out = c.getOutputStream();
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close(c);
            }
        }
    }

    private void close(Socket c) {
        channels.remove(c);
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
