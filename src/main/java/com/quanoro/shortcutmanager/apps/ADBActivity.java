/*
 * Adds nothing to ADBCommands, so it shows the same toolbar screen.
 */
package com.quanoro.shortcutmanager.apps;

public class ADBActivity extends ADBCommands {

}
