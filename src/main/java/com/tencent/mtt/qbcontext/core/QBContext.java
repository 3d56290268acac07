/*
 * Finds implementations of service and extension interfaces by scanning every manifest
 * DefaultLoader lists and reading the ServiceImpl or ExtensionImpl annotation on each class it
 * returns. getService caches the first match per interface in mServices, so later calls get the
 * same object, while getExtensions creates new objects on every call. Every search rebuilds the
 * class list from all manifests, and create builds each object through a static getInstance or a
 * no-arg constructor, as the annotation's createMethod says.
 */
package com.tencent.mtt.qbcontext.core;

import com.tencent.common.manifest.DefaultLoader;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.manifest.annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds service and extension implementations in the modules that DefaultLoader lists.
 */
public class QBContext {

    private static final QBContext sInstance = new QBContext();
    private final Map<Class<?>, Object> mServices = new HashMap<Class<?>, Object>();

    public static QBContext getInstance() {
        return sInstance;
    }

    /**
     * The implementation whose @ServiceImpl names the service, created once; null when none.
     */
    public synchronized <T> T getService(Class<T> service) {
        // A stored null looks the same as no entry, so a service with no implementation is
        // searched for again on every call and returns null.
        Object impl = mServices.get(service);
        if (impl == null) {
            for (Class<?> clazz : implClasses()) {
                ServiceImpl info = clazz.getAnnotation(ServiceImpl.class);
                if (info != null && info.service() == service) {
                    impl = create(clazz, info.createMethod());
                    mServices.put(service, impl);
                    // Only the first matching class in manifest order is used; a second class for
                    // the same service is never created.
                    break;
                }
            }
        }
        return service.cast(impl);
    }

    /**
     * A new instance of each @ExtensionImpl of the extension.
     */
    public <T> List<T> getExtensions(Class<T> extension) {
        List<T> result = new ArrayList<T>();
        for (Class<?> clazz : implClasses()) {
            ExtensionImpl info = clazz.getAnnotation(ExtensionImpl.class);
            if (info != null && info.extension() == extension) {
                result.add(extension.cast(create(clazz, info.createMethod())));
            }
        }
        return result;
    }

    private static List<Class<?>> implClasses() {
        List<Class<?>> result = new ArrayList<Class<?>>();
        for (Class<? extends ModuleManifest> module : new DefaultLoader().modules()) {
            // Manifests are always built with their no-arg constructor, never through getInstance.
            for (Class<?> clazz : create(module, CreateMethod.NEW).implClasses()) {
                result.add(clazz);
            }
        }
        return result;
    }

    private static <T> T create(Class<T> clazz, CreateMethod method) {
        try {
            // GET needs a public static no-argument getInstance, since invoke is given a null
            // receiver; every other CreateMethod value falls through to the declared no-arg
            // constructor.
            if (method == CreateMethod.GET) {
                return clazz.cast(clazz.getMethod("getInstance").invoke(null));
            }
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
