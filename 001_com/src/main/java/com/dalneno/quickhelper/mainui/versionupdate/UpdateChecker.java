/*
 * Entry point for update checks from the UI and from SoftUpdateService. It runs an UpdateCheckTask
 * through the versionupdate.task TaskRunner, which differs from the util TaskRunner used by the
 * service, and posts a network-error toast when the task's result state is not SUCCEED.
 */
package com.dalneno.quickhelper.mainui.versionupdate;

import android.content.Context;
import android.os.Handler;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.mainui.versionupdate.task.TaskRunner;

public final class UpdateChecker {
    public static void checkUpdate(final Context context, final Handler handler, boolean manual) {
        TaskRunner taskRunner = TaskRunner.getInstance();

        UpdateCheckTask task = new UpdateCheckTask(manual, context, handler);

        // The task runs inside runTask, whose returned result is read right away.
        final TaskRunner.TaskResult result = taskRunner.runTask(task);
        if (result.state != TaskRunner.TaskResult.TaskState.SUCCEED) {
            postErrorMessage(context, handler, R.string.soft_update_http_exception);
        }
    }

    /**
     * With a null context or handler the message is dropped without notice, so callers passing no
     * Handler get no toast.
     */
    static void postErrorMessage(Context context, Handler handler, int messageRes) {
        if (context != null && handler != null) {
            handler.post(new MessageTask(context, messageRes));
        }
    }
}
