package pl.callerix.fishwars.screens;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import pl.callerix.fishwars.FishWars;

/**
 * Runs FishWars headless on the test thread: a GL stand-in, a 1280x720 window, frames with a fixed
 * delta, and input through the game's own multiplexer in window coordinates.
 */
class Headless {
    static HeadlessApplication app;
    static int adsShown;
    static FishWars game;

    static FishWars start(boolean sponsor) {
        if (app == null) {
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
                (proxy, method, args) -> {
                    // Non-zero handles, and 1 for compile and link status, so SpriteBatch builds.
                    if (args != null) for (Object arg : args) if (arg instanceof IntBuffer) ((IntBuffer) arg).put(0, 1);
                    Class<?> type = method.getReturnType();
                    return type == int.class ? 1 : type == String.class ? "" : type == boolean.class ? false : null;
                });
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            app = new HeadlessApplication(new ApplicationAdapter() {}, config);
            Gdx.graphics = new MockGraphics() {
                @Override public int getWidth() {return 1280;}
                @Override public int getHeight() {return 720;}
                @Override public int getBackBufferWidth() {return 1280;}
                @Override public int getBackBufferHeight() {return 720;}
            };
        }
        adsShown = 0;
        game = new FishWars(() -> adsShown++, sponsor);
        game.create();
        return game;
    }

    static void frames(float seconds) {
        for (int i = 0; i < Math.round(seconds * 60); i++) {
            app.executeRunnables();
            game.getScreen().render(1 / 60f);
        }
    }

    /** A touch down and up at a point of the 1280x720 view, y up as on the stage. */
    static void tap(float x, float y) {
        game.inputMultiplexer.touchDown((int) x, (int) (720 - y), 0, 0);
        game.inputMultiplexer.touchUp((int) x, (int) (720 - y), 0, 0);
        frames(1 / 60f);
    }

    /** Through the title screen's two taps into a started level. */
    static LevelScreen startLevel() {
        start(false);
        game.setScreen(game.titleScreen);
        frames(2.1f);
        tap(640, 600);
        frames(0.1f);
        tap(640, 600);
        return game.levelScreen;
    }
}
