// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: where an activity attaches and detaches its navigator.
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    /**
     * Attaches the navigator; commands held while none was attached are applied to it at once.
     */
    void setNavigator(Navigator navigator);

    /**
     * Detaches the navigator; later commands are held until another one is set.
     */
    void removeNavigator();
}
