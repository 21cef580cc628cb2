/*
 * Holds one global static boolean flag, skipIntro, initially false.
 */
package com.rennodex.setup;

public class StartupFlags {
    public static boolean skipIntro = false;
}
