/*
 * A title-less dialog showing a spinner and a fixed message, which is kept from construction until
 * onCreate writes it into the layout. The cancelable flag governs both the back key and touches
 * outside.
 */
package com.torriren.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.torriren.R;

/**
 * A small waiting dialog: a spinner and a message. show() does nothing once the activity it
 * belongs to is finishing, and dismiss() nothing when it is not showing.
 */
public class MyProgressDialog extends Dialog {

    private final String message;

    public MyProgressDialog(Context context, String message, boolean cancelable) {
        super(context);
        this.message = message;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        TextView tvProgressMessage = findViewById(R.id.tvProgressMessage);
        tvProgressMessage.setText(message);
    }

    @Override
    public void show() {
        if (!isOwnerFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    private boolean isOwnerFinishing() {
        Context context = getContext();
        // Unwraps context wrappers until an Activity or a plain context is reached; with no
        // activity in the chain the dialog counts as not finishing and is shown.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
