/*
 * Assembles the download system's collaborators (task queue, file helper, info store, HTTP
 * factory, dispatcher factory, resume checker and storage helper) into one holder with final
 * fields. Builder.build replaces each unset collaborator with a default and then calls the
 * constructor. The constructor links the task queue to the same info store through
 * InfoStoreAdapter. getInstance lazily creates one process-wide manager from
 * AppContextHolder.appContext, so that context must be set before the first call.
 */
package app.download;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import adapter.InfoStoreAdapter;
import connection.DefaultHttpFactory;
import connection.HttpComponents.HttpFactory;
import dispatch.DefaultDispatcher;
import dispatch.Dispatcher.DispatcherFactory;
import dispatch.ResumeChecker;
import info.InfoStore;
import info.MemoryInfoStore;
import info.SqliteInfoStore;
import schedule.FileHelper;
import schedule.TaskQueue;
import sdk.runtime.env.AppContextHolder;
import storage.StorageHelper;

/**
 * 下载管理器。
 */
public
class DownloadManager {
    public final DispatcherFactory dispatchFactory;

    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed manager
     * published by another thread.
     */
    public static volatile DownloadManager instance;

    @NonNull
    public final Context appContext;

    @NonNull
    public final TaskQueue taskQueue;

    @NonNull
    public final FileHelper fileHelper;

    @NonNull
    public final InfoStore infoStore;

    @NonNull
    public final HttpFactory httpFactory;


    @NonNull
    public final ResumeChecker resumeChecker;

    @NonNull
    public final StorageHelper storageHelper;

    public
    DownloadManager(
            @NonNull Context appContext,
            @NonNull TaskQueue taskQueue,
            @NonNull FileHelper fileHelper,
            @NonNull InfoStore infoStore,
            @NonNull HttpFactory httpFactory,
            DispatcherFactory dispatchFactory,
            @NonNull ResumeChecker resumeChecker,
            @NonNull StorageHelper storageHelper
    ) {
        this.appContext = appContext;
        this.taskQueue = taskQueue;
        this.fileHelper = fileHelper;
        this.infoStore = infoStore;
        this.httpFactory = httpFactory;
        this.dispatchFactory = dispatchFactory;
        this.resumeChecker = resumeChecker;
        this.storageHelper = storageHelper;

        // The queue gets an adapter over this manager's store, so the queue and callers of
        // getInfoStore share one store instance.
        this.taskQueue.setStore(InfoStoreAdapter.from(infoStore));

    }

    /**
     * Returns the singleton instance of this class.
     *
     * @return 下载管理单例样品, should NOT be null.
     */
    @NonNull
    public static
    DownloadManager getInstance() {
        // The unsynchronized check skips the lock once the singleton exists. The second check
        // inside the lock stops two racing threads from each building a manager.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    Context context = AppContextHolder.appContext;
                    // Builder needs a context, so the first call fails with IllegalStateException
                    // when none is set. Once instance is set, later calls never read the context
                    // again.
                    if (context == null) {
                        throw new IllegalStateException("context == null");
                    }
                    instance = new DownloadManager.Builder(context).build();
                }
            }
        }
        return instance;
    }



    @NonNull
    public
    InfoStore getInfoStore() {
        return infoStore;
    }

    @NonNull
    public
    DispatcherFactory getDispatchFactory() {
        return dispatchFactory;
    }

    @NonNull
    public
    FileHelper getFileHelper() {
        return fileHelper;
    }

    @NonNull
    public
    ResumeChecker getResumeChecker() {
        return resumeChecker;
    }

    /**
     * Collaborators are chosen by assigning the public fields before build. Any field left null is
     * filled with a default there, and changing a field after build does not affect a manager
     * already returned.
     */
    public
    static
    class Builder {

        public DispatcherFactory dispatchFactory;

        @NonNull
        public final Context appContext;

        public TaskQueue taskQueue;

        public FileHelper fileHelper;

        public InfoStore infoStore;

        public HttpFactory httpFactory;


        public ResumeChecker resumeChecker;

        public StorageHelper storageHelper;
        public
        Builder(@NonNull Context appContext) {
            // Keeps the application context rather than the one passed in, so a manager that may
            // live on as the singleton does not hold an Activity.
            this.appContext = appContext.getApplicationContext();
        }




        @NonNull
        public
        DownloadManager build() {

            if (taskQueue == null) {
                // The four lists start empty and are passed in the order pending, priority,
                // running, completed, which differs from the order in which they are declared
                // here.
                List<DownloadTask> pendingTasks = new ArrayList<>();
                List<DownloadTask> completedTasks = new ArrayList<>();
                List<DownloadTask> runningTasks = new ArrayList<>();
                List<DownloadTask> priorityTasks = new ArrayList<>();
                taskQueue = new TaskQueue(pendingTasks, priorityTasks, runningTasks, completedTasks);
            }

            // Each default is stored back into its builder field, so a second build on the same
            // builder reuses the same collaborators.
            if (fileHelper == null) {
                fileHelper = new FileHelper();
            }

            if (infoStore == null) {
                Context context = this.appContext;
                InfoStore store;
                // SqliteInfoStore is built reflectively through its Context constructor. An
                // exception thrown inside that constructor arrives as InvocationTargetException
                // and, like a missing or inaccessible constructor, falls back to a store on fresh
                // empty in-memory collections. Other exception types are not caught and leave
                // build.
                try {
                    final Class<?> aClass = SqliteInfoStore.class;
                    final Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(Context.class);
                    store = (InfoStore) declaredConstructor.newInstance(context);
                } catch (InstantiationException | IllegalAccessException | NoSuchMethodException |
                         InvocationTargetException e) {
                    store = new MemoryInfoStore(
                            new SparseArray<>(),
                            new ArrayList<>(),
                            new HashMap<>()
                    );
                }
                this.infoStore = store;
            }

            if (httpFactory == null) {
                httpFactory = new DefaultHttpFactory.Factory();
            }


            if (dispatchFactory == null) {
                dispatchFactory = new DefaultDispatcher.Factory();
            }

            if (resumeChecker == null) {
                resumeChecker = new ResumeChecker();
            }

            if (storageHelper == null) {
                storageHelper = new StorageHelper();
            }

            DownloadManager manager = new DownloadManager(
                    appContext,
                    taskQueue,
                    fileHelper,
                    infoStore,
                    httpFactory,
                    dispatchFactory,
                    resumeChecker,
                    storageHelper
            );
            Objects.toString(infoStore);
            Objects.toString(httpFactory);
            return manager;
        }
    }


}
