package com.galmenex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The music services' binder interface, in the form that aidl generates, written by hand: the
 * services overload start and seek, which AIDL does not allow. The services run in the app's own
 * process, so asInterface hands back the service's binder object itself. Each service implements
 * the methods it supports; the others do nothing.
 */
public interface IMusicService extends IInterface {
    String getCurrentPath() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    default void start(String path) throws RemoteException {
        start(path, null);
    }

    default void start(String path, OnMusicCompletionListener listener) throws RemoteException {
        start(path, listener, true);
    }

    default void start(String path, OnMusicCompletionListener listener, boolean looping) throws RemoteException {
    }

    /** Jumps close to the end of the track. */
    default void seek() throws RemoteException {
    }

    default void seek(int msec) throws RemoteException {
    }

    default int getCurrentPosition() throws RemoteException {
        return 0;
    }

    default int getDuration() throws RemoteException {
        return 0;
    }

    /** Pauses a playing track or plays a paused one; true when it plays afterwards. */
    default boolean toggle() throws RemoteException {
        return false;
    }

    abstract class MusicServiceStub extends Binder implements IMusicService {
        private static final String DESCRIPTOR = "com.galmenex.IMusicService";

        public MusicServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMusicService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMusicService ? (IMusicService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
