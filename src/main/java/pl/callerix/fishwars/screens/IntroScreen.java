/*
 * Plays a Spine intro animation on a grey background for five seconds, then switches to the title
 * screen. The constructor loads the atlas and skeleton JSON at half scale, builds a batch using a
 * fixed 1280x720 projection, and queues the animation. Each render call advances and draws the
 * skeleton and counts the timer down.
 */
package pl.callerix.fishwars.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

import pl.callerix.fishwars.FishWars;

public class IntroScreen extends ScreenAdapter {

    OrthographicCamera camera = new OrthographicCamera(1280, 720);
    /**
     * Seconds left on this screen; render subtracts each frame's delta, so at 60 fps the switch
     * comes after about 300 frames.
     */
    float introScreenTimer = 5f;

    TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("spine/intro/skeleton.atlas"));
    SkeletonJson json = new SkeletonJson(atlas);
    SkeletonData skeletonData;
    AnimationStateData animationStateData;
    SpriteBatch batch;
    SkeletonRenderer<SpriteBatch> renderer;
    Skeleton skeleton;
    AnimationState animationState;



    public IntroScreen() {
        json.setScale(0.5f);
        skeletonData = json.readSkeletonData(Gdx.files.internal("spine/intro/skeleton.json"));
        animationStateData = new AnimationStateData(skeletonData);

        batch = new SpriteBatch();
        // Only the projection matrix is used, which puts (0,0) at the screen centre with x from
        // -640 to 640, so the skeleton position below is relative to the centre.
        batch.setProjectionMatrix(camera.projection);
        renderer = new SkeletonRenderer<SpriteBatch>();

        skeleton = new Skeleton(skeletonData);
        animationState = new AnimationState(animationStateData);
        renderer.setPremultipliedAlpha(true); // PMA results in correct blending without outlines.
        skeleton.setPosition(130, -70);
        // Track 0 plays "animation" once without looping, starting after a 0.5 second delay.
        animationState.addAnimation(0, "animation", false, 0.5f);
    }

    @Override
    public void render(float delta) {
        // Update and apply the animation state to the skeleton.
        animationState.update(delta);
        animationState.apply(skeleton);
        // World transforms must be recomputed after apply, or the renderer would draw the bones'
        // previous pose.
        skeleton.updateWorldTransform();

        Gdx.gl.glClearColor(0.75f, 0.75f, 0.75f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        renderer.draw(batch, skeleton);
        batch.end();

        introScreenTimer -= delta;

        if (introScreenTimer < 0f) {
            // Runs on the first frame where the timer drops below zero.
            FishWars.instance.setScreen(FishWars.instance.titleScreen);
        }

    }

    @Override
    public void dispose() {
        atlas.dispose();
        batch.dispose();
    }
}
