/*
 * Runs a Runnable synchronously on the caller's thread and wraps the outcome in a TaskResult; the
 * lazily built singleton sits behind a synchronized accessor, though runTask is static and needs
 * no instance.
 */
package com.dalneno.quickhelper.mainui.versionupdate.task;

/**
 * 用来运行一个任务
 */
public final class TaskRunner {

    private static TaskRunner instance;

    public static synchronized TaskRunner getInstance() {

        // 如果没有实例话过，则实例化一个
        if (instance == null) {
            instance = new TaskRunner();
        }

        return instance;
    }

    private TaskRunner() {

    }

    public static TaskResult runTask(final Runnable runnable) {
        final TaskResult result = new TaskResult();
        // 直接在当前线程执行
        runnable.run();
        // Set unconditionally: if run() throws, the exception propagates before this line and no
        // result is returned.
        result.state = TaskResult.TaskState.SUCCEED;

        return result;
    }

    public final static class TaskResult {
        public enum TaskState {
            NOT_PERMITTED, SUCCEED
        }

        public TaskState state = TaskState.SUCCEED;
    }
}
