/*
 * Runs the title dialog built from the "scr_title" layout. init looks up the buttons and labels,
 * sets the cover image, hides the help button and, when the platform has none, the more games
 * button, starts the blinking prompt, records the buttons' resting X and wires every button and
 * the background to a click listener. Each show slides the menu buttons in from the left and the
 * exit button in from the right, back to those recorded positions. A click on the background opens
 * the garage scene; the buttons open dialogs, view more games or exit.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.a.dialog.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class TitleScreen extends BaseDialog implements LookupTable {
	
	/*
	 * Texts and buttons
	 */
	private CompositeItem helpButton;
	private CompositeItem aboutButton;
	private CompositeItem settingButton;
	private CompositeItem moreGamesButton;
	private CompositeItem exitButton;

	private LabelItem helpText;
	private LabelItem aboutText;
	private LabelItem settingText;
	private LabelItem moreGamesText;
	private LabelItem exitText;
	private LabelItem anyKeyLabel;
	
	private ImageItem background;
	
	/*
	 * Resting X positions of the menu buttons and of the exit button.
	 */
	private float rightX;
	/**
	 * Both are captured once in init; rightX is read from the about button alone and reused for
	 * all four menu buttons, so they share one resting X.
	 */
	private float exitX;

	/**
	 * Composite constructor.
	 */
	public TitleScreen() {
		create("scr_title");
	}
	
	/*
	 * Init all texts.
	 */
	private void initTexts() {
		// Each label's text is looked up in the Strings table by index, so the label fields must
		// already be set by init.
		helpText.setText(Strings.get(1));
		aboutText.setText(Strings.get(2));
		settingText.setText(Strings.get(3));
		moreGamesText.setText(Strings.get(122));
		exitText.setText(Strings.get(123));
		anyKeyLabel.setText(Strings.get(129));
	}

	/*
	 * Add listeners to the buttons.
	 */
	private void initListeners() {
		// The help button still gets a listener, although init hides it.
		background.addListener(new GarageClickListener(this));
		helpButton.addListener(new HelpClickListener(this));
		aboutButton.addListener(new AboutClickListener(this));
		settingButton.addListener(new SettingClickListener(this));
		moreGamesButton.addListener(new MoreGamesClickListener(this));
		exitButton.addListener(new ExitClickListener(this));
	}
	
	@Override
	public void act(float delta) {
	}

	/**
	 * Slide the buttons into place.
	 */
	@Override
	public void show() {
		/*
		 * Set decision buttons.
		 */
		aboutButton.clearActions();
		// Clearing pending actions means a repeated show restarts the slide from the offset
		// instead of stacking moves.
		helpButton.clearActions();
		settingButton.clearActions();
		moreGamesButton.clearActions();
		// Each menu button starts 200 units left of rightX and, after 0.2 s, slides right over 0.3
		// s keeping its own Y; with rightX 600 they start at 400.
		aboutButton.setX(rightX - 200);
		helpButton.setX(rightX - 200);
		settingButton.setX(rightX - 200);
		moreGamesButton.setX(rightX - 200);
		aboutButton.addAction(Actions.sequence(Actions.delay(0.2f),
				Actions.moveTo(rightX, aboutButton.getY(), 0.3f, Interpolation.sineOut)));
		helpButton.addAction(Actions.sequence(Actions.delay(0.2f),
				Actions.moveTo(rightX, helpButton.getY(), 0.3f, Interpolation.sineOut)));
		settingButton.addAction(Actions.sequence(Actions.delay(0.2f),
				Actions.moveTo(rightX, settingButton.getY(), 0.3f, Interpolation.sineOut)));
		moreGamesButton.addAction(Actions.sequence(Actions.delay(0.2f),
				Actions.moveTo(rightX, moreGamesButton.getY(), 0.3f, Interpolation.sineOut)));
		
		/*
		 * Position the exit button.
		 */
		exitButton.clearActions();
		// The exit button mirrors the menu buttons, starting 200 units right of exitX and sliding
		// left with the same delay and timing.
		exitButton.setX(exitX + 200);
		exitButton.addAction(Actions.sequence(Actions.delay(0.2f),
				Actions.moveTo(exitX, exitButton.getY(), 0.3f, Interpolation.sineOut)));
	}

	@Override
	public void dispose() {
	}

	/**
	 * Look up this dialog's items and set them up.
	 */
	@Override
	public void init(CompositeItem compositeItem) {
		helpButton = compositeItem.getCompositeById("btn_help");
		aboutButton = compositeItem.getCompositeById("btn_about");
		settingButton = compositeItem.getCompositeById("btn_setting");
		moreGamesButton = compositeItem.getCompositeById("btn_moregames");
		exitButton = compositeItem.getCompositeById("btn_exit");
		
		helpText = helpButton.getLabelById("text");
		aboutText = aboutButton.getLabelById("text");
		settingText = settingButton.getLabelById("text");
		moreGamesText = moreGamesButton.getLabelById("text");
		exitText = exitButton.getLabelById("text");
		anyKeyLabel = compositeItem.getLabelById("lb_anykey");
		
		background = compositeItem.getImageById("_bg");
		// The cover image from the screen manager replaces the layout's background drawable.
		background.setDrawable(new TextureRegionDrawable(GameApp.screens.coverRegion));
		
		// Centring the origin makes any scale or rotation applied to the buttons pivot on their
		// middle rather than their bottom-left corner.
		aboutButton.setOrigin(Align.center);
		helpButton.setOrigin(Align.center);
		settingButton.setOrigin(Align.center);
		moreGamesButton.setOrigin(Align.center);
		exitButton.setOrigin(Align.center);
		
		helpButton.addScript(new SimpleButtonScript());
		aboutButton.addScript(new SimpleButtonScript());
		settingButton.addScript(new SimpleButtonScript());
		moreGamesButton.addScript(new SimpleButtonScript());
		exitButton.addScript(new SimpleButtonScript());
		
		/*
		 * Hide the more games button when the platform has none; the help button is always hidden.
		 */
		if (!GameApp.platform.hasMoreGames())
			moreGamesButton.setVisible(false);
		helpButton.setVisible(false);
		
		// The prompt ignores touches, so a click on it reaches the actors beneath, such as the
		// background whose listener opens the garage.
		anyKeyLabel.setTouchable(Touchable.disabled);
		// Fades to transparent over 0.3 s and back over 0.3 s, a 0.6 s blink that repeats until
		// its actions are cleared.
		anyKeyLabel.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.0f, 0.3f), Actions.alpha(1.0f, 0.3f))));
		
		/*
		 * Remember the resting X coordinates.
		 */
		rightX = aboutButton.getX();
		// Read before any show has moved the buttons, so these are the layout positions that show
		// slides back to.
		exitX = exitButton.getX();
		
		// Texts and listeners come last because they use the items looked up above.
		initTexts();
		initListeners();
	}
}
