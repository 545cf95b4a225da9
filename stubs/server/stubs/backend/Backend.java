// A working replacement for the app's backend (content, user and ad servers, which can't be had): the server, its router and its state.
package stubs.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import stubs.backend.Model.*;

/**
 * A working replacement for the app's backend, because its servers can't be had: the content, user
 * and ad servers (AppContext.CONTENT_API_SERVER, USER_API_SERVER, AD_SERVER) and the server.json and
 * android-version.json lookups, as one HTTP server on 127.0.0.1 keeping its state in memory. It
 * serves the endpoints of com.dalritra.app.api.remote (Accounts, Content, Rewards, Wallet, Inbox),
 * the pages the app opens in web views, and the pictures and videos it seeds (Seed) or receives.
 * It calls out nowhere. Start it with {@code Backend.start(0)} (0: any free port).
 */
public final class Backend {
  static final int PAGE = 10;
  static final String COOKIE = "_ftt_u";
  static final Gson GSON = new Gson();

  /** The clock that days (sign-in, daily caps) and times follow. */
  public volatile Clock clock = Clock.systemDefaultZone();
  /** How the app is to share (share_config's shareType): app, sharePlugin, qq or uc. */
  public volatile String shareType = "app";

  final Random random = new Random();
  final List<User> users = new ArrayList<>();
  final List<Category> categories = new ArrayList<>();
  final List<Post> posts = new ArrayList<>();
  final List<Comment> comments = new ArrayList<>();
  final List<Reply> replies = new ArrayList<>();
  final List<Msg> msgs = new ArrayList<>();
  final List<Question> questions = new ArrayList<>();
  final List<Detail> details = new ArrayList<>();
  final List<Cash> cashes = new ArrayList<>();
  final List<Card> cards = new ArrayList<>();
  final List<Map<String, Object>> errors = new ArrayList<>();
  /** Session token to user id. */
  final Map<String, Integer> sessions = new HashMap<>();
  /** Phone to {code, millis sent}. */
  final Map<String, String[]> codes = new HashMap<>();
  final Map<String, Raw> media = new HashMap<>();
  private final Map<String, Route> routes = new HashMap<>();
  private final HttpServer server;
  private final ExecutorService pool;
  private final String url;
  private long seq = 1000;
  /** The app version offered (the installed one at the start) and its apk, none until a release. */
  private int versionCode = 4;
  private String note = "1.0.4：阅读和分享奖励";
  private byte[] apk;

  interface Route {
    Object call(Req r) throws Exception;
  }

  /** A refusal: answered as {"success":false,"msg":...}. */
  static final class No extends RuntimeException {
    No(String msg) {
      super(msg);
    }
  }

  /** Bytes served as they are (pictures, videos, pages). */
  static final class Raw {
    final String type;
    final byte[] data;

    Raw(String type, byte[] data) {
      this.type = type;
      this.data = data;
    }
  }

  private Backend(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    url = "http://127.0.0.1:" + server.getAddress().getPort();
    pool = Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "backend");
      t.setDaemon(true);
      return t;
    });
    server.setExecutor(pool);
    server.createContext("/", this::exchange);
    route("GET /app/server.json", r -> obj("usersHost", url, "contentHost", url, "adHost", url));
    route("GET /app/android-version.json", r -> obj("versionCode", versionCode, "updateType", 0,
        "note", note, "apkPath", url + "/app/dalritra.apk"));
    route("GET /app/dalritra.apk", r -> apk == null ? null : new Raw("application/vnd.android.package-archive", apk));
    // The share helper that /api/post/share_config offers, version 1
    route("GET /app/share-helper.apk", r -> new Raw("application/vnd.android.package-archive",
        "share helper 1".getBytes(StandardCharsets.UTF_8)));
    route("GET /media/", r -> media.get(r.path));
    new Accounts(this);
    new Content(this);
    new Rewards(this);
    new Wallet(this);
    new Inbox(this);
    Seed.seed(this);
  }

  public static Backend start(int port) throws IOException {
    Backend b = new Backend(port);
    b.server.start();
    return b;
  }

  /** "http://127.0.0.1:PORT", the base of every host the app asks for. */
  public String url() {
    return url;
  }

  public void stop() {
    server.stop(0);
    pool.shutdownNow();
  }

  /** The verification code last sent to this phone (what its SMS would show), or null. */
  public synchronized String codeFor(String phone) {
    String[] c = codes.get(phone);
    return c == null ? null : c[0];
  }

  /** Offers a newer app: android-version.json gives its version code and note, /app/dalritra.apk its file. */
  public synchronized void release(int versionCode, String note, byte[] apk) {
    this.versionCode = versionCode;
    this.note = note;
    this.apk = apk;
  }

  /** Adds an article without pictures to a category as the newest post (more than the seed holds); gives its code. */
  public synchronized String addArticle(int category, String title) {
    Post p = new Post();
    p.id = posts.size() + 1;
    p.code = "p" + (100 + p.id);
    p.type = "text_image";
    p.category = category;
    p.sourceId = posts.get(0).sourceId;
    p.source = posts.get(0).source;
    p.sourcePic = posts.get(0).sourcePic;
    p.title = title;
    p.text = title;
    p.time = now();
    posts.add(p);
    return p.code;
  }

  void route(String methodAndPath, Route h) {
    routes.put(methodAndPath, h);
  }

  private void exchange(HttpExchange x) throws IOException {
    int status = 200;
    Object out;
    Req r = null;
    try {
      r = new Req(x);
      Route h = find(r.method, r.path);
      synchronized (this) {
        try {
          out = h == null ? null : h.call(r);
        } catch (No e) {
          out = obj("success", false, "msg", e.getMessage());
        }
      }
      if (out == null) {
        status = 404;
        out = obj("success", false, "msg", "not found: " + r.method + " " + r.path);
      }
    } catch (Exception e) {
      status = 500;
      out = obj("success", false, "msg", String.valueOf(e));
    }
    Raw raw = out instanceof Raw ? (Raw) out
        : new Raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    if (r != null) {
      for (String c : r.setCookies) {
        x.getResponseHeaders().add("Set-Cookie", c);
      }
    }
    x.getResponseHeaders().set("Content-Type", raw.type);
    x.sendResponseHeaders(status, raw.data.length == 0 ? -1 : raw.data.length);
    try (OutputStream o = x.getResponseBody()) {
      o.write(raw.data);
    }
  }

  /** The route of this path, else of its nearest folder ("GET /media/" serves /media/a.png). */
  private Route find(String method, String path) {
    for (String p = path; !p.isEmpty(); p = p.substring(0, p.lastIndexOf('/', p.length() - 2) + 1)) {
      Route h = routes.get(method + " " + p);
      if (h != null || p.equals("/")) {
        return h;
      }
    }
    return null;
  }

  /** One request: query and form parameters, multipart parts, cookies; and the cookies to set. */
  static final class Req {
    final String method, path;
    final byte[] body;
    final Map<String, List<String>> q = new HashMap<>();
    final Map<String, Part> parts = new HashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    final List<String> setCookies = new ArrayList<>();

    Req(HttpExchange x) throws IOException {
      method = x.getRequestMethod();
      path = x.getRequestURI().getPath();
      params(x.getRequestURI().getRawQuery());
      body = readAll(x.getRequestBody());
      String type = x.getRequestHeaders().getFirst("Content-Type");
      if (type != null && type.startsWith("multipart/")) {
        multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
      }
      if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
        params(new String(body, StandardCharsets.US_ASCII));
      }
      for (String h : x.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
        for (String c : h.split(";")) {
          int i = c.indexOf('=');
          if (i > 0) {
            cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
          }
        }
      }
    }

    /** Adds the parameters of a query string or a url-encoded form. */
    private void params(String query) throws IOException {
      if (query != null && !query.isEmpty()) {
        for (String kv : query.split("&")) {
          int i = kv.indexOf('=');
          String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
          String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
          q.computeIfAbsent(k, key -> new ArrayList<>()).add(v);
        }
      }
    }

    /** A query or form parameter, else a text part (Retrofit sends a String @Part as a JSON string). */
    String q(String k) {
      List<String> v = q.get(k);
      if (v != null) {
        return v.get(0);
      }
      Part p = parts.get(k);
      if (p == null || p.filename != null) {
        return null;
      }
      String s = new String(p.data, StandardCharsets.UTF_8);
      return s.startsWith("\"") ? GSON.fromJson(s, String.class) : s;
    }

    int i(String k) {
      try {
        return Integer.parseInt(q(k).trim());
      } catch (RuntimeException e) {
        return 0;
      }
    }

    List<String> all(String k) {
      return q.getOrDefault(k, Collections.<String>emptyList());
    }

    /** The first part that carries a file. */
    Part file() {
      for (Part p : parts.values()) {
        if (p.filename != null) {
          return p;
        }
      }
      return null;
    }

    private void multipart(String boundary) {
      String all = new String(body, StandardCharsets.ISO_8859_1); // one char a byte, both ways
      for (String chunk : all.split(Pattern.quote("--" + boundary))) {
        int h = chunk.indexOf("\r\n\r\n");
        if (h < 0) {
          continue;
        }
        String head = chunk.substring(0, h), data = chunk.substring(h + 4);
        Part p = new Part();
        p.name = attr(head, "name");
        p.filename = attr(head, "filename");
        p.data = data.substring(0, data.endsWith("\r\n") ? data.length() - 2 : data.length())
            .getBytes(StandardCharsets.ISO_8859_1);
        parts.put(p.name, p);
      }
    }

    private static String attr(String head, String name) {
      Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
      return m.find() ? m.group(1) : null;
    }
  }

  static final class Part {
    String name, filename;
    byte[] data;
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  // ---- users and sessions ----

  /** The user that the "users" parameter names (id or uid), else the session's. */
  User user(Req r) {
    String u = r.q("users");
    return u == null || u.isEmpty() || u.equals("0") ? session(r) : byRef(u);
  }

  User byRef(String idOrUid) {
    for (User x : users) {
      if (idOrUid.equals(x.uid) || idOrUid.equals(String.valueOf(x.id))) {
        return x;
      }
    }
    return null;
  }

  User need(Req r) {
    User u = user(r);
    if (u == null) {
      throw new No("请先登录");
    }
    return u;
  }

  User session(Req r) {
    Integer id = sessions.get(r.cookies.get(COOKIE));
    return id == null ? null : byId(id);
  }

  void openSession(Req r, User u) {
    String token = new BigInteger(128, random).toString(16);
    sessions.put(token, u.id);
    r.setCookies.add(COOKIE + "=" + token + "; Path=/; HttpOnly");
  }

  User byId(int id) {
    for (User u : users) {
      if (u.id == id) {
        return u;
      }
    }
    return null;
  }

  User byPhone(String phone) {
    for (User u : users) {
      if (phone != null && phone.equals(u.phone)) {
        return u;
      }
    }
    return null;
  }

  User newUser(String nickname) {
    User u = new User();
    u.id = users.size() + 1;
    u.uid = "u" + new BigInteger(64, random).toString(16);
    u.inviteCode = "F" + (1000 + u.id);
    u.nickname = nickname;
    u.portrait = url + "/media/avatar.png";
    users.add(u);
    message(u, null, "sys", "欢迎来到花火资讯：读文章、看视频、邀好友都能赚花粉。");
    return u;
  }

  static String hash(User u, String pwd) {
    try {
      byte[] d = MessageDigest.getInstance("SHA-256").digest((u.uid + ":" + pwd).getBytes(StandardCharsets.UTF_8));
      return String.format("%064x", new BigInteger(1, d));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The fields of LoginResp (the password only as a mark that one is set). */
  Map<String, Object> account(User u, String msg) {
    return obj("success", true, "msg", msg, "id", u.id, "uid", u.uid, "phone_number", u.phone,
        "password", u.pwdHash == null ? null : "******", "portrait", u.portrait, "nickname", u.nickname,
        "gender", u.gender);
  }

  // ---- money and messages ----

  /** Books coins (negative: spent) as a ProfitDetail of the given InviteAPI type. */
  long reward(User u, int type, long coins, String digest, Long tid) {
    Detail d = new Detail();
    d.id = next();
    d.users = u.id;
    d.type = type;
    d.old = u.balance;
    d.add = coins;
    u.balance += coins;
    d.cur = u.balance;
    d.digest = digest;
    d.time = now();
    d.tid = tid;
    details.add(d);
    if (coins > 0) {
      u.earned += coins;
      if (Arrays.asList(0, 4, 7, 9, 10, 11).contains(type)) {
        u.active += coins;
      }
    }
    return coins;
  }

  void message(User to, User from, String type, String text) {
    Msg m = new Msg();
    m.id = next();
    m.time = now();
    m.receiver = to.id;
    m.sender = from == null ? 0 : from.id;
    m.senderName = from == null ? "系统消息" : from.nickname;
    m.senderPic = from == null ? null : from.portrait;
    m.type = type;
    m.text = text;
    msgs.add(m);
  }

  /** Customer service answers the user's latest question, from the server's side (no app call does). */
  public synchronized void answer(String uid, String text) {
    Question a = new Question();
    a.id = next();
    a.time = now();
    a.users = byRef(uid).id;
    a.type = "text";
    a.context = text;
    a.replied = 0L;
    for (Question q : questions) {
      a.replied = q.users == a.users && q.replied == null ? q.id : a.replied;
    }
    questions.add(a);
  }

  // ---- helpers ----

  long next() {
    return ++seq;
  }

  long now() {
    return clock.millis();
  }

  LocalDate today() {
    return LocalDate.now(clock);
  }

  LocalDate day(long millis) {
    return Instant.ofEpochMilli(millis).atZone(clock.getZone()).toLocalDate();
  }

  String fmt(long millis, String pattern) {
    return DateTimeFormatter.ofPattern(pattern).withZone(clock.getZone()).format(Instant.ofEpochMilli(millis));
  }

  static int dayNumber(LocalDate d) {
    return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
  }

  static Map<String, Object> obj(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) {
      m.put((String) kv[i], kv[i + 1]);
    }
    return m;
  }

  static Map<String, Object> ok(String msg) {
    return obj("success", true, "msg", msg);
  }

  static boolean blank(String s) {
    return s == null || s.trim().isEmpty();
  }

  static boolean isMobile(String s) {
    return s != null && s.matches("1\\d{10}");
  }

  /** Page p (from 0) of PAGE items. */
  static <T> List<T> page(List<T> all, int p) {
    int from = Math.min(Math.max(p, 0) * PAGE, all.size());
    return new ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size())));
  }

  static boolean more(List<?> all, int p) {
    return (Math.max(p, 0) + 1) * PAGE < all.size();
  }

  static <T> List<T> newestFirst(List<T> list) {
    List<T> l = new ArrayList<>(list);
    Collections.reverse(l);
    return l;
  }

  static String esc(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  static Raw html(String title, String body) {
    String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
        + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title)
        + "</h2>" + body + "</body></html>";
    return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  /** Stores bytes under /media/ and gives their url. */
  String store(String name, String type, byte[] data) {
    media.put("/media/" + name, new Raw(type, data));
    return url + "/media/" + name;
  }

  /** Stores the picture uploaded with the request and gives its url. */
  String upload(Req r, String name) {
    Part p = r.file();
    if (p == null || p.data.length == 0) {
      throw new No("请选择图片");
    }
    String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.') + 1).toLowerCase() : "png";
    return store(name + "_" + next() + "." + ext, "image/" + ext.replace("jpg", "jpeg"), p.data);
  }

  /** A plain picture: one solid colour. */
  String picture(String name, int rgb) {
    BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < img.getHeight(); y++) {
      for (int x = 0; x < img.getWidth(); x++) {
        img.setRGB(x, y, rgb);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(img, "png", out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return store(name + ".png", "image/png", out.toByteArray());
  }

  /** An MP4 file of the given length that holds no track (a header only: nothing here encodes video). */
  String video(String name, int seconds) {
    ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
    b.putInt(24).put(ascii("ftypisom")).putInt(0x200).put(ascii("isommp41"));
    b.putInt(8 + 108).put(ascii("moov")).putInt(108).put(ascii("mvhd"));
    b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100);
    b.put(new byte[10]);
    for (int m : new int[] {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
      b.putInt(m);
    }
    b.put(new byte[24]).putInt(1);
    return store(name + ".mp4", "video/mp4", b.array());
  }

  private static byte[] ascii(String s) {
    return s.getBytes(StandardCharsets.US_ASCII);
  }

  /** Publishes a post of that type (a video runs 30 s) in the category now, as the newest; gives its code. */
  public synchronized String addPost(String type, int category, String title) {
    Post p = new Post();
    p.id = posts.size() + 1;
    p.code = "p" + (100 + p.id);
    p.type = type;
    p.category = category;
    p.sourceId = 3;
    p.source = "光影集";
    p.sourcePic = url + "/media/source3.png";
    p.title = title;
    p.text = title;
    p.time = now();
    if (type.equals("video")) {
      p.seconds = 30;
      p.video = video(p.code, p.seconds);
    }
    p.images.add(picture(p.code + "_1", 0x5c6bc0));
    p.captions.add(title);
    posts.add(p);
    return p.code;
  }
}
