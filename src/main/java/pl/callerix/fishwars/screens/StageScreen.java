/*
 * Base for the game's scene2d screens, each drawing a Stage whose FitViewport maps a fixed
 * 1280x720 virtual area into the window. The static initialize() fills the shared atlases and
 * skin, and the static create* helpers read them, so it must run before any helper or any subclass
 * whose field initializers call them. show and hide add and remove both the stage and the screen
 * itself on the game's input multiplexer. render advances actors through update, then clears and
 * draws. Actors passed to addUIActor or bindUIActor forward their change events to onUIEvent,
 * which subclasses override.
 */
package pl.callerix.fishwars.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad.TouchpadStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import pl.callerix.fishwars.FishWars;

public abstract class StageScreen extends ScreenAdapter implements InputProcessor {
	/**
	 * These are shared by every screen and set only in initialize(); before that call they are
	 * null.
	 */
	public static TextureAtlas uiAtlas;
	public static TextureAtlas objectsAtlas;
	public static Skin uiSkin;
	/**
	 * Virtual resolution that each stage works in; subclasses lay out in these units, so width/2 =
	 * 640 is the horizontal centre.
	 */
	public static int width=1280, height=720;
	/**
	 * Starts true so the first render applies the GL viewport; resize sets it again and render
	 * clears it once applied.
	 */
	public static boolean viewportChanged=true;
	/**
	 * Last windowed size, kept so switchToWindowMode can return to it after fullscreen.
	 */
	public static int windowWidth, windowHeight;

	public boolean doScreenClears=true;
	Color backgroundColor=Color.BLACK;

	public Stage stage;
	public Group uiLayerGroup=new Group();
    
	public StageScreen() {
		// childrenOnly lets touches on empty parts of the UI group fall through to actors below,
		// while its children still receive hits.
		uiLayerGroup.setTouchable(Touchable.childrenOnly);

		// FitViewport keeps the 16:9 aspect, scaling the virtual area uniformly and leaving bars
		// on the spare axis.
		stage = new Stage(new FitViewport(width, height));
		stage.addActor(uiLayerGroup);
	}

	public static void initialize() {
    	uiSkin = new Skin();
		uiAtlas = new TextureAtlas("graphics/ui/pack.atlas");
		objectsAtlas = new TextureAtlas("graphics/objects/pack.atlas");

		BitmapFont uiFont = new BitmapFont(Gdx.files.internal("fonts/default.fnt"));
		uiFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		/* default label style */
    	LabelStyle labelStyle = new LabelStyle(uiFont, Color.WHITE);
    	uiSkin.add("default", uiFont);
    	uiSkin.add("default", labelStyle);
		
		/* default joystick style */
		TouchpadStyle joystickStyle = new TouchpadStyle();
		joystickStyle.background = new TextureRegionDrawable(uiAtlas.findRegion("vjoyBackground")).tint(new Color(1, 1, 1, 0.5f));
		joystickStyle.knob = new TextureRegionDrawable(uiAtlas.findRegion("vjoyStick")).tint(new Color(1, 1, 1, 0.5f));
		
		uiSkin.add("default", joystickStyle);
	}

    @Override
	public void dispose () {
		super.dispose();
		if(stage!=null) stage.dispose();
	}

    @Override
	public void show() {
		super.show();

		// The stage is added ahead of the screen's own handlers; hide removes both, so a hidden
		// screen gets no input.
		FishWars.instance.inputMultiplexer.addProcessor(stage);
		FishWars.instance.inputMultiplexer.addProcessor(this);

		// Subclasses add their actors to the stage after this group, which would draw over it;
		// bringing it to the front keeps the UI layer on top and hit first.
		uiLayerGroup.toFront();
	}

    @Override
	public void hide() {
		super.hide();
		FishWars.instance.inputMultiplexer.removeProcessor(stage);
		FishWars.instance.inputMultiplexer.removeProcessor(this);
	}

	@Override
	public void resize (int width, int height) {
		// Passing true re-centres the camera on the virtual area.
		stage.getViewport().update(width, height, true);
		viewportChanged=true;
		// Fullscreen sizes are not stored, so windowWidth and windowHeight keep the size to
		// restore.
		if(!Gdx.graphics.isFullscreen()) {
			windowWidth=width;
			windowHeight=height;
		}
	}

	public void switchToFullscreenMode() {
		System.out.println(""+Gdx.graphics.getDisplayMode());
		if(!Gdx.graphics.isFullscreen()) {
			Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
		}
	}
	public void switchToWindowMode() {
		if(Gdx.graphics.isFullscreen()) {
			Gdx.graphics.setWindowedMode(windowWidth, windowHeight);
		}
	}

	/**
	 * Per-frame hook; overrides should call super so actors keep running their actions.
	 */
	public void update(float delta) {
		stage.act(delta);
	}

    @Override
	public void render (float delta) {
		update(delta);

		if(viewportChanged) {
			// Applies the viewport's rectangle only after a change, e.g. a 1920x1200 window scales
			// by min(1.5, 1.667) = 1.5 to 1920x1080 at y = 60.
			Gdx.gl.glViewport(stage.getViewport().getScreenX(), stage.getViewport().getScreenY(),
				stage.getViewport().getScreenWidth(), stage.getViewport().getScreenHeight());
			viewportChanged=false;								 
		}
		// Alpha is forced to 1 whatever backgroundColor holds.
		Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	public static Label createLabel(String name, String text, float positionX, float positionY, int align) {
    	// Uses the skin's "default" LabelStyle registered in initialize(); align chooses which
    	// point of the label lands at (positionX, positionY).
    	Label label = new Label(text, uiSkin);
    	label.setName(name);
    	label.setPosition(positionX, positionY, align);
		return label;
	}

	public static Image createImage(String name, String atlasRegionName, float positionX, float positionY, int align) {
    	Image image = new Image(uiAtlas.findRegion(atlasRegionName));
    	image.setName(name);
    	image.setPosition(positionX, positionY, align);
		return image;
	}

	public static Button createButton(String name, String atlasRegionName, float positionX, float positionY, int align) {
		ButtonStyle style = new ButtonStyle();
		style.up = new TextureRegionDrawable(uiAtlas.findRegion(atlasRegionName));
		// newDrawable tints a copy of the up image: pressed dims slightly, disabled is half grey
		// at 30% alpha.
		style.down = uiSkin.newDrawable(style.up, new Color(0.9f, 0.9f, 0.9f, 0.9f));
		style.disabled = uiSkin.newDrawable(style.up, new Color(0.5f, 0.5f, 0.5f, 0.3f));
		Button button = new Button(style);

		button.setName(name);
		button.setPosition(positionX, positionY, align);
		
		return button;
	}

	public static Button createCheckboxButton(String name, String atlasRegionName, String atlasRegionCheckedName,
		float positionX, float positionY, int align, boolean checked) {
		// createButton builds a new ButtonStyle on each call, so changing it here affects only
		// this button. Clearing down stops the press tint, and the checked image shows while the
		// button is checked.
		Button button = createButton(name, atlasRegionName, positionX, positionY, align);
		button.getStyle().down = null;
		button.getStyle().checked = new TextureRegionDrawable(uiAtlas.findRegion(atlasRegionCheckedName));
		button.setChecked(checked);

		return button;
	}

	public void bindUIActor(Actor uiActor) {
		// ChangeEvents bubble, so changedActor is the event's target and can be a descendant of
		// uiActor.
		uiActor.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor changedActor) {
				onUIEvent(changedActor);
			}
		});
	}

	public void addUIActor(Actor uiActor) {
		// The actor goes into the top UI layer and is bound in one step.
		uiLayerGroup.addActor(uiActor);
		bindUIActor(uiActor);
	}

	/**
	 * Default does nothing; subclasses compare the actor against their own fields.
	 */
	public void onUIEvent(Actor actor) {
	}

	/**
	 * Depth-first, so actions stop on the actor and on every descendant.
	 */
	public static void clearActionsRecursively(Actor actor) {
		actor.clearActions();
		if(actor instanceof Group) {
			for(Actor child : ((Group)actor).getChildren()) {
				clearActionsRecursively(child);
			}
		}
	}

	/** Is actor's and its parents' visible flag true? */
	public static boolean isVisible(Actor actor) {
    	// Reaching null means the walk passed the root or the actor is detached; e.g. a visible
    	// image whose parent is hidden returns false.
    	if(actor==null) return true;
    	if(!actor.isVisible()) return false;
		return isVisible(actor.getParent());
	}

	/* InputProcessor methods */

	@Override public boolean keyDown(int keycode) {return false;}
	/**
	 * Each default returns false, leaving the event unhandled so it passes on; subclasses override
	 * only what they need.
	 */
	@Override public boolean keyUp(int keycode) {return false;}
	@Override public boolean keyTyped(char character) {return false;}
	@Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {return false;}
	@Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {return false;}
	@Override public boolean touchDragged(int screenX, int screenY, int pointer) {return false;}
	@Override public boolean mouseMoved(int screenX, int screenY) {return false;}
	@Override public boolean scrolled(float amountX, float amountY) {return false;}
}
