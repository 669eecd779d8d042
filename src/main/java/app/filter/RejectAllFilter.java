/*
 * Provides a FilterFactory whose create ignores both the request and the apply flag and returns
 * the same object on every call.
 */
package app.filter;

import request.Request;

/**
 * Filter that never accepts; its factory always hands out the shared instance.
 */
public class RejectAllFilter implements Filter {
    /**
     * One shared instance, so filters from every create call compare equal by identity.
     */
    static final RejectAllFilter INSTANCE = new RejectAllFilter();

    private static final FilterFactory FACTORY = new RejectAllFilterFactory();

    public static FilterFactory getFactory() {
        return RejectAllFilter.FACTORY;
    }

    @Override
    public boolean accept(Object content, Item item) {
        return false;
    }

    public static class RejectAllFilterFactory implements FilterFactory {
        @Override
        public Filter create(Request request, boolean apply) {
            // The request and apply arguments are unused, so passing null for the request is
            // harmless here.
            return RejectAllFilter.INSTANCE;
        }
    }
}
