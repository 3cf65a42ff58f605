/*
 * Tracks download tasks keyed by URL. enqueue only registers a task, filling in a default
 * directory and a file name taken from the URL, and does not start it. resume starts tasks, and
 * cancel or cancelAll stops them. Enqueuing a URL again replaces its map entry without cancelling
 * the earlier task. getInstance gives a lazily created shared instance, though the constructor is
 * also public.
 */
package app.download;

import android.text.TextUtils;

import app.util.CacheUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager{

    /**
     * A plain HashMap, with at most one task per URL.
     */
    private Map<String,DownloadTask> tasks;

    private static volatile DownloadManager instance;

    private String saveDir;

    public DownloadManager(){
        tasks = new HashMap<>();
    }

    private String defaultSaveDir(){
        if(TextUtils.isEmpty(saveDir)){
            // Built once and cached, and it ends with a separator, for example the files directory
            // followed by "/video/".
            saveDir = CacheUtils.getFilesDirectory() + File.separator + "video"+  File.separator;
        }
        return saveDir;
    }

    public static DownloadManager getInstance(){
        if(instance == null){
            synchronized (DownloadManager.class){
                if(instance == null){
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新增下载任务到队列
     * @param url 下载地址
     * @param saveDir 保存文件夹的路径
     * @param fileName 下载后的文件名
     * @param downloadListener 下载结果回调
     */
    public void enqueue(String url, String saveDir, String fileName, int overtime, DownloadListener downloadListener){
        if(TextUtils.isEmpty(saveDir)){
            saveDir = defaultSaveDir();
        }

        if(TextUtils.isEmpty(fileName)){
            // An empty name falls back to the last URL segment.
            fileName = fileNameFromUrl(url);
        }
        DownloadTask downloadTask = new DownloadTask(new DownloadRequest(url,saveDir,fileName),overtime,downloadListener);
            // Tasks stay in the map after they finish or are cancelled, so resume can start them
            // again later.
            tasks.put(url,downloadTask);
    }

    /**
     * 取消下载任务
     * @param urls 要取消的任务下载地址
     */
    public void cancel(String... urls){
        for(String url : urls){
            if(tasks.containsKey(url)){
                tasks.get(url).cancel();
            }
        }
    }

    public void cancelAll(){
        if(tasks == null || tasks.size() == 0){
            return;
        }
        // Cancels every task but keeps them in the map.
        for(Map.Entry entry : tasks.entrySet()){
            ((DownloadTask)entry.getValue()).cancel();
        }
    }

    /**
     * 运行某些下载任务
     * @param urls 指定任务
     */
    public void resume(String... urls){
        for(String url : urls){
            if(tasks.containsKey(url)){
                // start returns early while a task is already running, so resuming a running URL
                // has no effect.
                tasks.get(url).start();
            }
        }
    }

    /**
     * 获取下载地址里的文件名称
     * @param url 文件下载地址
     * @return 文件名称
     */
    public String fileNameFromUrl(String url) {
        if(TextUtils.isEmpty(url))
            return "";

        return url.substring(url.lastIndexOf("/")+1);
    }

}
