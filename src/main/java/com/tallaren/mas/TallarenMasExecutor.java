/*
 * Defines a Binder IPC contract for a device-facing service and the glue that carries each call
 * across processes. Stub runs on the service side: onTransact checks the interface token, reads
 * the arguments in a fixed order, calls the matching abstract method and writes any result to the
 * reply. Proxy runs on the client side: each method writes the token and the arguments in that
 * same order, sends a blocking transaction with a numeric code and reads the result back. Both
 * sides must agree on every code and on the parcel layout of each call. A process-wide default
 * implementation, registered once through setDefaultImpl, answers calls whose transaction the
 * remote side does not handle. Default is a do-nothing implementation that returns false, 0 or
 * null.
 */
package com.tallaren.mas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Nine methods return nothing and take a resolver or listener binder that is handed to the
 * service. The other four return a value through the reply parcel: hasDeviceConnect,
 * getRemoteVersion, executorLpc and sendFile.
 */
public interface TallarenMasExecutor extends IInterface {
    void abortTask(String taskId) throws RemoteException;

    String executorLpc(String type, String method, String params, TallarenMasResolver resolver) throws RemoteException;

    void getDeviceInfo(TallarenMasResolver resolver) throws RemoteException;

    int getRemoteVersion() throws RemoteException;

    boolean hasDeviceConnect() throws RemoteException;

    void installApp(String pkg, TallarenMasResolver resolver) throws RemoteException;

    void isWearAppInstalled(String pkg, TallarenMasResolver resolver) throws RemoteException;

    void launchApp(String pkg, TallarenMasResolver resolver) throws RemoteException;

    String sendFile(ParcelFileDescriptor fd, String size, String name, String path, TallarenMasResolver resolver) throws RemoteException;

    void sendMessage(String deviceId, String method, String msg, TallarenMasResolver resolver) throws RemoteException;

    void subscribeLinkStatusChange(WearEngineDeviceLinkStatusResolver resolver) throws RemoteException;

    void subscribeMessage(String path, WearEngineMessageResolver resolver) throws RemoteException;

    void unsubscribeMessage(String path) throws RemoteException;

    /**
     * Base class for the service side. A concrete service extends it, implements the interface
     * methods and returns an instance from its onBind so that clients can reach it through
     * asInterface.
     */
    public static abstract class Stub extends Binder implements TallarenMasExecutor {
        /**
         * The token written by Proxy and checked by enforceInterface, so it must be identical in
         * both processes. The constructor, onTransact and Proxy repeat the same literal instead of
         * using this constant, so a rename has to change every copy.
         */
        private static final String DESCRIPTOR = "com.tallaren.mas.TallarenMasExecutor";

        /**
         * Wire codes for each method. Proxy passes the same numbers as plain literals to transact,
         * for example 3 for abortTask and 13 for sendFile. Changing a value here without changing
         * the literal there sends calls to the wrong case, or to super.onTransact.
         */
        static final int TRANSACTION_abortTask = 3;
        static final int TRANSACTION_executorLpc = 10;
        static final int TRANSACTION_getDeviceInfo = 6;
        static final int TRANSACTION_getRemoteVersion = 11;
        static final int TRANSACTION_hasDeviceConnect = 1;
        static final int TRANSACTION_installApp = 12;
        static final int TRANSACTION_isWearAppInstalled = 7;
        static final int TRANSACTION_launchApp = 8;
        static final int TRANSACTION_sendFile = 13;
        static final int TRANSACTION_sendMessage = 2;
        static final int TRANSACTION_subscribeLinkStatusChange = 9;
        static final int TRANSACTION_subscribeMessage = 4;
        static final int TRANSACTION_unsubscribeMessage = 5;

        /**
         * attachInterface records this object under the descriptor. That is what lets
         * queryLocalInterface in asInterface return it directly when the caller lives in the same
         * process.
         */
        public Stub() {
            attachInterface(this, "com.tallaren.mas.TallarenMasExecutor");
        }

        /**
         * Returns null for a null binder. If the binder belongs to this process and implements the
         * interface, it is cast and used directly, so calls skip parceling. Any other binder is
         * wrapped in a Proxy that marshals each call.
         */
        public static TallarenMasExecutor asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface("com.tallaren.mas.TallarenMasExecutor");
            if (iInterface != null && iInterface instanceof TallarenMasExecutor)
                return (TallarenMasExecutor) iInterface;
            return new Proxy(binder);
        }

        /**
         * On the service side the stub itself is the binder that gets passed to clients.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case follows the same order: verify the token, unmarshal the arguments, invoke the
         * implementation, then write the no-exception header before any return value. Proxy reads
         * the reply in that same order. An exception thrown by the implementation escapes before
         * writeNoException; the Binder framework then reports it to the caller, where Proxy's
         * readException rethrows it.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface descriptor query transaction
            if (code != 1598968902) {
                switch (code) {
                    case TRANSACTION_hasDeviceConnect:
                        // enforceInterface reads the token from the head of the parcel and throws
                        // SecurityException if it differs from the descriptor. It must run before
                        // any argument is read, because the token comes first in the parcel.
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        boolean bool = hasDeviceConnect();
                        reply.writeNoException();
                        reply.writeInt(bool ? 1 : 0);
                        return true;
                    case TRANSACTION_sendMessage:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        // Java evaluates arguments left to right, so the three strings are read in
                        // the order deviceId, method, msg, then the binder. This matches the order
                        // in which Proxy.sendMessage wrote them. readStrongBinder may yield null,
                        // and asInterface then returns null, so the implementation can receive a
                        // null resolver.
                        sendMessage(data.readString(), data.readString(), data.readString(), TallarenMasResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_abortTask:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        abortTask(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_subscribeMessage:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        subscribeMessage(data.readString(), WearEngineMessageResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_unsubscribeMessage:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        unsubscribeMessage(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getDeviceInfo:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        getDeviceInfo(TallarenMasResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_isWearAppInstalled:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        isWearAppInstalled(data.readString(), TallarenMasResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_launchApp:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        launchApp(data.readString(), TallarenMasResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_subscribeLinkStatusChange:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        subscribeLinkStatusChange(WearEngineDeviceLinkStatusResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_executorLpc:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        // The returned string, possibly null, is written after the no-exception
                        // header; Proxy.executorLpc reads it back with readString.
                        String lpcResult = executorLpc(data.readString(), data.readString(), data.readString(), TallarenMasResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeString(lpcResult);
                        return true;
                    case TRANSACTION_getRemoteVersion:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        int version = getRemoteVersion();
                        reply.writeNoException();
                        reply.writeInt(version);
                        return true;
                    case TRANSACTION_installApp:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        installApp(data.readString(), TallarenMasResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_sendFile:
                        data.enforceInterface("com.tallaren.mas.TallarenMasExecutor");
                        ParcelFileDescriptor parcelFileDescriptor;
                        // A leading int marks whether a descriptor follows. 0 means null, and
                        // nothing is read for it. Any other value means a ParcelFileDescriptor was
                        // written next, so it is rebuilt with CREATOR before the strings. Skipping
                        // this flag would shift every later read by one field.
                        if (data.readInt() != 0) {
                            parcelFileDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                        } else {
                            parcelFileDescriptor = null;
                        }
                        // Once the optional descriptor has been consumed, the parcel holds size,
                        // name and path followed by the resolver binder. Left-to-right evaluation
                        // reads them in that order.
                        String sendFileResult = sendFile(parcelFileDescriptor, data.readString(), data.readString(), data.readString(), TallarenMasResolver.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeString(sendFileResult);
                        return true;
                    default:
                        // Codes not listed here are passed to Binder's own handling. For an
                        // unknown code this returns false, and the client's transact reports that
                        // as false.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Reached only for the descriptor query code. The reply carries the descriptor string
            // with no exception header.
            reply.writeString("com.tallaren.mas.TallarenMasExecutor");
            return true;
        }

        /**
         * Registers a fallback used by every Proxy when transact returns false. A second call
         * throws once a default is stored, even with the same object. A null argument stores
         * nothing and returns false, so a later call can still register one.
         */
        public static boolean setDefaultImpl(TallarenMasExecutor impl) {
            if (TallarenMasExecutor.Stub.Proxy.sDefaultImpl != null)
                throw new IllegalStateException("setDefaultImpl() called twice");
            if (impl != null) {
                TallarenMasExecutor.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the registered fallback, or null if none has been set. Each Proxy method checks
         * this before delegating.
         */
        public static TallarenMasExecutor getDefaultImpl() {
            return TallarenMasExecutor.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Client-side marshaller bound to one remote binder. Every method obtains two pooled
         * parcels and writes the token and arguments. It then performs a synchronous transact with
         * flags 0, so the caller blocks until the reply arrives, and recycles both parcels in
         * finally, including on exceptions.
         */
        private static class Proxy implements TallarenMasExecutor {
            /**
             * Static, so it is shared by every Proxy in the process. It is written only through
             * Stub.setDefaultImpl.
             */
            public static TallarenMasExecutor sDefaultImpl;

            /**
             * The remote binder all transactions go to; asBinder hands it back so the proxy can
             * itself be parceled.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.tallaren.mas.TallarenMasExecutor";
            }

            /**
             * The service writes the boolean as an int, 1 for true and 0 for false. Here any
             * nonzero int reads as true.
             */
            public boolean hasDeviceConnect() throws RemoteException {
                // Parcels come from a shared pool and must be recycled exactly once. The finally
                // block below does this for both parcels on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation is registered, the call is
                    // answered locally and the reply is not read. If transact returns false with
                    // no default set, the code still goes on to readException on an empty reply.
                    if (!this.mRemote.transact(1, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        return TallarenMasExecutor.Stub.getDefaultImpl().hasDeviceConnect();
                    }
                    // Reads the header written by the service. If the service reported an
                    // exception, it is rethrown here in the caller's thread; otherwise the result
                    // follows.
                    _reply.readException();
                    boolean _result = (_reply.readInt() != 0);
                    return _result;
                } finally {
                    // Runs on every exit, including the early return through the default
                    // implementation and exceptions from readException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes deviceId, method and msg, then the resolver binder, matching the read order
             * in the sendMessage case of onTransact.
             */
            public void sendMessage(String deviceId, String method, String msg, TallarenMasResolver resolver) throws RemoteException {
                IBinder iBinder;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    _data.writeString(deviceId);
                    _data.writeString(method);
                    _data.writeString(msg);
                    // A null resolver is sent as a null binder rather than rejected. The service
                    // side then receives null from asInterface.
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    if (!this.mRemote.transact(2, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().sendMessage(deviceId, method, msg, resolver);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the task id. Only the exception header is read back, so a failure inside
             * the service reaches the caller as an exception.
             */
            public void abortTask(String taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    _data.writeString(taskId);
                    if (!this.mRemote.transact(3, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().abortTask(taskId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the path, then the listener binder, which the service can keep and call back
             * later.
             */
            public void subscribeMessage(String path, WearEngineMessageResolver resolver) throws RemoteException {
                IBinder iBinder;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    _data.writeString(path);
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    if (!this.mRemote.transact(4, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().subscribeMessage(path, resolver);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the path string. Nothing besides the exception header comes back.
             */
            public void unsubscribeMessage(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    _data.writeString(path);
                    if (!this.mRemote.transact(5, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().unsubscribeMessage(path);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the resolver binder. No return value is parceled; readException only
             * confirms the call did not fail remotely.
             */
            public void getDeviceInfo(TallarenMasResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    if (!this.mRemote.transact(6, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().getDeviceInfo(resolver);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as launchApp and installApp: a package string followed by the resolver
             * binder. Only the transaction code distinguishes the three, 7 here.
             */
            public void isWearAppInstalled(String pkg,
                    TallarenMasResolver resolver) throws RemoteException {
                IBinder iBinder;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    _data.writeString(pkg);
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    if (!this.mRemote.transact(7, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().isWearAppInstalled(pkg, resolver);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Package string then resolver binder, sent with code 8.
             */
            public void launchApp(String pkg, TallarenMasResolver resolver) throws RemoteException {
                IBinder iBinder;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    _data.writeString(pkg);
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    if (!this.mRemote.transact(8, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().launchApp(pkg, resolver);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Carries only the link-status listener binder, sent with code 9.
             */
            public void subscribeLinkStatusChange(WearEngineDeviceLinkStatusResolver resolver) throws RemoteException {
                IBinder iBinder;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    if (!this.mRemote.transact(9, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().subscribeLinkStatusChange(resolver);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Three strings plus a resolver, sent with code 10. Unlike most calls that take a
             * resolver, this one also reads a string result from the reply.
             */
            public String executorLpc(String deviceId, String pkg,
                    String data, TallarenMasResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    _data.writeString(deviceId);
                    _data.writeString(pkg);
                    _data.writeString(data);
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    // When falling back, the default implementation's string is returned directly
                    // and the reply parcel is never read.
                    if (!this.mRemote.transact(10, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null)
                        return TallarenMasExecutor.Stub.getDefaultImpl().executorLpc(deviceId, pkg, data, resolver);
                    _reply.readException();
                    // readString yields null if the service returned null, so callers must handle
                    // a null result.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Carries only the token. The version comes back as a raw int after the exception
             * header.
             */
            public int getRemoteVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    if (!this.mRemote.transact(11, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null)
                        return TallarenMasExecutor.Stub.getDefaultImpl().getRemoteVersion();
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Package string then resolver binder, sent with code 12.
             */
            public void installApp(String pkg, TallarenMasResolver resolver) throws RemoteException {
                IBinder iBinder;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");
                    _data.writeString(pkg);
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    if (!this.mRemote.transact(12, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null) {
                        TallarenMasExecutor.Stub.getDefaultImpl().installApp(pkg, resolver);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Parcel layout: token, a presence int, the descriptor if present, then size, name and
             * path as strings, then the resolver binder. For example, a null fd with size "1024"
             * writes 0, then "1024", name and path. The service reads the 0, sets fd to null and
             * reads "1024" next.
             */
            public String sendFile(ParcelFileDescriptor fd, String size, String name, String path, TallarenMasResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenMasExecutor");

                    // The flag lets a null descriptor be sent; the service side branches on the
                    // same int.
                    if (fd != null) {
                        _data.writeInt(1);
                        // With flags 0, writing does not close the descriptor, so the caller keeps
                        // ownership and still has to close its own copy.
                        fd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(size);
                    _data.writeString(name);
                    _data.writeString(path);
                    if (resolver != null) {
                        iBinder = resolver.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    // The fallback receives the original fd object, not a parceled copy.
                    if (!this.mRemote.transact(13, _data, _reply, 0) &&
                            TallarenMasExecutor.Stub.getDefaultImpl() != null)
                        return TallarenMasExecutor.Stub.getDefaultImpl().sendFile(fd, size, name, path, resolver);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: void methods do nothing, queries report no connection, version 0 and
     * null strings. Because asBinder returns null, it is only usable in-process, for example as
     * the fallback passed to setDefaultImpl.
     */
    class Default implements TallarenMasExecutor {
        @Override
        public boolean hasDeviceConnect() throws RemoteException {
            // Reports no connected device.
            return false;
        }

        @Override
        public void sendMessage(String deviceId, String method, String msg, TallarenMasResolver resolver) throws RemoteException {

        }

        @Override
        public void abortTask(String taskId) throws RemoteException {

        }

        @Override
        public void subscribeMessage(String path, WearEngineMessageResolver resolver) throws RemoteException {

        }

        @Override
        public void unsubscribeMessage(String method) throws RemoteException {

        }

        @Override
        public void getDeviceInfo(TallarenMasResolver resolver) throws RemoteException {

        }

        @Override
        public void isWearAppInstalled(String pkg, TallarenMasResolver resolver) throws RemoteException {

        }

        @Override
        public void launchApp(String pkg, TallarenMasResolver resolver) throws RemoteException {

        }

        @Override
        public void subscribeLinkStatusChange(WearEngineDeviceLinkStatusResolver resolver) throws RemoteException {

        }

        @Override
        public String executorLpc(String deviceId, String pkg, String data, TallarenMasResolver resolver) throws RemoteException {
            // No result; callers of executorLpc must accept null.
            return null;
        }

        @Override
        public int getRemoteVersion() throws RemoteException {
            // 0 serves as the version when no service is available.
            return 0;
        }

        @Override
        public void installApp(String pkg, TallarenMasResolver resolver) throws RemoteException {

        }

        @Override
        public String sendFile(ParcelFileDescriptor fd, String size, String name, String path, TallarenMasResolver resolver) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            // No binder exists for this object, so it cannot be sent to another process.
            return null;
        }
    }
}
