// Stand-in for the nice video player: a MediaPlayer drawn on a TextureView that reports its
// states to its controller: -1 error, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering
// while playing, 6 buffering while paused, 7 completed, and 8 once the video's size is known.
// Its volume is the device's media volume.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import java.io.IOException;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final MediaPlayer player = new MediaPlayer();
    private final AudioManager audioManager;
    private NoneVideoPlayerController controller;
    private int state;
    private int videoWidth;
    private int videoHeight;
    private String path;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture);
        player.setOnPreparedListener(mp -> {
            setState(2);
            mp.start();
            setState(3);
            readVideoSize();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setState(state == 4 ? 6 : 5);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setState(state == 6 ? 4 : 3);
            return true;
        });
        player.setOnCompletionListener(mp -> setState(7));
        player.setOnErrorListener((mp, what, extra) -> {
            setState(-1);
            return true;
        });
    }

    /**
     * The nice video player removes the former controller first; this stub adds each controller it
     * is given on top.
     */
    public void setController(NoneVideoPlayerController controller) {
        this.controller = controller;
        controller.mNiceVideoPlayer = this;
        addView(controller);
    }

    /** Opens the video and plays it once it is prepared. */
    public void setUpStart(String path) {
        try {
            player.reset();
            this.path = path;
            player.setDataSource(path);
            player.prepareAsync();
            setState(1);
        } catch (IOException | RuntimeException e) {
            setState(-1);
        }
    }

    private void readVideoSize() {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (videoWidth > 0 && videoHeight > 0) setState(8);
    }

    private void setState(int state) {
        if (state != 8) this.state = state;
        if (controller != null) controller.onPlayStateChanged(state);
    }

    public boolean isPlaying() { return state == 3; }

    public boolean isBufferingPlaying() { return state == 5; }

    public void pause() {
        if (state == 3 || state == 5) {
            player.pause();
            setState(state == 3 ? 4 : 6);
        }
    }

    /** Plays on from a pause or from the end. */
    public void restart() {
        // The nice video player resumes a buffering pause (6) as 5 and also restarts after an
        // error; this stub goes to 3 and ignores -1.
        if (state == 4 || state == 6 || state == 7) {
            player.start();
            setState(3);
        }
    }

    /** Before the video is prepared there is nothing to seek in. */
    public void seekTo(long position) { if (state > 1) player.seekTo((int) position); }

    public long getCurrentPosition() { return state > 1 ? player.getCurrentPosition() : 0; }

    public long getDuration() { return state > 1 ? player.getDuration() : 0; }

    public int getVideoWidth() { return videoWidth; }

    public int getVideoHeight() { return videoHeight; }

    public int getVolume() { return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); }

    public void setVolume(int volume) { audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0); }

    public int getMaxVolume() { return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        player.setSurface(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) { return true; }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
}
