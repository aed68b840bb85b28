// Stand-in for the game SDK's settings (a sign-in and billing service, not rebuilt here): the
// game id and release flag that the real SDK reads from its own configuration are plain fields.
package com.mch.gamesdk.api;

public class GameInfoSetting {

    private static final GameInfoSetting instance = new GameInfoSetting();

    public String gameId = "1001";
    public boolean release = true;

    public static GameInfoSetting getInstance() {
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isRelease() {
        return release;
    }
}
