// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: the BackTo command, which goes back to a screen in the chain (to the root when null).
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

public class BackTo implements Command {
    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
