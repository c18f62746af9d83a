/*
 * Provides a bindable background service holding one MediaPlayer that clients control through the
 * binder returned from onBind. onCreate builds the player; start resets it, sets the new path,
 * prepares asynchronously, and when preparation finishes the callback stores the length, calls the
 * listener's onPrepared and starts playback. Pause, play, seek, toggle and the getters all operate
 * on that shared player, and onDestroy stops and releases it. Exceptions are caught in nearly
 * every method, so errors surface only as ignored calls, a 0 position or a false toggle result.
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

public class SoundSceneMusicService extends Service {
    private MediaPlayer mediaPlayer;
    private String currentPath;
    /**
     * Length in milliseconds written by the prepared callback; 0 until the first track prepares
     * and stale from the previous track until the next one does.
     */
    private int duration;

    /**
     * Anonymous stub whose methods share the service's mediaPlayer, currentPath and duration
     * fields.
     */
    private Binder binder = new IMusicService.MusicServiceStub() {
        @Override
        public String getCurrentPath() throws RemoteException {
            // Reflects the last path passed to start, assigned before loading, so it is reported
            // even if loading that path failed.
            return currentPath;
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            // Reports 0 when there is no player or the position query throws.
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
            // Cached rather than read from the player, so callers get a stable value during
            // preparation.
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
                if (mediaPlayer != null) {
                    // Seeking only happens while the track is actually playing; a paused or
                    // still-preparing player ignores the request.
                    if (mediaPlayer.isPlaying()) {
                        int duration = mediaPlayer.getDuration();
                        // The target must lie within the track: for a 90000 ms track, 45000 is
                        // applied while 90001 or -5 is dropped.
                        if (msec >= 0 && msec <= duration) {
                            mediaPlayer.seekTo(msec);
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void start(String path, final OnMusicCompletionListener listener, boolean looping) throws RemoteException {
            // Silently ignores the call if the player could not be created or the path is null or
            // empty.
            if (mediaPlayer == null) return;
            if (TextUtils.isEmpty(path)) return;
            try {
                currentPath = path;
                // Puts the player back into the idle state so setDataSource is allowed regardless
                // of what was playing before.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);

                // The length is fetched only once prepared because it is not meaningful earlier; a
                // throwing listener does not stop playback from starting.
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


                // Applies the caller's looping choice per track, replacing the default set in
                // onCreate.
                mediaPlayer.setLooping(looping);

                // Does not block; playback starts later in the prepared callback.
                mediaPlayer.prepareAsync();

                // When looping is enabled MediaPlayer never reports completion, so onCompletion
                // fires only for tracks played once.
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (listener != null) {
                        try {
                            listener.onCompletion();
                        } catch (Exception e1) {
                        }
                    }
                });
            } catch (IOException e) {
                // The failed path remains stored in currentPath.
                e.printStackTrace();
            }
        }

        @Override
        public boolean toggle() throws RemoteException {
            // True means this call paused playback; false covers starting it, having no player, or
            // an exception.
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

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // All bound clients share this single binder and thus one player.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A failure here leaves mediaPlayer null, which turns every later binder call into a
            // no-op.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A playing player is stopped first, and any existing player is then released to free
            // native resources.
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
