/*
 * Builds a title-less dialog with a transparent window background that shows the progress_dialog
 * layout. DesignActivity writes download percentages into its text view.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class CustomProgressDialog extends Dialog {
    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user cannot dismiss it with back or an outside tap, so the code that shows it must
        // also dismiss it.
        setCancelable(false);
    }
}
