/*
 * Downloads one URL into saveDir/fileName. start sends a GET through the shared DownloadClient,
 * and the OkHttp callback copies the body to the file in 2048-byte chunks. Success is reported
 * directly from the callback thread. Failures and timeouts are posted to this Handler as messages
 * 5 and 6, so they reach the listener on the looper of the thread that created the task. The
 * volatile flags let cancel stop the copy between chunks, and running stops a second start until
 * reset clears it.
 */
package app.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadTask extends Handler {

    private DownloadClient client;
    private DownloadRequest request;
    private DownloadListener listener;

    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile boolean running = false;
    /**
     * Used here as a delay in milliseconds for failure messages, and also passed to
     * DownloadClient, which applies its value in seconds.
     */
    private int timeoutMillis;

    DownloadTask(DownloadRequest request,int timeoutMillis,DownloadListener downloadListener){
        this.request = request;
        listener = downloadListener;
        this.timeoutMillis = timeoutMillis;
        // The client is shared, so only the value from the first task ever created sets its
        // timeouts.
        client = DownloadClient.getInstance(timeoutMillis);
    }

    private String ensureDir(String path) throws IOException {
        File file = new File(path);
        // mkdirs returns false if the directory already exists or cannot be made. createNewFile
        // then does nothing when the path exists. The absolute path is returned either way.
        if(!file.mkdirs()){
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    private void reset(){
        paused = false;
        cancelled = false;
        running = false;
    }

    public void cancel(){
        // While a copy is running, this only raises the flag, and the loop stops at the next chunk
        // and keeps the listener. When idle, it clears the flags and drops the listener, so
        // messages still queued are ignored.
        cancelled = true;
        if(!running && listener != null){
            reset();
            listener = null;
        }
    }

    @Override
    public void handleMessage(Message message) {
        // After an idle cancel, queued failure and timeout messages are dropped here.
        if(listener == null)
            return;
        switch (message.what){
            case 5:
                // Message 5 is a failure and clears the flags. Message 6 is a timeout and does not
                // reset here, because onFailure resets after posting it.
                reset();
                listener.onFailed("fialed");
                break;

            case 6:
                listener.onTimeout("timeout");
                break;
        }
    }

    /**
     * synchronized so that two threads cannot both pass the running check and start the same
     * download.
     */
    public synchronized void start(){
        try{
            if(TextUtils.isEmpty(request.getUrl())){
                Log.i("onFailure","--------");
                // An empty URL fails with no network call, after half the timeout. For example,
                // timeoutMillis 10000 reports failure after 5000 ms.
                sendEmptyMessageDelayed(5,timeoutMillis/2);
                return;
            }

            Log.e("DownloadTask","start: " + running + "\t" + request.getUrl());

            if(running)
                return;

            running = true;

            client.get(request.getUrl(),new okhttp3.Callback(){

                @Override
                public void onFailure(Call call, IOException e) {
                    // Only an IOException whose message is exactly "timeout" counts as a timeout.
                    // Every other failure is reported as a failure.
                    if("timeout".equals(e.getMessage())){
                        sendEmptyMessage(6);
                    }
                    else {
                        sendEmptyMessage(5);
                    }
                    reset();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    byte[] array = new byte[2048];

                    try {
                        // The stream is taken before the status check so that finally closes it
                        // when a non-2xx status throws.
                        inputStream = response.body().byteStream();
                        if(!response.isSuccessful()){
                            throw new IOException("status " + response.code());
                        }
                        String dir = ensureDir(request.getSaveDir());
                        response.body().contentLength();
                        int len;

                        File file = new File(dir,request.getFileName());
                        fileOutputStream = new FileOutputStream(file);
                        while((len=inputStream.read(array))!=-1){
                            // A cancelled or paused copy stops before writing the next chunk and
                            // leaves the partial file on disk. The listener is not told.
                            if(cancelled){
                                reset();
                                return;
                            }
                            if(paused){
                                reset();
                                return;
                            }
                            fileOutputStream.write(array,0,len);
                        }
                        fileOutputStream.flush();
                        // Called on the OkHttp callback thread, not through the handler like the
                        // other two results.
                        listener.onSuccess(file.getAbsolutePath());
                        reset();

                    } catch (Exception e) {
                        // Any exception, including a bad status or a file error, posts a failure
                        // after timeoutMillis milliseconds. The flags are not cleared here; that
                        // waits for message 5.
                        sendEmptyMessageDelayed(5,timeoutMillis);
                    } finally {
                        // Each stream is closed in its own try so that a failed close cannot skip
                        // the other.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                        }
                    }

                }
            });

        } catch (IOException e) {
            // client.get declares IOException. If it is thrown, failure is posted with no delay
            // and the flags are cleared so start can be called again.
            e.printStackTrace();
            Log.i("onFailure",e.getMessage());
            sendEmptyMessage(5);
            reset();
        }

    }
}
