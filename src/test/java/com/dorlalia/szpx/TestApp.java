package com.dorlalia.szpx;

import com.facebook.soloader.SoLoader;

/** The host's part under Robolectric: Fresco's native loader has no library folder there. */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
