package cn.jpush.android.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.jiguang.net.HttpResponse;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpFetcher against a loopback server that answers each request with the next scripted
 * status and body (the last one repeats). The server reads no headers: HttpFetcher's own headers
 * have hidden (empty) names, sent as ": " lines, which a stricter server answers with 400.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {
  private final Queue<String> answers = new ConcurrentLinkedQueue<>();
  private final List<String> requests = new CopyOnWriteArrayList<>();
  private ServerSocket server;
  private String url;

  @Before
  public void startServer() throws IOException {
    // Port 0 lets the system pick a free port. Only loopback can connect.
    server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
    url = "http://127.0.0.1:" + server.getLocalPort() + "/file";
    Thread thread = new Thread(() -> {
      try {
        while (true) {
          try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Only the request line is kept; the tests count requests by it.
            requests.add(in.readLine());
            while (!in.readLine().isEmpty()) {
              // headers
            }
            // Poll while more than one answer is left, then peek. The last answer stays queued, so
            // every later request gets it.
            String[] answer = (answers.size() > 1 ? answers.poll() : answers.peek()).split(" ", 2);
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            // Content-Length and Connection: close tell the client where the body ends and that
            // the socket will not be reused.
            socket.getOutputStream().write(("HTTP/1.1 " + answer[0] + " X\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n" + answer[1]).getBytes(StandardCharsets.UTF_8));
          }
        }
      } catch (IOException closed) {
        // the test is over
      }
    });
    // A daemon thread, so the accept loop never keeps the JVM alive.
    thread.setDaemon(true);
    thread.start();
  }

  @After
  public void stopServer() throws IOException {
    // Closing the socket makes accept throw, which ends the loop.
    server.close();
  }

  // getWithRetry asks again after an error status until a 200 comes; fetchBytes returns the body.
  @Test
  public void fetchesWithRetries() {
    answers.addAll(Arrays.asList("503 busy", "200 hello"));
    // 503 first, then 200: one retry, so two requests in all.
    HttpResponse response = HttpFetcher.getWithRetry(url, 3, 200L);
    assertEquals(200, response.getResponseCode());
    assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), response.getBody());
    assertEquals(2, requests.size());
    answers.clear();
    answers.add("200 data");
    // Two earlier requests plus this one give three.
    assertArrayEquals("data".getBytes(StandardCharsets.UTF_8), HttpFetcher.fetchBytes(url, 1, 0L, 0));
    assertEquals(3, requests.size());
  }

  // An error status ends each of fetchBytes' attempts at once, with no retry after seconds of waiting.
  @Test
  public void errorStatusEndsEachAttempt() {
    answers.add("404 gone");
    // Each attempt ends at the 404, so two attempts send two requests and give null.
    assertNull(HttpFetcher.fetchBytes(url, 2, 0L, 0));
    assertEquals(2, requests.size());
  }
}
