// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: the entry point that pairs a router with its navigator holder.
package ru.terrakok.cicerone;

/**
 * Holds one router and the navigator holder that receives the router's commands.
 */
public class Cicerone<T extends BaseRouter> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static <T extends BaseRouter> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }
}
