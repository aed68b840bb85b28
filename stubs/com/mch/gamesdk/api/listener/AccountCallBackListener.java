// Stand-in for the game SDK's account listener (a sign-in service, not rebuilt here).
package com.mch.gamesdk.api.listener;

import com.mch.gamesdk.api.bean.info.AccountEventResult;

public interface AccountCallBackListener {

    void onAccountEventCallBack(AccountEventResult result);
}
