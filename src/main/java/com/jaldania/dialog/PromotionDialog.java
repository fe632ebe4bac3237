/*
 * Displays one promotion row from the charge table and lets the player buy it. Each show copies
 * GameStore.promotionRow into selectedIndex, fills the labels from that row's columns, picks the
 * car and name images, then pops the container in. The buy listener added in init reads
 * selectedIndex back when clicked, so a purchase uses the row last shown. hide shrinks the
 * container and queues PromotionDismissAction, so dismiss waits for the animation.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameStore;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class PromotionDialog extends BaseDialog implements LookupTable {
  private CompositeItem container;
  private ImageItem carTexture;
  private CompositeItem getButton;
  private CompositeItem closeButton;
  private LabelItem getLabel;
  private LabelItem missileCountLabel;
  private LabelItem shieldCountLabel;
  private LabelItem nitroCountLabel;
  private LabelItem priceLabel;
  private LabelItem promotionIdLabel;
  private ImageItem carName;

  /**
   * Row of the charge table last shown; PromotionBuyListener reads it for the pay id, and
   * PromotionPayCallback reads it for VIP points and tracking.
   */
  int selectedIndex;

  public PromotionDialog() {
    super();
    create("dlg_promotion");
  }

  private void setButtonText() {
    getLabel.setText(Strings.getString(97));
  }

  private void addListeners() {
    getButton.addListener(new PromotionBuyListener(this));
    closeButton.addListener(new PromotionCloseListener(this));
  }

  @Override
  public void act(float delta) {
  }

  @Override
  public void show() {
    container.clearActions();
    container.setOrigin(Align.center);
    container.setScale(0);
    container.addAction(Actions.scaleTo(1, 1, .2f, Interpolation.sineOut));
    GameApp.sounds.playSound(15);
    selectedIndex = GameStore.promotionRow;
    // The displayed id is one-based: row 0 shows as 1.
    promotionIdLabel.setText(String.valueOf(selectedIndex + 1));
    // Row columns as used here: 0 is the car id, 1 the missile, 2 the shield and 3 the nitro
    // count, and 4 the value formatted by string 114.
    int[] row = GameApp.chargeTable.getSizes()[selectedIndex];
    int carId = row[0];
    missileCountLabel.setText("x     " + row[1]);
    shieldCountLabel.setText("x     " + row[2]);
    nitroCountLabel.setText("x     " + row[3]);
    priceLabel.setText(Strings.getString(114, row[4]));
    // The car's image index selects both the car drawable and the name image; for example, index 2
    // picks drawables[2] and mingzi3.
    int carIndex = GameApp.cars.getImageIndex(carId);
    final TextureRegionDrawable carDrawable = GameApp.screens.drawables[carIndex];
    carTexture.setDrawable(carDrawable);
    TextureRegionDrawable nameDrawable = GameApp.screens.getTextureDrawable("mingzi" + (carIndex + 1));
    carName.setDrawable(nameDrawable);
    // The name image is resized to its region's pixel size, so each car's name keeps its own
    // proportions.
    carName.setSize(nameDrawable.getRegion().getRegionWidth(), nameDrawable.getRegion().getRegionHeight());
  }

  public void hide() {
    container.addAction(Actions.sequence(Actions.scaleTo(0, 0, .1f), new PromotionDismissAction(this)));
    GameApp.sounds.playSound(7);
  }

  @Override
  public void dispose() {
  }

  @Override
  public void init(CompositeItem root) {
    container = root.getCompositeById("main");
    carTexture = container.getImageById("cartexture");
    getButton = container.getCompositeById("btn_get");
    closeButton = container.getCompositeById("btn_close");
    getLabel = getButton.getLabelById("text");
    missileCountLabel = container.getLabelById("lb_missilecount");
    shieldCountLabel = container.getLabelById("lb_shieldcount");
    nitroCountLabel = container.getLabelById("lb_nitrocount");
    priceLabel = container.getLabelById("lb_price");
    promotionIdLabel = container.getLabelById("lb_promotion_id");
    carName = container.getImageById("carname");
    getButton.addScript(new SimpleButtonScript());
    closeButton.addScript(new SimpleButtonScript());
    ImageUtils.expandBounds(closeButton, 10, 10);
    promotionIdLabel.dataVO.style = "font2";
    promotionIdLabel.renew();
    setButtonText();
    addListeners();
  }
}
