/*
 * Stand-in for the host framework's marker of the activity that starts the game (com.android.hgj.start.IStart).
 * It declares nothing that the project calls.
 */
package com.android.hgj.start;

public interface IStart {
}
