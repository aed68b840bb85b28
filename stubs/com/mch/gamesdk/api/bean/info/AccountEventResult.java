// Stand-in for the game SDK's account event (a sign-in service, not rebuilt here).
package com.mch.gamesdk.api.bean.info;

public class AccountEventResult {

    private final int eventType;
    private final PlayerInfo playerInfo;

    public AccountEventResult(int eventType, PlayerInfo playerInfo) {
        this.eventType = eventType;
        this.playerInfo = playerInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }
}
