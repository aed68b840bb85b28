// Stand-in for the game SDK's logged-in player (a sign-in service, not rebuilt here).
package com.mch.gamesdk.api.bean.info;

public class PlayerInfo {

    private final String playerId;
    private final String token;

    public PlayerInfo(String playerId, String token) {
        this.playerId = playerId;
        this.token = token;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getToken() {
        return token;
    }
}
