// A working replacement for the app's backend (content, user and ad servers, which can't be had): codes, accounts, sessions, profile and binds.
package stubs.backend;

import static stubs.backend.Backend.blank;
import static stubs.backend.Backend.isMobile;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import stubs.backend.Backend.No;
import stubs.backend.Backend.Req;
import stubs.backend.Model.User;

/** Accounts of the backend replacement: /api/common (codes, contacts, error reports), /api/user and /api/wx. */
final class Accounts {
  /** A code may be sent again after this wait; it stays valid for CODE_LIFE. */
  static final long CODE_WAIT = 60_000, CODE_LIFE = 600_000;
  private final Backend b;

  Accounts(Backend b) {
    this.b = b;
    b.route("POST /api/common/code", this::sendCode);
    b.route("POST /api/common/valid_code", r -> {
      check(r.q("mobile"), r.q("code"));
      return ok("验证码正确");
    });
    b.route("POST /api/common/report_error", r -> {
      b.errors.add(obj("users", r.q("users"), "fileuri", r.q("fileuri"), "info", r.q("info")));
      return ok("已收到");
    });
    b.route("GET /api/common/contach", r -> obj("wechat", "huahuo_kefu", "qqgroup", "100200300",
        "qqgroupkey", "k100200300", "business_qq", "800100200", "ercode", b.url() + "/media/ercode.png"));
    b.route("POST /api/user/register", this::register);
    b.route("POST /api/user/login", this::login);
    b.route("POST /api/user/logout", r -> {
      b.sessions.remove(r.cookies.get(Backend.COOKIE));
      r.setCookies.add(Backend.COOKIE + "=; Path=/; Max-Age=0");
      return ok("已退出登录");
    });
    b.route("POST /api/user/check", r -> {
      User u = b.session(r);
      if (u == null) {
        throw new No("登录已过期，请重新登录");
      }
      return b.account(u, "已登录");
    });
    b.route("POST /api/user/resetpwd", this::resetPwd);
    b.route("GET /api/user/menu", this::menu);
    b.route("POST /api/user/profit", r -> profit(b.need(r)));
    b.route("POST /api/user/info", this::info);
    b.route("POST /api/user/upd_nickname", this::nickname);
    b.route("POST /api/user/upd_pwd", this::updatePwd);
    b.route("POST /api/user/valid_code", this::phone);
    b.route("POST /api/user/upd_pic", this::picture);
    b.route("POST /api/user/devinfo", r -> {
      User u = b.need(r);
      u.device = new HashMap<>();
      for (String k : Arrays.asList("app_version", "os", "os_version", "dev_brand", "dev_model", "uuid", "pushid")) {
        u.device.put(k, r.q(k));
      }
      return b.account(u, "已记录");
    });
    b.route("POST /api/user/qqlogin", r -> thirdParty(r, true, false));
    b.route("POST /api/user/qqbind", r -> thirdParty(r, true, true));
    b.route("POST /api/wx/login", r -> thirdParty(r, false, false));
    b.route("POST /api/wx/bind", r -> thirdParty(r, false, true));
  }

  private Object sendCode(Req r) {
    String phone = r.q("mobile"), status = r.q("status");
    if (!isMobile(phone)) {
      throw new No("请输入正确的手机号码");
    }
    User u = b.byPhone(phone);
    if ("register".equals(status) && u != null) {
      throw new No("该手机号已注册，请直接登录");
    }
    if ("resetpwd".equals(status) && u == null) {
      throw new No("该手机号未注册");
    }
    if ("bind".equals(status) && u != null) {
      throw new No("该手机号已绑定其他账号");
    }
    String[] last = b.codes.get(phone);
    long waited = last == null ? CODE_WAIT : b.now() - Long.parseLong(last[1]);
    if (waited < CODE_WAIT) {
      throw new No("验证码已发送，请" + (CODE_WAIT - waited + 999) / 1000 + "秒后再试");
    }
    b.codes.put(phone, new String[] {String.format("%04d", b.random.nextInt(10000)), String.valueOf(b.now())});
    return ok("验证码已发送");
  }

  private void check(String phone, String code) {
    String[] c = b.codes.get(phone);
    if (c == null || !c[0].equals(code) || b.now() - Long.parseLong(c[1]) > CODE_LIFE) {
      throw new No("验证码错误或已过期");
    }
  }

  private static void password(String pwd) {
    if (pwd == null || pwd.length() < 6) {
      throw new No("密码最少不少于6位");
    }
  }

  private Object register(Req r) {
    String phone = r.q("mob"), pwd = r.q("pwd"), invite = r.q("invite");
    if (!isMobile(phone)) {
      throw new No("请输入正确的手机号码");
    }
    if (b.byPhone(phone) != null) {
      throw new No("该手机号已注册，请直接登录");
    }
    check(phone, r.q("code"));
    password(pwd);
    User inviter = blank(invite) ? null : Rewards.byInvite(b, invite.trim());
    if (!blank(invite) && inviter == null) {
      throw new No("邀请码不存在");
    }
    b.codes.remove(phone);
    User u = b.newUser("用户" + phone.substring(7));
    u.phone = phone;
    u.pwdHash = Backend.hash(u, pwd);
    u.deviceId = r.q("deviceId");
    if (inviter != null) {
      Rewards.link(b, u, inviter);
    }
    return b.account(u, "注册成功");
  }

  private Object login(Req r) {
    User u = b.byPhone(r.q("mob"));
    if (u == null) {
      throw new No("该手机号未注册");
    }
    if (u.pwdHash == null || !u.pwdHash.equals(Backend.hash(u, r.q("pwd")))) {
      throw new No("密码错误");
    }
    b.openSession(r, u);
    return b.account(u, "登录成功");
  }

  private Object resetPwd(Req r) {
    String phone = r.q("mob"), pwd = r.q("pwd");
    User u = b.byPhone(phone);
    if (u == null) {
      throw new No("该手机号未注册");
    }
    check(phone, r.q("code"));
    password(pwd);
    b.codes.remove(phone);
    u.pwdHash = Backend.hash(u, pwd);
    return b.account(u, "密码设置成功");
  }

  /** The rows of the user page (MenuItem); "app" rows name a screen, "web" rows a page. */
  private Object menu(Req r) {
    User u = b.user(r);
    List<Map<String, Object>> items = new ArrayList<>();
    items.add(item("我的资料", "", "app", "info", false));
    items.add(item("我的钱包", u == null ? "" : "余额" + u.balance / 100.0 + "元", "app", "wallet", true));
    items.add(item("邀请好友", u == null ? "" : Rewards.fans(b, u).size() + "位好友", "app", "fans", false));
    items.add(item("任务中心", "做任务赚花粉", "app", "party", false));
    items.add(item("赚钱攻略", "", "web", b.url() + "/common/help/make_money", true));
    items.add(item("在线反馈", "", "app", "feedback", false));
    items.add(item("设置", "", "app", "setings", false));
    return items;
  }

  private Map<String, Object> item(String name, String tips, String type, String href, boolean gap) {
    return obj("name", name, "tips", tips, "type", type, "href", href, "add_gap", gap,
        "icon", b.url() + "/media/menu_" + (type.equals("app") ? href : "web") + ".png");
  }

  /** UserProfit. */
  static Map<String, Object> profit(User u) {
    return obj("users", u.id, "accumulated_cash", u.cashed.intValue(), "accumulated_money", u.earned,
        "active_money", u.active, "alipay_account", u.alipayAccount, "full_name", u.alipayName, "state", "normal");
  }

  /** UserInfoResp: the account, its profit and its QQ and WeChat binds. */
  private Object info(Req r) {
    User u = b.need(r);
    Map<String, Object> m = b.account(u, "");
    m.put("profit", profit(u));
    if (u.qqId != null) {
      m.put("qq", obj("users", u.id, "openid", u.qqId, "nickname", u.qqName, "pic", u.qqPic));
    }
    if (u.wechatId != null) {
      m.put("wechat", obj("users", u.id, "openid", u.wechatId, "nickname", u.wechatName));
    }
    return m;
  }

  private Object nickname(Req r) {
    User u = b.need(r);
    String name = r.q("nick_name");
    if (blank(name)) {
      throw new No("昵称不能为空");
    }
    if (name.trim().length() > 16) {
      throw new No("昵称最多16个字");
    }
    u.nickname = name.trim();
    return ok("昵称修改成功");
  }

  /** Changes the password (the old one must match, if one is set) and ends the user's sessions. */
  private Object updatePwd(Req r) {
    User u = b.need(r);
    if (u.pwdHash != null && !u.pwdHash.equals(Backend.hash(u, r.q("old_pwd")))) {
      throw new No("原密码错误");
    }
    password(r.q("pwd"));
    u.pwdHash = Backend.hash(u, r.q("pwd"));
    b.sessions.values().removeIf(id -> id == u.id);
    return ok("密码修改成功，请重新登录");
  }

  /** Binds a phone checked by its code (AddPhoneNumberResp: emptyPwd when no password is set yet). */
  private Object phone(Req r) {
    User u = b.need(r);
    String phone = r.q("mobile");
    if (!isMobile(phone)) {
      throw new No("请输入正确的手机号码");
    }
    User other = b.byPhone(phone);
    if (other != null && other != u) {
      throw new No("该手机号已绑定其他账号");
    }
    check(phone, r.q("code"));
    u.phone = phone;
    Map<String, Object> m = ok("手机号绑定成功");
    m.put("emptyPwd", u.pwdHash == null);
    return m;
  }

  private Object picture(Req r) {
    User u = b.need(r);
    u.portrait = b.upload(r, "avatar_" + u.id);
    Map<String, Object> m = ok("头像上传成功");
    m.put("url", u.portrait);
    return m;
  }

  /**
   * QQ (a JSON body: openid, nickname, figureurl_qq_2, gender, deviceId, and users when binding) or
   * WeChat (code: the identity the app got from WeChat) login or bind. A login of an unknown
   * identity makes an account for it.
   */
  private Object thirdParty(Req r, boolean qq, boolean bind) {
    JsonObject info = new JsonObject();
    if (qq) {
      JsonElement body = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8));
      info = (body.isJsonPrimitive() ? new JsonParser().parse(body.getAsString()) : body).getAsJsonObject();
    }
    String id = qq ? text(info, "openid") : r.q("code"), what = qq ? "QQ" : "微信";
    if (blank(id)) {
      throw new No("授权信息无效");
    }
    User owner = b.users.stream().filter(x -> id.equals(qq ? x.qqId : x.wechatId)).findFirst().orElse(null);
    String name = blank(text(info, "nickname")) ? what + "用户" + id.substring(Math.max(0, id.length() - 4))
        : text(info, "nickname");
    User u = owner;
    if (bind) {
      u = blank(text(info, "users")) ? b.need(r) : b.byRef(text(info, "users"));
      if (u == null) {
        throw new No("请先登录");
      }
      if ((qq ? u.qqId : u.wechatId) != null) {
        throw new No("您已绑定过" + what);
      }
      if (owner != null) {
        throw new No("该" + what + "已绑定其他账号");
      }
    } else if (u == null) {
      u = b.newUser(name);
      u.portrait = blank(text(info, "figureurl_qq_2")) ? u.portrait : text(info, "figureurl_qq_2");
      u.gender = blank(text(info, "gender")) ? "" : text(info, "gender");
      u.deviceId = qq ? text(info, "deviceId") : r.q("deviceId");
    }
    if (owner == null && qq) {
      u.qqId = id;
      u.qqName = name;
      u.qqPic = text(info, "figureurl_qq_2");
    } else if (owner == null) {
      u.wechatId = id;
      u.wechatName = name;
    }
    if (!bind) {
      b.openSession(r, u);
    }
    return b.account(u, bind ? "绑定成功" : "登录成功");
  }

  private static String text(JsonObject o, String k) {
    return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
  }
}
