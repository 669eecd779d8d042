/*
 * Declares how a Filter is obtained for a given Request and apply flag.
 */
package app.filter;

import request.Request;

public interface FilterFactory {

    Filter create(Request request, boolean apply);
}
