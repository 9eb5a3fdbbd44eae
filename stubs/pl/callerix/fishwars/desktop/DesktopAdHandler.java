package pl.callerix.fishwars.desktop;

import com.badlogic.gdx.Gdx;

import pl.callerix.fishwars.AdHandler;

/**
 * Stand-in for the ad network, which the desktop build does not have: each call only logs one line.
 */
public class DesktopAdHandler implements AdHandler {
    @Override
    public void showFullscreenAd() {
        Gdx.app.log("Ads", "fullscreen ad would show here");
    }
}
