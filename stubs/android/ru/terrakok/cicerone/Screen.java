// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: a navigation target, named by its key.
package ru.terrakok.cicerone;

public abstract class Screen {
    /**
     * The class's canonical name unless a subclass sets another key.
     */
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
