// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: the Replace command, which puts a screen in place of the current one.
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

public class Replace implements Command {
    private final Screen screen;

    public Replace(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
