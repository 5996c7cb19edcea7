package storage.callbacks;

/*
 * Library internals moved out of StorageResultConsumer: blocks of library code (and dead modes) that were pasted
 * into StorageResultConsumer and do not compile against the real libraries; StorageResultConsumer now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class StorageResultConsumerInternals {
    // --- moved from StorageResultConsumer, original lines 16-19
import com.amplifyframework.storage.s3.operation.AWSS3StorageDownloadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation;
    // --- moved from StorageResultConsumer, original lines 41-43
    public final void accept(Object value) {
        // Kinds 0 to 3 expect value to be a String; any other value fails the cast with a
        // ClassCastException.
    // --- moved from StorageResultConsumer, original lines 98-100
                Dialog dialog = MethodsUtil.dialog;
                // A null dialog ends accept() with a NullPointerException before the toast is
                // shown.
}
