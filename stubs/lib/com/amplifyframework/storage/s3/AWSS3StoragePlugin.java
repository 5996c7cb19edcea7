package com.amplifyframework.storage.s3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StorageItem;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadInputStreamOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageGetUrlOptions;
import com.amplifyframework.storage.options.StorageListOptions;
import com.amplifyframework.storage.options.StorageRemoveOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageGetUrlResult;
import com.amplifyframework.storage.result.StorageListResult;
import com.amplifyframework.storage.result.StorageRemoveResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Amplify's S3 storage plugin (com.amplifyframework:aws-storage-s3 is not served by
 * the registry; the bucket is a server that can't be had). The bucket is a folder on this machine:
 * the system property "amplify.storage.folder", else the key "localFolder" of this plugin's entry
 * (storage.plugins.awsS3StoragePlugin) in amplifyconfiguration.json. A key is a path relative to
 * that folder ("wallpaper/a.jpg"); the access level is not used (the folder stands for the
 * bucket's public/ area).
 * list(path) answers on a worker thread with every file whose key starts with path, and every
 * folder as "key/" (like the folder objects the S3 console makes). downloadFile copies the file
 * into the given local file on a worker thread and reports progress, success and error on the
 * main thread, as the real plugin's transfer listener does. Only these two operations exist:
 * the others throw UnsupportedOperationException.
 */
public final class AWSS3StoragePlugin extends StoragePlugin<Void> {
    public static final String FOLDER_PROPERTY = "amplify.storage.folder";
    public static final String FOLDER_CONFIG_KEY = "localFolder";
    private static final String PLUGIN_KEY = "awsS3StoragePlugin";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String configuredFolder;

    @Override
    public String getPluginKey() {
        return PLUGIN_KEY;
    }

    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
        configuredFolder = pluginConfiguration == null ? null : pluginConfiguration.optString(FOLDER_CONFIG_KEY, null);
    }

    @Override
    public Void getEscapeHatch() {
        // The escape hatch is always null here, whereas the real plugin hands back its S3 client.
        return null;
    }

    @Override
    public String getVersion() {
        // This is a fixed string, whereas the real plugin reports the version of the library it
        // was built from.
        return "1.35.1-local";
    }

    /** The bucket folder, or a StorageException naming the missing setting. */
    private File root() throws StorageException {
        String folder = System.getProperty(FOLDER_PROPERTY);
        if (folder == null || folder.isEmpty()) {
            folder = configuredFolder;
        }
        if (folder == null || folder.isEmpty()) {
            throw new StorageException("No storage folder is set.",
                    "Set the system property " + FOLDER_PROPERTY + " or \"" + FOLDER_CONFIG_KEY
                            + "\" in the awsS3StoragePlugin configuration.");
        }
        File root = new File(folder);
        if (!root.isDirectory()) {
            throw new StorageException("Storage folder " + root + " does not exist.", "Create the folder or fix the setting.");
        }
        return root;
    }

    // ---- list ----

    @Override
    public StorageListOperation<?> list(String path, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        return list(path, StorageListOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageListOperation<?> list(String path, StorageListOptions options, Consumer<StorageListResult> onSuccess,
                                        Consumer<StorageException> onError) {
        // The options are ignored, so the access level never picks a prefix: the real plugin lists
        // under public/, protected/ or private/ according to the options.
        StorageListOperation<String> operation = new StorageListOperation<String>(path) {
            @Override
            public void start() {
                executor.execute(() -> {
                    List<StorageItem> items;
                    try {
                        File root = root();
                        items = new ArrayList<>();
                        collect(root, "", path == null ? "" : path, items);
                    } catch (StorageException e) {
                        onError.accept(e);
                        return;
                    }
                    onSuccess.accept(StorageListResult.fromItems(items));
                });
            }
        };
        operation.start();
        return operation;
    }

    private static void collect(File dir, String prefix, String path, List<StorageItem> items) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        List<File> sorted = new ArrayList<>();
        Collections.addAll(sorted, children);
        Collections.sort(sorted);
        for (File child : sorted) {
            String key = prefix + child.getName() + (child.isDirectory() ? "/" : "");
            if (key.startsWith(path)) {
                items.add(new StorageItem(key, child.isDirectory() ? 0 : child.length(),
                        new Date(child.lastModified()), null, null));
            }
            if (child.isDirectory() && (key.startsWith(path) || path.startsWith(key))) {
                collect(child, key, path, items);
            }
        }
    }

    // ---- download ----

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        return downloadFile(key, local, StorageDownloadFileOptions.defaultInstance(), progress -> { }, onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
                                                        Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        return downloadFile(key, local, options, progress -> { }, onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
                                                        Consumer<StorageTransferProgress> onProgress,
                                                        Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        // The options are ignored here as well, so every key is read from the folder root and
        // never under an access-level prefix, as the real plugin would use.
        DownloadOperation operation = new DownloadOperation(key, local, onProgress, onSuccess, onError);
        operation.start();
        return operation;
    }

    private final class DownloadOperation extends StorageDownloadFileOperation<String> {
        private final File local;
        private final Consumer<StorageTransferProgress> onProgress;
        private final Consumer<StorageDownloadFileResult> onSuccess;
        private final Consumer<StorageException> onError;
        private volatile boolean canceled;

        DownloadOperation(String key, File local, Consumer<StorageTransferProgress> onProgress,
                          Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
            super(key);
            this.local = local;
            this.onProgress = onProgress;
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public void start() {
            executor.execute(() -> {
                try {
                    File source = new File(root(), getRequest());
                    if (!source.isFile()) {
                        throw new StorageException("Download failed: no object with key " + getRequest() + ".",
                                "Check the key and the storage folder.");
                    }
                    copy(source);
                    mainHandler.post(() -> onSuccess.accept(StorageDownloadFileResult.fromFile(local)));
                } catch (StorageException e) {
                    mainHandler.post(() -> onError.accept(e));
                }
            });
        }

        private void copy(File source) throws StorageException {
            long total = source.length();
            File parent = local.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            byte[] buffer = new byte[8192];
            long done = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(local)) {
                int n;
                while (!canceled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    StorageTransferProgress progress = new StorageTransferProgress(done, total);
                    mainHandler.post(() -> onProgress.accept(progress));
                }
            } catch (IOException e) {
                local.delete();
                throw new StorageException("Download failed: " + e.getMessage(), e, "Check the storage folder and the local file.");
            }
            if (canceled) {
                local.delete();
                throw new StorageException("Download canceled.", "Start the download again.");
            }
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public void pause() {
            // Pause and resume throw here, whereas the real plugin pauses and resumes the
            // transfer.
            throw new UnsupportedOperationException("pause");
        }

        @Override
        public void resume() {
            throw new UnsupportedOperationException("resume");
        }
    }

    // ---- operations the app does not call ----

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        // The getUrl, upload and remove operations all throw here, whereas the real plugin makes a
        // presigned URL, uploads to the bucket and deletes objects.
        throw new UnsupportedOperationException("getUrl");
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, StorageGetUrlOptions options, Consumer<StorageGetUrlResult> onSuccess,
                                            Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("getUrl");
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("uploadFile");
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
                                                    Consumer<StorageTransferProgress> onProgress,
                                                    Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("uploadFile");
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
                                                    Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("uploadFile");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("uploadInputStream");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  StorageUploadInputStreamOptions options,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("uploadInputStream");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  StorageUploadInputStreamOptions options,
                                                                  Consumer<StorageTransferProgress> onProgress,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("uploadInputStream");
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("remove");
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, StorageRemoveOptions options, Consumer<StorageRemoveResult> onSuccess,
                                            Consumer<StorageException> onError) {
        throw new UnsupportedOperationException("remove");
    }
}
