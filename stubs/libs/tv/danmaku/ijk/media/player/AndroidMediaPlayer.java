// Stand-in for ijkplayer's player (tv.danmaku.ijk.media.player, not served): an IMediaPlayer that hands on to
// android.media.MediaPlayer and passes its callbacks to the IMediaPlayer listeners.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class AndroidMediaPlayer implements IMediaPlayer {
	private final MediaPlayer player = new MediaPlayer();

	@Override
	public void setDisplay(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void setDataSource(String path) throws IOException {
		// The path goes to MediaPlayer exactly as given, while ijkplayer's AndroidMediaPlayer
		// passes only the path part of a file: URI.
		player.setDataSource(path);
	}

	@Override
	public void prepareAsync() {
		player.prepareAsync();
	}

	@Override
	public void start() {
		player.start();
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void stop() {
		player.stop();
	}

	@Override
	public void release() {
		player.release();
	}

	@Override
	public void reset() {
		player.reset();
	}

	@Override
	public void seekTo(long msec) {
		player.seekTo((int) msec);
	}

	@Override
	public long getCurrentPosition() {
		// An IllegalStateException from MediaPlayer propagates here and in isPlaying, while
		// ijkplayer's AndroidMediaPlayer catches it and returns 0 or false.
		return player.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		return player.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public int getVideoWidth() {
		return player.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return player.getVideoHeight();
	}

	// android.media.MediaPlayer gives no sample aspect ratio: its pixels count as square
	@Override
	public int getVideoSarNum() {
		return 1;
	}

	@Override
	public int getVideoSarDen() {
		return 1;
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		player.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public void setAudioStreamType(int streamType) {
		player.setAudioStreamType(streamType);
	}

	@Override
	public void setOnPreparedListener(final OnPreparedListener listener) {
		player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared(AndroidMediaPlayer.this);
			}
		});
	}

	@Override
	public void setOnCompletionListener(final OnCompletionListener listener) {
		player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(AndroidMediaPlayer.this);
			}
		});
	}

	@Override
	public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
		player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				listener.onBufferingUpdate(AndroidMediaPlayer.this, percent);
			}
		});
	}

	@Override
	public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
		player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				listener.onSeekComplete(AndroidMediaPlayer.this);
			}
		});
	}

	@Override
	public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
		player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				listener.onVideoSizeChanged(AndroidMediaPlayer.this, width, height, getVideoSarNum(), getVideoSarDen());
			}
		});
	}

	@Override
	public void setOnErrorListener(final OnErrorListener listener) {
		player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return listener.onError(AndroidMediaPlayer.this, what, extra);
			}
		});
	}

	@Override
	public void setOnInfoListener(final OnInfoListener listener) {
		player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return listener.onInfo(AndroidMediaPlayer.this, what, extra);
			}
		});
	}
}
