/*
 * Services the game asks of the host platform: payment with a result callback, a more-games page,
 * exit, the string id for the about text, the music setting and app start-up.
 */
package com.jaldania.a.callback;

public interface PlatformHandler {

    void pay(int payId, String productId, PayCallback callback);

    void viewMoreGames();

    void exit();

    boolean hasMoreGames();

    boolean hasMusicSwitch();

    boolean showBuyAtAutoSignDialog();

    int getAbout();

    boolean isMusicEnabled();

    void initApp();
}
