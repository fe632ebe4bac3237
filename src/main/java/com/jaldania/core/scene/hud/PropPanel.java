/*
 * Script for one prop composite. init finds the icon, labels and buy button by id and hooks the
 * click listener to the button. setProp must run before buy, because it sets the prop type and
 * price. buy either shows the top-up message or spends the coins, adds one item, saves and
 * refreshes the count.
 */
package com.jaldania.core.scene.hud;

import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * One prop on the prop select screen: its icon, description and the count owned, and a button that
 * buys one at the VIP price, or offers a top-up when the coins are short.
 */
public class PropPanel implements IScript {
	private ImageItem icon;
	private LabelItem nameLabel;
	private LabelItem countLabel;
	private LabelItem priceLabel;
	private int type;
	private int price;

	public void setProp(int type, int cutoff) {
		this.type = type;
		// cutoff is a percentage of the list price, and integer division drops the remainder: list
		// price 99 at cutoff 50 gives 4950 / 100 = 49.
		price = GameApp.items.getPrice(type) * cutoff / 100;
		icon.setDrawable(GameApp.screens.getTextureDrawable(GameApp.items.getName(type)));
		nameLabel.setText(GameApp.items.getLabel(type));
		priceLabel.setText(String.valueOf(price));
		refresh();
	}

	private void refresh() {
		countLabel.setText("x" + GameApp.store.getItemCount(type));
	}

	void buy() {
		// When the coins are short, nothing is spent; the message's callback opens the Charge
		// dialog.
		if (GameApp.store.getCoins() < price) {
			GameApp.screens.showMessage(Strings.get(20), new PropChargeCallback());
			return;
		}
		GameApp.store.spendCoins(price);
		GameApp.store.addItemCount(type, 1);
		// Saved after both the coin and the item changes, so they persist together.
		GameApp.store.saveGameData();
		GameApp.sounds.playSound(19);
		refresh();
	}

	@Override
	public void init(CompositeItem item) {
		icon = item.getImageById("icon");
		nameLabel = item.getLabelById("lb_name");
		countLabel = item.getLabelById("lb_count");
		CompositeItem buyButton = item.getCompositeById("btn_buy");
		priceLabel = buyButton.getLabelById("lb_price");
		buyButton.addScript(new SimpleButtonScript());
		buyButton.addListener(new PropBuyClickListener(this));
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}
}
