/*
 * Replacement for AutoLayout's AutoLayoutActivity (library not served by Maven Central): the
 * open base activity of the app's screens. The app relies only on it being an
 * AppCompatActivity (supportFragmentManager and the AppCompat theme).
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
