/*
 * Wraps a binder for the IClientTelemetryService interface descriptor, passing that descriptor and
 * the value 2 to its base class.
 */
package telemetry.client;

import android.os.IBinder;

public final class ClientTelemetryProxy extends w6.a_2 {
    public ClientTelemetryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 2);
    }
}
