package glideconfig;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * A module that can register components in the Glide registry.
 */
public abstract  class LibraryModule {
  /**
   * Add components to the registry. Does nothing by default.
   */
  public void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // Default empty impl.
  }
}
