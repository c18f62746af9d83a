/*
 * Runs tasks on a shared cached thread pool or on the main thread, with delayed variants. A single
 * Timer thread only waits out each delay and then hands the task to the matching executor.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
  private static final Timer timer = new Timer();
  /**
   * A cached pool creates threads on demand and reuses idle ones, so tasks are not queued behind
   * each other.
   */
  private static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
  private static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

  public static void executeInBackground(Runnable runnable) {
    backgroundExecutor.execute(runnable);
  }

  public static void executeInBackgroundDelayed(final Runnable runnable, long delay) {
    // All delayed tasks share the one Timer thread; it only dispatches here, so a slow task does
    // not hold up other delays.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        backgroundExecutor.execute(runnable);
      }
    }, delay);
  }

  public static void executeOnMainThread(Runnable runnable) {
    mainThreadExecutor.execute(runnable);
  }

  public static void removeFromMainThread(Runnable runnable) {
    // Removes only runnables already posted to the handler. A delayed task still waiting in the
    // Timer is not yet posted and cannot be removed this way.
    mainThreadExecutor.removeCallbacks(runnable);
  }

  public static void executeOnMainThreadDelayed(final Runnable runnable, long delay) {
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        mainThreadExecutor.execute(runnable);
      }
    }, delay);
  }

  private static class MainThreadExecutor implements Executor {
    public void removeCallbacks(Runnable runnable) {
      handler.removeCallbacks(runnable);
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
      // On the main thread the command runs at once, inside the caller's call; from any other
      // thread, including the Timer thread, it is posted and runs later.
      if (Looper.getMainLooper() == Looper.myLooper()) {
        command.run();
      } else {
        handler.post(command);
      }
    }
  }
}
