// A plain stand-in for the push SDK's push server (cn/), which can't be had: discovery and the push connection on 127.0.0.1.
package stubs.push;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A plain stand-in for the push server that cn.jiguang's ServerRegistrar and ConnectionTask talk to.
 * Discovery: a UDP request is answered with the "host:port" of the push connection. The connection
 * carries packets with a 24-byte head (U16 length whose top bit marks an encrypted body, U8 version,
 * U8 command, U64 rid, U32 sid, U64 uid); answers start their body with a U16 code. Requests are
 * answered from their head alone: register (0), login (1), heartbeat (2), status and message reports
 * (26, 27) and alias/tags (10, answered as a type-20 message); reports (14) and message
 * acknowledgements (4) are taken. A test's {@link #send} pushes a message (command 3) down every
 * open connection. Start it with {@link #start()}; {@link #setting()} is the value for the app's
 * setting dalritra.push.server.
 */
public final class PushServer implements AutoCloseable {
  /** What the server got: discovery requests, connections and the head of each packet. */
  public final List<String> events = new CopyOnWriteArrayList<>();
  private final DatagramSocket udp;
  private final ServerSocket tcp;
  private final List<Socket> clients = new CopyOnWriteArrayList<>();
  private final AtomicLong ids = new AtomicLong(1000);

  private PushServer() throws IOException {
    InetAddress loopback = InetAddress.getLoopbackAddress();
    udp = new DatagramSocket(0, loopback);
    tcp = new ServerSocket(0, 10, loopback);
    thread(this::discover);
    thread(this::accept);
  }

  public static PushServer start() throws IOException {
    return new PushServer();
  }

  public String setting() {
    return "127.0.0.1:" + udp.getLocalPort();
  }

  private static void thread(Runnable r) {
    Thread t = new Thread(r, "push-stand-in");
    t.setDaemon(true);
    t.start();
  }

  private void discover() {
    byte[] buffer = new byte[1024];
    while (!udp.isClosed()) {
      try {
        DatagramPacket request = new DatagramPacket(buffer, buffer.length);
        udp.receive(request);
        events.add("discovery " + request.getLength());
        byte[] answer = ("127.0.0.1:" + tcp.getLocalPort()).getBytes(StandardCharsets.UTF_8);
        udp.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
      } catch (IOException e) {
        return;
      }
    }
  }

  private void accept() {
    while (!tcp.isClosed()) {
      try {
        Socket socket = tcp.accept();
        clients.add(socket);
        events.add("connect");
        thread(() -> serve(socket));
      } catch (IOException e) {
        return;
      }
    }
  }

  private void serve(Socket socket) {
    try {
      DataInputStream in = new DataInputStream(socket.getInputStream());
      while (true) {
        int raw = in.readUnsignedShort();
        byte[] rest = new byte[(raw & 0x7fff) - 2];
        in.readFully(rest);
        ByteBuffer head = ByteBuffer.wrap(rest);
        head.get();
        int command = head.get() & 0xff;
        long rid = head.getLong();
        events.add("packet " + command + ((raw & 0x8000) != 0 ? " encrypted" : ""));
        answer(socket, command, rid);
      }
    } catch (IOException e) {
      clients.remove(socket);
      events.add("closed");
    }
  }

  private void answer(Socket socket, int command, long rid) throws IOException {
    ByteBuffer body = ByteBuffer.allocate(512);
    body.putShort((short) 0);
    switch (command) {
      case 0:
        long juid = ids.incrementAndGet();
        body.putLong(juid);
        putString(body, "token" + juid);
        putString(body, "reg" + juid);
        putString(body, "device" + juid);
        break;
      case 1:
        body.putInt((int) ids.incrementAndGet());
        body.putShort((short) 290);
        body.putLong(System.currentTimeMillis() / 1000L);
        break;
      case 2:
      case 26:
      case 27:
        break;
      case 10:
        write(socket, message(20, rid, "\n\n{\"code\":0,\"sequence\":" + rid + "}"));
        return;
      default:
        return;
    }
    write(socket, packet(command, rid, body));
  }

  /** Sends a message (command 3) of that type and id, its content "app key\nsender\nJSON", to every connection. */
  public void send(int type, long messageId, String content) throws IOException {
    for (Socket socket : clients) {
      write(socket, message(type, messageId, content));
    }
  }

  /** The packet of such a message, as the connection carries it. */
  public static byte[] message(int type, long messageId, String content) {
    ByteBuffer body = ByteBuffer.allocate(64 + content.length() * 3);
    body.putShort((short) 0);
    body.put((byte) type);
    body.putLong(messageId);
    putString(body, content);
    return packet(3, messageId, body);
  }

  private static void putString(ByteBuffer body, String value) {
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    body.putShort((short) bytes.length);
    body.put(bytes);
  }

  private static byte[] packet(int command, long rid, ByteBuffer body) {
    int length = 24 + body.position();
    ByteBuffer packet = ByteBuffer.allocate(length);
    packet.putShort((short) length).put((byte) 1).put((byte) command).putLong(rid).putInt(0).putLong(0L);
    packet.put(body.array(), 0, body.position());
    return packet.array();
  }

  private static synchronized void write(Socket socket, byte[] packet) throws IOException {
    OutputStream out = socket.getOutputStream();
    out.write(packet);
    out.flush();
  }

  @Override
  public void close() throws IOException {
    udp.close();
    tcp.close();
    for (Socket socket : clients) {
      socket.close();
    }
  }
}
