// A working replacement for the app's backend (content, user and ad servers, which can't be had): messages and feedback.
package stubs.backend;

import static stubs.backend.Backend.blank;
import static stubs.backend.Backend.more;
import static stubs.backend.Backend.newestFirst;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import stubs.backend.Backend.No;
import stubs.backend.Backend.Req;
import stubs.backend.Model.Msg;
import stubs.backend.Model.Question;
import stubs.backend.Model.User;

/**
 * Messages and feedback of the backend replacement: /api/message (the user's messages, opened and
 * counted unread) and /api/question (the feedback chat, text and pictures).
 */
final class Inbox {
  private final Backend b;

  Inbox(Backend b) {
    this.b = b;
    b.route("GET /api/message/list", r -> {
      User u = b.need(r);
      List<Msg> all = mine(u);
      Map<String, Object> m = ok("");
      m.put("more", more(all, r.i("p")));
      m.put("list", page(all, r.i("p")).stream().map(x -> obj("users", x.receiver, "receiver", x.receiver,
          "sender", x.sender, "senderNickName", x.senderName, "senderPic", x.senderPic, "type", x.type,
          "context", x.text, "ms", x.time, "create_time_str", b.fmt(x.time, "yyyy-MM-dd HH:mm")))
          .collect(Collectors.toList()));
      return m;
    });
    b.route("GET /api/message/open", r -> count(b.need(r), true));
    b.route("GET /api/message/num", r -> count(b.need(r), false));
    b.route("GET /api/question/list", this::questions);
    b.route("POST /api/question/add", r -> {
      if (blank(r.q("context"))) {
        throw new No("请输入您的问题");
      }
      return ask(b.need(r), "text", r.q("context").trim());
    });
    b.route("POST /api/question/upimg", r -> {
      User u = b.need(r);
      return ask(u, "img", b.upload(r, "question_" + u.id));
    });
  }

  private List<Msg> mine(User u) {
    return newestFirst(b.msgs).stream().filter(x -> x.receiver == u.id).collect(Collectors.toList());
  }

  /** The number of unread messages; opening marks them read (and gives how many were). */
  private Object count(User u, boolean open) {
    int n = 0;
    for (Msg x : mine(u)) {
      n += x.read ? 0 : 1;
      x.read |= open;
    }
    Map<String, Object> m = ok("");
    m.put("num", n);
    return m;
  }

  private Map<String, Object> question(Question q) {
    return obj("users", q.users, "type", q.type, "context", q.context, "replied", q.replied,
        "time", b.fmt(q.time, "yyyy-MM-dd HH:mm:ss"));
  }

  private Object ask(User u, String type, String context) {
    Question q = new Question();
    q.id = b.next();
    q.time = b.now();
    q.users = u.id;
    q.type = type;
    q.context = context;
    b.questions.add(q);
    Map<String, Object> m = ok("发送成功");
    m.put("question", question(q));
    return m;
  }

  /** Page p counts back from the newest; each page is in the order of the chat (oldest first). */
  private Object questions(Req r) {
    User u = b.need(r);
    List<Question> page = page(newestFirst(b.questions).stream().filter(q -> q.users == u.id)
        .collect(Collectors.toList()), r.i("p"));
    Collections.reverse(page);
    return obj("wechat", "huahuo_kefu", "cs_img", b.url() + "/media/service.png", "user_pic", u.portrait,
        "msg", "您好，我是客服小花，请描述您遇到的问题，我们会尽快回复。",
        "list", page.stream().map(this::question).collect(Collectors.toList()));
  }
}
