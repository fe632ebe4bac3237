/*
 * Holds one ordered table of asset path strings that other code looks up by array index, so an
 * entry's position is its only identity. Entries mix symbol table names, textures, track data
 * files, sounds and car images in fixed ranges.
 */
package com.jaldania.core;

/**
 * As an interface constant, the table is implicitly public, static and final, so classes reach it
 * by implementing the interface or through AssetNames.assetPaths.
 */
public interface AssetNames {

  /**
   * Indices are fixed by position: the trailing comments mark them up to 113, and the untagged
   * entries after that run from 114 to 140, 141 entries in all, so inserting or removing one
   * shifts every later index. Empty strings at 10, 11, 42 and 51 keep their slots filled. race.ogg
   * sits at 47, 48, 50 and 53, so distinct indices resolve to the same file. The block headed as
   * sounds also holds tracks.bin, car names and car images.
   */
  final static String[] assetPaths = {
      // Track symbol table ----------------------------------------------0
      "jingtou", "car", "downtown", "fx", "industrial", "objects", // 0-5
      "outskirs", "skydomes", "suburbs", "master.jpg", "", "", // 6-11
      // Track textures -------------------------------------------------
      "sky.jpg", // 12
      "cj0.png", "cj1.png", "cj3.png", "cj2.png", // 13-16
      // Track Data -----------------------------------------------------
      "track/downtown/01.bin", "track/downtown/02.bin", // 17-18
      "track/downtown/03.bin", "track/downtown/04.bin", // 19-20
      "track/downtown/99.bin", // 21
      "track/industrial/01.bin", // 22
      "track/industrial/02.bin", "track/industrial/03.bin", // 23-24
      "track/industrial/04.bin", "track/industrial/05.bin", // 25-26
      "track/industrial/06.bin", "track/industrial/07.bin", // 27-28
      "track/outskirts/01.bin", "track/outskirts/02.bin", // 29-30
      "track/outskirts/03.bin", "track/outskirts/04.bin", // 31-32
      "track/outskirts/05.bin", "track/outskirts/06.bin", // 33-34
      "track/outskirts/07.bin", "track/suburbs/01.bin", // 35-36
      "track/suburbs/02.bin", "track/suburbs/03.bin", // 37-38
      "track/suburbs/04.bin", "track/suburbs/05.bin", // 39-40
      // Sounds ------------------------------------------------
      "back.mp3", // 41
      "", // 42
      "car_bump.mp3", "car_drift.ogg", "car_falling.mp3", // 43-45
      "car_rising.mp3", "race.ogg", "race.ogg", "menu.ogg", // 46,47,48,49
      "race.ogg", "", "toggle.mp3", // 50,51,52
      "race.ogg", "win.ogg", "tracks.bin", "car1", "car2", "car3", // 53-58
      "car4", "car5", "car6", "car7", "car8", "car9", // 59-64
      "car10", "car11", "car12", "car13", "car14", "Car1_0.jpg", // 65-70
      "Car1_1.jpg", "Car1_3.jpg", "Car2_0.jpg", "Car2_1.jpg", "Car2_3.jpg", "Car3_0.jpg", // 71-76
      "Car3_1.jpg", "Car3_3.jpg", "Car4_0.jpg", "Car4_1.jpg", "Car4_3.jpg", "Car5_0.jpg", // 77-82
      "Car5_1.jpg", "Car5_3.jpg", "Car6_0.jpg", "Car6_1.jpg", "Car6_3.jpg", "Car7_0.jpg", // 83-88
      "Car7_1.jpg", "Car7_3.jpg", "Car8_0.jpg", "Car8_1.jpg", "Car8_3.jpg", "Car9_0.jpg", // 89-94
      "Car9_1.jpg", "Car9_3.jpg", "Car10_0.jpg", "Car10_1.jpg", "Car10_3.jpg", "Car11_0.jpg", // 95-100
      "Car11_1.jpg", "Car11_3.jpg", "Car12_0.jpg", "Car12_1.jpg", "Car12_3.jpg", "Car13_0.jpg", // 101-106
      "Car13_1.jpg", "Car13_3.jpg", "Car14_0.jpg", "Car14_1.jpg", "Car14_3.jpg", "glass.png", // 107-112
      "start.mp3", // 113
      "open.mp3", "upgrade.mp3", "arrow.mp3", "photo.ogg", "buy.mp3", "carupgrade.mp3", "startrace.mp3", "gold.mp3",
      "boost_start.ogg", "boost_loop.ogg", "boost_end.ogg", "countdown_3.ogg", "countdown_2.ogg", "countdown_1.ogg",
      "countdown_go.ogg", "box.mp3", "speeduparrow.mp3", "car_flip.ogg", "lattery.ogg", "latteryresult.mp3",
      "missile.ogg", "boom.ogg", "shield.ogg", "num.ogg", "num_end.ogg", "vipget.ogg", "vipget2.ogg"
  };
}
