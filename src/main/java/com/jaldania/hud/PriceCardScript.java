/*
 * Fills a shop price card with a coin count, a price label and an optional bonus block. The bonus
 * block is made of add-on text, an add-on image and a promote image. init looks up the children
 * and sets the fonts of the coin and price labels, and it must run before setPrice. setPrice
 * either shows all three bonus parts or hides them together.
 */
package com.jaldania.hud;

import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.IScript;

public class PriceCardScript implements LookupTable, IScript {
	private ImageItem background;
	private SpriterActor spinner;

	private LabelItem coinLabel;
	private LabelItem priceLabel;
	private LabelItem addonLabel;
	private ImageItem addonImage;
	private ImageItem promoteImage;
	


	public void setPrice(int coins, int price, int addup) {
		coinLabel.setText(String.valueOf(coins));
		// The price is written with a fixed ".00" after it. For example, a price of 6 shows
		// "y6.00".
		priceLabel.setText("y" +  price + ".00");
		
		// An addup of zero or less hides the whole bonus block. A positive addup fills the add-on
		// text from format key 113.
		if(addup > 0){
			addonLabel.setText(Strings.format(113, addup));
			addonImage.setVisible(true);
			addonLabel.setVisible(true);
			promoteImage.setVisible(true);
		}else{
			addonImage.setVisible(false);
			addonLabel.setVisible(false);
			promoteImage.setVisible(false);
		}
	}

	@Override
	public void init(CompositeItem root) {
		background = root.getImageById("bg");
		spinner = root.getSpriterActorById("icon");
		promoteImage = root.getImageById("promote");
		addonImage = root.getImageById("addon");

		coinLabel = root.getLabelById("lb_coin");
		priceLabel = root.getLabelById("lb_price");
		addonLabel = root.getLabelById("lb_addon");
		
		// Each font is changed by writing the style name into the label's data, followed by a
		// renew call on that label.
		coinLabel.dataVO.style = "font2";
		coinLabel.renew();
		priceLabel.dataVO.style = "font0";
		priceLabel.renew();
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void dispose() {

	}

	
}
