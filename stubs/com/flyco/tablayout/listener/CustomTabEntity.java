// Stand-in for the FlycoTabLayout library interface com.flyco.tablayout.listener.CustomTabEntity, for compiling only.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
