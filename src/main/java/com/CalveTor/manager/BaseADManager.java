/*
 * A base for ad managers that builds the containers ads are placed into. It adds each container to
 * the activity's content FrameLayout and leaves it hidden. Sizes come either as raw pixels or as a
 * double pair read as dp or as screen fractions, depending on LayoutParamsType. Banner containers
 * are pinned top-centre and native containers centred. init(Activity) must run first: it stores
 * the activity the container methods need and registers for network changes, which are forwarded
 * to the subclass's netWorkChanged.
 */
package com.CalveTor.manager;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.CalveTor.log.LogUtils;
import com.CalveTor.net.NetUtils;
import com.CalveTor.net.NetworkStatus;
import com.CalveTor.net.OnNetWorkChangedListener;

public abstract class BaseADManager implements OnNetWorkChangedListener {
    /**
     * Set by init; while it is null, every container method returns null.
     */
    protected Activity activity;

    /**
     * 横幅广告中调用 动态生成布局，完成广告框架搭建的工作。<br/>
     *
     * @param width  广告容器的宽 例如：1，0.8。为1时指的是取到的手机屏幕最大尺寸。为0.8的时候指的是<br/>
     *               手机屏幕的横向宽度尺寸0.8；<br/>
     * @param height 广告容器的高 例如：1，0.8。为1时指的是取到的手机屏幕最大尺寸。为0.8的时候指的是<br/>
     *               手机屏幕的纵向宽度尺寸0.8；<br/>
     * @return 广告容器，activity为空时返回null
     */
    @SuppressWarnings("deprecation")
    protected LinearLayout getBannerContainer(double width, double height, LayoutParamsType layoutParamsType) {
        LinearLayout container = null;
        if (activity != null) {
            FrameLayout layout = (FrameLayout) activity
                    .findViewById(android.R.id.content);
            container = new LinearLayout(activity);
            int Width = 0;
            int Height = 0;
            // FixedValue reads the arguments as dp. The fraction is dropped before conversion, so
            // 320.7 becomes 320 dp, which is 640 px at density 2.
            if (layoutParamsType == LayoutParamsType.FixedValue) {
                Width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, (int) width, activity
                                .getResources().getDisplayMetrics());// 如果屏幕密度较大，宽高需要转化
                Height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, (int) height, activity
                                .getResources().getDisplayMetrics());// 如果屏幕密度较大，宽高需要转化
            } else if (layoutParamsType == LayoutParamsType.Percentage) {
                // Percentage multiplies by the screen size in pixels and truncates: 0.8 on a 1080
                // px wide screen gives 864 px.
                Width = (int) (width * getScreenWidth(activity));
                Height = (int) (height * getScreenHeight(activity));
            }
            // If layoutParamsType matches neither value, Width and Height stay 0 and the container
            // has no size.
            LogUtils.log("Banner width:" + Width + ",height:" + Height);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Width, Height);// 横幅广告容器大小 按需调整
            // Banners hug the top edge, centred horizontally.
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layout.addView(container, lp);
            // The container is added hidden; the caller must make it visible once the ad has
            // loaded.
            container.setVisibility(View.GONE);
        }
        return container;
    }

    /**
     * Takes final pixel sizes or LayoutParams constants such as WRAP_CONTENT and passes them to
     * the layout params unchanged.
     */
    protected LinearLayout getBannerContainer(int width, int height) {
        LinearLayout container = null;
        if (activity != null) {
            FrameLayout layout = (FrameLayout) activity
                    .findViewById(android.R.id.content);
            container = new LinearLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);// 横幅广告容器大小 按需调整
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layout.addView(container, lp);
            container.setVisibility(View.GONE);
        }
        return container;
    }

    /**
     * 原生广告中调用 动态生成布局，完成广告框架搭建的工作<br/>
     *
     * @param width  广告容器的宽 例如：1，0.8。为1时指的是取到的手机屏幕最大尺寸。为0.8的时候指的是<br/>
     *               手机屏幕的横向宽度尺寸0.8；<br/>
     * @param height 广告容器的高 例如：1，0.8。为1时指的是取到的手机屏幕最大尺寸。为0.8的时候指的是<br/>
     *               手机屏幕的纵向宽度尺寸0.8；<br/>
     * @return 广告容器，activity为空时返回null
     */
    @SuppressWarnings("deprecation")
    protected LinearLayout getNativeContainer(double width, double height, LayoutParamsType layoutParamsType) {
        LinearLayout container = null;
        if (activity != null) {
            FrameLayout layout = (FrameLayout) activity
                    .findViewById(android.R.id.content);
            container = new LinearLayout(activity);
            int Width = 0;
            int Height = 0;
            if (layoutParamsType == LayoutParamsType.FixedValue) {
                Width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, (int) width, activity
                                .getResources().getDisplayMetrics());// 如果屏幕密度较大，宽高需要转化
                Height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, (int) height, activity
                                .getResources().getDisplayMetrics());// 如果屏幕密度较大，宽高需要转化
            } else if (layoutParamsType == LayoutParamsType.Percentage) {
                Width = (int) (width * getScreenWidth(activity));
                Height = (int) (height * getScreenHeight(activity));
            }
            LogUtils.log("Insert width:" + Width + ",height:" + Height);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Width, Height);// 原生广告容器大小 按需调整
            // Native containers are centred both ways, unlike banners, which sit at the top.
            lp.gravity = Gravity.CENTER;
            layout.addView(container, lp);
            container.setVisibility(View.GONE);
        }
        return container;
    }

    /**
     * The pixel-size counterpart of the method above, with the same centred placement.
     */
    protected LinearLayout getNativeContainer(int width, int height) {
        LinearLayout container = null;
        if (activity != null) {
            FrameLayout layout = (FrameLayout) activity
                    .findViewById(android.R.id.content);
            container = new LinearLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);// 原生广告容器大小 按需调整
            lp.gravity = Gravity.CENTER;
            layout.addView(container, lp);
            container.setVisibility(View.GONE);
        }
        return container;
    }

    /**
     * 获得屏幕的宽度
     *
     * @param activity
     * @return 屏幕宽度像素
     */
    private int getScreenWidth(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Both screen helpers read the default display's metrics afresh on each call.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获得屏幕的高度
     *
     * @param activity
     * @return 屏幕高度像素
     */
    private int getScreenHeight(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    protected void init(Activity activity) {
        this.activity = activity;
        // Registration makes NetUtils call onNetWorkChanged, which forwards to the abstract
        // netWorkChanged.
        NetUtils.Register(this);
    }

    @Override
    public void onNetWorkChanged(NetworkStatus currNetStatus) {
        netWorkChanged(currNetStatus);
    }

    /**
     * 显示视频
     */
    protected abstract void showVideo(String CgType);

    /**
     * 视频广告播放成功的方法
     */
    protected abstract void videoSuccess(String CgType);

    /**
     * 显示横幅广告
     */
    protected abstract void showBanner();

    /**
     * 显示插页广告
     */
    protected abstract void showInsert();

    /**
     * 显示原生广告
     */
    protected abstract void showNative();

    /**
     * 网络发生变化
     *
     * @param currNetStatus
     */
    protected abstract void netWorkChanged(NetworkStatus currNetStatus);
}
