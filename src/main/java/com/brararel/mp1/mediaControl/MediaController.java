/*
 * Keeps one process-wide player: playAudio releases the previous MediaPlayer, then opens, prepares
 * and starts the song's file synchronously, and records the song only once start succeeded, which
 * getPlayingSongDetail reports.
 */
package com.brararel.mp1.mediaControl;

import android.media.MediaPlayer;
import android.util.Log;

import com.brararel.mp1.model.SongDetail;

import java.io.IOException;

/**
 * Plays one song at a time on a MediaPlayer and keeps the song that plays.
 */
public class MediaController {
    private static MediaController instance;
    private MediaPlayer player;
    private SongDetail playingSongDetail;

    /**
     * Created lazily on the first call; synchronized so that two threads cannot each create one.
     */
    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    /**
     * Ends what played before and plays the song's file. Where the file cannot be played, no song
     * is playing afterwards.
     */
    public void playAudio(SongDetail song) {
        if (this.player != null) {
            this.player.release();
        }
        // Cleared before the attempt, so a failed file leaves null even when another song played
        // before.
        this.playingSongDetail = null;
        this.player = new MediaPlayer();
        try {
            this.player.setDataSource(song.getPath());
            this.player.prepare();
            this.player.start();
            this.playingSongDetail = song;
        } catch (IOException e) {
            Log.e("MediaController", "Cannot play " + song.getPath(), e);
        }
    }

    /**
     * The song that plays, null before any.
     */
    public SongDetail getPlayingSongDetail() {
        return this.playingSongDetail;
    }
}
