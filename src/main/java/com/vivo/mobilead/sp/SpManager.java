/*
 * Lazily creates one process-wide holder for a private SharedPreferences file opened through the
 * AdManager context. getInstance uses double-checked locking on a volatile field, so concurrent
 * first calls build one instance.
 */
package com.vivo.mobilead.sp;

import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager;

public class SpManager
{
    private volatile static SpManager mSpManager;
    private SharedPreferences mSharedPreferences;
    private SpManager()
    {
        // The constructor runs once, so if the context is null at that first call, the preferences
        // field stays null for the life of the singleton.
        if(AdManager.getInstance().getContext() != null)
        {
            mSharedPreferences = AdManager.getInstance().getContext().getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 135), Context.MODE_PRIVATE);
        }
    }

    public static SpManager getInstance()
    {
        if(mSpManager == null)
        {
            synchronized (SpManager.class)
            {
                if(mSpManager == null)
                {
                    mSpManager = new SpManager();
                }
            }
        }
        return mSpManager;
    }

    public void warmUp()
    {
        if (mSharedPreferences == null) {
            return;
        }
    }
}
