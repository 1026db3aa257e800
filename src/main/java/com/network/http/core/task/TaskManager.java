package com.network.http.core.task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/** Runs request tasks on background threads and keeps each one's Future under its key. */
public class TaskManager {
    private static TaskManager instance;
    private final Map<String, Future> tasks = Collections.synchronizedMap(new HashMap<String, Future>());
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "request-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /** Runs the task; a key (when given) replaces any earlier task kept under it. */
    public Future submit(String key, Runnable task) {
        Future future = executor.submit(task);
        if (key != null) {
            tasks.put(key, future);
        }
        return future;
    }

    /** The task last started under key, or null. */
    public Future getTask(String key) {
        return tasks.get(key);
    }
}
