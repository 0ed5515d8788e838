// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: the marker type of navigation commands.
package ru.terrakok.cicerone.commands;

public interface Command {
}
