/*
 * Builds a title-less dialog that shows the progress_dialog_ad layout on a transparent window. It
 * cannot be cancelled with the back key, so the code that opens it must dismiss it.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.evlerix.eyeart.eyedesigns.eyelashes.R;

public class AdProgressDialog extends Dialog {

    public AdProgressDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog_ad);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(false);
    }
}
