/*
 * Formats with Locale.US so digits and decimal points look the same on every device, then logs
 * through Logger.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import com.dratelor.kkyouxi.utils.Logger;

import java.util.Locale;

/**
 * The player's debug log: the message is a format string filled with the arguments.
 */
class DebugLog {

    static void d(String tag, String format, Object... args) {
        Logger.logInfoWithTag(tag, String.format(Locale.US, format, args));
    }
}
