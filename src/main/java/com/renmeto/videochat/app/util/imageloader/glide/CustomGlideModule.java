/*
 * Sets Glide's app-wide configuration. All GlideUrl loads go through one OkHttp client with long
 * timeouts and connection retry. Decoding defaults to the 16-bit RGB_565 pixel format.
 */
package com.renmeto.videochat.app.util.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import com.bumptech.glide.load.DecodeFormat;

import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.request.RequestOptions;

public class CustomGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        // Each timeout is ten minutes, so slow image downloads are not cut off early.
        // retryOnConnectionFailure lets OkHttp try again after a failed connection.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .build();
        // replace, rather than append, removes Glide's default URL loader, so OkHttp is the only
        // network stack used for GlideUrl to InputStream.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder glideBuilder) {
        super.applyOptions(context, glideBuilder);
        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        // It has no alpha channel, and because this is only a preference Glide may still pick
        // another format.
        glideBuilder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip scanning the manifest for older-style module
        // declarations, so only this annotated module applies.
        return false;
    }
}
