/*
 * Loads image URLs into views with Glide, bound to each view's context. A null view is skipped
 * without loading.
 */
package loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import image.ImageLoader;

/** The image loader used until another is set: plain Glide loads. */
public class DefaultImageLoader implements ImageLoader {

    @Override
    public void load(ImageView imageView, String imageUrl) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
    }

    @Override
    public void loadWithSize(ImageView imageView, String imageUrl, int width, int height) {
        if (imageView == null) return;
        // override makes Glide decode at width by height pixels instead of the size the view
        // measures.
        Glide.with(imageView.getContext()).load(imageUrl).override(width, height).into(imageView);
    }
}
