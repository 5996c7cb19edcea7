/*
 * Connection client for the Play services telemetry service, built by ClientTelemetryClientFactory
 * with the options from the Api. Its overrides return the service interface descriptor, the start
 * action string, a fixed integer, and a feature array. They also build a Bundle carrying the
 * optional api name from the options. p turns a bound IBinder into a ClientTelemetryProxy.
 */
package telemetry.client;

import a7.e_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.Objects;

import m6.g_2;
import m6.t_2;

public final class ClientTelemetryServiceClient extends g_2 {
    public final t_2 options;

    public ClientTelemetryServiceClient(Context context, Looper looper, m6.c_2 clientSettings, t_2 options, l6.b_2 connectionCallbacks, l6.g_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override // m6.g_2
    public final Bundle u() {
        t_2 options = this.options;
        // Throws NullPointerException here if the client was built with null options.
        Objects.requireNonNull(options);
        Bundle bundle = new Bundle();
        String api = options.p;
        // The "api" key is left out when the options carry no api name, so the Bundle can be
        // empty.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override // m6.g_2
    public final int h() {
        return 203400000;
    }

    @Override // m6.g_2
    public final j6.d_2[] s() {
        return e_2.b;
    }

    @Override // m6.g_2
    public final boolean A() {
        return true;
    }

    @Override // m6.g_2
    public final String x() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override // m6.g_2
    public final String y() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override // m6.g_2
    public final IInterface p(IBinder iBinder) {
        ClientTelemetryProxy proxy;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            proxy = null;
        } else {
            // Reuse the local interface when the binder lives in this process.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // A local interface of any other type is ignored, and a new proxy wraps the binder.
            proxy = localInterface instanceof ClientTelemetryProxy ? (ClientTelemetryProxy) localInterface : new ClientTelemetryProxy(iBinder);
        }
        return proxy;
    }
}
