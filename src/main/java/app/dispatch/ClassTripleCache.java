package app.dispatch;

import cache.LruCache;

import decode.DefaultDecoder;

import key.ClassTripleKey;

import load.ClassTripleResult;
import load.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches one result per triple of classes. Every access to the LRU map is synchronized on the map,
 * so get and put from different threads do not interleave.
 */
public class ClassTripleCache {
   // Stored in place of a null result so that "known to be missing" can be told apart from "not cached".
   private static final ClassTripleResult emptyResult = new ClassTripleResult(Object.class, Object.class, Object.class, Collections.singletonList(new LoadPath(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultDecoder(), null)), null);
   // A single key object reused between lookups to avoid allocating one per call.
   private final AtomicReference reusableKey = new AtomicReference();
   private final LruCache cache = new LruCache();

   private ClassTripleKey obtainKey(Class first, Class second, Class third) {
      // getAndSet(null) takes the shared key exclusively. A concurrent caller finds null and
      // allocates its own key, so two threads never mutate the same key.
      ClassTripleKey key = (ClassTripleKey)this.reusableKey.getAndSet(null);
      if(key == null) {
         key = new ClassTripleKey();
      }

      key.set(first, second, third);
      return key;
   }

   public ClassTripleResult get(Class first, Class second, Class third) {
      ClassTripleKey key = this.obtainKey(first, second, third);
      ClassTripleResult result;
      synchronized(this.cache) {
         result = (ClassTripleResult)this.cache.get(key);
      }

      // The key is handed back for reuse only after the lookup. put stores a fresh key, so the
      // reused one is never kept inside the map.
      this.reusableKey.set(key);
      return result;
   }

   public void put(Class first, Class second, Class third, ClassTripleResult result) {
      synchronized(this.cache) {
         this.cache.put(new ClassTripleKey(first, second, third), result == null ? emptyResult : result);
      }
   }

   /**
    * True only for the placeholder that put stores in place of a null result.
    */
   public boolean isEmptyResult(ClassTripleResult result) {
      return emptyResult.equals(result);
   }
}
