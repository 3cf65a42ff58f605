/*
 * Captures the match's channel name and first matched user's uid at construction, so that a later
 * run asks the view to take a room screenshot for the given second with those values.
 */
package app.match.task;

import com.renmeto.videochat.app.data.OldMatch;

import app.match.view.MatchPresenter;
import app.match.view.MatchView2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoomScreenshotTask implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(RoomScreenshotTask.class);

    private MatchPresenter controller;
    private MatchView2 screenshotter;
    private long uid;
    private String channelName;
    private int second;

    /**
     * With a null match, channelName stays null and uid stays 0, and run still passes those values
     * on.
     */
    public RoomScreenshotTask(int second, OldMatch match, MatchPresenter controller, MatchView2 screenshotter) {
        this.second = second;
        this.controller = controller;
        this.screenshotter = screenshotter;
        if (match != null) {
            this.channelName = match.getChannelName();
            this.uid = match.getMatchRoom().getFirstMatchUserWrapper().getUid();
            logger.debug("roomScreenshotSecond :{}, room:{}",second, channelName);
        }
    }

    @Override
    public void run() {
        // Without a view nothing is captured; the controller field is not used by run.
        if (screenshotter == null) {
            return;
        }
        screenshotter.takeRoomScreenshot(second, channelName, uid);
    }
}
