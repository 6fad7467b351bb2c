// Stand-in for the Zendesk Support SDK (a help-centre service that can't be had here).
package zendesk.support;

public enum Support {
    INSTANCE;

    private final Provider provider = new Provider();

    public Provider provider() {
        return provider;
    }

    public static class Provider {
        private final RequestProvider requestProvider = new RequestProvider();

        public RequestProvider requestProvider() {
            return requestProvider;
        }
    }
}
