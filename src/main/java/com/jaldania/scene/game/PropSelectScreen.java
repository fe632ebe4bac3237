/*
 * Runs the prop selection dialog built from the "scr_selprop" layout. init attaches one PropPanel
 * script per propTypes entry and records the main panel's resting position. Each show slides the
 * panel in and gives every PropPanel its prop type and a cutoff from the VIP rank table. The go
 * button's listener calls startRace, which stores the race settings, opens the loading scene and
 * spends one prop 3 if any is held.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.codec.RankTable;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;
import com.jaldania.core.LookupTable;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.core.scene.hud.PropPanel;
import com.jaldania.util.DebugLog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Panel "prop" + i shows prop type propTypes[i], so prop0 shows type 3; the array's length sizes
 * propScripts, propPanels and the loops in init and show.
 */
public class PropSelectScreen extends BaseDialog implements LookupTable {

	/*
	 * Prop type shown on each prop panel.
	 */
	public final static int propTypes[] = {
			3,
			0,
			1,
			2
	};

	private CompositeItem mainPanel;
	private LabelItem titleLabel;
	
	private PropPanel propScripts[];
	private CompositeItem propPanels[];
	
	private CompositeItem goButton;

	public PropSelectScreen() {
		create("scr_selprop");
	}

	/**
	 * The go button calls this with raceType 3 and fromSaved false. With fromSaved the race id
	 * comes from the stored play level; otherwise only type 3 is handled.
	 */
	final void startRace(int raceType, boolean fromSaved) {
		int present, tier, cutoff;

		/*
		 * Pick race and tier.
		 */
		if (fromSaved) {
			present = GameApp.store.getPlayLevel();
			tier = GameApp.levels.getRecordIndex(present);
		} else {
			switch (raceType) {

			/*
			 * Race type 3 takes the race from the menus.
			 */
			case 3:
				present = GameApp.store.getSelectedId();
				tier = GameApp.levels.getRecordIndex(present);
				break;
			// Any other type logs and falls back to race id 0 and tier -1, which are still stored
			// before the loading scene opens.
			default:
				DebugLog.log(false, "Unknown race type for startRace()");
				tier = -1;
				present = 0;
				break;
			}
		}

		/*
		 * The cut-off is looked up for the chosen race.
		 */
		cutoff = GameApp.levels.getPlaceCutoff(present);

		/*
		 * Apply the following settings.
		 */
		GameApp.store.setPlayMode(raceType, present);
		GameApp.store.setPlaceCutoff(cutoff);
		GameApp.store.setCurrentIndex(tier);

		/*
		 * Navigate to loading scene.
		 */
		GameApp.screens.showScene("GameLoading");

		/*
		 * When prop 3 is held, update its count and save.
		 */
		if (GameApp.store.getItemCount(3) > 0) {
			// One prop 3 is used up and saved, and the race starts with its boost.
			GameApp.store.consumeItem(3, 1);
			GameApp.store.saveGameData();
			// GameWorld.resumed is true only when a prop 3 was spent for this race, and it is
			// written after showScene has been called.
			GameWorld.resumed = true;
		} else {
			GameWorld.resumed = false;
		}
	}

	private void initTexts() {
		titleLabel.setText(Strings.get(48));
	}

	private void initListeners() {
		goButton.addListener(new StartRaceClickListener(this));
	}

	@Override
	public void act(float delta) {
	}

	private float mainX, mainY;
	
	@Override
	public void show() {
		/*
		 * Change game level.
		 */
		GameApp.screens.showTopBar("Lv");
		
		/*
		 * Position the main panel.
		 */
		mainPanel.clearActions();
		// The panel starts 400 units left of rest and slides back over 0.5 s with an elastic
		// overshoot; clearing actions first stops an unfinished slide from competing.
		mainPanel.setPosition(mainX - 400.0f, mainY);
		mainPanel.addAction(Actions.moveTo(mainX, mainY, 0.5f, Interpolation.elasticOut));
		
		/*
		 * Set up all prop panels.
		 */
		int level, cutoff;
		
		level = GameApp.store.getVipLevel();
		cutoff = GameApp.vipRanks.getReward(level, RankTable.BONUS_FOUR);
		
		// A reward of 0 becomes 100, so every panel then gets cutoff 100; any other reward passes
		// unchanged.
		if (cutoff == 0)
			cutoff = 100;
		for (int i = 0; i < propTypes.length; i++) {
			propScripts[i].setProp(propTypes[i], cutoff);
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * Must run before show, which reads mainX, mainY and propScripts set here.
	 */
	@Override
	public void init(CompositeItem compositeItem) {
		compositeItem.getImageById("_bg").setDrawable(new TextureRegionDrawable(GameApp.screens.garageRegion));

		mainPanel = compositeItem.getCompositeById("main");
		titleLabel = mainPanel.getLabelById("lb_title");
		goButton = compositeItem.getCompositeById("btn_go");

		propScripts = new PropPanel[propTypes.length];
		propPanels = new CompositeItem[propTypes.length];
		
		for (int i = 0; i < propTypes.length; i++) {
			PropPanel panel = new PropPanel();
			CompositeItem propItem = mainPanel.getCompositeById("prop" + i);
			
			propItem.addScript(panel);
			propScripts[i] = panel;
			propPanels[i] = propItem;
		}
		
		// Read before any show offsets the panel, so these hold its layout position.
		mainX = mainPanel.getX();
		mainY = mainPanel.getY();
		
		goButton.addScript(new SimpleButtonScript());
		
		initTexts();
		initListeners();
	}
}
