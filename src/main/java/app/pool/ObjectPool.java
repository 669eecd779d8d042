/*
 * Holds up to a fixed number of objects in a last-in, first-out stack, an array whose first size
 * slots are filled. acquire pops the newest entry or returns null when the pool is empty; release
 * pushes unless the pool is full.
 */
package app.pool;

public class ObjectPool {

    private final Object[] pool;
    private int size;
    public ObjectPool(int maxPoolSize) {
        if(!(maxPoolSize > 0)) {
            throw new IllegalArgumentException("The max pool size must be > 0".toString());
        }

        this.pool = new Object[maxPoolSize];
    }

    private final boolean contains(Object instance) {
        int count = this.size;

        for (int index = 0; index < count; ++index) {
            // Compares by identity, so an equal but distinct object does not count as already
            // pooled.
            if (this.pool[index] == instance) {
                return true;
            }
        }

        return false;
    }

    public Object acquire() {
        int count = this.size;
        Object instance;
        if (count > 0) {
            this.size = --count;
            instance = this.pool[count];
            // Clears the vacated slot so the pool stops referencing an object it has handed out.
            this.pool[count] = null;
        } else {
            instance = null;
        }

        return instance;
    }

    public boolean release(Object instance) {
        // Releasing the same reference twice throws IllegalStateException. With capacity 2:
        // releasing a and then b fills the pool, releasing c returns false, and acquire then
        // returns b.
        if(!!this.contains(instance)) {
            throw new IllegalStateException("Already in the pool!".toString());
        }

        int count = this.size;
        if (count < this.pool.length) {
            this.pool[count] = instance;
            this.size = count + 1;
            return true;
        } else {
            return false;
        }
    }
}
