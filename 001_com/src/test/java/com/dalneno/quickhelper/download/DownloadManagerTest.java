/*
 * Download engine tests. Each test starts from a fresh singleton, enqueues tasks into the cache dl
 * directory and waits on a Recorder. It then checks the callback order, the task state, the files
 * on disk and which engine list holds the task. The byte counts 533, 728 and 537 are the sizes of
 * the served APKs.
 */
package com.dalneno.quickhelper.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The engine's states against the stand-in server (stubs/server), which serves the APKs of data/apk. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * The package name is appended as the Identifier value, and that selects which APK is served.
     */
    static final String URL = "http://apps.example/soft/download.aspx?Identifier=";

    Application app;
    File dir;

    /** Records the callbacks; ends at complete, failed or paused. Pauses the task when it starts if asked. */
    static class Recorder implements DownloadCallback {
        /**
         * Callbacks come from the engine's threads while the test thread reads the list, so a
         * copy-on-write list keeps the reads consistent.
         */
        final List<String> events = new CopyOnWriteArrayList<String>();
        /**
         * Counted down by complete, failed and paused. Cancelled does not count it down, so an
         * await after a cancel alone would time out.
         */
        CountDownLatch end = new CountDownLatch(1);
        DownloadManager pauseOnStart;
        DownloadTask task;
        String path;

        /**
         * Pauses from inside onStarted, before any progress. The field is then cleared, so a later
         * start on this recorder is not paused again.
         */
        public void onStarted() { events.add("started"); if (pauseOnStart != null) { pauseOnStart.pause(task); pauseOnStart = null; } }
        public void onProgress(long done, long size, int speed) { events.add("progress " + done + "/" + size); }
        public void onComplete(String path) { this.path = path; events.add("complete"); end.countDown(); }
        public void onFailed() { events.add("failed"); end.countDown(); }
        public void onPaused() { events.add("paused"); end.countDown(); }
        public void onCancelled() { events.add("cancelled"); }

        void await() throws InterruptedException {
            // The failure message is the event list, which shows how far the task got if 20 s
            // pass. A new latch is set afterwards, so the recorder can be awaited again.
            assertTrue(events.toString(), end.await(20, TimeUnit.SECONDS));
            end = new CountDownLatch(1);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getCacheDir(), "dl");
        // Each test then gets a new engine, which rereads the saved task list.
        restart();
    }

    /** Drops the engine as the end of the process would; the next getInstance reads the kept list. */
    static void restart() throws Exception {
        // instance is private, so reflection is the only way to clear it.
        Field field = DownloadManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void downloadsIntoTheSaveDirAndMovesToDownloaded() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app);
        DownloadTask task = new DownloadTask(URL + "com.example.notes", dir.getPath(), "com.example.notes.apk", "Notes", null);
        Recorder recorder = new Recorder();
        manager.enqueue(task, recorder);
        recorder.await();

        File apk = new File(dir, "com.example.notes.apk");
        assertEquals(apk.getAbsolutePath(), recorder.path);
        // One progress event reports the full 533 of 533 bytes. The .tmp file is gone, and only
        // the final name stays.
        assertEquals(533, apk.length());
        assertFalse(new File(dir, "com.example.notes.apk.tmp").exists());
        assertEquals("[started, progress 533/533, complete]", recorder.events.toString());
        assertEquals(DownloadState.FINISHED, task.getState());
        assertEquals(100, task.getProgress());
        // On finishing, the task moves from the downloading list to the downloaded list.
        assertTrue(manager.getDownloadedTasks().contains(task));
        assertFalse(manager.getDownloadingTasks().contains(task));
    }

    @Test
    public void aFileTheServerLacksEndsAsFailed() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app);
        DownloadTask task = new DownloadTask(URL + "com.example.missing", dir.getPath(), "com.example.missing.apk", "Missing", null);
        Recorder recorder = new Recorder();
        manager.enqueue(task, recorder);
        recorder.await();

        // No progress event comes between started and failed, and no file is left.
        assertEquals("[started, failed]", recorder.events.toString());
        assertEquals(DownloadState.FAILED, task.getState());
        assertFalse(new File(dir, "com.example.missing.apk").exists());
        // A failed task stays in the downloading list.
        assertTrue(manager.getDownloadingTasks().contains(task));
    }

    @Test
    public void aNewTaskForARunningUrlTakesOverAndFinishes() throws Exception {
        final DownloadManager manager = DownloadManager.getInstance(app);
        final DownloadTask second = new DownloadTask(URL + "com.example.camera", dir.getPath(), "com.example.camera.apk", "Camera", null);
        // super adds started first, so the size is 1 only on the first start. The second task,
        // with the same URL and no callback, is enqueued while the first is running.
        Recorder recorder = new Recorder() {
            public void onStarted() { super.onStarted(); if (events.size() == 1) manager.enqueue(second); }
        };
        manager.enqueue(new DownloadTask(second.getUrl(), dir.getPath(), "com.example.camera.apk", "Camera", null), recorder);
        // second has no recorder, so its state is polled: up to 800 × 25 ms = 20 s.
        for (int i = 0; i < 800 && second.getState() != DownloadState.FINISHED; i++) Thread.sleep(25);
        assertEquals(recorder.events.toString(), DownloadState.FINISHED, second.getState());
        assertEquals(728, new File(dir, "com.example.camera.apk").length());
    }

    @Test
    public void aPausedTaskIsKeptAcrossARestartAndResumes() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app);
        DownloadTask task = new DownloadTask(URL + "com.example.weather", dir.getPath(), "com.example.weather.apk", "Weather", null);
        task.setIconUrl("http://apps.example/icon/com.example.weather.png");
        Recorder recorder = new Recorder();
        recorder.pauseOnStart = manager;
        recorder.task = task;
        manager.enqueue(task, recorder);
        recorder.await();
        // Paused before any progress, so the final file is never made.
        assertEquals("[started, paused]", recorder.events.toString());
        assertEquals(DownloadState.PAUSE, task.getState());
        assertFalse(new File(dir, "com.example.weather.apk").exists());

        // The restart drops the engine. getInstance then rebuilds the task from the saved list,
        // together with its title and icon URL.
        restart();
        manager = DownloadManager.getInstance(app);
        DownloadTask kept = manager.getTask(task.getUrl());
        assertEquals(DownloadState.PAUSE, kept.getState());
        assertEquals("Weather", kept.getTitle());
        assertEquals("http://apps.example/icon/com.example.weather.png", kept.getIconUrl());
        // assertSame shows that getTask and the downloading list hold the same object, not an
        // equal copy.
        assertSame(kept, manager.getDownloadingTasks().get(manager.getDownloadingTasks().indexOf(kept)));

        Recorder second = new Recorder();
        // The new recorder is attached before resume, so it sees every callback of the resumed
        // run.
        manager.addListener(kept, second);
        manager.resume(kept);
        second.await();
        assertEquals(DownloadState.FINISHED, kept.getState());
        assertEquals(537, new File(dir, "com.example.weather.apk").length());

        manager.removeTask(kept);
        manager.deleteFile(kept);
        // Removing the task ends with a cancelled callback, which does not count down the latch.
        assertEquals("cancelled", second.events.get(second.events.size() - 1));
        assertFalse(new File(dir, "com.example.weather.apk").exists());
        restart();
        // After another restart the removed task is absent, so removal also cleared it from the
        // saved list.
        assertEquals(null, DownloadManager.getInstance(app).getTask(task.getUrl()));
    }
}
