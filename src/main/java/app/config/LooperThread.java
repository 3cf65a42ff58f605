/*
 * Base thread that prepares an Android Looper, publishes it under the thread's own monitor, lowers
 * itself to background priority, runs doWork once and then loops. getLooper blocks callers until
 * run has stored the looper, waiting again after interrupts. markStopped only clears the running
 * flag and does not end the loop.
 */
package app.config;

import android.os.Looper;
import android.os.Process;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LooperThread extends Thread {

  private static final Logger LOG = LoggerFactory.getLogger(LooperThread.class);
  private volatile boolean running = false;
  private Looper looper;
  private volatile boolean blocked = false;
  private volatile Object lock = new Object();
  private int priority = Process.THREAD_PRIORITY_BACKGROUND;

  protected abstract void doWork();

  protected Looper getLooper() {
    synchronized (this) {
      while (looper == null) {
        try {
          wait();
        } catch (InterruptedException ignored0) {

        }
      }
    }
    return looper;
  }

  @Override
  public void run() {
    LOG.debug("start to run");
    running = true;
    Looper.prepare();
    synchronized (this) {
      looper = Looper.myLooper();
      notifyAll();
    }
    Process.setThreadPriority(priority);
    doWork();
    Looper.loop();
  }

  protected void markStopped() {
    running = false;
  }

  protected boolean isRunning() {
    return running;
  }
}
