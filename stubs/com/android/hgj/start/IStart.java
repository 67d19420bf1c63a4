/*
 * Stand-in for the host framework's marker of the activity that starts the game (com.android.hgj.start.IStart).
 * That activity is the game's in-app activity too, on which the pay handlers do their full init (IInApp). It
 * declares nothing that the project calls.
 */
package com.android.hgj.start;

import com.android.hgj.inapp.IInApp;

public interface IStart extends IInApp {
}
