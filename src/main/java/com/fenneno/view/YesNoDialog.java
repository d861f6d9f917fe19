/*
 * AlertDialog with a message and the platform's yes and no labels; only the yes button calls the
 * listener.
 */
package com.fenneno.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class YesNoDialog extends AlertDialog {

    public interface OnClickListener {
        void onClick();
    }

    public YesNoDialog(Context context, String message, final OnClickListener listener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick();
            }
        });
        // The cast picks the listener overload over the Message one; with no listener, the no
        // button just closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.no), (DialogInterface.OnClickListener) null);
    }
}
