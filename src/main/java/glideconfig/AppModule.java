package glideconfig;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * A module that can apply options to the Glide builder in addition to
 * registering components.
 */
public abstract class AppModule extends LibraryModule {
  /**
   * Apply options to the builder. Does nothing by default.
   */
  public void applyOptions(@NonNull Context context,
      @NonNull GlideBuilder builder) {
    // Default empty impl.
  }

  /**
   * Defaults to true.
   */
  public boolean isManifestParsingEnabled() {
    // Subclasses return false to opt out of manifest parsing; registerComponents still comes from
    // LibraryModule.
    return true;
  }
}
