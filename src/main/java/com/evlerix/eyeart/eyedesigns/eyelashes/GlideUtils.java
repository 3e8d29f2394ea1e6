/*
 * Loads an image URL into an ImageView through Glide and toggles a ProgressBar around the request.
 * The bar becomes visible when loading starts and is hidden again on success or on failure.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtils {

    /**
     * Glide.with ties the request to the given context's lifecycle. The anonymous target keeps the
     * normal drawable handling and only adds the progress bar changes, so a failed load does not
     * leave the spinner visible over the image view.
     */
    public static void loadImageWithProgress(final Context context, final ImageView imageView, String imageUrl, final ProgressBar progressBar) {
        Glide.with(context)
                .load(imageUrl)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // Super keeps the default step of putting the placeholder drawable, which
                        // may be null, into the view.
                        super.onLoadStarted(placeholder);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Super applies the error drawable to the view before the bar is hidden.
                        super.onLoadFailed(errorDrawable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Super sets the loaded drawable and runs any transition. Hiding the bar
                        // afterwards reveals the finished image.
                        super.onResourceReady(resource, transition);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
}
