/*
 * Shows one car at a time in the garage, with its three stat bars, prices, buy, upgrade and start
 * buttons, and the showcase rig for that car. The chosen car is kept in GameApp.store as the
 * current car index, and each change redraws the screen from the store, the car tables and the
 * upgrade tables through refreshCar. init looks up the UI items by id, adds button scripts and
 * click listeners, then runs computeStatBounds. Those static bounds must be set before
 * refreshStats scales each stat into a bar. buyOrUnlockCar and upgradeCar check coins, change and
 * save the store, then refresh without animation, and act draws the background and the rig every
 * frame.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.codec.RankTable;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameStore;
import com.jaldania.core.LookupTable;
import com.jaldania.hud.AttributeBarScript;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FixedMath;
import com.jaldania.util.ImageUtils;
import app.scene.SceneRenderer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Car selection screen displaying car stats, upgrade options, and purchase/selection mechanics.
 * Allows players to browse available cars, upgrade their stats, and start levels.
 */
public class GarageScreen extends BaseDialog implements LookupTable {
	
	// Stat display bounds
	private static int upgradeMax2;
	/**
	 * Set only by computeStatBounds, one base and max pair per stat index 0 to 2. They are static,
	 * so every instance shares them and they hold the values from the last run.
	 */
	private static int upgradeBase0;
	private static int upgradeMax0;
	private static int upgradeBase1;
	private static int upgradeMax1;
	private static int upgradeBase2;
	
	private static int flagMask = 1<<18;
	
	/**
	 * Names of the buy button's pressed images, looked up by car index in refreshCar. It has eight
	 * entries, one for each car index from 0 to 7.
	 */
	private static String[] buttonImageNames = new String[] { 
			"btnbuyanxia",
			"btnbuyanxia", 
			"btnbuyanxia", 
			"12yuanniuanxia", 
			"btnbuyanxia",
			"15yuanniuanxia", 
			"18yuanniuanxia", 
			"20yuanniuanxia"
	};
	
	/**
	 * String ids for the three stat labels, in the same order as the stat indexes and
	 * upgradeValueScripts.
	 */
	private static final int[] statItemIds = new int[] { 17, 18, 19 };
	
	/**
	 * One bar per stat, built in init and filled by refreshStats.
	 */
	private AttributeBarScript[] upgradeValueScripts;
	private CompositeItem arrowLeftButton;
	private CompositeItem arrowRightButton;
	private SpriterActor giftButton;
	private SpriterActor newYearButton;
	private CompositeItem buyButton;
	private CompositeItem upgradeButton;
	private ImageItem carClassImage;
	private ImageItem carNameImage;
	private CompositeItem startButton;
	private LabelItem maxLabel;
	private LabelItem carPriceLabel;
	private LabelItem upgradePriceLabel;
	private SpriterActor buyIcon;
	private ImageItem buyPressedImage;
	/**
	 * Horizontal centre and bottom of the name image as laid out in the scene, captured in init.
	 * Name images of any width are placed centred on it.
	 */
	private Vector2 nameAnchor;
	/**
	 * Limits the Sign dialog to the first show of this instance.
	 */
	private boolean firstShow = true;
	/**
	 * Owned by this screen and released in dispose.
	 */
	private SpriteBatch batch = new SpriteBatch();
	
	// ==============================================================
	// Private Methods
	// ==============================================================

	private void refreshStats(int carIndex) {
		// For each stat this finds the current value and the value one upgrade level higher. Both
		// are scaled with inverseLerp against the bounds from computeStatBounds, so every car's
		// bars use the same scale.
		for (int i = 0; i < 3; i++) {
			int nextLevel = (GameApp.store.getUpgradeLevel(carIndex, i) + 1);			
			// True only for an owned car whose stat is at level 3 or lower, since nextLevel is at
			// most 4. Otherwise nextValue stays 0.
			boolean hasUnlocked = GameApp.store.ownsCar((byte) carIndex) && nextLevel <= 4;

			int upgradeMultiplier = GameApp.upgrades.getPayout(i, carIndex);
			int value = 0;
			int nextValue = 0;
			
			switch (i) {
			case 0: {
				// Reads the same base stat that computeStatBounds scans, so the value fits the
				// bounds it found.
				byte level = (byte) (GameApp.cars.getShift(carIndex)-1);
				int baseValue = GameApp.cars.getThresholdAt(carIndex, level);
				int upgradeBase = FixedMath.inverseLerp(upgradeBase0, upgradeMax0, baseValue);
				value = FixedMath.inverseLerp(upgradeBase0, upgradeMax0, FixedMath.mul(baseValue, upgradeMultiplier));
				if (hasUnlocked) {
					// The multiplier is replaced with the one for nextLevel, giving the value the
					// bar would have after buying the upgrade.
					upgradeMultiplier = GameApp.upgrades.payoutFor(i, carIndex, nextLevel);
					nextValue = FixedMath.inverseLerp(upgradeBase0, upgradeMax0, FixedMath.mul(baseValue, upgradeMultiplier));
				}
			} break;
			case 1: {				
				int stat2Value = GameApp.cars.getScaleAt(carIndex, (byte) 0);				
				int upgradeShift = FixedMath.inverseLerp(upgradeBase1, upgradeMax1, stat2Value);
				value = FixedMath.inverseLerp(upgradeBase1, upgradeMax1, FixedMath.mul(stat2Value, upgradeMultiplier));
				
				if (hasUnlocked) {
					upgradeMultiplier = GameApp.upgrades.payoutFor(i, carIndex, nextLevel);
					nextValue = FixedMath.inverseLerp(upgradeBase1, upgradeMax1, FixedMath.mul(stat2Value, upgradeMultiplier));
				}
			} break;
			case 2: {
				int stat3Value = GameApp.cars.getLimit0(carIndex);
				int upgradeInertia = FixedMath.inverseLerp(upgradeBase2, upgradeMax2, stat3Value);
				value = FixedMath.inverseLerp(upgradeBase2, upgradeMax2, FixedMath.mul(stat3Value, upgradeMultiplier));
				
				if (hasUnlocked) {					
					upgradeMultiplier = GameApp.upgrades.payoutFor(i, carIndex, nextLevel);
					nextValue = FixedMath.inverseLerp(upgradeBase2, upgradeMax2, FixedMath.mul(stat3Value, upgradeMultiplier));
				}
			} break;
			}
			
			AttributeBarScript attributeBar = upgradeValueScripts[i];
			// The bar gets its value, the gain (next minus current) and both as percentages. For
			// example, a fixed-point value equal to 0.5 shows as 50. With no upgrade left,
			// nextValue is 0, so the gain is the negative of value and the second percentage is 0.
			attributeBar.show(Strings.getString(statItemIds[i]), value, nextValue-value, (int)(FixedMath.toFloat(value)*100), (int)(FixedMath.toFloat(nextValue)*100));
			attributeBar.reset();
		}
	}
	
	/**
	 * Shows the current car again after a purchase made elsewhere.
	 */
	public void refresh() {
		refreshCar(false);
	}

	private void refreshCar(boolean playAnimation) {
		// The showcase part is selected before the stats and buttons are set up.
		int carIndex = GameApp.store.getCurrentCar();
		GameApp.showcase.selectPart(carIndex);
		
		refreshStats(carIndex);
		
		if (GameApp.store.ownsCar((byte) GameApp.store.getCurrentCar())) {
			buyButton.setVisible(false);
			startButton.setVisible(true);
			carPriceLabel.setVisible(false);
			
			// Only stat 0's level is read, because upgradeCar raises all three stats together and
			// keeps their levels equal.
			byte car = GameApp.store.getUpgradeLevel(carIndex, 0);
			// Level 4 is the top. Below it the upgrade price is shown; at 4 the max label takes
			// its place.
			if (car < 4) {
				upgradeButton.setVisible(true);
				maxLabel.setVisible(false);
				upgradePriceLabel.setVisible(true);
				
				int cost = 0;
				// Adds the upgrade threshold of each stat at the current level, scaled by the
				// car's cost factor. This is the same formula upgradeCar charges, so the shown
				// price matches the charge.
				for (int i = 0; i < 3; i++) {
					cost += FixedMath.mul(GameApp.upgrades.getThresholds()[i][car], GameApp.cars.getUpgradeCostFactor(carIndex));
				}
				
				int playerLevel = GameApp.store.getVipLevel();
				int propCost = GameApp.vipRanks.getReward(playerLevel, RankTable.BONUS_TWO);
				
				// The VIP reward is a percentage of the price, and 0 counts as 100, meaning no
				// change. For example, a cost of 1000 with a reward of 80 becomes 1000 * 80 / 100
				// = 800, and integer division truncates.
				if (propCost == 0) propCost = 100;
				cost = cost * propCost / 100;
				
				upgradePriceLabel.setText("g" + String.valueOf(cost));
			} else {
				upgradeButton.setVisible(false);
				maxLabel.setVisible(true);
				upgradePriceLabel.setVisible(false);
			}
		} else {
			buyButton.setVisible(true);
			startButton.setVisible(false);
			upgradeButton.setVisible(false);
			maxLabel.setVisible(false);
			carPriceLabel.setVisible(true);
			upgradePriceLabel.setVisible(false);
			
			// Paid cars show an icon chosen by their price value and hide the coin label. Other
			// cars show icon entity 8 and a coin price adjusted by the BONUS_SIX percentage.
			if (GameApp.cars.isPaidCar(carIndex)) {
				buyIcon.setEntity(GameApp.cars.getPrice(carIndex));
				carPriceLabel.setVisible(false);
			} else 	{
				buyIcon.setEntity(8);
				carPriceLabel.setVisible(true);				
				
				int promoCost = GameApp.cars.getPrice(carIndex);												
				int playerLevel = GameApp.store.getVipLevel();
				int propCost = GameApp.vipRanks.getReward(playerLevel, RankTable.BONUS_SIX);
				
				if (propCost == 0) propCost = 100;					
				promoCost = promoCost * propCost / 100;
				carPriceLabel.setText("g" + String.valueOf(promoCost));
			}
			
			buyPressedImage.setDrawable(GameApp.screens.getTextureDrawable(buttonImageNames[carIndex]));
		}
		
		// Only show and arrow navigation pass true. Purchase and upgrade refreshes leave the class
		// and name images as they are.
		if (playAnimation) {
			int grade = GameApp.cars.getGrade(carIndex);
			String name = "";
			// Grades 1 to 4 choose a class image; any other grade leaves the name empty.
			switch (grade) {
			case 1: name = "cji"; break;
			case 2: name = "bji"; break;
			case 3: name = "aji"; break;
			case 4: name = "sji"; break;
			}
			
			int imageIndex = GameApp.cars.getImageIndex(carIndex);
			carClassImage.setDrawable(GameApp.screens.getTextureDrawable(name));
			
			// Image names count from 1, so image index 0 loads "mingzi1". The size is taken from
			// the region so that centring on nameAnchor uses the real width.
			TextureRegionDrawable drawable = GameApp.screens.getTextureDrawable("mingzi" + (imageIndex + 1));
			carNameImage.setDrawable(drawable);
			carNameImage.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
			carNameImage.setPosition(nameAnchor.x - carNameImage.getWidth() / 2, nameAnchor.y);
			
			carNameImage.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.3f)));
			
			// The class image starts transparent at scale 0, then fades in and scales up with an
			// elastic ease over 0.4 s.
			carClassImage.setColor(1, 1, 1, 0);
			carClassImage.setScale(0);
			carClassImage.addAction(Actions.parallel(Actions.alpha(1, 0.4f), Actions.scaleTo(1, 1, 0.4f, Interpolation.elasticOut)));
		}
	}
	
	final void showPrevCar() {
		// Wraps around: from car 0 it goes to the last player car, countPlayerCars() - 1.
		int newCarIndex = GameApp.store.getCurrentCar() - 1;
		if (newCarIndex < 0)
			newCarIndex = GameApp.cars.countPlayerCars() - 1;
		
		GameApp.store.setCurrentCar(newCarIndex);
		refreshCar(true);
	}
	
	final void showNextCar() {
		// Wraps around: with 8 cars, index 7 goes on to 0.
		int newCarIndex = GameApp.store.getCurrentCar() + 1;
		if (newCarIndex > GameApp.cars.countPlayerCars() - 1)
			newCarIndex = 0;
		
		GameApp.store.setCurrentCar(newCarIndex);
		refreshCar(true);
	}
	
	/**
	 * Scans every player car for the smallest and largest value of each of the three stats, read
	 * the same way refreshStats reads them.
	 */
	private void computeStatBounds() {
		int minBase0 = Integer.MAX_VALUE, maxBase0 = 0;
		int minBase1 = Integer.MAX_VALUE, maxBase1 = 0;
		int minBase2 = Integer.MAX_VALUE, maxBase2 = 0;

		int carCount = GameApp.cars.countPlayerCars();
		
		for (int car = 0; car < carCount; car++) {
			for (int i = 0; i < 3; i++) {
				switch (i) {
				case 0: {
					byte level = (byte) (GameApp.cars.getShift(car)-1);
					int base0 = GameApp.cars.getThresholdAt(car, level);						
					
					if (minBase0 > base0)
						minBase0 = base0;
					
					if (maxBase0 < base0)
						maxBase0 = base0;
				} break;
				case 1: {
					int stat2Value = GameApp.cars.getScaleAt(car, (byte) 0);
					
					if (minBase1 > stat2Value)
						minBase1 = stat2Value;
					
					if (maxBase1 < stat2Value)
						maxBase1 = stat2Value;
				} break;
				case 2: {					
					int stat3Value = GameApp.cars.getLimit0(car);
					
					if (minBase2 > stat3Value)
						minBase2 = stat3Value;

					if (maxBase2 < stat3Value)
						maxBase2 = stat3Value;
				} break;
				}
			}
		}
		
		// The top multiplier is level 4 for car 0, and it is used for every car's maximum.
		int upgradeMultiplier = GameApp.upgrades.payoutFor(0, 0, 4);
		// Subtracting a quarter puts the base at 75% of the smallest stat, so the weakest car does
		// not start at an empty bar. For example, a minimum of 400 gives a base of 300.
		upgradeBase0 = minBase0 - (minBase0 >> 2);
		upgradeMax0 = FixedMath.mul(maxBase0, upgradeMultiplier);

		upgradeMultiplier = GameApp.upgrades.payoutFor(1, 0, 4);
		upgradeBase1 = minBase1 - (minBase1 >> 2);
		upgradeMax1 = FixedMath.mul(maxBase1, upgradeMultiplier);
		
		upgradeMultiplier = GameApp.upgrades.payoutFor(2, 0, 4);
		upgradeBase2 = minBase2 - (minBase2 >> 2);
		upgradeMax2 = FixedMath.mul(maxBase2, upgradeMultiplier);
	}
	
	final void buyOrUnlockCar() {
		byte carIndex = (byte) GameApp.store.getCurrentCar();
		
		if (GameApp.cars.isPaidCar(carIndex)) {
			// Paid cars are not bought with coins. The promotion row is stored in the static field
			// before the Promotion dialog opens.
			GameStore.promotionRow = GameApp.cars.getPromotionRow(carIndex);
			GameApp.screens.showDialog("Promotion");
		} else {
			int carPrice = GameApp.cars.getPrice(carIndex);
			if (GameApp.store.getCoins() < carPrice) {
				// With too few coins a message is shown, and its callback opens the Charge dialog.
				GameApp.screens.showMessage(Strings.getString(20), new GarageChargeCallback(this));
			} else {
				GameApp.store.buyCar(carIndex, true);
				GameApp.store.setUnlockLevel(carIndex);
				// The store is saved before the refresh, so the screen shows what was saved.
				GameApp.store.saveGameData();
				
				refreshCar(false);
				GameApp.sounds.playSound(19);
			}
		}
	}
	
	final void upgradeCar() {
		byte car = (byte) GameApp.store.getCurrentCar();
		byte curLv = GameApp.store.getUpgradeLevel(car, 0);
		
		DebugLog.log("curLv : " + curLv);
		
		// At level 4 the method does nothing.
		if (curLv < 4)	{				
			int cost = 0;
			for (int i = 0; i < 3; i++) {
				cost += FixedMath.mul(GameApp.upgrades.getThresholds()[i][curLv], GameApp.cars.getUpgradeCostFactor(car));
			}
			
			int playerLevel = GameApp.store.getVipLevel();
			int propCost = GameApp.vipRanks.getReward(playerLevel, RankTable.BONUS_TWO);
			
			if (propCost == 0) propCost = 100;				
			cost = cost * propCost / 100;
			
			if (GameApp.store.getCoins() < cost) {					
				GameApp.screens.showMessage(Strings.getString(20), new GarageUpgradeChargeCallback(this));
			} else {
				// Raises all three stats one level together. refreshCar relies on their levels
				// staying equal.
				for (int i = 0; i < 3; i++) {					
					byte newStat = (byte) (GameApp.store.getUpgradeLevel(car, i) + 1);
					GameApp.store.setUpgradeLevel(car, i, newStat);
				}
				
				// Coins are spent after the levels are raised, and one save records both changes.
				GameApp.store.spendCoins(cost);
				GameApp.store.saveGameData();
				
				refreshCar(false);
				GameApp.sounds.playSound(20);
			}
		}
	}
	
	// ==============================================================
	// Interface
	// ==============================================================
	
	private void registerListeners() {
		// Every listener holds this screen and calls back into it.
		arrowLeftButton.addListener(new ArrowLeftClickListener(this));
		arrowRightButton.addListener(new ArrowRightClickListener(this));
		buyButton.addListener(new BuyClickListener(this));
		upgradeButton.addListener(new UpgradeClickListener(this));
		startButton.addListener(new LevelClickListener(this));
		giftButton.addListener(new GiftBagClickListener(this));
		newYearButton.addListener(new FreshGiftBagClickListener(this));
	}

	/**
	 * Draws the garage background at the origin first, so the showcase rig is rendered on top of
	 * it.
	 */
	@Override
	public void act(float delta) {
		// The showcase takes the frame time in milliseconds.
		GameApp.showcase.updateAnimation((int)(delta * 1000));

		batch.setProjectionMatrix(GameApp.camera.combined);
		batch.begin();
		batch.draw(GameApp.screens.garageRegion, 0, 0);
		batch.end();
		
		SceneRenderer renderer = SceneRenderer.getInstance();
		renderer.setCamera(GameApp.showcase.bodyTransformA, GameApp.showcase.rootTransform);
		renderer.renderNode(GameApp.showcase.selectedRig[0]);
	}
	
	@Override
	public void show() {
		GameApp.screens.showTopBar("MainMenu");
		refreshCar(true);
		
		// The Sign dialog can open only on this instance's first show, and only when the store
		// reports a new day.
		if (firstShow && GameApp.store.isNewDay()) {
			GameStore.tutorialSeen = true;
			GameApp.screens.showDialog("Sign");
		}
		
		firstShow = false;		
		
		// The new-year button is visible only on the first run.
		newYearButton.setVisible(GameApp.store.isFirstRun());
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void init(CompositeItem rootItem) {
		rootItem.getImageById("_bg").setVisible(false);
		
		// Bars start empty until the first refreshCar fills them.
		upgradeValueScripts = new AttributeBarScript[3];
		for (int i = 0; i < 3; i++) {
			AttributeBarScript script = new AttributeBarScript();
			rootItem.getCompositeById("upgradevalue" + i).addScript(script);
			upgradeValueScripts[i] = script;
			script.show(Strings.getString(statItemIds[i]), 0, 0, 0, 0);
		}
		
		arrowLeftButton = rootItem.getCompositeById("btn_arrowleft");
		arrowRightButton = rootItem.getCompositeById("btn_arrowright");
		
		giftButton = rootItem.getSpriterActorById("btn_libao");
		newYearButton = rootItem.getSpriterActorById("btn_xinnian");
		
		buyButton = rootItem.getCompositeById("btn_buy");
		buyIcon = buyButton.getSpriterActorById("normal");
		buyPressedImage = buyButton.getImageById("pressed");
		
		upgradeButton = rootItem.getCompositeById("btn_upgrade");
		startButton = rootItem.getCompositeById("btn_start");
		
		carPriceLabel = rootItem.getLabelById("lb_carprice");
		upgradePriceLabel = rootItem.getLabelById("lb_upgradeprice");
				
		maxLabel = rootItem.getLabelById("lb_max");
		
		carClassImage = rootItem.getImageById("class");
		carNameImage = rootItem.getImageById("name");
		carClassImage.setOrigin(Align.center);
		carNameImage.setOrigin(Align.center);
		
		// Must be read before any name image is swapped, because refreshCar resizes the image.
		nameAnchor = new Vector2(carNameImage.getX() + carNameImage.getWidth() / 2, carNameImage.getY());
		
		upgradeButton.addScript(new SimpleButtonScript());
		startButton.addScript(new SimpleButtonScript());
		buyButton.addScript(new SimpleButtonScript());
		arrowLeftButton.addScript(new SimpleButtonScript());
		arrowRightButton.addScript(new SimpleButtonScript());
		
		// Enlarges the arrow buttons' touch area by 30 in each direction.
		ImageUtils.expandBounds(arrowLeftButton, 30, 30);
		ImageUtils.expandBounds(arrowRightButton, 30, 30);
		
		// The style is changed on the label's data, then renew applies it.
		carPriceLabel.dataVO.style = "font1";
		carPriceLabel.renew();
		
		upgradePriceLabel.dataVO.style = "font1";
		upgradePriceLabel.renew();
		
		// computeStatBounds must finish here, before show calls refreshStats, or the bars are
		// scaled against zero bounds.
		registerListeners();
		computeStatBounds();
	}
	
	public GarageScreen() {
		create("scr_garage");
	}
}
