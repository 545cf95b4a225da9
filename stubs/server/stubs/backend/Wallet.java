// A working replacement for the app's backend (content, user and ad servers, which can't be had): the wallet and cash requests.
package stubs.backend;

import static stubs.backend.Backend.blank;
import static stubs.backend.Backend.more;
import static stubs.backend.Backend.newestFirst;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import stubs.backend.Backend.No;
import stubs.backend.Backend.Req;
import stubs.backend.Model.Card;
import stubs.backend.Model.Cash;
import stubs.backend.Model.User;

/**
 * The wallet of the backend replacement (/api/cash): balance, Alipay account, the cash cards of each
 * channel, and cash requests, which need the channel's account and enough coins (100 to a yuan).
 */
final class Wallet {
  static final int COINS_A_YUAN = 100;
  private final Backend b;

  Wallet(Backend b) {
    this.b = b;
    b.route("POST /api/cash/data", r -> {
      User u = b.need(r);
      return obj("users", u.id, "cur_money", u.balance / (double) COINS_A_YUAN, "now_profit", u.earned,
          "accumulated_money", u.earned, "active_money", u.active, "accumulated_cash", u.cashed,
          "alipay_account", u.alipayAccount, "full_name", u.alipayName, "state", "normal");
    });
    b.route("POST /api/cash/list", r -> {
      User u = b.need(r);
      List<Cash> all = newestFirst(b.cashes).stream().filter(c -> c.users == u.id).collect(Collectors.toList());
      Map<String, Object> m = ok("");
      m.put("cashSum", u.cashed);
      m.put("more", more(all, r.i("p")));
      m.put("list", page(all, r.i("p")).stream().map(c -> obj("money", c.money, "pay_type", c.payType,
          "state", c.state, "stateName", c.stateName, "msg", c.msg, "create_time", b.fmt(c.time, "yyyy-MM-dd HH:mm")))
          .collect(Collectors.toList()));
      return m;
    });
    b.route("POST /api/cash/save_alipay", r -> {
      User u = b.need(r);
      if (blank(r.q("account")) || blank(r.q("realname"))) {
        throw new No("请填写支付宝账号和真实姓名");
      }
      u.alipayAccount = r.q("account").trim();
      u.alipayName = r.q("realname").trim();
      return ok("支付宝信息已保存");
    });
    b.route("POST /api/cash/cards", r -> {
      User u = b.need(r);
      Map<String, Object> m = obj("profit", u.balance, "alipay_account", u.alipayAccount,
          "alipay_realname", u.alipayName, "mobile", u.phone, "qq_nickname", u.qqName, "wechat_nickname", u.wechatName);
      for (String type : new String[] {"wechat", "alipay", "mobilecard", "qq"}) {
        m.put(type, b.cards.stream().filter(c -> c.type.equals(type)).map(c -> obj("id", c.id, "type", c.type,
            "name", c.yuan + "元", "cash_monry", c.yuan, "virtual_money", c.yuan * COINS_A_YUAN, "selected", false,
            "remark", c.yuan * COINS_A_YUAN + "花粉兑换" + c.yuan + "元" + (c.type.equals("mobilecard") ? "话费" : "")))
            .collect(Collectors.toList()));
      }
      return m;
    });
    b.route("POST /api/cash/create", this::create);
  }

  private Object create(Req r) {
    User u = b.need(r);
    Card card = b.cards.stream().filter(c -> c.id == r.i("id")).findFirst().orElseThrow(() -> new No("请选择提现金额"));
    String missing = card.type.equals("wechat") && u.wechatId == null ? "请先绑定微信"
        : card.type.equals("qq") && u.qqId == null ? "请先绑定QQ"
        : card.type.equals("alipay") && (u.alipayAccount == null || u.alipayName == null) ? "请先填写支付宝信息"
        : card.type.equals("mobilecard") && u.phone == null ? "请先绑定手机号码" : null;
    if (missing != null) {
      throw new No(missing);
    }
    long coins = (long) card.yuan * COINS_A_YUAN;
    if (u.balance < coins) {
      throw new No("您当前的花粉不足以兑换" + card.yuan + "元");
    }
    b.reward(u, -1, -coins, "提现" + card.yuan + "元", null);
    u.cashed = u.cashed.add(new BigDecimal(card.yuan));
    Cash c = new Cash();
    c.id = b.next();
    c.time = b.now();
    c.users = u.id;
    c.money = card.yuan;
    c.payType = card.type;
    c.state = "apply";
    c.stateName = "审核中";
    b.cashes.add(c);
    b.message(u, null, "sys", "您的" + card.yuan + "元提现申请已提交，正在审核。");
    return ok("提现申请已提交，预计1-3个工作日到账");
  }
}
