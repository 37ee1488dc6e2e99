/*
 * Provides a centered dialog that shows the progress_dialog layout and cannot be dismissed by
 * tapping outside it; getCircleProgress is the only way to build one, since the constructor is
 * private.
 */
package com.samsung.android.wearable.samsungaccount.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.samsung.android.wearable.samsungaccount.R;

public class CircleProgressDialog extends AlertDialog {

    private CircleProgressDialog(Context context) {
        super(context);
    }

    public static CircleProgressDialog getCircleProgress(Context context){
        CircleProgressDialog progressdialog = new CircleProgressDialog(context);
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.getWindow().setGravity(Gravity.CENTER);
        return progressdialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set here rather than in the factory, so it is inflated when the dialog is
        // first created, after the factory's window settings are already in place.
        setContentView(R.layout.progress_dialog);
    }
}
