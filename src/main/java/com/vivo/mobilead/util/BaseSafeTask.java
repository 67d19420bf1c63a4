/*
 * Adds nothing to SafeRunnable; it only gives this package a task base type.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class BaseSafeTask extends SafeRunnable {

}
