// A working replacement for the app's backend (content, user and ad servers, which can't be had): categories, posts, likes, comments, replies, collections, history.
package stubs.backend;

import static stubs.backend.Backend.blank;
import static stubs.backend.Backend.more;
import static stubs.backend.Backend.newestFirst;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import stubs.backend.Backend.No;
import stubs.backend.Backend.Req;
import stubs.backend.Model.Category;
import stubs.backend.Model.Comment;
import stubs.backend.Model.Post;
import stubs.backend.Model.Reply;
import stubs.backend.Model.User;

/**
 * Content of the backend replacement: /api/category, /api/post, /api/rec, /api/like, /api/comment,
 * /api/reply, /api/collection, /api/history, and the pages of posts (/post/CODE.html, /share).
 */
final class Content {
  private static final String[] KINDS = {"text_image", "video", "albums", "fragment"};
  private static final String[] KIND_NAMES = {"图文", "视频", "图集", "段子"};
  private final Backend b;

  Content(Backend b) {
    this.b = b;
    b.route("GET /api/category/list", r -> categories(false));
    b.route("GET /api/category/video_list", r -> categories(true));
    b.route("GET /api/post/list", r -> list(r, false));
    b.route("GET /api/post/video_list", r -> list(r, true));
    b.route("GET /api/post/fulldata", this::detail);
    b.route("GET /api/post/splash", r -> obj("splash_text", "读资讯 · 赚花粉", "splash_source_text",
        "今日已更新" + b.posts.size() + "篇内容"));
    b.route("GET /api/post/share_config", r -> obj("host", b.url().substring("http://".length()), "shareType", b.shareType,
        "shareUrl", b.url() + "/share?code=" + post(r.q("code")).code, "zhushouAPK", b.url() + "/app/share-helper.apk",
        "zhushouAPKVersionCode", 1));
    b.route("GET /api/post/play_num", r -> {
      Post p = post(r.q("code"));
      Map<String, Object> m = ok("");
      m.put("num", ++p.plays);
      return m;
    });
    b.route("GET /api/rec/post", this::recommend);
    b.route("GET /api/like/post", this::likePost);
    b.route("GET /api/like/comment", r -> like(r, comment(r.i("id")).likers));
    b.route("GET /api/like/reply", r -> like(r, reply(r.i("id")).likers));
    b.route("GET /api/comment/list", this::comments);
    b.route("POST /api/comment/add", this::addComment);
    b.route("GET /api/comment/my_list", this::myComments);
    b.route("POST /api/reply/add", this::addReply);
    b.route("POST /api/reply/list", this::replies);
    b.route("POST /api/collection/add", r -> {
      User u = b.need(r);
      Post p = post(r.q("code"));
      if (u.collections.containsKey(p.code)) {
        throw new No("您已经收藏过");
      }
      u.collections.put(p.code, b.now());
      return ok("收藏成功");
    });
    b.route("GET /api/collection/list", r -> saved(r, b.need(r).collections));
    b.route("GET /api/collection/delete", r -> delete(r, b.need(r).collections));
    b.route("GET /api/history/list", r -> saved(r, b.need(r).history));
    b.route("GET /api/history/delete", r -> delete(r, b.need(r).history));
    b.route("GET /post/", r -> html(find(r.path.replaceAll(".*/|\\.html$", ""))));
    b.route("GET /share", r -> html(find(r.q("code"))));
  }

  private Post find(String code) {
    for (Post p : b.posts) {
      if (p.code.equals(code)) {
        return p;
      }
    }
    return null;
  }

  private Post post(String code) {
    Post p = find(code);
    if (p == null) {
      throw new No("文章不存在");
    }
    return p;
  }

  private Comment comment(long id) {
    for (Comment c : b.comments) {
      if (c.id == id) {
        return c;
      }
    }
    throw new No("评论不存在");
  }

  private Reply reply(long id) {
    for (Reply x : b.replies) {
      if (x.id == id) {
        return x;
      }
    }
    throw new No("回复不存在");
  }

  private Object categories(boolean video) {
    return b.categories.stream().filter(c -> c.video == video).map(c -> obj("id", c.id, "name", c.name))
        .collect(Collectors.toList());
  }

  /** A page of posts (video or not) of a category, newest first: after lastid when it is given, else page p. */
  private Object list(Req r, boolean video) {
    Category cat = b.categories.stream().filter(c -> c.id == r.i("category")).findFirst().orElse(null);
    int lastId = r.i("lastid");
    List<Post> all = newestFirst(b.posts).stream()
        .filter(p -> p.type.equals("video") == video && (cat == null || cat.all || p.category == cat.id))
        .filter(p -> lastId <= 0 || p.id < lastId).collect(Collectors.toList());
    int p = lastId > 0 ? 0 : r.i("p");
    User u = b.user(r);
    Map<String, Object> m = ok("");
    m.put("more", more(all, p));
    m.put("list", page(all, p).stream().map(x -> item(x, u)).collect(Collectors.toList()));
    return m;
  }

  /** response.Post: a row of a list. */
  private Map<String, Object> item(Post p, User u) {
    Map<String, Object> m = obj("id", p.id, "code", p.code, "type", p.type, "title", p.title,
        "context", p.type.equals("fragment") ? p.text : null, "thumb", thumb(p), "num", p.images.size(),
        "mp4", p.video, "duration", p.video == null ? null : duration(p), "play_count", p.plays,
        "source_name", p.source, "source_pic", p.sourcePic, "time", b.fmt(p.time, "MM-dd HH:mm"),
        "create_time", b.fmt(p.time, "yyyy-MM-dd HH:mm"), "url", "/post/" + p.code + ".html",
        "up_count", p.up, "down_count", p.down, "comment_count", p.comments);
    flags(m, p, u);
    return m;
  }

  private void flags(Map<String, Object> m, Post p, User u) {
    m.put("collection", u != null && u.collections.containsKey(p.code));
    m.put("up", u != null && "up".equals(p.votes.get(u.id)));
    m.put("down", u != null && "down".equals(p.votes.get(u.id)));
  }

  /** Several pictures of an article are sent comma-separated; others send their first picture. */
  private static String thumb(Post p) {
    return p.type.equals("text_image") ? String.join(",", p.images) : p.images.isEmpty() ? null : p.images.get(0);
  }

  private static String duration(Post p) {
    return String.format("%02d:%02d", p.seconds / 60, p.seconds % 60);
  }

  /** PostData: the post with its content; counts a view and, for a user, a history entry (unknown: 404). */
  private Object detail(Req r) {
    Post p = find(r.q("code"));
    User u = b.user(r);
    if (p == null) {
      return null;
    }
    p.shows++;
    if (u != null) {
      u.history.remove(p.code);
      u.history.put(p.code, b.now());
    }
    int kind = Arrays.asList(KINDS).indexOf(p.type);
    Category cat = b.categories.stream().filter(c -> c.id == p.category).findFirst().orElse(null);
    Map<String, Object> m = obj("code", p.code, "url", "/post/" + p.code + ".html", "thumb",
        p.images.isEmpty() ? null : p.images.get(0), "thumbs", p.images, "type_value", KIND_NAMES[kind],
        "state_value", "正常", "create_time", date(p.time), "category", obj("id", cat.id, "name", cat.name),
        "source", obj("id", p.sourceId, "name", p.source, "pic", p.sourcePic),
        "species", obj("id", kind + 1, "name", KIND_NAMES[kind]),
        "post", obj("id", p.id, "code", p.code, "title", p.title, "thumb", thumb(p), "category", p.category,
            "comment_count", p.comments, "up_count", p.up, "down_count", p.down, "show_count", p.shows,
            "source", p.sourceId, "species", kind + 1, "state", "normal", "type", p.type,
            "users", 0, "keywords", p.title));
    if (p.type.equals("text_image")) {
      m.put("text_image", obj("post", p.id, "context", p.text));
    } else if (p.type.equals("fragment")) {
      m.put("fragment", obj("post", p.id, "context", p.text));
    } else if (p.type.equals("video")) {
      m.put("video", obj("post", p.id, "users", 0, "resource", p.video, "thumbnail", p.images.get(0),
          "duration", new BigDecimal(p.seconds), "duration_time", duration(p), "play_count", p.plays,
          "width", 96, "height", 64, "length", b.media.get(p.video.substring(b.url().length())).data.length,
          "context", p.text, "digest", p.title));
    } else {
      List<Map<String, Object>> albums = new ArrayList<>();
      for (int i = 0; i < p.images.size(); i++) {
        albums.add(obj("post", p.id, "users", 0, "resource", p.images.get(i), "thumbnail", p.images.get(i),
            "digest", p.captions.get(i)));
      }
      m.put("albums", albums);
    }
    flags(m, p, u);
    return m;
  }

  /** DateEntry. */
  private Map<String, Object> date(long t) {
    Map<String, Object> m = obj("time", t);
    String[][] formats = {{"def", "yyyy-MM-dd HH:mm:ss"}, {"full", "yyyy年MM月dd日 HH:mm"}, {"ddMMyy", "dd/MM/yy"},
        {"hhmm", "HH:mm"}, {"md", "M月d日"}, {"mmdd", "MM-dd"}, {"sim", "MM-dd HH:mm"},
        {"yyMMddHHmm", "yy-MM-dd HH:mm"}, {"yyyy", "yyyy"}, {"yyyy_mm_dd", "yyyy-MM-dd"}};
    for (String[] f : formats) {
      m.put(f[0], b.fmt(t, f[1]));
    }
    return m;
  }

  /** Other posts of the same kind, those of the same category first. */
  private Object recommend(Req r) {
    Post p = post(r.q("code"));
    User u = b.user(r);
    return newestFirst(b.posts).stream().filter(x -> x != p && x.type.equals("video") == p.type.equals("video"))
        .sorted((x, y) -> Boolean.compare(y.category == p.category, x.category == p.category)).limit(5)
        .map(x -> item(x, u)).collect(Collectors.toList());
  }

  /** Up or down ("ac"), once per user and post. */
  private Object likePost(Req r) {
    User u = b.need(r);
    Post p = post(r.q("code"));
    String ac = r.q("ac");
    if (!"up".equals(ac) && !"down".equals(ac)) {
      throw new No("无效的操作");
    }
    String before = p.votes.get(u.id);
    if (before != null) {
      throw new No(before.equals("up") ? "您已经赞过" : "您已经踩过");
    }
    p.votes.put(u.id, ac);
    Map<String, Object> m = ok(ac.equals("up") ? "点赞成功" : "已踩");
    m.put("num", ac.equals("up") ? ++p.up : ++p.down);
    return m;
  }

  private Object like(Req r, Set<Integer> likers) {
    User u = b.need(r);
    if (!likers.add(u.id)) {
      throw new No("您已经赞过");
    }
    Map<String, Object> m = ok("点赞成功");
    m.put("num", likers.size());
    return m;
  }

  /** A page of a post's comments, newest first. */
  private Object comments(Req r) {
    Post p = post(r.q("code"));
    User u = b.user(r);
    List<Comment> all = newestFirst(b.comments).stream().filter(c -> c.post == p).collect(Collectors.toList());
    return obj("success", true, "more", more(all, r.i("p")),
        "list", page(all, r.i("p")).stream().map(c -> comment(c, u)).collect(Collectors.toList()));
  }

  /** PostComment. */
  private Map<String, Object> comment(Comment c, User u) {
    return obj("id", c.id, "post", c.post.id, "users", c.user.id, "nickname", c.nickname, "pic", c.pic,
        "context", c.text, "create_time", b.fmt(c.time, "yyyy-MM-dd HH:mm"), "reply_count", c.replies,
        "up_count", c.likers.size(), "up", u != null && c.likers.contains(u.id));
  }

  private Object addComment(Req r) {
    User u = b.need(r);
    Post p = post(r.q("code"));
    if (blank(r.q("text"))) {
      throw new No("评论内容不能为空");
    }
    Comment c = new Comment();
    c.id = b.next();
    c.time = b.now();
    c.post = p;
    c.user = u;
    c.nickname = u.nickname;
    c.pic = u.portrait;
    c.text = r.q("text").trim();
    b.comments.add(c);
    p.comments++;
    Map<String, Object> m = ok("发表成功");
    m.put("comment", comment(c, u));
    return m;
  }

  /** UserPostComment: the user's comments with their posts, newest first. */
  private Object myComments(Req r) {
    User u = b.need(r);
    List<Comment> all = newestFirst(b.comments).stream().filter(c -> c.user == u).collect(Collectors.toList());
    Map<String, Object> m = ok("");
    m.put("more", more(all, r.i("p")));
    m.put("list", page(all, r.i("p")).stream().map(c -> obj("id", c.id, "post", c.post.id, "code", c.post.code,
        "title", c.post.title, "thumb", c.post.images.isEmpty() ? null : c.post.images.get(0), "type", c.post.type,
        "context", c.text, "create_time", b.fmt(c.time, "yyyy-MM-dd HH:mm"))).collect(Collectors.toList()));
    return m;
  }

  private Object addReply(Req r) {
    User u = b.need(r);
    Comment c = comment(r.i("comment"));
    if (blank(r.q("text"))) {
      throw new No("回复内容不能为空");
    }
    Reply x = new Reply();
    x.id = b.next();
    x.time = b.now();
    x.comment = c;
    x.user = u;
    x.nickname = u.nickname;
    x.pic = u.portrait;
    x.text = r.q("text").trim();
    b.replies.add(x);
    c.replies++;
    if (c.user != u) {
      b.message(c.user, u, "reply", "回复了你的评论：" + x.text);
    }
    Map<String, Object> m = ok("回复成功");
    m.put("reply", reply(x, u));
    return m;
  }

  /** PostReply. */
  private Map<String, Object> reply(Reply x, User u) {
    return obj("id", x.id, "comment", x.comment.id, "users", x.user.id, "nickname", x.nickname, "pic", x.pic,
        "context", x.text, "create_time", b.fmt(x.time, "yyyy-MM-dd HH:mm"), "up_count", x.likers.size(),
        "up", u != null && x.likers.contains(u.id));
  }

  private Object replies(Req r) {
    Comment c = comment(r.i("comment"));
    User u = b.user(r);
    List<Reply> all = newestFirst(b.replies).stream().filter(x -> x.comment == c).collect(Collectors.toList());
    return obj("success", true, "more", more(all, r.i("p")),
        "list", page(all, r.i("p")).stream().map(x -> reply(x, u)).collect(Collectors.toList()));
  }

  /** A page of collected or read posts, newest first (PostCollection; history entries have the same keys). */
  private Object saved(Req r, LinkedHashMap<String, Long> saved) {
    User u = b.need(r);
    List<Map<String, Object>> all = new ArrayList<>();
    for (Map.Entry<String, Long> e : saved.entrySet()) {
      Post p = post(e.getKey());
      all.add(0, obj("id", p.id, "post", p.id, "users", u.id, "code", p.code, "title", p.title, "type", p.type,
          "thumb", p.images.isEmpty() ? null : p.images.get(0),
          "create_time", b.fmt(e.getValue(), "yyyy-MM-dd HH:mm")));
    }
    return obj("success", true, "more", more(all, r.i("p")), "list", page(all, r.i("p")));
  }

  private Object delete(Req r, LinkedHashMap<String, Long> saved) {
    int n = 0;
    for (String code : r.all("codes")) {
      n += saved.remove(code) == null ? 0 : 1;
    }
    if (n == 0) {
      throw new No("没有可删除的内容");
    }
    Map<String, Object> m = ok("已删除" + n + "条");
    m.put("num", n);
    return m;
  }

  /** The page the article screen shows (and a shared link opens). */
  private Object html(Post p) {
    if (p == null) {
      return null;
    }
    StringBuilder s = new StringBuilder("<p><small>" + Backend.esc(p.source) + " · " + b.fmt(p.time, "yyyy-MM-dd HH:mm")
        + "</small></p>");
    if (p.video != null) {
      s.append("<video controls poster=\"").append(p.images.get(0)).append("\" src=\"").append(p.video)
          .append("\"></video>");
    }
    for (String para : blank(p.text) ? new String[0] : p.text.split("\n")) {
      s.append("<p>").append(Backend.esc(para)).append("</p>");
    }
    for (int i = 0; p.video == null && i < p.images.size(); i++) {
      s.append("<p><img style=\"width:100%\" src=\"").append(p.images.get(i)).append("\">")
          .append(p.captions.isEmpty() ? "" : "<br>" + Backend.esc(p.captions.get(i))).append("</p>");
    }
    return Backend.html(p.title, s.toString());
  }
}
