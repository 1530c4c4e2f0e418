package com.google.android.gms.dynamite;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;

import app.signature.PackageCheckRequest;
import app.signature.ServiceRequest;
import app.signature.ServiceResponse;

import java.util.Arrays;

import p3.t0_2;

/**
 * Stand-in for the loader of another app's code module and for the one module the tree loads, the
 * remote certificate module. The stand-in module answers from the signatures the PackageManager
 * reports: it trusts a package whose single signing certificate also signs the app that loads it.
 */
public final class DynamiteModule {
    /** The loading policy (the stand-in has one module and one way to load it). */
    public static final Object f = new Object();

    public final Context context;

    private DynamiteModule(Context context) {
        this.context = context;
    }

    public static DynamiteModule d(Context context, Object policy, String moduleId) throws a_2 {
        if (context == null) {
            throw new a_2("no context to load " + moduleId);
        }
        return new DynamiteModule(context);
    }

    /** The binder of the module's entry class. */
    public IBinder c(String className) throws a_2 {
        return new CertificateModule(context);
    }

    /** The module could not be loaded. */
    public static class a_2 extends Exception {
        public a_2(String message) {
            super(message);
        }
    }

    /** The stand-in certificate module. */
    static final class CertificateModule extends Binder implements t0_2, android.os.IInterface {
        private final Context host;

        CertificateModule(Context host) {
            this.host = host;
            attachInterface(this, t0_2.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean e() {
            return true;
        }

        @Override
        public boolean x(PackageCheckRequest request, w3.a_2 packageManager) {
            return isTrusted(request.certificate.getSignatureBytes());
        }

        @Override
        public ServiceResponse v0(ServiceRequest request) {
            return query(request);
        }

        @Override
        public ServiceResponse a0(ServiceRequest request) {
            return query(request);
        }

        private ServiceResponse query(ServiceRequest request) {
            Context caller = (Context) w3.b.l((w3.a_2) request.contextWrapper);
            PackageInfo info;
            try {
                info = caller.getPackageManager().getPackageInfo(request.packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                return new ServiceResponse(false, null, "package not found: " + request.packageName, 4);
            }
            if (info.signatures == null || info.signatures.length != 1) {
                return new ServiceResponse(false, null, "not exactly one signature: " + request.packageName, 1);
            }
            if (!isTrusted(info.signatures[0].toByteArray())) {
                return new ServiceResponse(false, null, "untrusted certificate: " + request.packageName, 1);
            }
            return new ServiceResponse(true, request.packageName, null, 0);
        }

        private boolean isTrusted(byte[] certificate) {
            try {
                PackageInfo own = host.getPackageManager().getPackageInfo(host.getPackageName(), PackageManager.GET_SIGNATURES);
                if (own.signatures != null) {
                    for (Signature signature : own.signatures) {
                        if (Arrays.equals(signature.toByteArray(), certificate)) {
                            return true;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The host has no package entry: nothing is trusted.
            }
            return false;
        }
    }
}
