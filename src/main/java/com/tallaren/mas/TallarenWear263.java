/*
 * Defines a Binder IPC interface of seventeen calls: connection and version queries, listener
 * registration and removal, messaging, app launch and install, and file transfer to a device. Stub
 * is the service side, and its onTransact checks the interface token, reads the arguments from the
 * incoming Parcel in a fixed order, calls the matching abstract method and writes a reply. Proxy
 * is the client side, and each of its interface methods writes the token and arguments in that
 * same order, sends them with the matching transaction code and reads the reply. When transact
 * returns false, a Proxy passes the call to a process-wide default implementation, if
 * Stub.setDefaultImpl has stored one. Default implements every method as a no-op.
 */
package com.tallaren.mas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Contract shared by the in-process implementation (a Stub subclass), the cross-process Proxy and
 * Default, and every method throws RemoteException so a caller must handle a failed or dead binder
 * link.
 */
public interface TallarenWear263 extends IInterface {

    /**
     * Synchronous query whose boolean travels back in the reply Parcel as an int, 1 for true and 0
     * for false.
     */
    boolean hasDeviceConnect() throws RemoteException;

    /**
     * Synchronous query whose int result is written to the reply Parcel as is.
     */
    int getMasVersion() throws RemoteException;

    /**
     * Hands the service a resolver binder, and the reply carries no value, only the exception
     * header.
     */
    void registerRpcLogListener(WearEngineMessageResolver resolver) throws RemoteException;

    /**
     * Returns nothing, so the resolver binder is the only way back to the caller that this
     * signature offers; the JSON payload is passed as an opaque string.
     */
    void execLpc(String srcPackageName, String lpcJsonData, WearEngineProgressResolver resolver) throws RemoteException;

    /**
     * The listener is sent as a strong binder next to the caller's package name, and
     * unregisterDeviceLinkStatusListener takes just that package name.
     */
    void registerDeviceLinkStatusListener(String srcPackageName, WearEngineDeviceLinkStatusResolver resolver) throws RemoteException;

    /**
     * Takes only the package name, so whatever pairing exists on the service side can be keyed by
     * no more than that string.
     */
    void unregisterDeviceLinkStatusListener(String srcPackageName) throws RemoteException;

    /**
     * Void call whose information can reach the caller only through the progress resolver passed
     * with it.
     */
    void getDeviceInfo(String srcPackageName, WearEngineProgressResolver resolver) throws RemoteException;

    /**
     * Despite the is-prefix the method returns void, so the answer cannot come back in the reply
     * Parcel and has to travel through the resolver.
     */
    void isWearAppInstalled(String srcPackageName, String destPackageName, WearEngineProgressResolver resolver) throws RemoteException;

    /**
     * Carries a source and a destination package name and a progress resolver, and nothing comes
     * back in the reply except the exception header.
     */
    void launchApp(String srcPackageName, String destPackageName, WearEngineProgressResolver resolver) throws RemoteException;

    /**
     * The message body is written as a plain string after the two package names.
     */
    void sendMessage(String srcPackageName, String destPackageName, String messageBody, WearEngineProgressResolver resolver) throws RemoteException;

    /**
     * The register and unregister heartbeat calls both take the same pair of source and
     * destination package names.
     */
    void registerHearBeatListener(String srcPackageName, String destPackageName, WearEngineHearBeatResolver resolver) throws RemoteException;

    /**
     * Takes the same package pair as registerHearBeatListener but no resolver.
     */
    void unregisterHearBeatListener(String srcPackageName, String destPackageName) throws RemoteException;

    /**
     * Pairs with unregisterMessageListener, which takes the same two package names.
     */
    void registerMessageListener(String srcPackageName, String destPackageName, WearEngineMessageResolver resolver) throws RemoteException;

    /**
     * Removal is named only by the two package strings, so no resolver crosses the link.
     */
    void unregisterMessageListener(String srcPackageName, String destPackageName) throws RemoteException;

    /**
     * The file travels as a ParcelFileDescriptor and the name as a separate string, and the
     * descriptor may be null because a presence flag is written before it.
     */
    void sendFile(ParcelFileDescriptor servicePara, String fileName, String destPackageName, String appPackageName, WearEngineProgressResolver resolver) throws RemoteException;

    /**
     * Argument order differs from sendFile: the package name comes first and the descriptor
     * second, and Stub reads them in that order.
     */
    void installApp(String srcPackageName, ParcelFileDescriptor parcelFileDescriptor, String destPackageName, WearEngineProgressResolver resolver) throws RemoteException;

    /**
     * Same wire shape as registerMessageListener (two strings then a resolver binder), sent with
     * its own transaction code.
     */
    void subscribeAuthMessage(String srcPackageName, String destPackageName, WearEngineMessageResolver resolver) throws RemoteException;

    /**
     * Service-side base class: a concrete service extends Stub and implements the interface
     * methods, and Binder delivers incoming calls to onTransact, which unpacks the arguments and
     * dispatches to them.
     */
    public abstract static class Stub extends Binder implements TallarenWear263 {
        /**
         * The same text appears as a literal in every attachInterface, queryLocalInterface, token
         * write and enforceInterface call in this file, so a change here alone would not change
         * any of them and both peers would have to change together.
         */
        private static final String DESCRIPTOR = "com.tallaren.mas.TallarenWear263";
        /**
         * Codes 1 to 17 follow the declaration order of the interface methods; Proxy sends these
         * constants while onTransact switches on the bare numbers, so renumbering one side without
         * the other routes calls to the wrong method.
         */
        static final int TRANSACTION_hasDeviceConnect = 1;
        static final int TRANSACTION_getMasVersion = 2;
        static final int TRANSACTION_registerRpcLogListener = 3;
        static final int TRANSACTION_execLpc = 4;
        static final int TRANSACTION_registerDeviceLinkStatusListener = 5;
        static final int TRANSACTION_unregisterDeviceLinkStatusListener = 6;
        static final int TRANSACTION_getDeviceInfo = 7;
        static final int TRANSACTION_isWearAppInstalled = 8;
        static final int TRANSACTION_launchApp = 9;
        static final int TRANSACTION_sendMessage = 10;
        static final int TRANSACTION_registerHearBeatListener = 11;
        static final int TRANSACTION_unregisterHearBeatListener = 12;
        static final int TRANSACTION_registerMessageListener = 13;
        static final int TRANSACTION_unregisterMessageListener = 14;
        static final int TRANSACTION_sendFile = 15;
        static final int TRANSACTION_installApp = 16;
        static final int TRANSACTION_subscribeAuthMessage = 17;

        /**
         * attachInterface records this object under the descriptor, so queryLocalInterface on this
         * binder inside the same process returns it and asInterface can skip the Proxy.
         */
        public Stub() {
            this.attachInterface(this, "com.tallaren.mas.TallarenWear263");
        }

        /**
         * Turns a raw binder into the interface: null gives null, a binder from this process that
         * was attached under the descriptor gives the object itself with direct calls, and any
         * other binder is wrapped in a new Proxy that marshals each call.
         */
        public static TallarenWear263 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.tallaren.mas.TallarenWear263");
                // The instanceof test ensures that a local object attached under this descriptor
                // but not implementing the interface is wrapped in a Proxy rather than cast.
                return (TallarenWear263)(iin != null && iin instanceof TallarenWear263 ? (TallarenWear263)iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads the values in exactly the order the matching Proxy method wrote them,
         * runs the call and writes the no-exception header before any result; returning true marks
         * the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1: {
                    // enforceInterface reads the token that Proxy wrote first, so it has to come
                    // before any argument read, and a token with a different descriptor makes it
                    // throw instead of dispatching.
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    boolean _result = this.hasDeviceConnect();
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0, and Proxy.hasDeviceConnect treats any nonzero
                    // int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    int _result1 = this.getMasVersion();
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // The binder read from the Parcel is converted with the resolver type's own
                    // Stub.asInterface before being handed to the implementation.
                    this.registerRpcLogListener(com.tallaren.mas.WearEngineMessageResolver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // Read order is package name, JSON string, then resolver binder, matching
                    // Proxy.execLpc.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    WearEngineProgressResolver _arg2 = com.tallaren.mas.WearEngineProgressResolver.Stub.asInterface(data.readStrongBinder());
                    this.execLpc(_arg0, _arg1, _arg2);
                    // Void calls still write the no-exception header, because Proxy always calls
                    // readException on the reply when transact succeeds.
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    String _arg0 = data.readString();
                    // Here the second value read is a binder, not a string, since this call
                    // carries only a package name and a resolver.
                    WearEngineDeviceLinkStatusResolver _arg1 = com.tallaren.mas.WearEngineDeviceLinkStatusResolver.Stub.asInterface(data.readStrongBinder());
                    this.registerDeviceLinkStatusListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // A single string is the whole argument list for this code.
                    String _arg0 = data.readString();
                    this.unregisterDeviceLinkStatusListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    String _arg0 = data.readString();
                    // Same order as Proxy.getDeviceInfo: package name first, then the resolver
                    // binder.
                    WearEngineProgressResolver _arg1 = com.tallaren.mas.WearEngineProgressResolver.Stub.asInterface(data.readStrongBinder());
                    this.getDeviceInfo(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // The first string is the source package and the second the destination, in
                    // the order of the interface declaration.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    WearEngineProgressResolver _arg2 = com.tallaren.mas.WearEngineProgressResolver.Stub.asInterface(data.readStrongBinder());
                    this.isWearAppInstalled(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // Same layout as code 8 (two strings then a progress resolver), dispatched to
                    // launchApp.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    WearEngineProgressResolver _arg2 = com.tallaren.mas.WearEngineProgressResolver.Stub.asInterface(data.readStrongBinder());
                    this.launchApp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // Three strings in a row: source package, destination package, then the
                    // message body, followed by the resolver.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    WearEngineProgressResolver _arg3 = com.tallaren.mas.WearEngineProgressResolver.Stub.asInterface(data.readStrongBinder());
                    this.sendMessage(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The third value is converted to the heartbeat resolver type, not the
                    // progress resolver used by most other codes.
                    WearEngineHearBeatResolver _arg2 = com.tallaren.mas.WearEngineHearBeatResolver.Stub.asInterface(data.readStrongBinder());
                    this.registerHearBeatListener(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // Only the two package strings are read, as Proxy.unregisterHearBeatListener
                    // writes no binder.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.unregisterHearBeatListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The message resolver type is also used by codes 3 and 17.
                    WearEngineMessageResolver _arg2 = com.tallaren.mas.WearEngineMessageResolver.Stub.asInterface(data.readStrongBinder());
                    this.registerMessageListener(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // Two strings and no binder, matching Proxy.unregisterMessageListener.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.unregisterMessageListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // sendFile puts the optional descriptor first, so it is decoded before any of
                    // the strings.
                    ParcelFileDescriptor _arg0;
                    // Presence flag written by Proxy.sendFile: 0 means the argument was null and
                    // nothing follows, any other value means a ParcelFileDescriptor follows and
                    // CREATOR rebuilds it.
                    if (0 != data.readInt()) {
                        _arg0 = (ParcelFileDescriptor)ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    // After the optional descriptor come the file name, destination package and
                    // app package, in that order.
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    WearEngineProgressResolver _arg4 = com.tallaren.mas.WearEngineProgressResolver.Stub.asInterface(data.readStrongBinder());
                    this.sendFile(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case 16: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    // For installApp the package string precedes the optional descriptor, the
                    // reverse of case 15.
                    String _arg0 = data.readString();
                    ParcelFileDescriptor _arg1;
                    // Same null flag as in case 15: zero leaves the descriptor null.
                    if (0 != data.readInt()) {
                        _arg1 = (ParcelFileDescriptor)ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    // The destination package comes after the descriptor and before the resolver.
                    String _arg2 = data.readString();
                    WearEngineProgressResolver _arg3 = com.tallaren.mas.WearEngineProgressResolver.Stub.asInterface(data.readStrongBinder());
                    this.installApp(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    data.enforceInterface("com.tallaren.mas.TallarenWear263");
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // Arguments read the same way as code 13 and dispatched to
                    // subscribeAuthMessage.
                    WearEngineMessageResolver _arg2 = com.tallaren.mas.WearEngineMessageResolver.Stub.asInterface(data.readStrongBinder());
                    this.subscribeAuthMessage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // For this code the reply holds only the descriptor string, with no token check
                // and no exception header.
                case 1598968902:
                    reply.writeString("com.tallaren.mas.TallarenWear263");
                    return true;
                default:
                    // Any other code goes to Binder's own onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Stores a process-wide fallback that every Proxy uses when transact returns false; a null
         * argument returns false and stores nothing, while any call after a non-null one has been
         * stored throws IllegalStateException, even with null.
         */
        public static boolean setDefaultImpl(TallarenWear263 impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl has stored a non-null implementation.
         */
        public static TallarenWear263 getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Client-side wrapper around a binder from another process; each method obtains two pooled
         * Parcels, marshals the token and arguments, makes a blocking transact call with flags 0,
         * and recycles both Parcels in finally.
         */
        private static class Proxy implements TallarenWear263 {
            /**
             * Static, so it is shared by every Proxy in the process; it is written only by
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static TallarenWear263 sDefaultImpl;
            /**
             * Remote binder passed in by asInterface; asBinder returns it, so passing a Proxy
             * across another binder call passes the underlying remote object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same descriptor string that each call writes as its interface token.
             */
            public String getInterfaceDescriptor() {
                return "com.tallaren.mas.TallarenWear263";
            }

            public boolean hasDeviceConnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Starts at false; it stays false only if readInt returns 0, since a false
                // transact with a default stored returns early and a thrown exception skips the
                // return.
                boolean _result = false;

                try {
                    // The token must be the first thing written, since Stub.onTransact checks it
                    // before reading any argument.
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_hasDeviceConnect, _data, _reply, 0);
                    // The default implementation is used only when transact reports false and one
                    // has been set; when no default is set, the code falls through and reads the
                    // reply as usual.
                    if (!_status && TallarenWear263.Stub.getDefaultImpl() != null) {
                        // Returning from inside try still runs the finally block, so both Parcels
                        // are recycled on this path as well.
                        boolean _defaultResult = TallarenWear263.Stub.getDefaultImpl().hasDeviceConnect();
                        return _defaultResult;
                    }

                    // readException rethrows, in this process, an exception that the remote side
                    // wrote in place of the no-exception header; otherwise it returns and the
                    // result int can be read.
                    _reply.readException();
                    // Any nonzero value counts as true, matching the 1 or 0 written by Stub case
                    // 1.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same flow as hasDeviceConnect with the test inverted: the reply is read when
             * transact succeeded or no default exists, and the default is called otherwise.
             */
            public int getMasVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getMasVersion, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The int is returned as the remote wrote it, so an implementation
                        // returning 0 and the Default class look the same to a caller.
                        _result = _reply.readInt();
                        return _result;
                    }

                    // Reached only when transact returned false and a default implementation is
                    // stored.
                    _result = TallarenWear263.Stub.getDefaultImpl().getMasVersion();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }


            /**
             * Sends only the token and a resolver binder; a successful call ends with
             * readException and reads nothing else from the reply.
             */
            public void registerRpcLogListener(WearEngineMessageResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    // A null resolver is written as a null binder, so Stub reads null in the same
                    // slot and later arguments stay aligned.
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_registerRpcLogListener, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().registerRpcLogListener(resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes the package name, the JSON string and the resolver binder in the order Stub
             * case 4 reads them.
             */
            public void execLpc(String srcPackageName, String lpcJsonData, WearEngineProgressResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(srcPackageName);
                    _data.writeString(lpcJsonData);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_execLpc, _data, _reply, 0);
                    // On success the reply holds only the exception header, and readException
                    // surfaces any exception the service wrote.
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    // The fallback gets the original Java arguments, not the Parcel, so it sees
                    // exactly what the caller passed.
                    TallarenWear263.Stub.getDefaultImpl().execLpc(srcPackageName, lpcJsonData, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes the package name and then the listener binder, the order Stub case 5 expects.
             */
            public void registerDeviceLinkStatusListener(String srcPackageName, WearEngineDeviceLinkStatusResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(srcPackageName);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_registerDeviceLinkStatusListener, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().registerDeviceLinkStatusListener(srcPackageName, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Sends only the package name; like the other void calls it still waits for the reply
             * and checks it for an exception.
             */
            public void unregisterDeviceLinkStatusListener(String srcPackageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(srcPackageName);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_unregisterDeviceLinkStatusListener, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().unregisterDeviceLinkStatusListener(srcPackageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes the package name then the resolver binder, the order Stub case 7 reads.
             */
            public void getDeviceInfo(String srcPackageName, WearEngineProgressResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(srcPackageName);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().getDeviceInfo(srcPackageName, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Sends source package, destination package and the resolver binder; no answer is read
             * from the reply Parcel.
             */
            public void isWearAppInstalled(String srcPackageName, String destPackageName, WearEngineProgressResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(srcPackageName);
                    _data.writeString(destPackageName);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_isWearAppInstalled, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().isWearAppInstalled(srcPackageName, destPackageName, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Same wire layout as isWearAppInstalled but sent with code 9.
             */
            public void launchApp(String srcPackageName, String destPackageName, WearEngineProgressResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(srcPackageName);
                    _data.writeString(destPackageName);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_launchApp, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().launchApp(srcPackageName, destPackageName, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes the two package names, then the body, then the resolver; swapping any two
             * writes would make Stub case 10 read each string into the wrong parameter.
             */
            public void sendMessage(String srcPackageName, String destPackageName, String messageBody, WearEngineProgressResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(srcPackageName);
                    _data.writeString(destPackageName);
                    _data.writeString(messageBody);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().sendMessage(srcPackageName, destPackageName, messageBody, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The heartbeat resolver binder is written last, after both package names.
             */
            public void registerHearBeatListener(String srcPackageName, String destPackageName, WearEngineHearBeatResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(srcPackageName);
                    _data.writeString(destPackageName);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_registerHearBeatListener, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().registerHearBeatListener(srcPackageName, destPackageName, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void unregisterHearBeatListener(String s, String s1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(s);
                    _data.writeString(s1);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_unregisterHearBeatListener, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().unregisterHearBeatListener(s, s1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerMessageListener(String s, String s1, WearEngineMessageResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(s);
                    _data.writeString(s1);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_registerMessageListener, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().registerMessageListener(s, s1, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterMessageListener(String s, String s1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(s);
                    _data.writeString(s1);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_unregisterMessageListener, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().unregisterMessageListener(s, s1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendFile(ParcelFileDescriptor servicePara, String fileName, String destPackageName, String appPackageName, WearEngineProgressResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    // A 1 or 0 flag is written before the descriptor so the receiving side can
                    // tell null from present; for a non-null descriptor, writeToParcel with flags
                    // 0 writes it right after the flag.
                    if (servicePara != null) {
                        _data.writeInt(1);
                        servicePara.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The three strings follow in the order file name, destination package, app
                    // package.
                    _data.writeString(fileName);
                    _data.writeString(destPackageName);
                    _data.writeString(appPackageName);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendFile, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    // The fallback receives the same descriptor object the caller passed.
                    TallarenWear263.Stub.getDefaultImpl().sendFile(servicePara, fileName, destPackageName, appPackageName, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installApp(String s, ParcelFileDescriptor parcelFileDescriptor, String s1, WearEngineProgressResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(s);
                    // Same presence flag as in sendFile: 1 then the descriptor for a non-null
                    // argument, a bare 0 for null.
                    if (parcelFileDescriptor != null) {
                        _data.writeInt(1);
                        parcelFileDescriptor.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeString(s1);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_installApp, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().installApp(s, parcelFileDescriptor, s1, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribeAuthMessage(String s, String s1, WearEngineMessageResolver resolver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tallaren.mas.TallarenWear263");
                    _data.writeString(s);
                    _data.writeString(s1);
                    _data.writeStrongBinder(resolver != null ? resolver.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_subscribeAuthMessage, _data, _reply, 0);
                    if (_status || TallarenWear263.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    TallarenWear263.Stub.getDefaultImpl().subscribeAuthMessage(s, s1, resolver);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: queries return false and 0, void calls do nothing, and asBinder
     * returns null, so it is not backed by any binder.
     */
    public static class Default implements TallarenWear263 {
        @Override
        public IBinder asBinder() {
            // Returning null means no binder stands behind an instance of this class.
            return null;
        }

        @Override
        public boolean hasDeviceConnect() throws RemoteException {
            // Reports no connection.
            return false;
        }

        @Override
        public int getMasVersion() throws RemoteException {
            // Returns 0 as the version.
            return 0;
        }

        @Override
        public void registerRpcLogListener(WearEngineMessageResolver resolver) throws RemoteException {
        }

        @Override
        public void execLpc(String srcPackageName, String lpcJsonData, WearEngineProgressResolver resolver) throws RemoteException {
        }

        @Override
        public void registerDeviceLinkStatusListener(String srcPackageName, WearEngineDeviceLinkStatusResolver resolver) throws RemoteException {
        }

        @Override
        public void unregisterDeviceLinkStatusListener(String srcPackageName) throws RemoteException {
        }

        @Override
        public void getDeviceInfo(String srcPackageName, WearEngineProgressResolver resolver) throws RemoteException {
        }

        @Override
        public void isWearAppInstalled(String srcPackageName, String destPackageName, WearEngineProgressResolver resolver) throws RemoteException {
        }

        @Override
        public void launchApp(String srcPackageName, String destPackageName, WearEngineProgressResolver resolver) throws RemoteException {
        }

        @Override
        public void sendMessage(String srcPackageName, String destPackageName, String messageBody, WearEngineProgressResolver resolver) throws RemoteException {
        }

        @Override
        public void registerHearBeatListener(String srcPackageName, String destPackageName, WearEngineHearBeatResolver resolver) throws RemoteException {
        }

        @Override
        public void unregisterHearBeatListener(String srcPackageName, String destPackageName) throws RemoteException {
        }

        @Override
        public void registerMessageListener(String srcPackageName, String destPackageName, WearEngineMessageResolver resolver) throws RemoteException {
        }

        @Override
        public void unregisterMessageListener(String srcPackageName, String destPackageName) throws RemoteException {
        }

        @Override
        public void sendFile(ParcelFileDescriptor servicePara, String fileName, String destPackageName, String appPackageName, WearEngineProgressResolver resolver) throws RemoteException {
        }

        @Override
        public void installApp(String srcPackageName, ParcelFileDescriptor parcelFileDescriptor, String destPackageName, WearEngineProgressResolver resolver) throws RemoteException {
        }

        @Override
        public void subscribeAuthMessage(String srcPackageName, String destPackageName, WearEngineMessageResolver resolver) throws RemoteException {
        }
    }
}
