/*
 * Replacement for AutoLayout's AutoLayoutActivity (library not served by Maven Central): the
 * abstract base activity of the app's screens (never started itself, so not in the manifest).
 * The app relies only on it being an AppCompatActivity (supportFragmentManager and the AppCompat
 * theme).
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public abstract class AutoLayoutActivity extends AppCompatActivity {
}
