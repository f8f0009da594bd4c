package com.ixraria.crm.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixraria.crm.R;

import java.io.File;

/**
 * Loads images into ImageViews through Glide, using shared RequestOptions presets. optionsMe is
 * applied whenever the caller passes null. load and loadObject swallow any exception Glide throws,
 * while loadFile lets exceptions reach the caller.
 */
public class GlideUtil {
    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, so a 1000×1000 image decodes to about 2 MB
     * instead of 4 MB. DiskCacheStrategy.ALL caches both the source data and the transformed
     * result.
     */
    public static RequestOptions optionsM = new RequestOptions()
            .placeholder(R.drawable.sign_in_logo)//图片加载出来前，显示的图片
            .error(R.drawable.sign_in_logo)
            .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            .priority(Priority.LOW) //优先级
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Same settings as optionsM; this is the preset used when options is null.
     */
    public static RequestOptions optionsMe = new RequestOptions()
            .placeholder(R.drawable.sign_in_logo)//图片加载出来前，显示的图片
            .error(R.drawable.sign_in_logo)
            .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            .priority(Priority.LOW) //优先级
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Same decoding, priority and caching as the presets above, but with no placeholder or error
     * drawable.
     */
    public static RequestOptions optionsMNull = new RequestOptions()
            .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            .priority(Priority.LOW) //优先级
            .diskCacheStrategy(DiskCacheStrategy.ALL);


    /*
     * 加载图片
     * @param context
     * @param url
     * @param imageView
     */
    public static void load(Context context, String url, ImageView imageView, @Nullable RequestOptions options) {
        if (options == null) {
            options = optionsMe;
        }
        // Glide.with throws for a context whose activity has been destroyed; the empty catch means
        // the image is then skipped with no report.
        try {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }catch (Exception e) {

        }

    }
    /**
     * eObject is passed straight to Glide, so any model Glide can load works here, such as a Uri
     * or a resource id.
     */
    public static void loadObject(Context context, Object eObject, ImageView imageView, @Nullable RequestOptions options) {
        if (options == null) {
            options = optionsMe;
        }
        try {
            Glide.with(context)
                    .load(eObject)
                    .apply(options)
                    .into(imageView);
        }catch (Exception e) {

        }

    }

    public static void loadFile(Context context, File file, ImageView imageView, @Nullable RequestOptions options) {
        if (options == null) {
            options = optionsMe;
        }
        // Unlike load and loadObject, there is no try here, so Glide exceptions reach the caller.
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(imageView);

    }

}
