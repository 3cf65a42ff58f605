package image;

import android.widget.ImageView;

/**
 * 图片加载框架
 */
public interface ImageLoader {

    /**
     * 加载算法
     */
    void load(ImageView imageView, String imageUrl);

    /**
     * 加载指定大小图片
     */
    void loadWithSize(ImageView imageView, String imageUrl, int width, int height);
}
