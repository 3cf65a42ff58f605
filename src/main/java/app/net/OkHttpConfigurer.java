package app.net;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * App-wide settings for an OkHttp client builder: request lines are logged through slf4j.
 */
public final class OkHttpConfigurer {
  private static final Logger logger = LoggerFactory.getLogger(OkHttpConfigurer.class);

  private OkHttpConfigurer() {
  }

  public static OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger::debug);
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    return builder.addInterceptor(loggingInterceptor);
  }
}
