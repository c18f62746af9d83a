/*
 * Runs a bindable service that owns a single MediaPlayer and exposes playback control to clients
 * through the binder that onBind returns. The player is created once in onCreate; start resets it,
 * loads a new path, prepares it asynchronously, and the prepared callback records the track
 * length, notifies the caller's listener and begins playback. The other binder calls act on that
 * same player, and onDestroy stops and releases it. Nearly every call swallows its exceptions, so
 * a failure shows up only as a no-op, a 0 position or a false result.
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

public class MeditationModeMusicService extends Service {
    /**
     * Track length in milliseconds, cached by the prepared callback; it is 0 before the first
     * prepare and keeps the previous track's value until a new prepare finishes.
     */
    private int duration;
    private MediaPlayer mediaPlayer;
    /**
     * Anonymous stub whose methods read and write the enclosing service's mediaPlayer, currentPath
     * and duration fields.
     */
    private Binder binder = new IMusicService.MusicServiceStub() {

        @Override
        public String getCurrentPath() throws RemoteException {
            // Set at the start of start, before preparation, so this reports the requested path
            // even when loading it later fails.
            return currentPath;
        }


        @Override
        public int getCurrentPosition() throws RemoteException {
            // Yields 0 when the player was never created or when the query throws, for example in
            // a state where position is not available.
            try {
                if (mediaPlayer != null) {
                    return mediaPlayer.getCurrentPosition();
                }
            } catch (Exception e) {

            }
            return 0;
        }

        @Override
        public int getDuration() throws RemoteException {
            // Returns the cached value rather than querying the player, so it stays valid while a
            // new track is still preparing.
            return duration;
        }

        @Override
        public void pause() throws RemoteException {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void play() throws RemoteException {
            try {
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void seek(int msec) throws RemoteException {
            try {
                // Only seeks inside the track: with a 60000 ms track, 75000 or -1 is ignored and
                // 30000 is applied.
                int duration = mediaPlayer.getDuration();
                if (msec >= 0 && msec <= duration) {
                    mediaPlayer.seekTo(msec);
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void start(String path, final OnMusicCompletionListener listener, boolean looping) throws RemoteException {
            // Returns quietly when player creation failed in onCreate or the path is null or
            // empty.
            if (mediaPlayer == null) return;
            if (TextUtils.isEmpty(path)) return;
            try {
                currentPath = path;
                // Reset returns the player to its idle state, which is required before a new data
                // source can be set, whatever the previous track was doing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);

                // Duration is read here because it is only meaningful once preparation completes;
                // listener exceptions are swallowed so playback still starts.
                mediaPlayer.setOnPreparedListener(mp -> {
                    duration = mediaPlayer.getDuration();
                    if (listener != null) {
                        try {
                            listener.onPrepared();
                        } catch (Exception e) {
                        }
                    }
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                });


                // Overrides the looping flag set in onCreate for each new track.
                mediaPlayer.setLooping(looping);

                // Returns immediately; actual playback begins in the prepared callback above.
                mediaPlayer.prepareAsync();

                // While looping is on, MediaPlayer does not report completion, so the listener
                // only hears of it for non-looping tracks.
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (listener != null) {
                        try {
                            listener.onCompletion();
                        } catch (Exception e1) {
                        }
                    }
                });
            } catch (IOException e) {
                // currentPath has already been updated to the path that failed to load.
                e.printStackTrace();
            }
        }

        @Override
        public boolean toggle() throws RemoteException {
            // Returns true only when this call paused playback; starting playback, a missing
            // player or an exception all give false.
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        return true;
                    } else {
                        mediaPlayer.start();
                    }
                }
            } catch (Exception e) {
            }
            return false;
        }
    };
    private String currentPath;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client receives the same binder and so controls the same player.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If creation throws, mediaPlayer stays null and every binder call becomes a no-op.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops only a playing player, then releases it in both cases to free its native
            // resources.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
