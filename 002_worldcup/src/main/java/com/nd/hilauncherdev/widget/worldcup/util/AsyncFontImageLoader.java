/*
 * Loads an image for a URL string by checking an in-memory cache of soft references first, then a
 * file in the icon folder, and finally downloading it into that folder. A cache hit returns the
 * drawable at once. A miss submits a task to a shared thread pool and returns null. The task posts
 * its result to a Handler created on the calling thread, and that Handler calls
 * ImageCallback.loadImage. Every caller goes through the one lazily created instance, so all of
 * them share the same cache and thread pool.
 */
package com.nd.hilauncherdev.widget.worldcup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/** 异步加载UI */

public class AsyncFontImageLoader
{

    private static final String TAG = "AsyncFontImageLoader";

    /**
     * Both the local lookup path and the download destination are built from this folder.
     */
    private static final String THUMB_PATH = LocalDBUtil.WORLDCUP_PATH_ICON_DIR;
    /**
     * A cached pool creates threads as they are needed and reuses idle ones, so several misses can
     * download at the same time.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * The map is keyed by the image URL string. Soft references let the garbage collector reclaim
     * drawables under memory pressure. The map is read on the caller's thread and written by
     * worker tasks, so every access synchronizes on it.
     */
    private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

    /**
     * Tags the worker's result message so handleMessage can recognise it.
     */
    private static final int MSG_BMP_LOADED = 1101;

    private static AsyncFontImageLoader loaderInstance = null;

    private AsyncFontImageLoader()
    {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AsyncFontImageLoader getInstance()
    {
        if (loaderInstance == null)
        {
            loaderInstance = new AsyncFontImageLoader();
        }
        return loaderInstance;
    }

    /**
     * 异步加载图片主方法
     * 
     * @param context 上下文
     * @param imageId 异步加载图片的URL
     * @param imageCallback 图片异步加载之后的回调接口
     * @return 如果当前图片已经在缓存中， 则直接返回缓存中的图片，否则启动异步加载线程
     */
    public Drawable loadDrawable(final Context context, final String imageId, final ImageCallback imageCallback)
    {
        // A null or empty id returns null without starting a task, so the callback is never
        // called.
        if (TextUtils.isEmpty(imageId))
            return null;

        // 如果缓存过就从缓存中取出数据
        SoftReference<Drawable> softReference;
        synchronized (imageCache)
        {
            softReference = imageCache.get(imageId);
        }
        if (softReference != null)
        {
            // A hit whose drawable has been collected falls back to the file on disk. The decoded
            // drawable is returned without being put back into the cache. If the file is also
            // missing, the code goes on to the async load.
            Drawable drawable = softReference.get();
            if (drawable != null)
            {
                return drawable;
            }
            else
            {
                String path = getImageFileLocalPath(imageId);
                if (isFileExist(path))
                    return Drawable.createFromPath(path); // 直接在本地取
            }
        }
        // new Handler() binds to the looper of the thread calling loadDrawable, so that thread
        // must have a Looper, and the callback runs there.
        final Handler handler = new Handler() {
            public void handleMessage(Message message)
            {
                if (message.what == MSG_BMP_LOADED)
                {
                    imageCallback.loadImage((Drawable) message.obj, imageId);
                }
            }
        };
        // 缓存中没有图像，则启动线程，异步加载图像
        Runnable loadDrawableThread = new Runnable() {
            public void run()
            {
                // The task reads the disk first and only downloads when the file is absent.
                String path = getImageFileLocalPath(imageId);
                Drawable drawable = null;
                if (isFileExist(path))
                    drawable = Drawable.createFromPath(path); // 先直接在本地取
                else
                    drawable = getImageOnline(context, imageId); // 本地没有则从网络下载

                // A null result is neither cached nor reported, so a failed load produces no
                // callback and the next call tries again.
                if (drawable != null)
                {
                    synchronized (imageCache)
                    {
                        imageCache.put(imageId, new SoftReference<Drawable>(drawable));
                    }
                    // The drawable rides in message.obj and is cast back in handleMessage.
                    Message m = handler.obtainMessage(MSG_BMP_LOADED, drawable);
                    handler.sendMessage(m);
                }
            }
        };
        executorService.execute(loadDrawableThread);
        // Null tells the caller that the image, if it loads, arrives later through the callback.
        return null;
    }

    /**
     * The local path is THUMB_PATH, a slash, and the name FileUtil.getFileName derives from the
     * URL. An empty URL or an exception gives "".
     */
    public String getImageFileLocalPath(String imgUrl)
    {
        if (TextUtils.isEmpty(imgUrl))
            return "";
        try
        {
            String fileName = FileUtil.getFileName(imgUrl, true);
            return THUMB_PATH + "/" + fileName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 从网络获取图片
     */
    private Drawable getImageOnline(Context context, String imgUrl)
    {
        Drawable d = null;
        String fileName = FileUtil.getFileName(imgUrl, true);
        try
        {
            // 确保目录存在
            makeSureFolderExist(THUMB_PATH);
            // The result is true only when the file was written and renamed to its final name.
            // Only then is it decoded from disk.
            boolean isShouldRetry = downLoadImageOnline(new URL(imgUrl), fileName, THUMB_PATH); // 下载原图

            if (!isShouldRetry)
            {
                Log.d(TAG, "download online thumb faild!");
            }
            else
            {
                d = Drawable.createFromPath(THUMB_PATH + "/" + fileName);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * 判断文件是否存在
     */
    private boolean isFileExist(String strFile)
    {
        // An exception while checking counts as the file not existing.
        try
        {
            File f = new File(strFile);
            if (f.exists())
            {
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 确保目录存在
     */
    private void makeSureFolderExist(String strFolder)
    {
        try
        {
            File f = new File(strFolder);
            if (!f.exists())
            {
                f.mkdir();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 从网上下载文件
     * 
     * @param aUrl
     * @param aSaveLocalFileName(如果不设置，会自动从URL中提取)
     * @param aDestinationFacePath
     * @return 下载成功返回true；临时文件已存在或出错返回false
     */
    @SuppressWarnings("resource")
    public static boolean downLoadImageOnline(URL aUrl, String aSaveLocalFileName, String aDestinationFacePath)
    {
        File lFaceFile = null;
        String fileName = "";
        try
        {
            if (aUrl == null || aDestinationFacePath == null)
                return false;

            int count;
            if (aSaveLocalFileName == null)
                aSaveLocalFileName = FileUtil.getFileName(aUrl.toString(), true);
            fileName = aSaveLocalFileName + ".temp";
            lFaceFile = new File(aDestinationFacePath + "/" + fileName);
            if (!lFaceFile.exists())
            {
                URLConnection conn = aUrl.openConnection();
                // 8 * 1000 gives an 8000 ms connect timeout.
                conn.setConnectTimeout(8 * 1000);
                conn.setRequestProperty(
                        "User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                InputStream is = conn.getInputStream();

                // When the server reports gzip content encoding, the body is read through a
                // GZIPInputStream.
                if (conn.getContentEncoding() != null
                        && conn.getContentEncoding().equalsIgnoreCase("gzip"))
                {
                    GZIPInputStream ungzip = new GZIPInputStream(conn.getInputStream());
                    is = ungzip;
                }

                byte data[] = new byte[256];
                OutputStream output;
                try
                {
                    // If the output file cannot be opened, the input is closed before rethrowing,
                    // and the outer catch then removes the temp file.
                    output = new FileOutputStream(lFaceFile);
                }
                catch (IOException e)
                {
                    is.close();
                    throw e;
                }
                try
                {
                    while ((count = is.read(data)) != -1)
                    {
                        output.write(data, 0, count);
                    }
                }
                finally
                {
                    // Each close has its own try, so a failure in one does not skip the other.
                    try
                    {
                        output.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        is.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Renamed only after both streams are closed.
                FileUtil.renameFile(aDestinationFacePath + "/" + fileName,
                        aDestinationFacePath + "/" + aSaveLocalFileName);
                return true;
            }
        }
        catch (Exception e)
        {
            // Deleting the leftover temp file matters because an existing temp file makes later
            // calls skip the download.
            e.printStackTrace();
            lFaceFile = new File(aDestinationFacePath + "/" + fileName);
            if (lFaceFile.exists())
                FileUtil.delFile(lFaceFile.getAbsolutePath());
        }
        return false;
    }

    /**
     * 异步加载图片之后的回调接口
     */
    public interface ImageCallback
    {
        /**
         * Called on the Handler's thread with the loaded drawable and the id that was requested.
         * This class only calls loadImage.
         */
        public void loadImage(Drawable imageDrawable, String imageId);

        public void loadBitmapImage(Bitmap imageDrawable, String imageId);
    }

}
