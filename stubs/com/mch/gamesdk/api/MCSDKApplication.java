// Stand-in for the game SDK's application class (a sign-in and billing service, not rebuilt
// here): a plain Application.
package com.mch.gamesdk.api;

import android.app.Application;

public class MCSDKApplication extends Application {
}
