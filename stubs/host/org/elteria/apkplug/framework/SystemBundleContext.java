// Stand-in for the apkplug framework's system bundle context and service registry (the real one ships with the host).
package org.elteria.apkplug.framework;

import android.content.Context;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SystemBundleContext implements BundleContext {

    private final Context apkContext;
    private final Bundle bundle;
    /** Installed bundles by package name: only the system bundle, no other plug-in is present. */
    final Map<String, Bundle> bundles = new LinkedHashMap<>();
    private final Map<String, List<Registration>> services = new HashMap<>();

    SystemBundleContext(Context apkContext) {
        this.apkContext = apkContext;
        this.bundle = new SystemBundle(apkContext.getPackageName());
        bundles.put(bundle.getPackageName(), bundle);
    }

    public Context getAPKContext() {
        return apkContext;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public synchronized ServiceRegistration registerService(String clazz, Object service,
            Dictionary properties) {
        Registration registration = new Registration(clazz, service);
        List<Registration> list = services.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            services.put(clazz, list);
        }
        list.add(registration);
        return registration;
    }

    public synchronized ServiceReference getServiceReference(String clazz) {
        List<Registration> list = services.get(clazz);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public synchronized Object getService(ServiceReference reference) {
        if (!(reference instanceof Registration) || !((Registration) reference).registered) {
            return null;
        }
        return ((Registration) reference).service;
    }

    /** Uses are not counted: a service stays until its registration is unregistered. */
    public void ungetService(ServiceReference reference) {
    }

    public synchronized Bundle loadBundle(String packageName) {
        return bundles.get(packageName);
    }

    private final class Registration implements ServiceRegistration, ServiceReference {
        final String name;
        final Object service;
        boolean registered = true;

        Registration(String name, Object service) {
            this.name = name;
            this.service = service;
        }

        public void unregister() {
            synchronized (SystemBundleContext.this) {
                registered = false;
                services.get(name).remove(this);
            }
        }
    }
}
