/*
 * Shows one design image from the URL in Constants.Image as a dialog, with a progress bar while
 * the image loads and a close button that dismisses it. Callers must set Constants.Image before
 * showing it, because the URL is read when the view is created.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class ImageFragment extends DialogFragment {

    ImageView imageView,btnBack;
    ProgressBar progressBar;

    public static ImageFragment getInstance(){
        return new ImageFragment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for LoadingScreenTheme to
        // apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadingScreenTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image,container,false);
        imageView = view.findViewById(R.id.image_dialog);
        btnBack = view.findViewById(R.id.close_fragment_dialog);
        progressBar = view.findViewById(R.id.progressbar_tattoo);
        // The shared URL is read on every view creation, so a recreated fragment loads whatever
        // Constants.Image holds at that moment.
        GlideUtils.loadImageWithProgress(getContext(),imageView,Constants.Image,progressBar);
        btnBack.setOnClickListener(view1 -> dismiss());
        return view;
    }
}
