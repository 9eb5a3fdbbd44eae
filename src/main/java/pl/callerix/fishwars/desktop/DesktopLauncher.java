package pl.callerix.fishwars.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import pl.callerix.fishwars.FishWars;

/**
 * Opens the 1280x720 window. The program argument "sponsor" opens with the sponsor screen instead
 * of the intro.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("FishWars");
        config.setWindowedMode(1280, 720);
        config.setForegroundFPS(60);
        boolean sponsor = args.length > 0 && args[0].equals("sponsor");
        new Lwjgl3Application(new FishWars(new DesktopAdHandler(), sponsor), config);
    }
}
