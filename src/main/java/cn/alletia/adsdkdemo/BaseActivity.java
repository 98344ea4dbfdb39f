/*
 * An Activity subclass that adds no fields or behaviour of its own.
 */
package cn.alletia.adsdkdemo;

import android.app.Activity;

public class BaseActivity extends Activity {
}
