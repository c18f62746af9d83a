/*
 * Plays a short sound from a raw resource or from a file path. Each call builds its own SoundPool
 * on the music stream, loads one sample and matches the volume to the current music volume. It
 * plays the sound after 200 ms through a Handler and releases the pool 2.5 s later, so the calling
 * thread needs a Looper.
 */
package com.galmenex.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;

public class SoundUtils {

    /**
     * 播放音效资源
     */
    public static void playSoundResource(final Context context, int rawId) {
        if (context == null) {
            return;
        }
        // 新建一个soundPool, 加载音频文件，设置最大音频流为4个

        // Android 5.0以上的新API
        SoundPool.Builder builder = new SoundPool.Builder();
        // 传入音频数量
        builder.setMaxStreams(4);
        // AudioAttributes是一个封装音频各种属性的类
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        // 设置音频流的合适属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        // A new pool per call, so overlapping calls share no streams or samples.
        final SoundPool soundPool = builder.build();

        // Holds the single sample id under key 1 for the delayed runnable to read.
        final HashMap<Integer, Integer> sampleIdsMap = new HashMap<>();
        // Loading is asynchronous, which is why play is posted with a delay rather than issued
        // here.
        int sampleId = soundPool.load(context, rawId, 1);
        sampleIdsMap.put(1, sampleId);

        // 获取系统音量服务
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        // Falls back to half volume if reading the stream volume throws.
        float volume = 0.5f;
        try {
            // 获取当前音乐音量
            float current = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 音乐最大音量
            float max = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // For example, current 6 and max 15 give 0.4, used for both the left and right
            // channels.
            volume = current / max;
        } catch (Exception ignored) {
        }
        final float playVolume = volume;

        //增加延迟 播放音乐
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (soundPool == null || sampleIdsMap == null) {
                    return;
                }

                // A missing id still releases the pool, so the early return does not skip cleanup.
                Integer sampleIdTemp = sampleIdsMap.get(1);
                if (sampleIdTemp == null) {
                    releaseLater(soundPool);
                    return;
                }

                // Priority 1, loop 0 and rate 1f, so the sound plays once at normal speed.
                soundPool.play(sampleIdTemp, playVolume, playVolume, 1, 0, 1f);
                // 延期稍久一点，以便播完音乐
                releaseLater(soundPool);
            }
        }, 200);
    }

    /**
     * 播放音效文件
     */
    public static void playSoundFile(final Context context, String soundFile) {
        if (context == null || TextUtils.isEmpty(soundFile)) {
            return;
        }
        // 新建一个soundPool, 加载音频文件，设置最大音频流为4个

        // Android 5.0以上的新API
        SoundPool.Builder builder = new SoundPool.Builder();
        // 传入音频数量
        builder.setMaxStreams(4);
        // AudioAttributes是一个封装音频各种属性的类
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        // 设置音频流的合适属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        final SoundPool soundPool = builder.build();

        final HashMap<Integer, Integer> sampleIdsMap = new HashMap<>();
        // Same flow as playSoundResource, except the sample comes from a file path.
        int sampleId = soundPool.load(soundFile, 1);
        sampleIdsMap.put(1, sampleId);

        // 获取系统音量服务
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        float volume = 0.5f;
        try {
            // 获取当前音乐音量
            float current = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 音乐最大音量
            float max = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume = current / max;
        } catch (Exception ignored) {
        }
        final float playVolume = volume;

        //增加延迟 播放音乐
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (soundPool == null || sampleIdsMap == null) {
                    return;
                }

                Integer sampleIdTemp = sampleIdsMap.get(1);
                if (sampleIdTemp == null) {
                    releaseLater(soundPool);
                    return;
                }

                soundPool.play(sampleIdTemp, playVolume, playVolume, 1, 0, 1f);
                // 延期稍久一点，以便播完音乐
                releaseLater(soundPool);
            }
        }, 200);
    }

    /**
     * Releasing 2.5 s after play gives a short sound time to finish; release also frees the pool's
     * loaded sample.
     */
    private static void releaseLater(final SoundPool soundPool) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (soundPool != null) {
                    soundPool.release();
                }
            }
        }, 2500);
    }
}
