package glideconfig;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/**
 * Applies options to the Glide builder and registers components in the registry.
 */
@Deprecated
public interface GlideConfigurator {
  /**
   * Implementers must supply both the builder options and the registry components, because this
   * interface has no default bodies.
   */
  void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);

  void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
