/*
 * Shows a paged map of levels, five per page, with a detail panel for the selected level and a
 * start button. It keeps two sets of five level composites. Turning a page swaps the sets,
 * refreshPage fills the new current set, and act slides both sets by a shared offset until it
 * reaches zero. Touches on the background go to beginDrag, onDrag and endDrag, and a horizontal
 * move of more than 40 pixels turns one page. The detail panel is rebuilt from GameApp.levels and
 * GameApp.store on each refresh. init must run before show, act or any paging, because it creates
 * every widget they use.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.RateTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.hud.LevelItemScript;
import com.jaldania.hud.PageButtonScript;
import com.jaldania.util.TimeFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class LevelSelectScreen extends BaseDialog implements LookupTable {
	/**
	 * Each array lists the stat rows shown for one mode, and showLevelDetail picks the array by
	 * mode. Each value picks a row kind in showLevelDetail's switch, and each match fills the next
	 * of only three status labels.
	 */
	public static final short[] levelReqs1 = { 81, 82 };
	public static final short[] levelReqs0 = { 70, 81, 82 };
	public static final short[] levelReqs2 = { 70, 81, 82 };
	public static final short[] levelReqs5 = { 83, 82 };
	public static final short[] levelReqs4 = { 84, 82 };
	public static final short[] levelReqs3 = { 85, 82 };
	public static final short[] levelReqs7 = { 85, 82 };
	public static final short[] levelReqs6 = { 85, 82 };
	/**
	 * Marker coordinates, looked up through each LevelItemScript's positionIndex. The constructor
	 * shifts and flips them once in place, so they must not be transformed again. The list repeats
	 * after 25 entries.
	 */
	private int[][] levelPositions = { { 75, 300 }, { 156, 176 }, { 311, 275 }, { 272, 390 }, { 494, 358 },
			{ 237, 135 }, { 389, 214 }, { 187, 286 }, { 107, 408 }, { 346, 398 }, { 81, 199 }, { 277, 226 },
			{ 238, 321 }, { 420, 127 }, { 457, 292 }, { 126, 276 }, { 177, 411 }, { 427, 341 }, { 493, 225 },
			{ 382, 155 }, { 113, 200 }, { 281, 218 }, { 274, 335 }, { 497, 324 }, { 418, 123 }, { 75, 300 },
			{ 156, 176 }, { 311, 275 }, { 272, 390 }, { 494, 358 }, { 237, 135 }, { 389, 214 }, { 187, 286 },
			{ 107, 408 }, { 346, 398 }, { 81, 199 }, { 277, 226 }, { 238, 321 }, { 420, 127 }, { 457, 292 },
			{ 126, 276 }, { 177, 411 }, { 427, 341 }, { 493, 225 }, { 382, 155 }, { 113, 200 }, { 281, 218 },
			{ 274, 335 }, { 497, 324 }, { 418, 123 } };
	/**
	 * Current page, from 0 to 7. nextPage stops at 7, which matches the eight page buttons.
	 */
	int page;
	private float dragStartX;
	private float dragStartY;
	/**
	 * Set once a drag has turned a page during the current touch, and cleared on the next accepted
	 * touch down.
	 */
	boolean swiped;
	private boolean dragging;
	/**
	 * Horizontal slide offset of the current set in pixels. Its sign gives the slide direction,
	 * and act eases it to zero.
	 */
	private float offset;
	private boolean animating;

	/**
	 * Pixels per second that the offset shrinks by. show sets 4000, so an 800 pixel slide takes
	 * 0.2 seconds.
	 */
	private float slideSpeed;
	private short[] currentReqs;
	private LabelItem[] statusLabels;

	private CompositeItem startButton;
	private LabelItem startButtonLabel;
	private ImageItem levelIcon;
	/**
	 * Last open level index found by show. Levels above it are drawn locked, and maxPage is
	 * derived from it.
	 */
	private int unlockedLevel;
	private int selectedLevel;

	public LevelSelectScreen() {
		// shift x left and flip y so positions start from the bottom of a 480 high screen
		for(int i=0;i<levelPositions.length;i++){
			// For example {75, 300} becomes {5, 180}.
			levelPositions[i][0]-=70;
			levelPositions[i][1]=480-levelPositions[i][1];
		}
		create("scr_lv");
		page=0;
		// unlockedLevel is still 0 here, so maxPage starts at 0 until refreshPage recomputes it.
		maxPage=unlockedLevel/5;
	}

	/**
	 * Rebuilds the page after the change so the marker highlight and the detail panel follow the
	 * new selection.
	 */
	void setSelectedLevel(int level) {
		selectedLevel = level;
		refreshPage();
	}

	/**
	 * levelId is the mode from GameApp.levels.getMode and picks the condition text and the stat
	 * rows. result is the record index used to read the best time, score and count from
	 * GameApp.store. Rows are written into statusLabels in order, so a three-entry list fills all
	 * three labels and a shorter list leaves the rest hidden.
	 */
	private final void showLevelDetail(int levelId, int result) {
		nameLabel.setText(Strings.get(53 + levelId));
		String iconPath = "guanqia1" + (levelId + 1);
		levelIcon.setDrawable(GameApp.screens.getTextureDrawable(iconPath));

		RateTable levels = GameApp.levels;
		String condition = null;
		switch (levelId) {
		case 0:
			// Modes 0, 3, 4, 5 and 6 format a number into the condition text. Modes 1, 2 and 7 use
			// fixed strings.
			condition = Strings.format(99, levels.getPlaceCutoff(selectedLevel));
			break;
		case 1:
			condition = Strings.get(100);
			break;
		case 2:
			condition = Strings.get(101);
			break;
		case 3:
			condition = Strings.format(102, levels.getTarget(selectedLevel));
			break;
		case 4:
			condition = Strings.format(103, levels.getTarget(selectedLevel));
			break;
		case 5:
			condition = Strings.format(104, levels.getTarget(selectedLevel));
			break;
		case 6:
			condition = Strings.format(105, 50);
			break;
		case 7:
			condition = Strings.get(106);
			break;
		}

		conditionDetailLabel.setText(condition);
		switch (levelId) {
		case 0:
			currentReqs = levelReqs0;
			break;
		case 1:
			currentReqs = levelReqs1;
			break;
		case 2:
			currentReqs = levelReqs2;
			break;
		case 3:
			currentReqs = levelReqs3;
			break;
		case 4:
			currentReqs = levelReqs4;
			break;
		case 5:
			currentReqs = levelReqs5;
			break;
		case 6:
			currentReqs = levelReqs6;
			break;
		case 7:
			currentReqs = levelReqs7;
			break;
		}
		// Hide all three rows first, so rows left over from a level that showed more rows do not
		// stay visible.
		for (int i = 0; i < 3; i++) {
			statusLabels[i].setVisible(false);
		}
		if (currentReqs != null) {
			int currentTime = GameApp.store.getBestTime(result);
			int cleared = GameApp.store.getBestScore(result);
			int dist = GameApp.store.getBestCount(result);
			StringBuffer sb = new StringBuffer();
			int statusIdx = 0;
			// statusIdx advances only when a code matches, so an unmatched code leaves no gap
			// between rows.
			for (int i = 0; i < currentReqs.length; i++) {
				// Clear the shared buffer so each time value is formatted from empty.
				sb.setLength(0);
				switch (currentReqs[i]) {
				case 70:
					TimeFormatter.formatTime(currentTime, 1, sb);
					statusLabels[statusIdx].setVisible(true);
					statusLabels[statusIdx].setText(Strings.get(70) + " " + sb);
					statusIdx++;
					break;
				case 82:
					statusLabels[statusIdx].setVisible(true);
					statusLabels[statusIdx].setText(Strings.get(82) + " " + dist);
					statusIdx++;
					break;
				case 83:
					statusLabels[statusIdx].setVisible(true);
					statusLabels[statusIdx].setText(Strings.get(83) + " " + cleared);
					statusIdx++;
					break;
				case 84:
					statusLabels[statusIdx].setVisible(true);
					statusLabels[statusIdx].setText(Strings.get(84) + " " + cleared);
					statusIdx++;
					break;
				case 81:
				// Codes 81 and 85 share one row, which formats the best score as a time under the
				// caption from string 85.
				case 85:
					TimeFormatter.formatTime(cleared, 1, sb);
					statusLabels[statusIdx].setVisible(true);
					statusLabels[statusIdx].setText(Strings.get(85) + " " + sb);
					statusIdx++;
					break;
				}
			}
		}

		// Open levels get colored text and a visible start button. Locked ones are grayed out and
		// the start button is hidden.
		if (GameApp.store.isLevelOpen(selectedLevel)) {
			nameLabel.setColor(Color.WHITE);
			conditionLabel.setColor(Color.YELLOW);
			conditionDetailLabel.setColor(Color.GREEN);
			for (int i = 0; i < 3; i++) {
				statusLabels[i].setColor(Color.WHITE);
			}
			startButton.setVisible(true);
		} else {
			nameLabel.setColor(Color.GRAY);
			conditionLabel.setColor(Color.GRAY);
			conditionDetailLabel.setColor(Color.GRAY);
			for (int i = 0; i < 3; i++) {
				statusLabels[i].setColor(Color.GRAY);
			}
			startButton.setVisible(false);
		}
	}

	/**
	 * Records the touch origin and returns true only when no slide is running. In libGDX, a
	 * touchDown that returns false means the listener gets no drag or touch-up events for that
	 * touch.
	 */
	boolean beginDrag(float x, float y) {
		boolean finish = false;
		if (!animating) {
			swiped = false;
			dragStartX = x;
			dragStartY = y;
			dragging = true;
			finish = true;
		}
		return finish;
	}

	final void onDrag(float x, float y) {
		if (!animating) {
			if (dragging) {
				// Only horizontal travel is checked. Once a page turns, dragging is cleared, so
				// one touch turns at most one page.
				if (x - dragStartX > 40) {
					// swipe right, prev page
					swiped = true;
					dragging = false;// stop drag after one swipe;
					previousPage();
					GameApp.sounds.playSound(17);
				} else if (x - dragStartX < -40) {
					// swipe left, next page

					swiped = true;
					dragging = false;// stop drag after one swipe;
					nextPage();
					GameApp.sounds.playSound(17);

				}
			}
		}
	}

	/**
	 * Jumps straight to page i and picks the slide direction by comparing pages. For example,
	 * going from page 1 to page 4 sets offset to 800, so the new page enters from the right.
	 * Asking for the current page does nothing.
	 */
	final void setPage(int i) {
		if (page != i) {
			if (i > page) {
				offset = 800.0F;
			} else {
				offset = -800.0F;
			}
			page = i;
			animating = true;
			// The swap must come before refreshPage. That way the refill lands on the set that was
			// off to the side, and the old page stays on the other set while it slides out.
			swapLevelItems();
			refreshPage();
		}
	}

	final void endDrag(float x, float y) {
		dragging = false;
	}

	private void refreshTexts() {

		conditionLabel.setText(Strings.get(98));
		startButtonLabel.setText(Strings.get(107));
	}

	/**
	 * Both composites of each slot get a listener with the same slot index, because swapLevelItems
	 * moves composites between the two arrays and either one may be the visible one.
	 */
	private void addListeners() {
		background.addListener(new LevelSelectTouchListener(this));
		startButton.addListener(new StartLevelClickListener(this));
		for (int i = 0; i < 5; i++) {
			levelItems[i].addListener(new CellTouchListener(this, i));
			nextLevelItems[i].addListener(new CellTouchListener(this, i));
		}
		for (int i = 0; i < pageButtons.length; i++) {
			pageButtons[i].addListener(new IndexClickListener(this, i));
		}

	}

	/**
	 * Swaps the current and next sets slot by slot, and keeps each composite paired with its own
	 * script.
	 */
	private void swapLevelItems() {
		for (int i = 0; i < 5; i++) {
			CompositeItem tmpItem = levelItems[i];
			levelItems[i] = nextLevelItems[i];
			nextLevelItems[i] = tmpItem;

			LevelItemScript tmpScript = levelScripts[i];
			levelScripts[i] = nextLevelScripts[i];
			nextLevelScripts[i] = tmpScript;
		}
	}

	/**
	 * Stores the selected level in GameApp.store before opening the SelProp scene.
	 */
	final void startLevel() {
		GameApp.store.setSelectedId(selectedLevel);
		GameApp.screens.showScene("SelProp");
		GameApp.sounds.playSound(14);
	}

	private void nextPage() {

		if (page < 7) {
			page++;
			animating = true;
			offset = 800.0F;
			swapLevelItems();
			refreshPage();
		}
	}

	private void previousPage() {

		if (page > 0) {
			page--;
			animating = true;
			offset = -800.0F;
			swapLevelItems();
			refreshPage();
		}

	}

	/**
	 * Slot i of the current set shows level id i + page * 5, so page 2 shows ids 10 to 14. Ids of
	 * 38 and above are hidden, which leaves slots 3 and 4 of page 7 empty.
	 */
	private void refreshPage() {
		maxPage = unlockedLevel / 5;
		for (int i = 0; i < 5; i++) {
			int id = i + page * 5;
			if (id < 38) {
				int levelId = GameApp.levels.getMode(id);
				int result = GameApp.levels.getRecordIndex(id);
				// A marker is flagged selected when its id equals selectedLevel, and locked when
				// its id is above unlockedLevel.
				levelScripts[i].setup(Strings.get(53 + levelId), id, levelId, result,
						(id == selectedLevel), (id > unlockedLevel));
				levelItems[i].setVisible(true);
			} else {
				levelItems[i].setVisible(false);
			}
		}

		for (int i = 0; i < pageScripts.length; i++) {
			// Page buttons show their index, mark the current page, and lock pages above maxPage.
			// For example, unlockedLevel 12 gives maxPage 2, so pages 3 to 7 are locked.
			pageScripts[i].setup("" + i, i == page, i > maxPage);
		}

		showLevelDetail(GameApp.levels.getMode(selectedLevel),
				GameApp.levels.getRecordIndex(selectedLevel));

	}

	@Override
	public void act(float delta) {
		// Moves offset toward zero by slideSpeed * delta, stops at zero and clears animating. At
		// speed 4000 and a delta of 1/60, each frame moves about 66.7 pixels.
		if (animating) {
			if (offset < 0) {
				offset += slideSpeed * delta;
				if (offset >= 0) {
					offset = 0;
					animating = false;
				}
			}
			if (offset > 0) {
				offset -= slideSpeed * delta;
				if (offset <= 0) {
					offset = 0;
					animating = false;
				}
			}

			for (int i = 0; i < 5; i++) {
				levelItems[i].setPosition(levelPositions[levelScripts[i].positionIndex][0] + offset,
						levelPositions[levelScripts[i].positionIndex][1]);
				// The other set sits 800 pixels from the current one, on the side opposite its
				// travel, so the old page slides out as the new one slides in. Once offset reaches
				// 0, it lands 800 to the right.
				nextLevelItems[i].setPosition(levelPositions[nextLevelScripts[i].positionIndex][0] + offset
						+ (offset > 0 ? -800 : 800),
						levelPositions[nextLevelScripts[i].positionIndex][1]);

			}
		}

	}

	private int maxPage;
	private ImageItem background;
	private LevelItemScript[] levelScripts;
	private CompositeItem[] levelItems;
	private LevelItemScript[] nextLevelScripts;
	private CompositeItem[] nextLevelItems;
	private CompositeItem[] pageButtons;
	private PageButtonScript[] pageScripts;
	private LabelItem nameLabel;
	private LabelItem conditionLabel;
	private LabelItem conditionDetailLabel;
	@Override
	public void show() {
		GameApp.screens.hideScreen("Garage");
		// The top bar goes above the map, its BACK pointing where the garage pointed it.
		GameApp.screens.showTopBar("MainMenu");
		// Each show starts with the current set 800 pixels to the left, sliding in.
		animating = true;
		swiped=false;
		offset = -800.0F;
		slideSpeed = 4000.0F;
		// Keeps the last open index as both the selection and the unlock limit. If no level is
		// open, both keep their previous values.
		for (int i = 0; i < GameApp.levels.getRowCount(); i++) {
			if (GameApp.store.isLevelOpen(i)) {
				selectedLevel = i;
				unlockedLevel = i;
			}
		}
		// Opens on the page that holds that level.
		page = unlockedLevel / 5;
		refreshPage();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void init(CompositeItem rootItem) {
		background = rootItem.getImageById("_bg");
		background.setDrawable(new TextureRegionDrawable(GameApp.screens.mapRegion));
		levelScripts = new LevelItemScript[5];
		levelItems = new CompositeItem[5];
		nextLevelScripts = new LevelItemScript[5];
		nextLevelItems = new CompositeItem[5];
		// The current set starts at its mapped positions and the next set starts 800 pixels to the
		// right. act moves both once a slide begins.
		for (int i = 0; i < 5; i++) {

			LevelItemScript script = new LevelItemScript();
			CompositeItem item = GameApp.screens.findLibraryItem("itm_lv");
			item.addScript(script);
			levelScripts[i] = script;
			levelItems[i] = item;
			rootItem.addActor(item);
			item.setPosition(levelPositions[levelScripts[i].positionIndex][0],
					levelPositions[levelScripts[i].positionIndex][1]);

			script = new LevelItemScript();
			item = GameApp.screens.findLibraryItem("itm_lv");
			item.addScript(script);
			nextLevelScripts[i] = script;
			nextLevelItems[i] = item;
			rootItem.addActor(item);
			item.setPosition(levelPositions[nextLevelScripts[i].positionIndex][0] + 800,
					levelPositions[nextLevelScripts[i].positionIndex][1]);

		}
		pageScripts = new PageButtonScript[8];
		pageButtons = new CompositeItem[8];
		for (int i = 0; i < 8; i++) {
			PageButtonScript pageScript = new PageButtonScript();
			CompositeItem pageItem = GameApp.screens.findLibraryItem("btn_lvsel");
			pageItem.addScript(pageScript);
			pageScripts[i] = pageScript;
			pageButtons[i] = pageItem;
			rootItem.addActor(pageItem);

			// Buttons sit 42 pixels apart starting at x 122, so the eighth one is at 416.
			pageItem.setPosition(42 * i + 122, 20);

		}
		for (int i = 0; i < 8; i++) {
			pageButtons[i].addScript(new SimpleButtonScript());
		}

		CompositeItem detail = rootItem.getCompositeById("detail");
		nameLabel = detail.getLabelById("lb_name");
		conditionLabel = detail.getLabelById("lb_condition");
		conditionDetailLabel = detail.getLabelById("lb_conditiondetail");
		statusLabels = new LabelItem[3];
		for (int i = 0; i < 3; i++) {
			statusLabels[i] = detail.getLabelById("lb_status" + i);
		}

		startButton = detail.getCompositeById("btn_start");
		startButtonLabel = startButton.getLabelById("text");
		levelIcon = detail.getImageById("icon");

		startButton.addScript(new SimpleButtonScript());
		// Moves the detail panel after the level and page items in draw order, so it is drawn on
		// top of them.
		detail.toFront();
		refreshTexts();
		addListeners();
	}

}
