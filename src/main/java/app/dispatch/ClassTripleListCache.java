/*
 * LRU cache of lists keyed by three classes; every access to the cache locks on it. Lookups borrow
 * one shared key object through getAndSet, so a concurrent caller that finds it taken builds its
 * own.
 */
package app.dispatch;

import cache.LruCache;

import key.ClassTripleKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleListCache {
   // A single key object reused between lookups to avoid allocating one per call.
   private final AtomicReference reusableKey = new AtomicReference();
   private final LruCache cache = new LruCache();

   public List get(Class first, Class second, Class third) {
      ClassTripleKey key = (ClassTripleKey)this.reusableKey.getAndSet(null);
      if(key == null) {
         key = new ClassTripleKey(first, second, third);
      } else {
         key.set(first, second, third);
      }

      List result;
      synchronized(this.cache) {
         result = (List)this.cache.get(key);
      }

      this.reusableKey.set(key);
      return result;
   }

   public void put(Class first, Class second, Class third, List list) {
      synchronized(this.cache) {
         // Stores get a fresh key, because the borrowed lookup key is mutated on later gets and
         // must never sit inside the cache.
         this.cache.put(new ClassTripleKey(first, second, third), list);
      }
   }
}
