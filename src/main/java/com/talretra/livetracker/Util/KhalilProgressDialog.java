/*
 * Wraps a Dialog that shows a Lottie animation above a text label. The constructor builds the
 * dialog and fills both views once; the two methods then show or hide that same instance, so it
 * can be shown and dismissed repeatedly.
 */
package com.talretra.livetracker.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.talretra.livetracker.R;

public class KhalilProgressDialog {

    Context context;
    String progressText;
    int lottieAnimationJson;

    private LottieAnimationView progressAnimationView;
    private TextView progressTextView;
    private Dialog progressDialog;

    /**
     * lottieAnimationJson goes to setAnimation as a raw resource id; cancelable decides whether a
     * back press or outside touch can close the dialog.
     */
    public KhalilProgressDialog(Context context, String progressText, int lottieAnimationJson,boolean cancelable) {
        this.context = context;
        this.progressText = progressText;
        this.lottieAnimationJson = lottieAnimationJson;

        progressDialog = new Dialog(context);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.progress_dialog_bg);
        progressDialog.setContentView(R.layout.progress_dialog_layout);
        progressDialog.setCancelable(cancelable);

        progressAnimationView = progressDialog.findViewById(R.id.progress_dialog_animationView);
        progressTextView = progressDialog.findViewById(R.id.progress_dialog_textView);

        progressAnimationView.setAnimation(lottieAnimationJson);
        progressTextView.setText(progressText);

    }

    public void showProgressDialog() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            // Any failure from show() is rethrown unchecked with the original exception as its
            // cause.
            throw new RuntimeException(e);
        }
    }

    public void dismissProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
