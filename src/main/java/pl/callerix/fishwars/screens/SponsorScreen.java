/*
 * Shows a sponsor logo that fades in, holds and fades out, while the stage root tints to white and
 * back to black. After 4.5 seconds it switches to the title screen. show clears leftover actions
 * and resets the timer, so the sequence replays every time the screen is shown.
 */
package pl.callerix.fishwars.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import pl.callerix.fishwars.FishWars;

public class SponsorScreen extends StageScreen {

    Image imgLogo = createImage("logo", "sponsorLogo", 640, 410, Align.center);

    float sponsorScreenTimer = 4.5f;

    public SponsorScreen() {

        backgroundColor = Color.WHITE;
        // backgroundColor now refers to the root actor's own Color object, so the tint actions on
        // the root change it in place.
        backgroundColor = stage.getRoot().getColor();

        stage.addActor(imgLogo);
    }

    @Override
    public void show() {
        super.show();

        clearActionsRecursively(stage.getRoot());
        sponsorScreenTimer = 4.5f;

        imgLogo.getColor().a = 0;
        // The logo runs 1 s in, 2 s hold and 1 s out, which is 4 s; the root tint takes 1 + 2.2 +
        // 1 = 4.2 s, and both finish before the 4.5 s timer ends.
        imgLogo.addAction(Actions.sequence(Actions.fadeIn(1, Interpolation.sine), Actions.delay(2), Actions.fadeOut(1, Interpolation.sine)));
        stage.getRoot().addAction(Actions.sequence(Actions.color(Color.WHITE, 1, Interpolation.sine), Actions.delay(2.2f), Actions.color(Color.BLACK, 1, Interpolation.sine)));
    }

    @Override
    public void onUIEvent(Actor actor) {
        super.onUIEvent(actor);

    }

    @Override
    public void update(float delta) {
        super.update(delta);

        sponsorScreenTimer -= delta;

        if (sponsorScreenTimer < 0f) {
            // Runs once the timer falls below zero.
            FishWars.instance.setScreen(FishWars.instance.titleScreen);
        }
    }
}
