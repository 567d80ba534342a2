/*
 * Passes an IBinder, an interface descriptor and a code straight to BinderProxy.
 */
package app.cast.session;

import android.os.IBinder;

import binder.BinderProxy;

public final class CastServiceBinder extends BinderProxy {
    public CastServiceBinder(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
