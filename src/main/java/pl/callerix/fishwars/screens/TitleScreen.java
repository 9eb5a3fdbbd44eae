/*
 * Title screen: the logo slides in from above, then a prompt pulses. The first key or touch hides
 * the prompt and slides the rules up. A further one, once the rules are visible, switches to the
 * level screen. Screen state lives in the visibility of those two images. A corner button toggles
 * fullscreen on WebGL and quits elsewhere.
 */
package pl.callerix.fishwars.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import pl.callerix.fishwars.FishWars;
import pl.callerix.fishwars.managers.AudioManager;
import pl.callerix.fishwars.managers.ResourceManager;

public class TitleScreen extends StageScreen {
    /**
     * Added to the stage first, so it is drawn beneath everything else.
     */
    Image background = new Image(ResourceManager.loadTexture("graphics/backgrounds/titleScreen.png"));
    /**
     * These field initializers use the static atlas, so initialize() must already have run; the
     * logo starts at y = 800, above the top edge.
     */
    Image imgLogo = createImage("logo", "imgLogo", width/2, height+80, Align.center);
    Image imgTapToContinue = createImage("tapToContinue", "textContinue", width/2, height/2, Align.center);
    /**
     * Parked at y = -200, below the bottom edge, until onTouch slides it in.
     */
    Image imgRules = createImage("rules", "imgRules", width/2, -200, Align.center);
    Button fullscreenButton = createButton("fullscreen", "btnFullscreenLight", width-30, height-30, Align.topRight);
    Button exitButton = createButton("exitButton", "btnQuit", 30, height-30, Align.topLeft);

	boolean firstShow=true;

    public TitleScreen() {
        super();
        stage.addActor(background);

        stage.addActor(imgLogo);
        stage.addActor(imgTapToContinue);
        stage.addActor(imgRules);

        // Only one of the two buttons is put on the stage, but both are bound, so onUIEvent
        // handles either.
        if(Gdx.app.getType() == Application.ApplicationType.WebGL) {
			stage.addActor(fullscreenButton);
		} else {
			stage.addActor(exitButton);
		}

        bindUIActor(fullscreenButton);
        bindUIActor(exitButton);
    }

    @Override
	public void show() {
        super.show();
		// Clearing first makes each visit restart the animations rather than stacking new actions
		// onto leftover ones.
		clearActionsRecursively(stage.getRoot());

        imgLogo.setPosition(width/2, height+80, Align.center);
        // Moves the logo from y = 800 to 580 over 2 s.
        imgLogo.addAction(Actions.moveToAligned(width/2, height/2+220, Align.center, 2, Interpolation.sineOut));

        // The prompt stays hidden for 2 s, then loops fade in 1 s, hold 0.4 s, fade out 1.5 s, a
        // 2.9 s cycle.
        imgTapToContinue.addAction(Actions.sequence(
			Actions.visible(false),

			Actions.delay(2f),
			Actions.alpha(0f),
			Actions.visible(true),
			Actions.forever(
				Actions.sequence(
					Actions.fadeIn(1f, Interpolation.sine),
					Actions.delay(0.4f),
					Actions.fadeOut(1.5f, Interpolation.sine)))));

        imgRules.setPosition(width/2, -200, Align.center);
        imgRules.setVisible(false);

		AudioManager.playMusic("title", false);

		// exitButton is hidden on the first show and shown on every later one.
		if(firstShow) {
			/* do not initially show exit button on the entry screen */
			exitButton.setVisible(false);
		} else {
			exitButton.setVisible(true);
		}
		firstShow=false;
	}

    @Override
    public void onUIEvent(Actor actor) {
        super.onUIEvent(actor);

		if(actor==fullscreenButton) {
			if(!Gdx.graphics.isFullscreen()) {
				switchToFullscreenMode();
			} else {
				switchToWindowMode();
			}
		}

		if(actor==exitButton) {
			Gdx.app.exit();
		}
    }

    protected void onTouch() {
        // While the prompt is still hidden in its first 2 s and the rules are hidden too, input
        // does nothing.
        if(imgTapToContinue.isVisible()) {
            imgTapToContinue.clearActions();
            imgTapToContinue.setVisible(false);
            // The rules slide to y = 250 over 2 s; visible(true) runs first, so another touch
            // mid-slide already moves on.
            imgRules.addAction(Actions.sequence(
                Actions.visible(true), Actions.moveToAligned(width/2, height/2-110, Align.center, 2, Interpolation.sineOut)));
        } else if(imgRules.isVisible()) {
            FishWars.instance.setScreen(FishWars.instance.levelScreen);
        }
    }

	@Override
	public boolean keyDown(int keycode) {
        onTouch();
		// super returns false, so the event is not consumed.
		return super.keyDown(keycode);
	}

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        onTouch();
        return super.touchDown(screenX, screenY, pointer, button);
    }
}
