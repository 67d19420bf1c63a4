/*
 * Implements SdkService with three native overrides and is marked with @ServiceImpl; class
 * initialization first calls iUtaV.classes3Init0 with 310.
 */
package app.core.channel.dialog.service;

import app.registry.listener.SdkService;

import android.support.util.iUtaV;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class NativeServiceImpl implements SdkService {

    static {
        iUtaV.classes3Init0(310);
    }

    @Override
    public native void O0ooo0O();

    @Override
    public native void OO0o0O();

    @Override
    public native void O0Ooo0(boolean enabled);

}
