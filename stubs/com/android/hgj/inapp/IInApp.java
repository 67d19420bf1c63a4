/*
 * Stand-in for the host framework's marker of the game's in-app activity (com.android.hgj.inapp.IInApp), on
 * which the pay handlers do their full init. It declares nothing that the project calls.
 */
package com.android.hgj.inapp;

public interface IInApp {
}
