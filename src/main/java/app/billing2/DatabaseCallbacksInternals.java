package app.billing2;

/*
 * Library internals moved out of DatabaseCallbacks: blocks of library code (and dead modes) that were pasted
 * into DatabaseCallbacks and do not compile against the real libraries; DatabaseCallbacks now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class DatabaseCallbacksInternals {
    // --- moved from DatabaseCallbacks, original lines 15-17
import diagnostics.Diagnostics;
import http.Request;
import json.JsonParsers;
    // --- moved from DatabaseCallbacks, original lines 25-29
        Mapper,
        RestRequestFactory.BodyCreationStrategy,
        Diagnostics.Callback,
        LibraryVersions.Listener,
        JsonParsers.Adapter {
    // --- moved from DatabaseCallbacks, original lines 99-103
        String installerName;
        Context context = (Context) object;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            installerName = FirebaseCommonRegistrar.a(installerPackageName);
}
