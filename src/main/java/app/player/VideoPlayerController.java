/*
 * Forwards volume, size, surface and seek requests unchanged to the PlayerControls given at
 * construction, and keeps no player state of its own.
 */
package app.player;

import android.view.TextureView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 视频播放器控制器
 */
public class VideoPlayerController {

	private static final Logger LOG = LoggerFactory.getLogger(VideoPlayerController.class);

	private PlayerControls player;
	/**
	 * The player is not null-checked here, so a null argument surfaces as a NullPointerException
	 * on the first forwarded call.
	 */
	public VideoPlayerController(PlayerControls player) {
		this.player = player;
	}

	public void setVolume(int volume) {
		player.applyVolume(volume);
	}

	public void setSize(int width, int height) {
		player.applySize(width, height);
	}

	public void setSurface(TextureView surface) {
		player.applySurface(surface);
	}

	public void seekTo(int position) {
		player.seekTo(position);
	}

	public interface PlayerControls {
		void applyVolume(int volume);
		void applySize(int width, int height);
		void applySurface(TextureView surface);
		void seekTo(int position);
	}
}
