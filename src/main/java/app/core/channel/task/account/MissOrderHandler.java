/*
 * Implements MissOrderEventHandler with a native process method that takes a raw List; class
 * initialization calls classes3Init0 with 1009.
 */
package app.core.channel.task.account;

import android.support.util.iUtaV;

import com.vivo.unionsdk.open.MissOrderEventHandler;

import java.util.List;

public class MissOrderHandler implements MissOrderEventHandler {
    public MissOrderHandler(AccountManager accountManager) {
    }

    static {
        iUtaV.classes3Init0(1009);
    }

    @Override
    public native void process(List list);
}
