/*
 * Callback fired when the dialog's confirm button is pressed.
 */
package com.CalveTor.dialog;

public interface DialogInterface {
    void onPositiveClick();
}
