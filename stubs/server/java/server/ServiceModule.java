package server;

/**
 * The services one app module calls. Each module has its own small class that registers its
 * services; StubServer.MODULES lists them.
 */
public interface ServiceModule {
    void register(StubServer server);
}
