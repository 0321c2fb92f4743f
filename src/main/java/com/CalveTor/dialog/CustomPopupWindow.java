/*
 * A reusable confirm-style popup that dims the activity behind it. The constructor sizes it and
 * inflates the layout, and the views start hidden except the message. The chained setters reveal
 * and fill only the parts they are given. Dismissal is gated by a flag: when it is off, the popup
 * ignores its own dismiss calls and closes only through hide(). show() applies the dimming and
 * registers a dismiss listener that undoes it.
 */
package com.CalveTor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.CalveTor.utils.ViewUtils;

/**
 * 用于显示的dialog
 */

public class CustomPopupWindow extends PopupWindow {

    /**
     * Root of the inflated layout; every view field below is looked up inside it.
     */
    private View mContentView;
    private Activity mActivity;
    /**
     * Resolved once in initView, so setters can only be used after construction.
     */
    private TextView tv_title, tv_message, tv_submit, tv_cancel;
    /**
     * Divider between the two buttons; it is shown only when both buttons are visible.
     */
    private View column_line;
    private ImageView image;
    private int width, height;
    /**
     * Gates dismiss(); false by default, so plain dismiss calls are ignored until
     * setPassiveDismiss(true).
     */
    private boolean isDismiss = false;
    /**
     * When true, show() dims the activity window to alpha 0.7.
     */
    private boolean isShadow = true;

    public CustomPopupWindow(Activity context, int width, int height) {
        super(context);
        this.mActivity = context;
        this.width = width;
        // The size fields must be set before init(), because init() passes them to setWidth and
        // setHeight.
        this.height = height;

        init();
    }

    public CustomPopupWindow(Activity context) {
        this(context, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    private void init() {
        // A non-null background drawable, here transparent, so the popup draws only its inflated
        // layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout is looked up through ViewUtils by its resource name rather than by a
        // generated R id.
        mContentView = LayoutInflater.from(mActivity).inflate(ViewUtils.getLayout(mActivity, "dialog_layout"), null);
        //设置弹窗内容视图
        setContentView(mContentView);
        /// 设置弹窗的宽度和高度
        this.setWidth(width);
        this.setHeight(height);

        /// 设置弹窗可获取焦点
        this.setFocusable(true);

        // Runs after setContentView, so the view lookups search the inflated layout.
        initView();
    }

    private void initView() {
        tv_title = (TextView) mContentView.findViewById(ViewUtils.getId(mActivity, "title"));
        tv_message = (TextView) mContentView.findViewById(ViewUtils.getId(mActivity, "message"));
        tv_submit = (TextView) mContentView.findViewById(ViewUtils.getId(mActivity, "submit"));
        tv_cancel = (TextView) mContentView.findViewById(ViewUtils.getId(mActivity, "cancel"));
        column_line = mContentView.findViewById(ViewUtils.getId(mActivity, "column_line"));
        image = (ImageView) mContentView.findViewById(ViewUtils.getId(mActivity, "image"));

        // The message view is left as the layout defines it; every other part stays hidden until
        // its setter is called.
        hideAllView(tv_title, tv_submit, tv_cancel, column_line, image);
    }

    private void hideAllView(View... Views) {
        if (Views == null) return;
        for (View view : Views) {
            view.setVisibility(View.GONE);
        }
    }

    //===================设置属性===================
    /**
     * 是否被动消失，为true时调用{@link #dismiss()}才会关闭弹窗，否则只能通过{@link #hide()}关闭
     */
    public CustomPopupWindow setPassiveDismiss(boolean isDismiss) {
        this.isDismiss = isDismiss;
        return this;
    }

    /**
     * 是否设置阴影
     */
    public CustomPopupWindow setIsShadow(boolean isShadow) {
        this.isShadow = isShadow;
        return this;
    }

    //===================数据填充===================
    public CustomPopupWindow setTitle(String title) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        return this;
    }

    public CustomPopupWindow setMessage(String message) {
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(message);
        return this;
    }

    public CustomPopupWindow setCancel(String cancel, View.OnClickListener onClickListener) {
        setCancel(cancel, 0, onClickListener);
        return this;
    }

    public CustomPopupWindow setCancel(String cancel, int color, View.OnClickListener onClickListener) {
        // The divider appears only when both buttons are present: if submit is already visible,
        // adding cancel shows it, and setSubmit makes the mirror check.
        if (tv_submit.getVisibility() == View.VISIBLE)
            column_line.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_cancel.setText(cancel);
        // A color of 0 keeps the layout's text color; any other value is read as a color resource
        // id, not an ARGB value.
        if (color != 0)
            tv_cancel.setTextColor(mActivity.getResources().getColor(color));
        tv_cancel.setOnClickListener(onClickListener);
        return this;
    }

    public CustomPopupWindow hideCancel() {
        // Hides the divider too, since a lone submit button needs no separator.
        hideAllView(tv_cancel, column_line);
        return this;
    }

    public CustomPopupWindow setSubmit(String submit, View.OnClickListener onClickListener) {
        setSubmit(submit, 0, onClickListener);
        return this;
    }

    public CustomPopupWindow setSubmit(String submit, int color, View.OnClickListener onClickListener) {
        if (tv_cancel.getVisibility() == View.VISIBLE)
            column_line.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText(submit);
        if (color != 0)
            tv_submit.setTextColor(mActivity.getResources().getColor(color));
        tv_submit.setOnClickListener(onClickListener);
        return this;
    }

    public CustomPopupWindow setImage(int id) {
        image.setVisibility(View.VISIBLE);
        image.setImageDrawable(mActivity.getResources().getDrawable(id));
        return this;
    }

    //===================显示隐藏===================
    @Override
    public void dismiss() {
        // Outside touches and the Back key close the popup through this method, so with isDismiss
        // false they leave it open.
        if (isDismiss) {
            super.dismiss();
        }
    }

    public void hide() {
        // Calls the PopupWindow dismiss directly, which also fires the listener that restores the
        // window alpha.
        super.dismiss();
    }

    public void show(int gravity) {
        if (isShadow) {
            //设置窗口透明度
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            // The alpha of the activity's own window is lowered, so everything behind the popup
            // fades until onDismiss sets it back to 1.
            params.alpha = 0.7f;
            mActivity.getWindow().setAttributes(params);
            //弹窗消失时恢复窗口透明度
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                    params.alpha = 1f;
                    mActivity.getWindow().setAttributes(params);
                }
            });
        }

        // Anchored to the decor view with zero offsets, so gravity alone decides where the popup
        // sits on screen.
        showAtLocation(mActivity.getWindow().getDecorView(), gravity, 0, 0);
    }

    public void showCenter() {
        show(Gravity.CENTER);
    }

}
