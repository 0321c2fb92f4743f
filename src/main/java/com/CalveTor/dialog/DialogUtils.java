package com.CalveTor.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

public class DialogUtils {
    /**
     * One shared popup; Init must run before ShowDialog or setDialogImg, which both reuse it.
     */
    private static CustomPopupWindow customPopupWindow;

    public static void Init(final Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The width is a third of the screen: 1080 px wide gives 360 px.
        customPopupWindow =
                new CustomPopupWindow(activity, dm.widthPixels / 3, FrameLayout.LayoutParams.WRAP_CONTENT);//设置宽高比例

    }

    public static boolean isDialogShow = false;
    public static void ShowDialog(final Activity activity, boolean IsSingle, String message, String yes,
                                  String no, final DialogInterface dialogInterface) {
        isDialogShow = true;
        // The popup is shared, so a single dialog (or one with no cancel label) hides the cancel
        // button that an earlier two-button dialog showed; cancel only closes it.
        if (IsSingle || no == null) {
            customPopupWindow.hideCancel();
        } else {
            customPopupWindow.setCancel(no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopupWindow.hide();
                }
            });
        }
        // Passive dismiss is off, so outside touches and Back are ignored; only the submit or
        // cancel click closes it, submit after notifying the callback.
        customPopupWindow.setPassiveDismiss(false)
                .setIsShadow(true)
                .setTitle("温馨提示")
                .setMessage(message)
                .setSubmit(yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogInterface.onPositiveClick();
                        customPopupWindow.hide();
                    }
                })
                .showCenter();
    }

    public static void setDialogImg(int id) {
        customPopupWindow.setImage(id);
    }

}
