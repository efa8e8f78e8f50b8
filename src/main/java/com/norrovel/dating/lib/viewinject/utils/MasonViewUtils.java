/*
 * Binds views by reflection. inject walks the target's class chain and finds each annotated id
 * name through getIdentifier in the app package. It then assigns fields or installs click
 * listeners that invoke the annotated methods. One instance is kept statically and rebuilt
 * whenever a caller's application context differs from the stored one.
 */
package com.norrovel.dating.lib.viewinject.utils;

import android.content.Context;
import android.view.View;

import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds @BindViewById fields and @OnClickEvent methods of a target (and of its project
 * superclasses) to the views under a root, finding ids by name. Missing ids are skipped.
 */
public class MasonViewUtils {
    private static MasonViewUtils instance;
    private final Context context;

    private MasonViewUtils(Context context) {
        // The application context outlives any activity, and the raw context is the fallback when
        // there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MasonViewUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MasonViewUtils(context);
        }
        return instance;
    }

    public void inject(final Object target, View root) {
        // Subclasses come first, and the walk stops at the first android., androidx. or java.
        // class. For example, RecycleBaseViewHolder is scanned but RecyclerView.ViewHolder is not.
        for (Class<?> c = target.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindViewById bind = field.getAnnotation(BindViewById.class);
                if (bind == null) {
                    continue;
                }
                View view = find(root, bind.id().isEmpty() ? field.getName() : bind.id());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        // A field whose type cannot hold the found view makes set throw
                        // IllegalArgumentException, which is not caught here.
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClickEvent click = method.getAnnotation(OnClickEvent.class);
                if (click == null) {
                    continue;
                }
                method.setAccessible(true);
                // Superclasses are handled after subclasses, so a superclass method naming the
                // same id replaces the subclass's listener.
                for (String id : click.ids()) {
                    View view = find(root, id);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The method must take exactly one View parameter, and it
                                    // receives the clicked view.
                                    method.invoke(target, v);
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                } catch (InvocationTargetException e) {
                                    Throwable cause = e.getCause();
                                    // Runtime exceptions from the handler are rethrown unchanged,
                                    // while checked exceptions and errors arrive wrapped in
                                    // IllegalStateException.
                                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private View find(View root, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        // getIdentifier gives 0 for an unknown name, and findViewById gives null for an id not
        // under root. Callers skip both cases.
        return id == 0 ? null : root.findViewById(id);
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
