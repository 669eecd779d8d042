/*
 * Enumerates four display states: loading, empty, error and content.
 */
package app.state;

public enum PageState {
    LOADING,
    EMPTY,
    ERROR,
    CONTENT
}
