package pl.callerix.fishwars;

/**
 * Handed in by the launcher; the game only asks it to show a fullscreen ad between levels.
 */
public interface AdHandler {
    void showFullscreenAd();
}
