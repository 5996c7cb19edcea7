/*
 * Builds the connection client for the telemetry API. The options given to the Api are cast to t_2
 * and forwarded with the context, looper, settings and callbacks to a new
 * ClientTelemetryServiceClient.
 */
package telemetry.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import l6.g_2;

import m6.t_2;

public final class ClientTelemetryClientFactory extends Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, m6.c_2 clientSettings, Object options, l6.b_2 connectionCallbacks, g_2 connectionFailedListener) {
        // The options object must be a t_2, or this cast throws ClassCastException.
        t_2 telemetryOptions = (t_2) options;
        return new ClientTelemetryServiceClient(context, looper, clientSettings, telemetryOptions, connectionCallbacks, connectionFailedListener);
    }
}
