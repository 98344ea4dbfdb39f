/*
 * Main screen reached from the launcher: a button opens WelcomeActivity and the options menu opens
 * AdSettingActivity. On Android 6.0 and later it checks a fixed list of runtime permissions at
 * creation and asks for all of them in one request if any is missing. The outcome, or true on
 * older versions, is kept in the static hasGetPermission.
 */
package cn.alletia.adsdkdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class GameActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "MainActivity";

    protected void onCreate(Bundle savedInstanceState) {
        Logger.i("GameActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adp_activity_main);

        findViewById(R.id.adp_welcome).setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            // 6.0 以下不需要处理授权
            hasGetPermission = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adp_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.adp_action_settings) {
            startActivity(new Intent(this, AdSettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Static, so the value survives activity recreation and is shared by every instance in the
     * process.
     */
    private static boolean hasGetPermission = false;

    private Activity getActivity() {
        return GameActivity.this;
    }

    /**
     * INTERNET, ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE are normal permissions granted at
     * install, so they pass the check and only the others can trigger a request.
     */
    public void requestPermission() {
        String[] permissions = {"android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"};
        checkPermission(GameActivity.this, permissions, MY_PERMISSIONS_REQUEST);
    }

    /**
     * 检查所需的全部权限，有未授予的则统一申请
     */
    private void checkPermission(Activity atLeastActivity, String[] needAllPermission,
                                 int requestCode) {
        // countFlag counts the granted permissions before the first missing one; the loop stops
        // there and requests the whole array, not only the missing entries. With seven permissions
        // and the third one missing, countFlag ends at 2 and hasGetPermission is left as it was
        // until the result arrives.
        int countFlag = 0;
        Context applicationContext = atLeastActivity.getApplicationContext();
        for (String permission : needAllPermission) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(applicationContext, permission)) {
                // 如果没有赋予该权限，就需要提示用户弹窗申请
                ActivityCompat.requestPermissions(atLeastActivity, needAllPermission, requestCode);
                break;
            }
            countFlag++;
        }
        if (countFlag == needAllPermission.length) {
            // 表示已经全部赋予权限了
            hasGetPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // Only grantResults[0] is read, which matches the first requested permission,
                // READ_PHONE_STATE; an empty array, as when the request is interrupted, counts as
                // not granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasGetPermission = true;
                } else {
                    hasGetPermission = false;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.adp_welcome) {
            startActivity(new Intent(GameActivity.this, WelcomeActivity.class));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
