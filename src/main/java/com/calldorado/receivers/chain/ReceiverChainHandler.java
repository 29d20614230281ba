package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.CalldoradoApplication;
import com.calldorado.util.UpgradeUtil;

import java.util.concurrent.locks.ReentrantLock;

/**
 * This class serves as an abstract class for the tasks the receiver has to do
 */
public abstract class ReceiverChainHandler {
    public ReceiverChainHandler next;
    public Context context;
    public Intent intent;
    public CalldoradoApplication app;
    /**
     * Static, so the lock and waiting list are shared by all handler instances and subclasses.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    public static final com.calldorado.phone.LockWaitThreadList waitingThreads = new com.calldorado.phone.LockWaitThreadList();

    /**
     * Static and volatile so all threads see it. SearchHandler sets it, after which further
     * sendSearchBroadcast calls return early.
     */
    public static volatile boolean dispatched;

    /**
     * Handles the specified intent.
     *
     * @param intent intent to handle
     */
    public abstract void handle(Intent intent);

    /**
     * @param context context
     */
    public ReceiverChainHandler(Context context) {
        this.context = context;
        // The application context is used so the app instance does not depend on the lifetime of
        // the passed context.
        this.app = CalldoradoApplication.getInstance(context.getApplicationContext());
    }

    /**
     * @param next next handler
     */
    public final void setNext(ReceiverChainHandler next) {
        this.next = next;
    }

    public final Bundle buildBundle(String name) {
        return UpgradeUtil.buildBundle(context, name);
    }
    public final void sendAction(String action) {
        UpgradeUtil.sendAction(context, action);
    }
    public final void refreshData() {
        UpgradeUtil.refreshData(context);
    }
    public final void processIntent() {
        UpgradeUtil.processIntent(context, intent);
    }
}
