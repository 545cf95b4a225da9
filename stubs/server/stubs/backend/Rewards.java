// A working replacement for the app's backend (content, user and ad servers, which can't be had): coins, sign-in and invites.
package stubs.backend;

import static stubs.backend.Backend.dayNumber;
import static stubs.backend.Backend.more;
import static stubs.backend.Backend.newestFirst;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import stubs.backend.Backend.No;
import stubs.backend.Backend.Req;
import stubs.backend.Model.Detail;
import stubs.backend.Model.Post;
import stubs.backend.Model.User;

/**
 * Coins of the backend replacement: /api/profit (register, invite code, reading, sharing, binding,
 * tasks), /api/sign (once a day) and /api/invite (fans, packages, profit details), with the rule
 * pages under /common/ and the invite page. Detail types are those of InviteAPI; sign-in and the
 * register reward are booked as type 0.
 */
final class Rewards {
  static final int REGISTER = 100, READ = 10, READS_A_DAY = 10, SHARE = 20, SHARES_A_DAY = 3, FIRST_SHARE = 50,
      BIND = 100, INVITE_CODE = 50, INVITER = 100, COMMISSION_PERCENT = 10;
  /** Fans packages: {id, fans needed, coins}. */
  static final int[][] PACKAGES = {{1, 1, 100}, {2, 5, 600}, {3, 10, 1500}};
  /** Detail types of the tabs of the profit detail screen (groupid 1, 2; 3 is the rest). */
  private static final List<Integer> READING = Arrays.asList(1, 2, 11, 12), FANS = Arrays.asList(3, 4, 6, 7);
  private final Backend b;

  Rewards(Backend b) {
    this.b = b;
    b.route("GET /api/profit/register_profit", r -> {
      User u = b.need(r);
      if (!u.once.add("register")) {
        throw new No("您已领取过注册奖励");
      }
      Map<String, Object> m = ok("注册奖励 +" + b.reward(u, 0, REGISTER, "注册奖励", null) + "花粉");
      m.put("num", REGISTER);
      return m;
    });
    b.route("GET /api/profit/add_invite_code", this::inviteCode);
    b.route("POST /api/profit/iread_profit", this::read);
    b.route("POST /api/profit/add_share_profit", this::share);
    b.route("GET /api/profit/bind_account_profit", r -> {
      User u = b.need(r);
      if (u.once.contains("bind")) {
        throw new No("您已领取过绑定奖励");
      }
      if (u.phone == null || u.wechatId == null && u.qqId == null) {
        throw new No("绑定手机号和微信或QQ后可领取" + BIND + "花粉");
      }
      u.once.add("bind");
      return ok("绑定奖励 +" + b.reward(u, 9, BIND, "绑定账号奖励", null) + "花粉");
    });
    b.route("GET /api/profit/task_completed", r -> {
      User u = b.need(r);
      int[] day = u.day(b.today());
      return obj("day", obj("users", u.id, "numerical_day", dayNumber(b.today()), "read_count", day[0],
          "share_count", day[1]), "one", obj("users", u.id, "register", flag(u, "register"), "bind", flag(u, "bind"),
          "first_share", flag(u, "first_share"), "invite_code", flag(u, "invite_code")));
    });
    b.route("GET /api/sign/list", this::signs);
    b.route("GET /api/sign/add", this::sign);
    b.route("GET /api/sign/num", r -> {
      Map<String, Object> m = ok("");
      m.put("num", streak(b.need(r), b.today()));
      return m;
    });
    b.route("GET /api/invite/data", r -> {
      User u = b.need(r);
      String link = b.url() + "/invite?code=" + u.inviteCode;
      return obj("code", u.inviteCode, "url", link, "short_url", link, "nickname", u.nickname, "pic", u.portrait,
          "code_pic", b.picture("invite_" + u.inviteCode, 0x3366cc), "fans_num", fans(b, u).size(),
          "code_text", "我的邀请码：" + u.inviteCode, "link_text", "读资讯赚花粉，注册填我的邀请码" + u.inviteCode + "：" + link);
    });
    b.route("GET /api/invite/bonus", this::bonus);
    b.route("POST /api/invite/fans_list", this::fansList);
    b.route("POST /api/invite/bonus_list", this::details);
    b.route("POST /api/invite/add_fans_package", this::addPackage);
    b.route("GET /invite", r -> Backend.html("邀请你来读资讯", "<p>注册时填写邀请码 <b>" + Backend.esc(r.q("code"))
        + "</b>，立得" + INVITE_CODE + "花粉。</p>"));
    b.route("GET /common/", this::rules);
  }

  static User byInvite(Backend b, String code) {
    for (User u : b.users) {
      if (u.inviteCode.equalsIgnoreCase(code)) {
        return u;
      }
    }
    return null;
  }

  /** Makes u a fan of inviter: both are rewarded, and the inviter is told. */
  static void link(Backend b, User u, User inviter) {
    u.inviter = inviter.id;
    u.once.add("invite_code");
    b.reward(u, 10, INVITE_CODE, "填写邀请码奖励", null);
    b.reward(inviter, 6, INVITER, "邀请好友" + u.nickname + "奖励", null);
    b.message(inviter, u, "fans", u.nickname + " 填写了你的邀请码，成为了你的粉丝");
  }

  static List<User> fans(Backend b, User u) {
    return newestFirst(b.users).stream().filter(x -> x.inviter != null && x.inviter == u.id)
        .collect(Collectors.toList());
  }

  private static int flag(User u, String task) {
    return u.once.contains(task) ? 1 : 0;
  }

  private Object inviteCode(Req r) {
    User u = b.need(r);
    if (u.once.contains("invite_code")) {
      throw new No("您已经填写过邀请码");
    }
    User inviter = byInvite(b, String.valueOf(r.q("code")).trim());
    if (inviter == null) {
      throw new No("邀请码不存在");
    }
    if (inviter == u || inviter.inviter != null && inviter.inviter == u.id) {
      throw new No("不能填写自己或自己粉丝的邀请码");
    }
    link(b, u, inviter);
    return ok("填写成功 +" + INVITE_CODE + "花粉");
  }

  /** A read of a post pays once a day for that post, READS_A_DAY times a day; the inviter gets a commission. */
  private Object read(Req r) {
    User u = b.need(r);
    Post p = b.posts.stream().filter(x -> x.code.equals(r.q("code"))).findFirst().orElseThrow(() -> new No("文章不存在"));
    int[] day = u.day(b.today());
    if (u.reads.contains(b.today() + " " + p.code)) {
      throw new No("今天已领取过这篇的阅读奖励");
    }
    if (day[0] >= READS_A_DAY) {
      throw new No("今日阅读奖励已达上限");
    }
    u.reads.add(b.today() + " " + p.code);
    day[0]++;
    b.reward(u, 2, READ, "阅读《" + p.title + "》", (long) p.id);
    User inviter = u.inviter == null ? null : b.byId(u.inviter);
    if (inviter != null) {
      b.reward(inviter, 3, Math.max(1, READ * COMMISSION_PERCENT / 100), "粉丝" + u.nickname + "阅读提成", (long) p.id);
    }
    return ok("阅读奖励 +" + READ + "花粉");
  }

  /** A share pays SHARES_A_DAY times a day; the first share ever pays FIRST_SHARE more. */
  private Object share(Req r) {
    User u = b.need(r);
    Post p = b.posts.stream().filter(x -> x.code.equals(r.q("code"))).findFirst().orElseThrow(() -> new No("文章不存在"));
    int[] day = u.day(b.today());
    if (day[1] >= SHARES_A_DAY) {
      throw new No("今日分享奖励已达上限");
    }
    day[1]++;
    long coins = b.reward(u, 12, SHARE, "分享《" + p.title + "》到" + r.q("to"), (long) p.id);
    if (u.once.add("first_share")) {
      coins += b.reward(u, 11, FIRST_SHARE, "首次分享奖励", (long) p.id);
    }
    return ok("分享奖励 +" + coins + "花粉");
  }

  /** Days signed in a row up to day (or up to the day before, when day is not signed yet). */
  static int streak(User u, LocalDate day) {
    LocalDate d = u.signs.contains(day) ? day : day.minusDays(1);
    int n = 0;
    for (; u.signs.contains(d); d = d.minusDays(1)) {
      n++;
    }
    return n;
  }

  /** Coins of the n-th day in a row: 10, 15, ... up to 40 from the 7th day. */
  static int signCoins(int n) {
    return 10 + 5 * (Math.min(n, 7) - 1);
  }

  /** The days of this month (UserSign; dayType 0 signed, 1 missed, 2 today not signed yet, 3 to come). */
  private Object signs(Req r) {
    User u = b.need(r);
    LocalDate today = b.today();
    List<Map<String, Object>> list = new ArrayList<>();
    for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
      int type = u.signs.contains(d) ? 0 : d.isBefore(today) ? 1 : d.equals(today) ? 2 : 3;
      list.add(obj("users", u.id, "day", d.toString(), "dayOfMonth", d.getDayOfMonth(), "dayType", type,
          "numerical_day", type == 0 ? dayNumber(d) : null));
    }
    boolean signed = u.signs.contains(today);
    int n = streak(u, today);
    Map<String, Object> m = ok("已连续签到" + n + "天，" + (signed ? "明天" : "今天") + "签到 +" + signCoins(n + 1) + "花粉");
    m.put("nowSigned", signed);
    m.put("list", list);
    return m;
  }

  private Object sign(Req r) {
    User u = b.need(r);
    if (!u.signs.add(b.today())) {
      throw new No("今天已经签到过了，明天再来吧");
    }
    int n = streak(u, b.today());
    Map<String, Object> m = ok("签到成功 +" + b.reward(u, 0, signCoins(n), "第" + n + "天签到奖励", null)
        + "花粉，去任务中心赚更多花粉吧");
    m.put("num", n);
    return m;
  }

  private long sum(User u, int type) {
    return b.details.stream().filter(d -> d.users == u.id && d.type == type).mapToLong(d -> d.add).sum();
  }

  /** BonusResp: fan counts and earnings with the fans packages (status ok, already or not). */
  private Object bonus(Req r) {
    User u = b.need(r);
    int fans = fans(b, u).size();
    List<Map<String, Object>> packages = new ArrayList<>();
    for (int[] p : PACKAGES) {
      packages.add(obj("id", p[0], "name", "邀请" + p[1] + "位好友礼包（" + p[2] + "花粉）", "fans_num", p[1],
          "profit_num", p[2], "value_field", "fans_num",
          "status", u.packages.contains(p[0]) ? "already" : fans >= p[1] ? "ok" : "not"));
    }
    return obj("pic", u.portrait, "nickname", u.nickname, "fans_num", fans, "fans_package", sum(u, 7),
        "fans_active", sum(u, 4), "fans_commission", sum(u, 3), "all", sum(u, 3) + sum(u, 4) + sum(u, 6) + sum(u, 7),
        "list", packages);
  }

  private Object fansList(Req r) {
    User u = b.need(r);
    List<User> all = fans(b, u);
    Map<String, Object> m = ok("");
    m.put("more", more(all, r.i("p")));
    m.put("list", page(all, r.i("p")).stream().map(f -> {
      boolean active = f.day(b.today())[0] > 0;
      return obj("users", String.valueOf(f.id), "nickname", f.nickname, "pic", f.portrait, "wechat", f.wechatName,
          "phone_number", f.phone == null ? "" : f.phone.substring(0, 3) + "****" + f.phone.substring(7),
          "active", active, "activeRemark", active ? "今日已阅读" : "今日未阅读", "first_share", flag(f, "first_share"));
    }).collect(Collectors.toList()));
    return m;
  }

  /**
   * A page of ProfitDetail, newest first, of one type (when not 0) or one tab (groupid 1 to 3, when
   * not 0): earnings only, no withdrawal.
   */
  private Object details(Req r) {
    User u = b.need(r);
    int type = r.i("type"), group = r.i("groupid");
    List<Detail> all = newestFirst(b.details).stream().filter(d -> d.users == u.id && d.add > 0 && (type == 0 || d.type == type))
        .filter(d -> group == 0 || group == 1 && READING.contains(d.type) || group == 2 && FANS.contains(d.type)
            || group == 3 && !READING.contains(d.type) && !FANS.contains(d.type)).collect(Collectors.toList());
    return page(all, r.i("p")).stream().map(d -> obj("id", d.id, "users", d.users, "type", d.type, "tid", d.tid,
        "add_money", d.add, "old_money", d.old, "cur_money", d.cur, "digest", d.digest,
        "create_time_str", b.fmt(d.time, "yyyy-MM-dd HH:mm:ss"),
        "numerical_day", dayNumber(b.day(d.time)))).collect(Collectors.toList());
  }

  private Object addPackage(Req r) {
    User u = b.need(r);
    int[] p = Arrays.stream(PACKAGES).filter(x -> x[0] == r.i("pack_id")).findFirst()
        .orElseThrow(() -> new No("礼包不存在"));
    if (u.packages.contains(p[0])) {
      throw new No("您已领取过这个礼包");
    }
    if (fans(b, u).size() < p[1]) {
      throw new No("邀请满" + p[1] + "位好友才能领取");
    }
    u.packages.add(p[0]);
    return ok("领取成功 +" + b.reward(u, 7, p[2], "粉丝礼包：邀请" + p[1] + "位好友", null) + "花粉");
  }

  /** The rule pages the app opens in a web view, written from the rules above. */
  private Object rules(Req r) {
    switch (r.path) {
      case "/common/protocol":
        return Backend.html("用户服务协议", "<p>本服务为资讯阅读服务。账号以手机号注册，请妥善保管密码。</p>"
            + "<p>花粉只能通过阅读、分享、签到、邀请好友等方式获得，100花粉可兑换1元。</p>");
      case "/common/help/make_money":
        return Backend.html("花粉收益规则", "<ul><li>注册领取" + REGISTER + "花粉</li><li>每读一篇文章" + READ
            + "花粉，每天" + READS_A_DAY + "篇</li><li>每次分享" + SHARE + "花粉，每天" + SHARES_A_DAY + "次，首次分享另得"
            + FIRST_SHARE + "花粉</li><li>每天签到" + signCoins(1) + "花粉起，连续签到最多" + signCoins(7)
            + "花粉</li><li>绑定手机和微信或QQ得" + BIND + "花粉</li><li>100花粉可兑换1元</li></ul>");
      case "/common/invite/fans_rule":
        return Backend.html("邀请好友奖励规则", "<ul><li>好友注册时填写你的邀请码：你得" + INVITER + "花粉，好友得"
            + INVITE_CODE + "花粉</li><li>好友每次获得阅读奖励，你另得" + COMMISSION_PERCENT + "%提成</li></ul>");
      case "/common/invite/fans_package_rule":
        return Backend.html("礼包奖励规则", Arrays.stream(PACKAGES).map(p -> "<li>邀请满" + p[1] + "位好友领取" + p[2] + "花粉</li>")
            .collect(Collectors.joining("", "<ul>", "</ul>")));
      default:
        return null;
    }
  }
}
