/*
 * Shares one single-thread executor; submitted tasks run one at a time in submission order.
 */
package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
