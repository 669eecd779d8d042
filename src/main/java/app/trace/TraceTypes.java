/*
 * Declares a nested holder pairing an enabled flag with a label.
 */
package app.trace;

public interface TraceTypes {

    class TraceInfo {
        public boolean enabled;
        public String label;
    }

}
