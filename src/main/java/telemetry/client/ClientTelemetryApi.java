/*
 * Client for sending telemetry through Google Play services. A static Api descriptor named
 * "ClientTelemetry.API" pairs ClientTelemetryClientFactory with a client key, and each instance is
 * constructed against it. sendTelemetry wraps the data in a request built with a feature array and
 * submits it, returning the resulting task.
 */
package telemetry.client;

import a7.e_2;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import l6.k_2;

import m6.s_2;
import m6.t_2;

import o7.g_2;

public final class ClientTelemetryApi extends GoogleApi implements com.google.android.gms.common.internal.b_2 {
    public static final Api CLIENT_TELEMETRY_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        ClientTelemetryClientFactory clientTelemetryClientFactory = new ClientTelemetryClientFactory();
        // Built once at class load, so every instance shares the same descriptor and client key.
        CLIENT_TELEMETRY_API = new Api<>("ClientTelemetry.API", clientTelemetryClientFactory, clientKey);
    }

    public ClientTelemetryApi(Context context, t_2 options) {
        super(context, CLIENT_TELEMETRY_API, options, GoogleApi.Settings.c);
    }

    public final g_2<Void> sendTelemetry(s_2 telemetryData) {
        k_2.a_2 builder = new k_2.a_2<>();
        builder.c = new j6.d_2[]{e_2.a};
        builder.b = false;
        builder.a = new ua.d_2(telemetryData);
        return b(2, builder.a());
    }
}
