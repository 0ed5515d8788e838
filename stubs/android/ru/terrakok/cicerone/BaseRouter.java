// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: the base of routers, which sends command batches to the buffer.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public abstract class BaseRouter {
    private final CommandBuffer commandBuffer;

    public BaseRouter() {
        this.commandBuffer = new CommandBuffer();
    }

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    /**
     * Sends the commands as one batch to the navigator, or holds them until one is attached.
     */
    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}
