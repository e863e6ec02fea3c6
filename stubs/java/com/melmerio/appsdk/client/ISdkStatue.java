/*
 * Stand-in for the A90 common-POS vendor SDK (a device that can't be had here): the set-up result callback.
 */
package com.melmerio.appsdk.client;

public interface ISdkStatue {
    void sdkInitSuccessed();

    void sdkInitFailed();
}
