package com.dalritra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The app's video player: the standard jiecao player, set up with the video's title, play count,
 * duration, code and thumbnail; the duration shows until the video plays.
 */
public class EasyJCVideoPlayer extends JCVideoPlayerStandard {

    public EasyJCVideoPlayer(Context context) {
        super(context);
    }

    public EasyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (objects.length > 2 && objects[2] != null) {
            totalTimeTextView.setText(objects[2].toString());
        }
    }
}
