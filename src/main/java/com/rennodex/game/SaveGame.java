/*
 * Keeps one shared SaveGame holding unlock flags and settings, and reads and writes game state in
 * a binary file named "save". The file holds the version, the loaded flag and the unlock flags,
 * then score, milestone, bonus and board size. After those come each tile's type and growth row by
 * row, the stock inventory amounts, the building list and seven HUD flags. load reads the fields
 * in the order save writes them and pushes them into GameHud, Inventory.stock and the board
 * holder, so any change to one method's order must be mirrored in the other.
 */
package com.rennodex.game;

import com.badlogic.gdx.utils.Array;
import com.game.graphics.TweenableFloat;
import com.game.graphics.Easing;
import com.game.util.BoardHolder;
import com.game.util.FileMode;
import com.game.util.SaveFile;

import java.io.IOException;

public class SaveGame {
    /**
     * Written first in every file; load branches on it to decide how many unlock flags follow.
     */
    private final int saveVersion = 2;
    private static SaveGame instance = null;
    /**
     * Holds one flag per tile type from Grid through Church, indexed by ordinal.
     */
    public boolean[] unlocked = new boolean[TileType.BerriesGrowth1.ordinal()];

    public boolean paused = false;
    public boolean loaded;

    public boolean hintShown = false;
    public boolean soundOn = false;
    public boolean tutorialDone = false;
    public boolean fastForward = false;
    public boolean showGrid = false;
    public boolean debugMode = false;

    public SaveGame() {
    }

    public static SaveGame getInstance() {
        if (instance == null) {
            instance = new SaveGame();
        }
        return instance;
    }

    public void load(BoardHolder<Board> boardHolder) {
        SaveFile file = new SaveFile("save", FileMode.Read);

        // Set before reading so they hold when no save exists; a file's stored flags overwrite
        // them.
        unlocked[TileType.Grid.ordinal()] = true;
        unlocked[TileType.Broken.ordinal()] = true;

        try {
            if (file.exists()) {
                int version = file.readInt();
                loaded = file.readBoolean();

                // Version 1 files hold flags only up to Wonder, so later types keep their current
                // values.
                if (version == 1) {
                    for (int i = 0; i <= TileType.Wonder.ordinal(); i++) {
                        unlocked[i] = file.readBoolean();
                    }
                }
                else if (version == 2) {
                    for (int i = 0; i <= TileType.Church.ordinal(); i++) {
                        unlocked[i] = file.readBoolean();
                    }
                }

                // Without a board holder, only the header and the unlock flags are read.
                if (boardHolder != null) {
                    int score = file.readInt();
                    int milestone = file.readInt();
                    int bonus = file.readInt();
                    GameHud.getInstance().score = score;
                    GameHud.getInstance().milestone = milestone;
                    GameHud.getInstance().pendingBonus = bonus;

                    int cols = file.readInt();
                    int rows = file.readInt();
                    // A 0×0 size ends loading early and leaves the current board as it is.
                    if (cols == 0 && rows == 0) {
                        file.close();
                        return;
                    }
                    // A size above 10 in either direction also ends loading with the board
                    // unchanged.
                    if (cols > 10 || rows > 10) {
                        file.close();
                        return;
                    }
                    // The board is rebuilt only when its size differs; a same-sized board is
                    // reused and every tile is overwritten below.
                    if (boardHolder.get().cols != cols || boardHolder.get().rows != rows) {
                        boardHolder.set(new Board(cols, rows));
                    }

                    // Tiles are read row by row, columns inner, matching save. Growth is set
                    // before setType because setType picks the growth sprite from it.
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            Tile tile = boardHolder.get().getTile(col, row);
                            int tileType = file.readInt();
                            tile.growth = file.readInt();
                            tile.setType(TileType.fromOrdinal(tileType), true);
                        }
                    }

                    // The number of amounts read comes from the current stock, so the file must
                    // have been written with the same resource count.
                    Inventory resources = Inventory.stock;
                    for (int i = 0; i < resources.amounts.size; i++) {
                        resources.amounts.items[i] = file.readInt();
                    }

                    GameHud.getInstance().buildings.clear();
                    int numBuildings = file.readInt();
                    for (int i = 0; i < numBuildings; i++) {
                        int buildingType = file.readInt();
                        // In version 1 files, a stored 48 is remapped to Bulldozer's ordinal
                        // before lookup.
                        if (version == 1) {
                            if (buildingType == 48) {
                                buildingType = TileType.Bulldozer.ordinal();
                            }
                        }

                        GameHud.getInstance().buildings.add(TileType.fromOrdinal(buildingType));

                        // Each loaded building gets a scale tween that starts at 0 and is
                        // retargeted to 1, and each one raises threshold by one.
                        GameHud.getInstance().buildingScales.add(new TweenableFloat(0f));
                        GameHud.getInstance().buildingScales.items[GameHud.getInstance().buildingScales.size - 1].retarget(1f, 0.6f, Easing.Linear);
                        GameHud.getInstance().threshold++;
                    }

                    GameHud.getInstance().castleUnlocked = file.readBoolean();
                    GameHud.getInstance().coinsUnlocked = file.readBoolean();
                    GameHud.getInstance().fertileHintShown = file.readBoolean();
                    GameHud.getInstance().foodUnlocked = file.readBoolean();
                    GameHud.getInstance().magicUnlocked = file.readBoolean();
                    GameHud.getInstance().grassAdded = file.readBoolean();
                    GameHud.getInstance().berriesUnlocked = file.readBoolean();

                    // Called only after every HUD field is restored, so the derived counts match
                    // them.
                    GameHud.getInstance().syncCounts();
                }
            }
            else {
                // There is no save game
                loaded = false;
            }
        } catch (IOException e) {
            // A read failure is only printed; fields read before it keep their new values, and the
            // file is still closed below.
            e.printStackTrace();
        }
        file.close();
    }

    public void save(Board board) {
        SaveFile file = new SaveFile("save", FileMode.Write);

        try {
            file.writeInt(saveVersion);
            file.writeBoolean(loaded);

            for (int i = 0; i < unlocked.length; i++) {
                file.writeBoolean(unlocked[i]);
            }

            if (board != null) {
                // Pending score is folded into the stored score, so after a reload it counts as
                // banked points.
                file.writeInt(GameHud.getInstance().score + GameHud.getInstance().pendingScore);
                file.writeInt(GameHud.getInstance().milestone);
                file.writeInt(GameHud.getInstance().pendingBonus);

                file.writeInt(board.cols);
                file.writeInt(board.rows);

                for (int row = 0; row < board.rows; row++) {
                    for (int col = 0; col < board.cols; col++) {
                        file.writeInt(board.getTile(col, row).type.ordinal());
                        file.writeInt(board.getTile(col, row).growth);
                    }
                }

                Inventory resources = Inventory.stock;
                for (int i = 0; i < resources.amounts.size; i++) {
                    file.writeInt(resources.amounts.items[i]);
                }

                Array<TileType> buildings = GameHud.getInstance().buildings;
                file.writeInt(buildings.size);
                for (int i = 0; i < buildings.size; i++) {
                    file.writeInt(buildings.items[i].ordinal());
                }

                file.writeBoolean(GameHud.getInstance().castleUnlocked);
                file.writeBoolean(GameHud.getInstance().coinsUnlocked);
                file.writeBoolean(GameHud.getInstance().fertileHintShown);
                file.writeBoolean(GameHud.getInstance().foodUnlocked);
                file.writeBoolean(GameHud.getInstance().magicUnlocked);
                file.writeBoolean(GameHud.getInstance().grassAdded);
                file.writeBoolean(GameHud.getInstance().berriesUnlocked);
            }
            else {
                // Without a board, two zeros follow the unlock flags in place of the whole board
                // block.
                file.writeInt(0);
                file.writeInt(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        file.close();
    }
}
