/*
 * A bound service that owns a single MediaPlayer and lets clients drive it through the
 * IMusicService binder. onCreate creates the player, the binder's start, play, pause and seek
 * methods act on it, and onDestroy stops and releases it. The binder methods share the player and
 * currentPath. play, pause and seek only act usefully after start has set a source, because they
 * depend on the player's state.
 */
package com.galmenex.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galmenex.IMusicService;
import com.galmenex.OnMusicCompletionListener;

import java.io.IOException;

public class BackgroundMusicService extends Service {

    /**
     * Created in onCreate and left null if construction threw. Every binder method checks it for
     * null before using it.
     */
    private MediaPlayer player;
    /**
     * start assigns this before calling setDataSource, so it holds the requested path even when
     * loading that path fails.
     */
    private String currentPath;

    /**
     * onBind returns this single instance, so every bound client controls the same player.
     */
    private Binder binder = new IMusicService.MusicServiceStub() {

        @Override
        public String getCurrentPath() throws RemoteException {
            return currentPath;
        }

        @Override
        public void pause() throws RemoteException {
            // MediaPlayer throws IllegalStateException when it is called in the wrong state. Such
            // errors are swallowed here, so the caller sees no failure.
            try {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
            } catch (Throwable t) {

            }
        }

        @Override
        public void play() throws RemoteException {
            try {
                // Starts only if not already playing. Before any start(path) has prepared a
                // source, player.start fails and the catch ignores it.
                if (player != null && !player.isPlaying()) {
                    player.start();
                }
            } catch (Throwable t) {
            }
        }

        @Override
        public void seek() throws RemoteException {
            try {
                // Acts only while playing and jumps to 12 seconds before the end. For example, a
                // duration of 180000 ms seeks to 168000. Tracks of 12000 ms or shorter are left
                // where they are.
                if (player != null && player.isPlaying()) {
                    int duration = player.getDuration();
                    int delta = 12000;
                    if (duration > delta) {
                        player.seekTo(duration - delta);
                    }
                }
            } catch (Throwable t) {

            }
        }

        @Override
        public void start(String path, OnMusicCompletionListener listener) throws RemoteException {
            // A null or empty path, or a missing player, makes the call a no-op that keeps the
            // current track and currentPath.
            if (player != null && !TextUtils.isEmpty(path)) {
                try {
                    currentPath = path;
                    // reset returns the player to the idle state, which setDataSource requires,
                    // even while a previous track is playing.
                    player.reset();
                    player.setDataSource(path);
                    // reset clears the looping flag, so it is set again for each track.
                    player.setLooping(true);
                    // The listener is registered before prepareAsync so the prepared event is not
                    // missed. Playback then begins asynchronously once preparation finishes.
                    player.setOnPreparedListener(mp -> {
                        if (!player.isPlaying()) {
                            player.start();
                        }
                    });
                    player.prepareAsync();
                    // Any exception from the client callback, including RemoteException from a
                    // client that has gone away, is ignored so playback is not disturbed.
                    player.setOnCompletionListener(mp -> {
                        if (listener != null) {
                            try {
                                listener.onCompletion();
                            } catch (Exception t) {

                            }
                        }
                    });
                } catch (IOException ioException) {
                    // Only logged. currentPath already holds the new path, even though it failed
                    // to load.
                    ioException.printStackTrace();
                }
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            player = new MediaPlayer();
            // Looping is set here and again per track in start, since reset clears it.
            player.setLooping(true);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onDestroy() {
        // Stops the player only if it is playing, then releases it in either case. After release
        // the player must not be used again.
        super.onDestroy();
        try {
            if (player!= null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
