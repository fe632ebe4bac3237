/*
 * Panel for upgrading one item. It shows the item's value at the current level, the next level's
 * value, a cost scaled by costPercent and an upgrade button. init finds the children, adds a
 * SimpleButtonScript and the click listener. setup then chooses the item, text key and percentage
 * and fills the labels, and it must follow init because refresh writes to those children. A click
 * runs upgrade. If coins are short, upgrade shows a message whose callback opens the Charge
 * dialog. Otherwise it upgrades the item, refunds the difference, saves and refreshes.
 */
package com.jaldania.hud;

import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.jaldania.codec.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class UpgradePanelScript implements LookupTable, IScript {
	private SpriterActor arrow;
	private LabelItem beforeLabel;
	private LabelItem afterLabel;
	private CompositeItem button;
	private LabelItem moneyLabel;
	private LabelItem buttonLabel;
	private int level;
	private int textKey;
	private int costPercent;


	private void updateButtonText() {
		buttonLabel.setText(Strings.get(4));

	}

	private void bindButton() {
		// Each call adds another listener. init calls this exactly once.
		button.addListener(new UpgradeClickListener(this));
	}

	final void upgrade() {
		final int upgrade = GameApp.store.getItemLevel(level);
		final int needCoins = GameApp.items.getLevelCost(level, upgrade);
		// Integer division rounds down. For example, needCoins 1000 at 80 gives 800, and 999 at 80
		// gives 799.
		final int cost = needCoins * costPercent / 100;
		// Coins are compared with the scaled cost, not the full level cost.
		if (GameApp.store.getCoins() < cost) {
			GameApp.screens.showMessage(Strings.get(20),
					new ChargeCallback(this));
		} else {
			GameApp.store.upgradeItem(level, upgrade);
			// upgradeItem takes the full price; the VIP share of it goes back.
			GameApp.store.addCoins(needCoins - cost);
			// Saving after both coin changes stores only the net charge.
			GameApp.store.saveGameData();
			refresh();
			GameApp.screens.showDialog("UpgradeComplete");
		}
	}

	private void refresh() {
		final int upgrade = GameApp.store.getItemLevel(level);
		// b stays true while the item is below its maximum level. At the maximum, the after label
		// shows text 108 and the arrow and button are hidden.
		final boolean b = upgrade < GameApp.items.getMaxLevel(level);

		beforeLabel.setText(Strings.format(textKey,
				GameApp.items.getLevelValue(level, upgrade)));

		if (b) {
			afterLabel.setText(Strings.format(textKey,
					GameApp.items.getLevelValue(level, upgrade + 1)));
			// The cost uses the same formula as upgrade, so the price shown matches the amount
			// charged.
			moneyLabel.setText(String.valueOf(GameApp.items.getLevelCost(level, upgrade)
					* costPercent / 100));
		} else {
			afterLabel.setText(Strings.get(108));
		}

		afterLabel.setVisible(true);
		arrow.setVisible(b);
		button.setVisible(b);
	}

	public void setup(int level, int textKey, int costPercent) {
		this.level = level;
		this.textKey = textKey;
		this.costPercent = costPercent;

		refresh();
	}

	@Override
	public void init(CompositeItem root) {
		arrow = root.getSpriterActorById("arrow");
		beforeLabel = root.getLabelById("lb_before");
		afterLabel = root.getLabelById("lb_after");
		button = root.getCompositeById("btn_upgrade");

		moneyLabel = button.getLabelById("lb_money");
		buttonLabel = button.getLabelById("text");

		button.addScript(new SimpleButtonScript());

		moneyLabel.dataVO.style = "font1";
		moneyLabel.renew();

		updateButtonText();
		bindButton();
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void dispose() {

	}
}
