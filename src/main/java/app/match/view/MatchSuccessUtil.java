/*
 * Keeps match-success counters in PrefsManager and notifies registered listeners.
 * recordMatchSuccess updates a per-day count and a running total, then notifies.
 * recordPcgMatchSuccess updates only a per-day count keyed by the user's uid and notifies no one.
 * All state is static, so every caller shares the same counters and listener list.
 */
package app.match.view;

import com.renmeto.videochat.app.data.OldUser;

import app.util.PrefsManager;
import app.util.TaskScheduler;
import app.util.TimeUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchSuccessUtil {
  private static final Logger logger = LoggerFactory.getLogger("MatchSuccessUtil");

  private static int dailyMatchSuccessCount = 0;//每日的matchSuccess的总次数

  private static int pcgMatchSuccessCount = 0;//和一个pcg每日的matchSuccess的总次数

  /**
   * Read from prefs once, when the class initializes. After that it is only incremented in memory
   * and written back.
   */
  private static int totalMatchSuccessCount = PrefsManager.getInstance().getInt("TOTAL_MATCH_SUCCESS_COUNT");

  /**
   * Copy-on-write, so notifyListeners iterates a snapshot and adding or removing during a
   * notification cannot throw. A listener added twice is notified twice.
   */
  private static final List<MatchSuccessListener> listeners = new CopyOnWriteArrayList<>();

  // 声明接口
  public interface MatchSuccessListener {
    void onMatchSuccess();
  }

  /**
   * currentUser2 must be non-null, because its uid builds both keys. Example: a stored count of 3
   * with a time from earlier today becomes 4. A time from yesterday resets the count to 1 and
   * stores now, and that time stays until the next new day.
   */
  public static void recordPcgMatchSuccess(OldUser currentUser2) {
    long matchPcgLastSuccessTime = PrefsManager.getInstance().getLong("LAST_MATCH_PCG_TIME_"+currentUser2.getUid());
    int matchPcgSuccessCountNum = PrefsManager.getInstance().getInt("MATCH_PCG_SUCCESS_TIME_"+currentUser2.getUid());
    if (TimeUtils.isToday(matchPcgLastSuccessTime)) {
     pcgMatchSuccessCount = matchPcgSuccessCountNum + 1;
    } else {
      //如果不是今天的，就重置为1
      pcgMatchSuccessCount = 1;
      long nowMillis = System.currentTimeMillis();
      PrefsManager.getInstance().putLong("LAST_MATCH_PCG_TIME_"+currentUser2.getUid(), nowMillis);
    }
    PrefsManager.getInstance().putInt("MATCH_PCG_SUCCESS_TIME_"+currentUser2.getUid(), pcgMatchSuccessCount);

  }

  public static void recordMatchSuccess() {
    long lastUpdateMatchSuccessTime = PrefsManager.getInstance().getLong("LAST_UPDATE_MATCH_SUCCESS_TIME");
    int lastUpdateMatchSuccessCountNum = PrefsManager.getInstance().getInt("LAST_UPDATE_MATCH_SUCCESS_COUNT");
    if (TimeUtils.isToday(lastUpdateMatchSuccessTime)) {
      //如果是今天的，加1
      dailyMatchSuccessCount = lastUpdateMatchSuccessCountNum + 1;
    } else {
      //如果不是今天的，就重置为1
      dailyMatchSuccessCount = 1;
      long nowMillis = System.currentTimeMillis();
      PrefsManager.getInstance().putLong("LAST_UPDATE_MATCH_SUCCESS_TIME", nowMillis);
    }
    PrefsManager.getInstance().putInt("LAST_UPDATE_MATCH_SUCCESS_COUNT", dailyMatchSuccessCount);

    // Unlike the daily count, the total grows on every call, whatever the day.
    totalMatchSuccessCount++;
    PrefsManager.getInstance().putInt("TOTAL_MATCH_SUCCESS_COUNT", totalMatchSuccessCount);
    logger.debug("google ads matchSuccess 今日match成功总次数：{}",dailyMatchSuccessCount);

    notifyListeners();
  }

  // 触发通知
  private static void notifyListeners() {
    for (MatchSuccessListener listener : listeners) {
      // Each callback goes through TaskScheduler.post instead of being called directly here.
      TaskScheduler.post(listener::onMatchSuccess);
    }
  }

  // 注册监听器
  public static void addListener(MatchSuccessListener listener) {
    listeners.add(listener);
  }

  // A screen removes itself here when it is destroyed.
  public static void removeListener(MatchSuccessListener listener) {
    listeners.remove(listener);
  }

}
