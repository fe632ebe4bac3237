/*
 * Stand-in for the publisher's more-games catalogue, which can't be had here: it shows nothing and
 * only counts the requests.
 */
package com.jaldania.billing;

public class MoreGamesService {
    public static int requests;

    public static void open() {
        requests++;
    }
}
