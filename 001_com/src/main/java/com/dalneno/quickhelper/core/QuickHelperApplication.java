/*
 * Sets up process-wide services for the app. attachBaseContext runs first: it turns on IO
 * redirection, starts VirtualCore with the base context, and hands two daemon configurations to a
 * DaemonClient that stays in a field. onCreate runs later. It creates the image cache folder,
 * configures the shared ImageLoader singleton, and installs the crash handler. A failure while
 * starting VirtualCore is printed, and the daemon setup still goes ahead.
 */
package com.dalneno.quickhelper.core;

import android.app.Application;
import android.content.Context;

import com.dalneno.quickhelper.core.daemon.DaemonReceiver1;
import com.dalneno.quickhelper.core.daemon.DaemonReceiver2;
import com.dalneno.quickhelper.core.daemon.DaemonService1;
import com.dalneno.quickhelper.core.daemon.DaemonService2;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.stub.StubManifest;
import com.marswin89.marsdaemon.DaemonClient;
import com.marswin89.marsdaemon.DaemonConfigurations;

import java.io.File;

public class QuickHelperApplication extends Application {

    private DaemonClient daemonClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // The image disk cache lives under the external-storage root and is created on demand,
        // because the disk cache below writes into this folder.
        File fileDir = new File(StoragePaths.ROOT_DIR + "/imageloader");

        if(!fileDir.exists())
            fileDir.mkdirs();
        // These are the default options for every load through the loader: decoded images are kept
        // in memory and the files are kept on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();

        // Loader threads run two steps below normal priority, and only one size of each image is
        // kept in memory. The newest requests are served first (LIFO), and the disk cache has no
        // size limit.
        ImageLoaderConfiguration param = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .diskCache(new UnlimitedDiskCache(fileDir))
                .build();
        // The singleton must be initialised here before any load through it, such as the
        // notification icon loads done by DownloadNotification.
        ImageLoader.getInstance().init(param);

        // 捕获崩溃
        CrashHandler.getInstance().init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // The flag is set before startup is called, so it is already in place when VirtualCore
            // starts with the base context.
            StubManifest.ENABLE_IO_REDIRECT = true;
            VirtualCore.get().startup(base);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // There is one configuration for each extra process. Each one pairs a process name with
        // the canonical class names of the service and receiver tied to it.
        DaemonConfigurations.DaemonConfiguration configuration1 =
                new DaemonConfigurations.DaemonConfiguration("com.nd.android.widget.pandahome.flashlight:process1",
                        DaemonService1.class.getCanonicalName(),
                        DaemonReceiver1.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration configuration2 =
                new DaemonConfigurations.DaemonConfiguration("com.nd.android.widget.pandahome.flashlight:process2",
                        DaemonService2.class.getCanonicalName(),
                        DaemonReceiver2.class.getCanonicalName());
        DaemonConfigurations.DaemonListener listener = new DaemonEventListener();
        DaemonConfigurations config = new DaemonConfigurations(configuration1, configuration2, listener);
        daemonClient = new DaemonClient(config);

        // The client is given the base context here, during attach, which happens before onCreate.
        daemonClient.onAttachBaseContext(base);
    }

    /**
     * All of its callbacks are empty, so daemon events are received and ignored.
     */
    final class DaemonEventListener implements DaemonConfigurations.DaemonListener {

        @Override
        public final void onPersistentStart(Context context) {
        }

        @Override
        public final void onDaemonAssistantStart(Context context) {
        }

        @Override
        public final void onWatchDaemonDaed() {
        }
    }
}
