/*
 * Builds a DNS query for SRV records by hand, sends it over UDP port 53 to each known name server
 * in turn and returns the sorted answers of the first one that replies without an exception. Name
 * servers come from the active network's link properties on API 23 and later, followed by the
 * nameserver lines of /etc/resolv.conf. Parsing reads the header, skips the questions and decodes
 * each SRV answer, with readName following compression pointers.
 */
package cn.jiguang.core.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

import cn.jiguang.core.GlobalState;
import cn.jiguang.log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Asks the device's DNS servers for the SRV records of a name, over UDP. */
public final class SrvLookup {
    private static final String TAG = "SrvLookup";
    /**
     * 33 is the SRV record type in DNS.
     */
    private static final int TYPE_SRV = 33;

    private SrvLookup() {
    }

    /** The records sorted by priority, then weight; empty when there are none or no server answers. */
    public static List<SrvRecord> lookup(String name) {
        List<SrvRecord> records = new ArrayList<SrvRecord>();
        if (name == null || name.length() == 0) {
            return records;
        }
        // The first server that replies wins, even with an empty list or a reply whose id does not
        // match; only exceptions, such as the three-second receive timeout, move on to the next
        // server.
        for (InetAddress server : nameServers()) {
            try {
                records = query(server, name);
                Collections.sort(records);
                return records;
            } catch (Exception e) {
                Logger.debug(TAG, "no answer from " + server + ": " + e);
            }
        }
        return records;
    }

    private static List<InetAddress> nameServers() {
        List<InetAddress> servers = new ArrayList<InetAddress>();
        Context context = GlobalState.getContext();
        // getActiveNetwork needs API 23, so older devices rely on resolv.conf alone.
        if (context != null && Build.VERSION.SDK_INT >= 23) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = cm.getActiveNetwork();
                LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
                if (properties != null) {
                    servers.addAll(properties.getDnsServers());
                }
            } catch (Exception e) {
                Logger.debug(TAG, "no link properties: " + e);
            }
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/etc/resolv.conf"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 2 && "nameserver".equals(parts[0])) {
                    servers.add(InetAddress.getByName(parts[1]));
                }
            }
        } catch (Exception e) {
            // no resolver file on this system
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // nothing to release
                }
            }
        }
        return servers;
    }

    private static List<SrvRecord> query(InetAddress server, String name) throws Exception {
        // A 16-bit id; parse returns no records for a reply that does not carry the same id.
        int id = new Random().nextInt(0xffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header: the id, flags with only the recursion-desired bit, a question count of one, and
        // six zero bytes for the answer, authority and additional counts.
        out.write(id >> 8);
        out.write(id);
        out.write(0x01); // recursion desired
        out.write(0x00);
        out.write(0x00);
        out.write(0x01); // one question
        for (int i = 0; i < 6; i++) {
            out.write(0x00);
        }
        // Each dot-separated label is written as a length byte then its bytes, and a zero byte
        // ends the name, so "a.bc" becomes 1 'a' 2 'b' 'c' 0.
        for (String label : name.split("\\.")) {
            byte[] bytes = label.getBytes("UTF-8");
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0x00);
        // Question type and class as two-byte big-endian values: SRV, then IN.
        out.write(0x00);
        out.write(TYPE_SRV);
        out.write(0x00);
        out.write(0x01); // class IN
        byte[] request = out.toByteArray();
        byte[] answer = new byte[1024];
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(3000);
            socket.send(new DatagramPacket(request, request.length, server, 53));
            DatagramPacket packet = new DatagramPacket(answer, answer.length);
            socket.receive(packet);
            // The buffer's limit is the received length, so a reply cut at 1024 bytes that points
            // past it throws, and lookup then tries the next server.
            return parse(ByteBuffer.wrap(answer, 0, packet.getLength()), id);
        } finally {
            socket.close();
        }
    }

    private static List<SrvRecord> parse(ByteBuffer buffer, int id) {
        List<SrvRecord> records = new ArrayList<SrvRecord>();
        if ((buffer.getShort() & 0xffff) != id) {
            return records;
        }
        // Skips the flags; the authority and additional sections are never read.
        buffer.getShort();
        int questions = buffer.getShort() & 0xffff;
        int answers = buffer.getShort() & 0xffff;
        buffer.getShort();
        buffer.getShort();
        for (int i = 0; i < questions; i++) {
            readName(buffer);
            // Each question is a name followed by two-byte type and class, skipped together as one
            // int.
            buffer.getInt();
        }
        for (int i = 0; i < answers; i++) {
            readName(buffer);
            int type = buffer.getShort() & 0xffff;
            buffer.getShort();
            // Skips the class and the four-byte TTL.
            buffer.getInt();
            int length = buffer.getShort() & 0xffff;
            // The record's end is fixed before its data is read, so position(end) skips records of
            // other types and any bytes the SRV branch left unread.
            int end = buffer.position() + length;
            if (type == TYPE_SRV) {
                int priority = buffer.getShort() & 0xffff;
                int weight = buffer.getShort() & 0xffff;
                int port = buffer.getShort() & 0xffff;
                records.add(new SrvRecord(priority, weight, port, readName(buffer)));
            }
            buffer.position(end);
        }
        return records;
    }

    /** Reads a name, following compression pointers. */
    private static String readName(ByteBuffer buffer) {
        StringBuilder name = new StringBuilder();
        int position = buffer.position();
        int resume = -1;
        while (true) {
            int length = buffer.get(position) & 0xff;
            // Top two bits set mark a pointer whose low 14 bits are an offset from the message
            // start; bytes 0xC0 0x0C point to offset 12, just after the header.
            if ((length & 0xc0) == 0xc0) {
                if (resume < 0) {
                    // Only the first pointer sets where reading resumes, two bytes past it,
                    // because the name in the record ends there; later jumps land elsewhere in the
                    // message.
                    resume = position + 2;
                }
                position = ((length & 0x3f) << 8) | (buffer.get(position + 1) & 0xff);
                continue;
            }
            position++;
            if (length == 0) {
                break;
            }
            if (name.length() > 0) {
                name.append('.');
            }
            for (int i = 0; i < length; i++) {
                // Each byte becomes one char, so labels are not decoded as UTF-8.
                name.append((char) (buffer.get(position + i) & 0xff));
            }
            position += length;
        }
        // Leaves the buffer after the name: past the first pointer if one was followed, else past
        // the zero byte.
        buffer.position(resume >= 0 ? resume : position);
        return name.toString();
    }
}
