/*
 * Singleton entry point for image loading. Some methods delegate to a swappable ImageLoader, which
 * starts as a DefaultImageLoader. Others build Glide requests directly: video-frame covers with
 * optional blur, loads with a placeholder and error drawable, and circular avatars. The holder
 * class creates the instance on first use. setLoader swaps the delegate only for load, loadImage
 * and loadWithSizeByLoader, so the Glide-backed methods behave the same whatever loader is set.
 */
package image;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.renmeto.videochat.lite.R;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BlurTransformation;
import loader.DefaultImageLoader;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.MultiTransformation;

/**
 * 图片加载器
 *
 * 可以由外部替换加载框架
 */
public class ImageLoaderManager {

    /**
     * Default delegate, created once when the class initializes.
     */
    private static final ImageLoader DEFAULT_LOADER = new DefaultImageLoader();

    /**
     * Starts as the shared default and is replaced through setLoader.
     */
    private ImageLoader loader = DEFAULT_LOADER;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return InstanceHolder.instance;
    }

    public void load(ImageView iv, String imageUrl) {
        loader.load(iv, imageUrl);
    }

    /**
     * Alias of load that goes through the same delegate.
     */
    public void loadImage(ImageView iv, String imageUrl) {
        load(iv, imageUrl);
    }

    public void loadWithSizeByLoader(ImageView imageView, String url, int width, int height) {
        loader.loadWithSize(imageView, url, width, height);
    }

    /**
     * frameTime is passed to Glide's frameOf, which takes microseconds and picks which video frame
     * to decode; placeHolder serves both while loading and on error.
     */
    public static void loadTransformed(Context context, String imageUrl, ImageView imageView, long frameTime, int placeHolder,boolean blur) {
        BaseRequestOptions options = RequestOptions.frameOf(frameTime).placeholder(placeHolder).error(placeHolder);
        // OPTION_CLOSEST decodes the frame nearest frameTime rather than the nearest sync frame.
        options.set(VideoDecoder.FRAME_OPTION,MediaMetadataRetriever.OPTION_CLOSEST);

        // Pass-through transformation that returns its input bitmap and adds nothing to the disk
        // cache key.
        BitmapTransformation emptyTransformation = new BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                /*no content*/
            }

            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }
        };
        // With blur, the pass-through runs first and then BlurTransformation with radius 5 and
        // sampling 3.
        if(blur){
            options.transform(new MultiTransformation<>(emptyTransformation, new BlurTransformation(5,3)));
        }else{
            options.transform(emptyTransformation);

        }
        // Asynchronous: the result is set on imageView when Glide finishes, and the request is
        // tied to the context's lifecycle.
        Glide.with(context).load(imageUrl).apply(options).into(imageView);
    }

    /** A video's frame as cover, blurred when locked. */
    public static void loadVideoFrame(Context context, String videoUrl, ImageView imageView, long frameTime, int placeHolder, boolean blur) {
        // Same request as loadTransformed; because the URL is a video, Glide decodes a frame from
        // it.
        loadTransformed(context, videoUrl, imageView, frameTime, placeHolder, blur);
    }

    public void loadWithSize(ImageView imageView, String url, int placeholder, int error) {
        // Every caller passes drawable ids (shown while loading and on error), not pixel sizes.
        // Calls Glide directly rather than the pluggable loader.
        if(imageView==null)return;
        // thumbnail(0.1f) first shows a copy of the same image at a tenth of its size while the
        // full one loads.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(error).thumbnail(0.1f).into(imageView);
    }

    /**
     * Affects only later delegate-based calls; a null loader makes those calls throw.
     */
    public void setLoader(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * Holder idiom: class initialization builds the instance on the first getInstance call, and
     * the JVM's class-init locking ensures only one is made.
     */
    private static final class InstanceHolder {

        private static final ImageLoaderManager instance = new ImageLoaderManager();
    }

    public void loadAvatar(ImageView avatar, String url) {
        if(avatar==null)return;
        // A null or empty URL shows the placeholder at once and starts no Glide request.
        if(TextUtils.isEmpty(url)){
            avatar.setImageResource(R.drawable.ic_profile_placeholder_58);
        }else{
            try {
                // Circle-cropped, with the same placeholder for loading and for failure.
                RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.ic_profile_placeholder_58).error(R.drawable.ic_profile_placeholder_58);

                Glide.with(avatar.getContext()).load(url).apply(options).into(avatar);

            }catch (Exception e){
                // Exceptions while building the request, such as Glide rejecting a destroyed
                // activity, are only logged.
                e.printStackTrace();
            }
        }
    }
}
