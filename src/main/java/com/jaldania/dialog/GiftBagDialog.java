/*
 * Shows the gift bag offer and starts its purchase, using the layout named dlg_propsgiftbag. init
 * looks up the container, both buttons and the labels, fills the texts and attaches the close and
 * buy listeners. show pops the container in by scaling it from 0 to 1, while hide shrinks it to 0
 * and queues GiftBagDismissAction, so dismiss runs only after the shrink. Buying goes through
 * buyGift, which hands GiftBagPayCallback to the platform; on success that callback grants the
 * contents and calls hide.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Gift bag dialog
 */
public class GiftBagDialog extends BaseDialog implements LookupTable {
  private CompositeItem container;
  private CompositeItem closeButton;
  private CompositeItem buyButton;
  private LabelItem titleLabel;
  private LabelItem descLabel;
  private LabelItem buyLabel;

  public GiftBagDialog() {
    super();
    create("dlg_propsgiftbag");
  }

  private void setLabels() {
    titleLabel.setText(Strings.getString(119));
    buyLabel.setText(Strings.getString(97));
    descLabel.setText(Strings.getString(121));
  }

  private void addListeners() {
    closeButton.addListener(new GiftBagCloseListener(this));
    buyButton.addListener(new GiftBagBuyListener(this));
  }

  /**
   * Opens the charging screen, then pays for product id 2; GiftBagPayCallback closes the charging
   * screen whether the payment succeeds or fails.
   */
  final void buyGift() {
    GameApp.screens.showCharging();
    GameApp.platform.pay(2, "", new GiftBagPayCallback(this));
  }

  private void onShown() {
  }

  @Override
  public void act(float delta) {
  }

  @Override
  public void show() {
    // Clearing old actions first stops a hide that is still running from shrinking or dismissing
    // the dialog after it is shown again.
    container.clearActions();
    container.setOrigin(Align.center);
    container.setScale(0);
    container.addAction(Actions.scaleTo(1, 1, .2f, Interpolation.sineOut));
    GameApp.sounds.playSound(15);
    onShown();
  }

  public void hide() {
    container.addAction(Actions.sequence(Actions.scaleTo(0, 0, .1f), new GiftBagDismissAction(this)));
    GameApp.sounds.playSound(7);
  }

  @Override
  public void dispose() {
  }

  @Override
  public void init(CompositeItem root) {
    container = root.getCompositeById("main");
    closeButton = container.getCompositeById("btn_close");
    buyButton = container.getCompositeById("btn_buy");
    titleLabel = container.getLabelById("lb_title");
    descLabel = container.getLabelById("lb_desc");
    buyLabel = buyButton.getLabelById("text");
    closeButton.addScript(new SimpleButtonScript());
    buyButton.addScript(new SimpleButtonScript());
    ImageUtils.expandBounds(closeButton, 10, 10);
    setLabels();
    addListeners();
  }
}
