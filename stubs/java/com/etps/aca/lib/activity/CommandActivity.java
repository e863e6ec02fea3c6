/*
 * Stand-in for the ACA payment-bridge SDK (a payment terminal that can't be had here): holds the app's command
 * callback. No ACA payment app is here, so nothing ever calls it back.
 */
package com.etps.aca.lib.activity;

import com.etps.aca.lib.action.ICommand;

public class CommandActivity {
    private static ICommand command;

    public static void setCommand(ICommand c) {
        command = c;
    }
}
