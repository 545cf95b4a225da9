// A working replacement for the app's backend (content, user and ad servers, which can't be had): its in-memory records.
package stubs.backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The in-memory records of the backend replacement (see Backend); money is counted in coins (花粉), 100 to a yuan. */
final class Model {
  private Model() {
  }

  static final class User {
    int id;
    Integer inviter;
    String uid, phone, pwdHash, nickname, portrait, gender = "", inviteCode, deviceId;
    String wechatId, wechatName, qqId, qqName, qqPic, alipayAccount, alipayName;
    long balance, earned, active;
    BigDecimal cashed = BigDecimal.ZERO;
    /** One-time rewards taken: register, bind, first_share, invite_code. */
    final Set<String> once = new HashSet<>();
    final Set<Integer> packages = new HashSet<>();
    final TreeSet<LocalDate> signs = new TreeSet<>();
    /** Per day: {articles read with a reward, shares with a reward}. */
    final Map<LocalDate, int[]> days = new HashMap<>();
    /** "day code" of each read that was rewarded. */
    final Set<String> reads = new HashSet<>();
    /** Post code to time, oldest first. */
    final LinkedHashMap<String, Long> collections = new LinkedHashMap<>(), history = new LinkedHashMap<>();
    Map<String, String> device;

    int[] day(LocalDate d) {
      return days.computeIfAbsent(d, k -> new int[2]);
    }
  }

  static final class Category {
    int id;
    String name;
    boolean video, all;
  }

  static final class Post {
    int id, category, sourceId, seconds, up, down, comments, plays, shows;
    String code, type, title, text, source, sourcePic, video;
    long time;
    final List<String> images = new ArrayList<>(), captions = new ArrayList<>();
    /** User id to "up" or "down". */
    final Map<Integer, String> votes = new HashMap<>();
  }

  static final class Comment {
    long id, time;
    int replies;
    Post post;
    User user;
    String nickname, pic, text;
    final Set<Integer> likers = new HashSet<>();
  }

  static final class Reply {
    long id, time;
    Comment comment;
    User user;
    String nickname, pic, text;
    final Set<Integer> likers = new HashSet<>();
  }

  static final class Msg {
    long id, time;
    int receiver, sender;
    String type, text, senderName, senderPic;
    boolean read;
  }

  static final class Question {
    long id, time;
    int users;
    Long replied;
    String type, context;
  }

  static final class Detail {
    long id, time, add, old, cur;
    int users, type;
    Long tid;
    String digest;
  }

  static final class Cash {
    long id, time, money;
    int users;
    String payType, state, stateName, msg;
  }

  static final class Card {
    int id, yuan;
    String type;
  }
}
