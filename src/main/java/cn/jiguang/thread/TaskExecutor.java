/*
 * Keeps one process-wide pair of executors behind a singleton that is built when the class loads:
 * a single-thread executor for one-off tasks and a single-thread scheduled executor. Tasks go
 * through execute, which serializes submission and replaces the plain executor if it has been shut
 * down. destroy cancels the tracked scheduled futures and shuts both executors down with a bounded
 * wait. The static shutdownExecutor helper stops any executor passed to it in two stages. Every
 * log call uses strings[1] as its tag and takes its message text from the table filled in the
 * static block.
 */
package cn.jiguang.thread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import cn.jiguang.log.Logger;

/**
 * 统一线程池管理类
 */
public final class TaskExecutor {

    /**
     * Futures are held weakly, so tracking one does not keep it alive; destroy skips entries whose
     * referent has been collected and then empties the list.
     */
    private ArrayList<WeakReference<ScheduledFuture<?>>> scheduledFutures = new ArrayList();
    private ExecutorService singleExecutor;
    private ScheduledExecutorService scheduledExecutor;

    private static TaskExecutor instance;

    private static final String[] strings;

    /**
     * destroy waits this long for each executor in turn, so it can block for up to twice this
     * value, 10 seconds, before returning.
     */
    private long shutdownTimeoutSeconds = 5L;

    static {
        // Runs before instance is assigned; the log calls index slots 0 to 7 of this eight-entry
        // table.
        String[] decoded = new String[8];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode("");
        }
        strings = decoded;
        instance = new TaskExecutor();
    }

    // 还原混淆后的字符串：每个字符与按位置循环的五个值异或
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask cycles every five characters, so position 7 uses the index-2 mask 37; XOR
            // with the same mask a second time restores the character.
            switch (index % 5) {
                case 0:
                    mask = 8;
                    break;
                case 1:
                    mask = 49;
                    break;
                case 2:
                    mask = 37;
                    break;
                case 3:
                    mask = 64;
                    break;
                default:
                    mask = 59;
                    break;
            }
            chars[index] = (char) (mask ^ chars[index]);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

    private TaskExecutor() {
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * Stops an arbitrary executor in two stages: an orderly shutdown with 100 ms to finish, then
     * shutdownNow to interrupt the workers with another 100 ms; a pool that is still running is
     * only logged. A null argument is logged at info level and the method returns.
     */
    public static void shutdownExecutor(ExecutorService executorService) {
        Logger.debug(strings[1], strings[4]);
        if (executorService != null) {
            try {
                executorService.shutdown();
                if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                    executorService.shutdownNow();
                    if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                        Logger.debug(strings[1], strings[5]);
                    }
                }
            } catch (InterruptedException e) {
                executorService.shutdownNow();
                Logger.debug(strings[1], strings[3]);
                // Restores the interrupt flag that awaitTermination cleared, so callers further up
                // the stack still see the interruption.
                Thread.currentThread().interrupt();
            }
            Logger.debug(strings[1], strings[7]);
            return;
        }
        Logger.info(strings[1], strings[6]);
    }

    /**
     * Synchronized so the shutdown check and the replacement cannot interleave between callers.
     * After destroy, the next call gets a fresh single-thread executor; the scheduled executor is
     * not recreated here.
     */
    public final synchronized void execute(Runnable async) {
        if (singleExecutor.isShutdown()) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        try {
            singleExecutor.execute(async);
        } catch (RejectedExecutionException e) {
            // A rejected task is logged and dropped rather than thrown to the caller.
            Logger.error(strings[1], strings[2] + e);

        }
    }

    public final void destroy() {
        try {
            for (WeakReference future : scheduledFutures) {
                ScheduledFuture f = (ScheduledFuture) future.get();
                if (f != null) {
                    // Passing false lets a task that is already running finish; only pending runs
                    // are cancelled.
                    f.cancel(false);
                }
            }
            scheduledFutures.clear();

            if (!singleExecutor.isShutdown()) {
                singleExecutor.shutdown();
            }
            if (!scheduledExecutor.isShutdown()) {
                scheduledExecutor.shutdown();
            }

            // Waiting starts only after both shutdowns are requested, so the two pools drain at
            // the same time; an InterruptedException here goes to the catch, which logs only its
            // message.
            singleExecutor.awaitTermination(shutdownTimeoutSeconds, TimeUnit.SECONDS);
            scheduledExecutor.awaitTermination(shutdownTimeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.warn(strings[1], strings[0] + e.getMessage());
        }
    }

}
