/*
 * Same Looper-thread base as LooperThread, plus a simple gate on lock and a helper that posts work
 * to the main thread through Navigator. One thread calls block and later waits in awaitUnblocked,
 * and another thread calls unblock to release it.
 */
package app.config;

import android.os.Looper;
import android.os.Process;

import app.util.Navigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SignalLooperThread extends Thread {

  private static final Logger LOG = LoggerFactory.getLogger(SignalLooperThread.class);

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
        } catch (InterruptedException e) {

        }
      }
    }
    return looper;
  }

  protected void unblock() {
    synchronized (lock) {
      if (blocked) {
        blocked = false;
        lock.notify();
      }
    }
  }

  protected void block() {
    // Only sets the flag; nothing waits until awaitUnblocked is called.
    synchronized (lock) {
      blocked = true;
    }
  }

  protected void awaitUnblocked() {
    synchronized (lock) {
      // Interrupts are logged and the wait resumes, so only unblock releases the caller. If block
      // was never called, this returns at once.
      while (blocked) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          LOG.warn("interrupted excetion when waiting", e);
        }
      }
    }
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

  protected void post(Runnable runnable) {
    Navigator.runOnMainThread(runnable);
  }

  protected void markStopped() {
    running = false;
  }

  protected boolean isRunning() {
    return running;
  }
}
