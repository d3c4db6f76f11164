package app.threading;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/** Executor that hands each task to the shared ArchTaskExecutor. */
public final class MainThreadExecutor implements Executor {

  /**
   * Tasks are handed on as given; this class keeps no queue or state.
   */
  @Override
  public final void execute(Runnable command) {
    ArchTaskExecutor.P().N(command);
  }
}
