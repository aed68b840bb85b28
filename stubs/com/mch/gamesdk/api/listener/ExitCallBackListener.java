// Stand-in for the game SDK's exit listener (a sign-in service, not rebuilt here).
package com.mch.gamesdk.api.listener;

public interface ExitCallBackListener {

    void onExitDialogSuccess();

    void onExitDialogCancel();

    void onNotExitDialog();
}
