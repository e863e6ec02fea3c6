/*
 * Replacement for FlycoTabLayout's CustomTabEntity (library not served by Maven Central): one
 * tab of a CommonTabLayout: its title and its icons when selected and not.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
