package com.dalritra.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalritra.app.api.ApiFactory;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import rx.schedulers.Schedulers;

/**
 * The app's video player: the standard jiecao player, set up with the video's title, play count,
 * duration, code and thumbnail; the play count shows beside the title, the duration until the
 * video plays, and each start of the video (every start prepares the media player once) is counted
 * on the server by its code.
 */
public class EasyJCVideoPlayer extends JCVideoPlayerStandard {
    /**
     * Public so callers can set the play count text directly.
     */
    public TextView playCountTextView;

    public EasyJCVideoPlayer(Context context) {
        super(context);
    }

    public EasyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        playCountTextView = new TextView(context);
        playCountTextView.setTextColor(Color.WHITE);
        // The 24 is in pixels, not dp.
        playCountTextView.setPadding(24, 0, 0, 0);
        topContainer.addView(playCountTextView);
    }

    /**
     * objects[1] is the play count, [2] the duration and [3] the code. Missing or null entries
     * leave the views unchanged.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (objects.length > 1 && objects[1] != null) {
            playCountTextView.setText(objects[1].toString());
        }
        if (objects.length > 2 && objects[2] != null) {
            totalTimeTextView.setText(objects[2].toString());
        }
    }

    @Override
    public void prepareMediaPlayer() {
        super.prepareMediaPlayer();
        // Counted once per prepare, with the result and any error ignored.
        if (objects.length > 3 && objects[3] != null) {
            ApiFactory.getArticleAPI().addVideoPlayCount(objects[3].toString()).subscribeOn(Schedulers.io())
                    .subscribe(result -> { }, error -> { });
        }
    }
}
