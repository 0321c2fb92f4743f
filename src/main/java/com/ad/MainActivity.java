/*
 * Main screen: loads the layout named activity_main, runs the ad manager's one-time Init, and
 * forwards each button handler to the matching ADManage show call; Video passes an empty id.
 */
package com.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.CalveTor.utils.ViewUtils;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewUtils.getLayout(this, "activity_main"));
        // 广告管理器初始化
        ADManage.Init(this);
    }

    /**
     * banner注册
     * @param view 视图
     */
    public void Banner(View view) {
        ADManage.ShowBanner();
    }

    public void Insert(View view) {
        ADManage.ShowInsert();
    }
    public void Video(View view) {
        ADManage.ShowVideo("");
    }
    public void Native(View view) {
        ADManage.ShowNative();
    }
}
