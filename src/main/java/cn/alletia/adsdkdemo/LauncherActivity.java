/*
 * Splash screen shown before GameActivity. It keeps the screen on and fills the window with a
 * white full-screen TextView, then after _splashTime milliseconds starts GameActivity and finishes
 * itself. All touches are consumed, and a touch-down clears _active.
 */
package cn.alletia.adsdkdemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class LauncherActivity extends Activity {


    //启动页显示的时间
    protected int _splashTime = 1500;
    protected boolean _active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i("LauncherActivity", "onCreate");
        super.onCreate(savedInstanceState);
        //保持屏幕始终处于高亮的状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //作为模拟，我使用TextView来模拟闪图的图片，实质是为了简便
        final TextView tv = new TextView(this);
        //没有什么复杂的文本显示，基本东西摆在那就行了
        tv.setTextSize(36);
        tv.setText("我是模拟闪屏");
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //把TextView显示到窗口中
        setContentView(tv);
        //等待1.5秒
        tv.postDelayed(
                new Runnable() {
                    // Runs on the main thread through the TextView's handler once the delay has
                    // passed. Finishing after startActivity takes the splash off the back stack,
                    // so Back from GameActivity does not return here.
                    public void run() {
                        //这时候开始构建我们的主界面了
                        Logger.i("LauncherActivity", "startNewActivity");
                        Intent intent = new Intent(LauncherActivity.this, GameActivity.class);
                        startActivity(intent);
                        //界面初始化完毕之后，当前的启动窗体就可以关闭了
                        finish();
                    }
                }, _splashTime);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adp_menu_main, menu);
        return true;
    }

    //按下时将启动页标记为非活动状态
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes _active, but every event is reported as handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.i("appplay.ap", "splashscreen touchdown");
            _active = false;
        }
        return true;
    }


}
