/*
 * Application base class that publishes itself through a static instance set in onCreate. It also
 * keeps the signed-in user in a static field, and provides a main-thread Handler created on first
 * use. init runs after instance is set, so subclasses that override it can already use
 * getInstance, but must call super to keep Fresco initialized.
 */
package com.norrovel.dating.lib.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.norrovel.dating.lib.bean.profile.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserBean;

/**
 * The application base: holds the signed-in user and the cached notice counts.
 */
public class App extends Application {
    public static boolean IS_DEBUG = false;
    /**
     * Null until onCreate runs.
     */
    private static App instance;
    private static UserBean user;
    private static Handler handler;

    public NoticeBean cache_noticeBean = new NoticeBean();

    public static App getInstance() {
        return instance;
    }

    public static UserBean getCurrentUser() {
        return user;
    }

    public static void setCurrentUser(UserBean userBean) {
        user = userBean;
    }

    public static Handler getHandler() {
        // Built on first use and bound to the main looper, so anything posted through it runs on
        // the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init();
    }

    protected void init() {
        // Fresco has to be initialized before any of its drawee views are inflated or used.
        Fresco.initialize(this);
    }
}
