/*
 * Process-wide singleton holding two executors: a general pool for execute, submit and invoke
 * calls, and a scheduled pool for delayed and periodic tasks. getInstance builds both lazily,
 * sized at twice the processor count. Shutdown and termination calls act only on the general pool,
 * so the scheduled pool keeps running.
 */
package com.galmenex.utils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadPoolUtils {

	/**
	 * Created on the first getInstance call; that method is synchronized, so concurrent first
	 * calls share one instance.
	 */
	private static ThreadPoolUtils instance;
	private ExecutorService executor;

	public enum Type {
		FixedThread, CachedThread, SingleThread
	}

	private ScheduledExecutorService scheduledExecutor;

	/**
	 * 不允许实例化
	 */
	private ThreadPoolUtils() {
		// Blocks the no-argument constructor; the only working constructor is the private typed
		// one.
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	public static synchronized ThreadPoolUtils getInstance() {
		if (instance == null) {
			// For example, 4 processors give 8 threads in the fixed pool and 8 core threads in the
			// scheduled pool.
			instance = new ThreadPoolUtils(Type.FixedThread, Runtime.getRuntime().availableProcessors() * 2);
		}
		return instance;
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}

	public boolean awaitTermination(long timeout, TimeUnit unit)
			throws InterruptedException {
		return executor.awaitTermination(timeout, unit);
	}

	public void execute(Runnable runnable) {
		// Tasks passed here after shutdown are dropped silently, while the submit and invoke
		// methods pass them to the executor, which rejects them.
		if (executor.isShutdown()) {
			return;
		}
		executor.execute(runnable);
	}

	public void executeAll(List<Runnable> runnables) {
		if (executor.isShutdown()) {
			return;
		}

		// A null list or a null element throws a NullPointerException.
		for (Runnable runnable : runnables) {
			executor.execute(runnable);
		}
	}

	public <T> List<Future<T>> invokeAllWithTimeout(Collection<? extends Callable<T>> tasks, long timeout,
			TimeUnit unit) throws InterruptedException {
		// Tasks not finished when the timeout passes are cancelled; the returned futures keep the
		// order of the tasks.
		return executor.invokeAll(tasks, timeout, unit);
	}

	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
		return executor.invokeAll(tasks);
	}

	public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
		// Blocks until one task completes without throwing and returns its result; the others are
		// cancelled.
		return executor.invokeAny(tasks);
	}

	public <T> T invokeAnyWithTimeout(Collection<? extends Callable<T>> tasks, long timeout,
			TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return executor.invokeAny(tasks, timeout, unit);
	}

	public boolean isTerminated() {
		return executor.isTerminated();
	}

	public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
		return scheduledExecutor.schedule(command, delay, unit);
	}

	public <V> ScheduledFuture<V> scheduleCallable(Callable<V> callable, long delay, TimeUnit unit) {
		return scheduledExecutor.schedule(callable, delay, unit);
	}

	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
		return scheduledExecutor.scheduleAtFixedRate(command, initialDelay, period, unit);
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
		return scheduledExecutor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
	}

	public void shutdown() {
		executor.shutdown();
	}

	public List<Runnable> shutdownNow() {
		return executor.shutdownNow();
	}

	public <T> Future<T> submit(Runnable task, T result) {
		return executor.submit(task, result);
	}

	public Future<?> submitRunnable(Runnable task) {
		return executor.submit(task);
	}

	public <T> Future<T> submitCallable(Callable<T> task) {
		return executor.submit(task);
	}

	/**
	 * @param type
	 *            线程池类型
	 * @param poolSize
	 *            线程池大小
	 */
	private ThreadPoolUtils(Type type, int poolSize) {
		// Sized like the general pool whatever the type; for SingleThread and CachedThread,
		// poolSize affects only this pool.
		scheduledExecutor = Executors.newScheduledThreadPool(poolSize);

		switch (type) {
		case FixedThread:
			executor = Executors.newFixedThreadPool(poolSize);
			break;
		case SingleThread:
			executor = Executors.newSingleThreadExecutor();
			break;
		case CachedThread:
			executor = Executors.newCachedThreadPool();
			break;
		// Each of the three Type values has its own case above.
		default:
			executor = scheduledExecutor;
			break;
		}
	}
}
