package cn.jiguang.service;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The push connection's TCP socket, addressed by a handle. Packets are framed by their first two
 * bytes: the packet's whole length, whose top bit is a flag and not part of it.
 * Results: 0 or a byte count on success; -991 no usable connection or a failed write, -992 the
 * connection stopped, -993 the server closed it, -994 nothing arrived in time, -995 the server
 * could not be reached, -997 a packet too large for the buffer.
 */
public final class Protocol {
    /**
     * Milliseconds to wait for the TCP connect.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Starts at 1 so that no handle is 0, the value Close returns for no connection.
     */
    private static final AtomicLong nextHandle = new AtomicLong(1L);
    private static final Map<Long, Channel> channels = new ConcurrentHashMap<Long, Channel>();

    private static final class Channel {
        volatile Socket socket;
        volatile boolean stopped;
    }

    private Protocol() {
    }

    /** A new handle with no socket yet. */
    public static long InitConn() {
        long handle = nextHandle.getAndIncrement();
        channels.put(handle, new Channel());
        return handle;
    }

    /** Connects the handle's socket to the server, closing the one it had. */
    public static int InitPush(long handle, String host, int port) {
        Channel channel = channels.get(handle);
        if (channel == null || channel.stopped) {
            return -991;
        }
        // A reconnect on the same handle drops the old socket before the new one opens.
        closeSocket(channel);
        Socket socket = new Socket();
        try {
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // nothing was opened
            }
            return -995;
        }
        // Stop may have run during the blocking connect; the new socket is then closed rather than
        // kept.
        if (channel.stopped) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // stopped while connecting
            }
            return -992;
        }
        channel.socket = socket;
        return 0;
    }

    /**
     * timeoutSeconds is not used here; a write blocks until the data is out.
     */
    public static int SendData(long handle, byte[] data, int timeoutSeconds) {
        Channel channel = channels.get(handle);
        Socket socket = channel == null ? null : channel.socket;
        if (socket == null || data == null) {
            return -991;
        }
        try {
            OutputStream out = socket.getOutputStream();
            // Locks on the socket so that writes from different threads do not interleave.
            synchronized (socket) {
                out.write(data);
                out.flush();
            }
            return 0;
        } catch (IOException e) {
            return -991;
        }
    }

    /** Reads one packet into the buffer; returns its length. */
    public static int RecvPush(long handle, byte[] buffer, int timeoutSeconds) {
        Channel channel = channels.get(handle);
        Socket socket = channel == null ? null : channel.socket;
        if (socket == null) {
            return -991;
        }
        try {
            // A timeout of 0 or less waits without limit.
            socket.setSoTimeout(timeoutSeconds > 0 ? timeoutSeconds * 1000 : 0);
            InputStream in = socket.getInputStream();
            byte[] head = new byte[2];
            readFully(in, head, 0, 2);
            // Example: head bytes 0x81 0x2C give 0x012C = 300, the top bit dropped; the length
            // counts these two bytes.
            int length = ((head[0] & 0x7f) << 8) | (head[1] & 0xff);
            // A length below 2 cannot hold its own header and is treated as the server closing.
            if (length < 2) {
                return -993;
            }
            // An oversized packet is read and dropped so that the stream stays at a packet
            // boundary.
            if (length > buffer.length) {
                byte[] skip = new byte[length - 2];
                readFully(in, skip, 0, skip.length);
                return -997;
            }
            // The buffer receives the whole packet, header included.
            buffer[0] = head[0];
            buffer[1] = head[1];
            readFully(in, buffer, 2, length - 2);
            return length;
        } catch (SocketTimeoutException e) {
            return -994;
        } catch (EOFException e) {
            // End of stream after Stop's shutdownInput counts as stopped, not as the server
            // closing.
            return channel.stopped ? -992 : -993;
        } catch (IOException e) {
            return channel.stopped ? -992 : -991;
        }
    }

    /** Sends the login report and reads the answer into the buffer; 0 when one arrived. */
    public static int LogPush(long handle, byte[] buffer, byte[] data, int timeoutSeconds) {
        int sent = SendData(handle, data, timeoutSeconds);
        if (sent != 0) {
            return sent;
        }
        // Waits 30 seconds when no positive timeout is given.
        int received = RecvPush(handle, buffer, timeoutSeconds > 0 ? timeoutSeconds : 30);
        // Any packet counts as the answer; its content is not checked here.
        return received > 0 ? 0 : received;
    }

    /** Closes and forgets the handle; returns 0, the value of no connection. */
    public static long Close(long handle) {
        // Removed first, so later calls on this handle find no channel and return -991.
        Channel channel = channels.remove(handle);
        if (channel != null) {
            closeSocket(channel);
        }
        return 0L;
    }

    /** Marks the handle stopped and wakes a thread that waits on it. */
    public static void Stop(long handle) {
        Channel channel = channels.get(handle);
        if (channel != null) {
            channel.stopped = true;
            Socket socket = channel.socket;
            if (socket != null) {
                try {
                    // Shutting down input ends a read waiting on this socket with end of stream,
                    // without closing it.
                    socket.shutdownInput();
                } catch (IOException e) {
                    // When input cannot be shut down, the socket is closed instead so a waiting
                    // read still ends.
                    closeSocket(channel);
                }
            }
        }
    }

    private static void closeSocket(Channel channel) {
        Socket socket = channel.socket;
        // Cleared before closing so other threads find no socket rather than a closed one.
        channel.socket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int done = 0;
        while (done < length) {
            int read = in.read(buffer, offset + done, length - done);
            // RecvPush maps this EOFException to -992 or -993.
            if (read < 0) {
                throw new EOFException();
            }
            done += read;
        }
    }
}
