// A working replacement for the app's backend (content, user and ad servers, which can't be had): the data it holds at its start.
package stubs.backend;

import java.awt.Color;
import java.util.Arrays;
import stubs.backend.Model.Card;
import stubs.backend.Model.Category;
import stubs.backend.Model.Post;

/** What the backend replacement holds at its start: categories, posts of each kind, cash cards, pictures. */
final class Seed {
  private Seed() {
  }

  static void seed(Backend b) {
    b.picture("avatar", 0x9e9e9e);
    b.picture("ercode", 0x212121);
    b.picture("service", 0xff7043);
    for (String icon : Arrays.asList("info", "wallet", "fans", "party", "feedback", "setings", "web")) {
      b.picture("menu_" + icon, 0xef6c00);
    }
    category(b, 1, "推荐", false, true);
    category(b, 2, "科技", false, false);
    category(b, 3, "生活", false, false);
    category(b, 4, "美图", false, false);
    category(b, 11, "推荐", true, true);
    category(b, 12, "萌宠", true, false);
    category(b, 13, "风景", true, false);
    String[] sources = {"晨读科技", "生活家", "光影集", "开心一刻"};
    int[] colours = {0x1e88e5, 0x43a047, 0x8e24aa, 0xfdd835};
    for (int i = 0; i < sources.length; i++) {
      b.picture("source" + (i + 1), colours[i]);
    }
    Object[][] posts = {
        {"text_image", 2, 1, "手机电池的保养小常识", "锂电池不怕随用随充，怕的是长期满电和过热。\n充电时尽量取下厚重的保护壳，避免边玩大型游戏边充电。\n"
            + "长期不用的设备，保持五成左右电量存放最好。", 3},
        {"text_image", 2, 1, "家用路由器摆放的三个要点", "路由器放在房屋中央、离地一米以上，信号覆盖最均匀。\n远离微波炉和金属柜，天线一竖一横效果更好。", 1},
        {"text_image", 3, 2, "早睡早起的五个好处", "规律作息让白天精力更集中。\n早起有时间吃一顿像样的早餐。\n"
            + "睡眠充足的人情绪更稳定，免疫力也更好。", 0},
        {"text_image", 3, 2, "周末做一道简单的番茄炒蛋", "鸡蛋加少许盐打散，热油炒至凝固盛出。\n番茄切块炒出汁，倒回鸡蛋翻匀，撒葱花出锅。", 1},
        {"albums", 4, 3, "城市夜景", "灯火亮起的城市", 4},
        {"albums", 4, 3, "秋日公园", "一地金黄", 3},
        {"fragment", 3, 4, "段子", "同事问我为什么每天都这么开心，我说因为我读资讯还能赚花粉。", 0},
        {"video", 12, 4, "小猫追光点", "一只小猫和激光笔的较量", 30},
        {"video", 13, 3, "海边日落延时", "十分钟的日落压缩成四十五秒", 45},
        {"video", 12, 4, "狗狗第一次见到雪", "它先是愣住，然后开心地打起了滚", 20},
    };
    long start = b.now() - posts.length * 3_600_000L;
    for (Object[] s : posts) {
      Post p = new Post();
      p.id = b.posts.size() + 1;
      p.code = "p" + (100 + p.id);
      p.type = (String) s[0];
      p.category = (Integer) s[1];
      p.sourceId = (Integer) s[2];
      p.source = sources[p.sourceId - 1];
      p.sourcePic = b.url() + "/media/source" + p.sourceId + ".png";
      p.title = (String) s[3];
      p.text = (String) s[4];
      p.time = start + p.id * 3_600_000L;
      int n = (Integer) s[5];
      if (p.type.equals("video")) {
        p.seconds = n;
        p.video = b.video(p.code, n);
        n = 1;
      }
      for (int i = 1; i <= n; i++) {
        p.images.add(b.picture(p.code + "_" + i, Color.HSBtoRGB((p.id * 3 + i) / 31f, 0.5f, 0.85f) & 0xffffff));
        if (p.type.equals("albums")) {
          p.captions.add(p.text + "（" + i + "/" + n + "）");
        }
      }
      b.posts.add(p);
    }
    int id = 1;
    Object[][] channels = {{"wechat", 1, 5, 10}, {"alipay", 10, 30, 50}, {"mobilecard", 10, 30}, {"qq", 1, 5}};
    for (Object[] c : channels) {
      for (int i = 1; i < c.length; i++) {
        Card card = new Card();
        card.id = id++;
        card.type = (String) c[0];
        card.yuan = (Integer) c[i];
        b.cards.add(card);
      }
    }
  }

  private static void category(Backend b, int id, String name, boolean video, boolean all) {
    Category c = new Category();
    c.id = id;
    c.name = name;
    c.video = video;
    c.all = all;
    b.categories.add(c);
  }
}
