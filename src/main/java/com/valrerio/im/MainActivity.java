package com.valrerio.im;

/**
 * The main Lua page: SplashActivity and the consent dialog open it, and every name that
 * App.initSDK() registered is callable on its page.
 */
public class MainActivity extends LuaViewSonActivity {
}
