/*
 * Script for the shop screen: init finds the buttons and labels by id, gives each button a
 * SimpleButtonScript and wires click listeners that open dialogs or scenes. The coin display
 * follows GameApp.store through RefreshCallback, which the constructor registers and dispose
 * removes. The back button's target scene comes from itemName, which callers set through
 * setItemName.
 */
package com.jaldania.hud;

import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.util.ImageUtils;
import com.jaldania.util.TimeFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ShopScreen implements LookupTable, IScript {
	
	private CompositeItem upgradeButton;
	private CompositeItem chargeButton;
	private CompositeItem addCoinButton;
	private CompositeItem lotteryButton;
	private CompositeItem vipButton;
	private CompositeItem signButton;
	private CompositeItem backButton;
	private CompositeItem coinIcon;
	private LabelItem upgradeLabel;
	private LabelItem chargeLabel;
	private LabelItem lotteryLabel;
	private LabelItem coinLabel;
	
	String itemName;
	/**
	 * Buffer that refreshCoins reuses on every call, formatting the coin count into it before
	 * passing it to the label.
	 */
	private StringBuffer text = new StringBuffer();
	/**
	 * Kept in a field so that dispose can remove the same instance the constructor registered.
	 */
	private final RefreshCallback refreshCallback = new RefreshCallback(this);

	public ShopScreen(){
		GameApp.store.addListener(refreshCallback);
	}
	
	private void setButtonTexts(){
		upgradeLabel.setText(Strings.get(4));
		chargeLabel.setText(Strings.get(5));
		lotteryLabel.setText(Strings.get(6));
	}
	
	private void addListeners(){
		backButton.addListener(new UseItemListener(this));
		upgradeButton.addListener(new UpgradePropListener(this));
		chargeButton.addListener(new ChargeListener(this));
		addCoinButton.addListener(new AddCoinListener(this));
		vipButton.addListener(new VipClickListener(this));
		signButton.addListener(new SignClickListener(this));
		lotteryButton.addListener(new LotteryClickListener(this));
	}
	
	@Override
	public void init(CompositeItem entity) {
		upgradeButton = entity.getCompositeById("btn_propupgrade");
		chargeButton = entity.getCompositeById("btn_charge");
		addCoinButton = entity.getCompositeById("btn_addcoin");
		lotteryButton = entity.getCompositeById("btn_lattery");
		vipButton = entity.getCompositeById("btn_vip");
		signButton = entity.getCompositeById("btn_sign");
		backButton = entity.getCompositeById("btn_back");
		coinIcon = entity.getCompositeById("coin");
		
		// The labels are read from inside the buttons found above, so the button lookups must come
		// first.
		upgradeLabel = upgradeButton.getLabelById("text");
		chargeLabel = chargeButton.getLabelById("text");
		lotteryLabel = lotteryButton.getLabelById("text");
		coinLabel = coinIcon.getLabelById("lb_coin");
		
		upgradeButton.addScript(new SimpleButtonScript());
		chargeButton.addScript(new SimpleButtonScript());
		addCoinButton.addScript(new SimpleButtonScript());
		lotteryButton.addScript(new SimpleButtonScript());
		vipButton.addScript(new SimpleButtonScript());
		signButton.addScript(new SimpleButtonScript());
		backButton.addScript(new SimpleButtonScript());
		ImageUtils.expandBounds(backButton, 10, 10);
		
		// These three calls come after the lookups because refreshCoins, setButtonTexts and
		// addListeners all use the fields assigned above.
		refreshCoins();
		setButtonTexts();
		addListeners();
	}

	@Override
	public void act(float delta) {
	}
	
	@Override
	public void dispose() {
		GameApp.store.listeners.remove(refreshCallback);
	}

	/**
	 * Needs coinLabel from init; it is called once there and again by RefreshCallback on each
	 * store change.
	 */
	public void refreshCoins() {
		TimeFormatter.formatNumber(GameApp.store.getCoins(), text);
		coinLabel.setText(text);
	}

	/**
	 * UseItemListener reads this at click time, so the last value set before the back button is
	 * pressed is the one used.
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
