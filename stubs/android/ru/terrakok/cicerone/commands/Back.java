// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: the Back command, which goes back to the previous screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
