// What a music service tells its caller about the track it started.
package com.galmenex;

interface OnMusicCompletionListener {
    void onPrepared();

    void onCompletion();
}
