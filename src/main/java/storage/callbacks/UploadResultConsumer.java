/*
 * Lets one Amplify Consumer serve two upload operations. Each constructor stores an operation, its
 * File or InputStream source and its ObjectMetadata, and fixes kind. accept() casts the received
 * value to String and passes it, with the stored fields, to that operation's static a method. The
 * casts are unchecked, so target and file must keep the types taken by the constructor that set
 * kind.
 */
package storage.callbacks;

import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadInputStreamOperation;

import java.io.File;
import java.io.InputStream;

public final class UploadResultConsumer implements Consumer {
    public final ObjectMetadata metadata;
    public final Object target;
    public final Object file;
    // Selects which upload callback accept() runs; fixed by the constructor used.
    public final int kind;

    @Override
    public final void accept(
            final Object value) {
        switch (this.kind) {
            case 0: {
                AWSS3StorageUploadFileOperation.a((AWSS3StorageUploadFileOperation) this.target,
                (File) this.file, this.metadata, (String) value);
                break;
            }
            // Every kind other than 0 lands here, and only the InputStream constructor sets such a
            // kind (1).
            default: {
                AWSS3StorageUploadInputStreamOperation.a((AWSS3StorageUploadInputStreamOperation)
                this.target, (InputStream) this.file, this.metadata, (String) value);
                break;
            }
        }
    }

    public UploadResultConsumer(final AWSS3StorageUploadFileOperation target, final File file,
                                final ObjectMetadata metadata) {
        kind = 0;
        this.target = target;
        this.file = file;
        this.metadata = metadata;
    }

    public UploadResultConsumer(final AWSS3StorageUploadInputStreamOperation target,
                                final InputStream file, final ObjectMetadata metadata) {
        kind = 1;
        this.target = target;
        this.file = file;
        this.metadata = metadata;
    }
}
