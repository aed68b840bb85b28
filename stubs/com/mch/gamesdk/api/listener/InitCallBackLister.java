// Stand-in for the game SDK's init listener (a sign-in service, not rebuilt here).
package com.mch.gamesdk.api.listener;

public interface InitCallBackLister {

    void onSuccess();

    void onFailure(int code, String message);
}
