// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack), written from
// this app's callers: player events with empty defaults; objects[0] is the title, objects[1] the
// player the event is about.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only these four events exist here; the library's callback has many more.
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
