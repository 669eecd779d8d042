/*
 * Runs room-related HTTP requests on a fixed-rate timer and lets each kind of request be stopped
 * by its type key. init must run first; until it creates the ten-thread executor, the future list,
 * the future-to-task map and the ChannelApi, schedule and cancel do nothing. schedule builds a
 * Runnable for the type, keeps it in that type's static field, starts it with scheduleAtFixedRate
 * and records the future. cancel later finds the future whose Runnable is the one in that field.
 * Each run sends its request through the activity's subscribeWithLifecycle; some failure messages
 * cancel the run's own type, and the audience-count run posts its result to broadcastCount.
 */
package com.melrinex.phtt.utils;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastEntity;
import com.melrinex.phtt.bean.HttpResult;

import app.channel.api.ChannelApi;
import app.ui.base.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class TaskScheduler {

    private static ScheduledExecutorService executor;//线程池
    private static List<ScheduledFuture<?>> futures;//任务列表
    /**
     * Maps each future to the Runnable it runs so that cancel can match by identity. Entries leave
     * the map only through cancel.
     */
    private static Map<ScheduledFuture<?>, Runnable> futureTasks;//任务与Runnable对应关系

    public static String inRoomKey = "in-room";
    public static String unionKey = "union";
    public static String onMicKey = "on-mic";
    public static String audienceNumKey = "audience_num";

    /**
     * Each field holds the Runnable from the latest schedule call of that type. A second schedule
     * of the same type replaces it, so cancel then reaches only the newer future, while the older
     * one keeps running until shutdown.
     */
    private static Runnable inRoomTask;
    private static Runnable unionTask;
    private static Runnable onMicTask;
    private static Runnable audienceNumTask;
    private static ChannelApi api;
    /**
     * Untyped LiveData that receives the count from each audience_num run. It is created once in
     * the static block, not by init.
     */
    public static androidx.lifecycle.MutableLiveData broadcastCount;

    static {
        broadcastCount = new androidx.lifecycle.MutableLiveData();
    }

    // 定义提交任务的方法
    public static void schedule(BaseActivity activity, String taskType, String roomId, String guildId,
                                long delay, long peroid, TimeUnit unit) {

            try {
                // Before init, or after shutdown, the request is dropped without any error.
                if (executor != null && !executor.isShutdown() && futures != null) {
                    Runnable task = createTask(activity, taskType, roomId, guildId);
                    ScheduledFuture<?> future = executor.scheduleAtFixedRate(
                            task, delay, peroid, unit);
                    futures.add(future);
                    futureTasks.put(future, task);
                }
            } catch (Exception e) {
                // Any failure is rethrown unchecked to the caller. An unknown taskType yields a
                // null task, which makes scheduleAtFixedRate throw NullPointerException, and a
                // period of zero or less gives IllegalArgumentException.
                throw new RuntimeException(e);
            }

    }

    /**
     * Compares with equals, so desc must be non-null; an unknown key returns null.
     */
    private static Runnable getTask(String desc) {

        if (desc.equals(inRoomKey)) {
            return inRoomTask;
        } else if (desc.equals(unionKey)) {
            return unionTask;
        } else if (desc.equals(onMicKey)) {
            return onMicTask;
        } else if (desc.equals(audienceNumKey)) {
            return audienceNumTask;
        }

        return null;
    }

    public static void init() {
        executor = Executors.newScheduledThreadPool(10);
        futures = new ArrayList<>();
        futureTasks = new HashMap<>();
        api = new ChannelApi();
    }

    public static void cancel(String desc) {
        if (executor == null || futures == null) return;
        if (executor.isShutdown()) return;

        Iterator<ScheduledFuture<?>> iterator = futures.iterator();

        while (iterator.hasNext()) {
            ScheduledFuture<?> future = iterator.next();
            // Gives the same result on every pass. A null task, from an unknown key or a type
            // never scheduled, matches no future, so nothing is cancelled.
            Runnable t = getTask(desc);

            if (t != null) {
                // Matches by reference to the stored Runnable. cancel(true) interrupts a run in
                // progress, and only the first match is removed before the method returns.
                if (!future.isDone() && !future.isCancelled() && futureTasks.get(future) == t) {
                    future.cancel(true);
                    iterator.remove();
                    futureTasks.remove(future);
                    // 退出循环
                    return;
                }
            }
        }
    }

    // 定义关闭线程池的方法
    public static void shutdown() {
        // Can block the caller for up to ten seconds: five for a normal stop, then five more after
        // shutdownNow. The future list, the map and the task fields are left as they are.
        if (executor != null && !executor.isShutdown()) {
            for (ScheduledFuture<?> task : futures) {
                task.cancel(true);
            }
            executor.shutdown();

            try {
                if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        System.err.println("线程池未能正常关闭");
                    }
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
                // Restores the interrupt flag after forcing the stop, so the caller can still see
                // it.
                Thread.currentThread().interrupt();
            }
        }
    }

    //根据不同任务创建Runnable对象
    private static Runnable createTask(BaseActivity activity, String taskType, String roomId, String guildId) {
        // The lambdas capture activity, roomId and guildId, so the executor keeps the activity
        // referenced until the task is cancelled or the pool stops.
        if (taskType.equals(inRoomKey)) {
            inRoomTask = () -> runInRoom(activity, roomId);
            return inRoomTask;

        } else if (taskType.equals(unionKey)) {
            unionTask = () -> runUnion(activity, roomId, guildId);
            return unionTask;

        } else if (taskType.equals(onMicKey)) {
            onMicTask = () -> runOnMic(activity, roomId);
            return onMicTask;

        } else if (taskType.equals(audienceNumKey)) {
            audienceNumTask = () -> runAudienceNum(activity, roomId);
            return audienceNumTask;

        }

        return null;
    }

    private static void runInRoom(BaseActivity activity, String roomId) {
        requestInRoom(activity, roomId);
    }

    private static void runUnion(BaseActivity activity, String channel, String guild) {
        requestUnion(activity, channel, guild);
    }

    private static void runOnMic(BaseActivity activity, String channel) {
        requestOnMic(activity, channel);
    }


    private static void runAudienceNum(BaseActivity activity, String channel) {
        fetchBroadcastCount(activity, channel);
    }

    private static void fetchBroadcastCount(BaseActivity activity, String channel) {

        activity.subscribeWithLifecycle(api.getAudienceCount(channel), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                // result.data must be a BroadCastEntity or the cast throws. postValue may be
                // called from any thread and delivers the count to observers on the main thread.
                BroadCastEntity entity = (BroadCastEntity) result.data;
                //通知观众人数
                broadcastCount.postValue(entity.count);
            }

            @Override
            protected void onFail(String error) {
            }
        });

    }

    private static void requestOnMic(BaseActivity activity, String channel) {

        activity.subscribeWithLifecycle(api.submitTaskReward("6", channel), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {

            }

            @Override
            protected void onFail(String error) {

                // Only these exact messages stop the on-mic timer; any other failure leaves it to
                // run again next period.
                if (error.equals("not in solt")
                        || error.equals("Task reach limit")) {
                    cancel(onMicKey);
                }

            }
        });

    }

    private static void requestInRoom(BaseActivity activity, String roomId) {

        activity.subscribeWithLifecycle(api.fetchChannelInfo(roomId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String error) {

                // Only this exact message cancels the in-room timer; other failures let it repeat.
                if (error.equals("Task reach limit")) {

                    if (inRoomTask != null) {
                        cancel(inRoomKey);
                    }

                }

            }
        });

    }

    private static void requestUnion(BaseActivity activity, String channel, String guild) {

        activity.subscribeWithLifecycle(api.fetchGuildChannel(guild, channel), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String error) {

                // On this exact message, the union timer for the most recently scheduled union
                // task is cancelled.
                if (error.equals("Task reach limit")) {

                    if (unionTask != null) {
                        cancel(unionKey);
                    }

                }

            }
        });

    }

}
