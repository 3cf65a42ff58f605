/*
 * Runs one Runnable again and again on a java.util.Timer background thread, after an initial delay
 * and then every period. start and stop call scheduleTimer and cancelTimer. A cancelled Timer
 * cannot be reused, so each schedule builds a fresh one.
 */
package app.main.mvp;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {

  private Timer timer;
  private boolean running;

  private Runnable task;
  private long delayMs;
  private long periodMs;

  public RepeatingTimer(Runnable task, long delayMs, long periodMs) {
    this.task = task;
    this.delayMs = delayMs;
    this.periodMs = periodMs;
  }

  public void cancelTimer() {
    if (timer != null) {
      timer.cancel();
    }
    timer = null;
    running = false;
  }

  /**
   * Any earlier timer is cancelled first, so repeated starts never leave two schedules running.
   * Timer.schedule throws for a negative delay or a period that is zero or less.
   */
  public void scheduleTimer() {
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        task.run();
      }
    }, delayMs, periodMs);
    running = true;
  }

  public void stop() {
    cancelTimer();
  }

  public void start() {
    scheduleTimer();
  }
}
