// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager), written from this app's
// callers: the one shared playback state (which player, its tag and list position, playing or not).
// Nothing is decoded; a player is only marked as playing.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer player;
    private boolean playing;
    private boolean pausedByHost;
    private String playTag = "";
    private int playPosition = -1;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Used by the players: this one now owns playback; the previous one shows stopped. */
    public void setCurrentPlayer(StandardGSYVideoPlayer current, boolean isPlaying) {
        if (player != null && player != current) player.onPlayStateChanged(false);
        player = current;
        playTag = current.getPlayTag();
        playPosition = current.getPlayPosition();
        setPlaying(isPlaying);
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return player;
    }

    public String getPlayTag() {
        return playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        setPlaying(false);
    }

    public void stop() {
        setPlaying(false);
    }

    /** Forgets the player: nothing plays, tag "" and position -1. */
    public void releaseMediaPlayer() {
        setPlaying(false);
        player = null;
        playTag = "";
        playPosition = -1;
    }

    private void setPlaying(boolean isPlaying) {
        playing = isPlaying;
        if (player != null) player.onPlayStateChanged(isPlaying);
    }

    public static void releaseAllVideos() {
        INSTANCE.releaseMediaPlayer();
    }

    /** Host screen paused: a playing video pauses and resumes on onResume. */
    public static void onPause() {
        if (INSTANCE.playing) {
            INSTANCE.pause();
            INSTANCE.pausedByHost = true;
        }
    }

    /**
     * seek is ignored because nothing decodes here; the library can seek back to the last
     * position.
     */
    public static void onResume(boolean seek) {
        if (INSTANCE.pausedByHost && INSTANCE.player != null) INSTANCE.setPlaying(true);
        INSTANCE.pausedByHost = false;
    }

    public static boolean isFullState(Activity activity) {
        return activity.findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID) != null;
    }

    /** Leaves full screen if this screen shows it; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        View full = context instanceof Activity ? ((Activity) context).findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID) : null;
        if (full == null) return false;
        ((StandardGSYVideoPlayer) full).clearFullscreen();
        return true;
    }
}
