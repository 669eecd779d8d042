/*
 * Groups callback registrations under string keys, each holding a source type and a target type.
 * The key list sets the order of results: lookups walk the keys in order, then each key's
 * registrations in the order they were added. reorderKeys changes that priority without touching
 * the registrations.
 */
package app.dispatch;

import handler.EventCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {
   private final List keys = new ArrayList();
   private final Map handlersByKey = new HashMap();

   /**
    * Creates the key's slot on first use and keeps keys unique, so repeated registration under one
    * key appends to the same list.
    */
   private synchronized List ensureKeyList(String key) {
      if(!this.keys.contains(key)) {
         this.keys.add(key);
      }

      List registrations = (List)this.handlersByKey.get(key);
      if(registrations == null) {
         registrations = new ArrayList();
         this.handlersByKey.put(key, registrations);
      }

      return registrations;
   }

   public synchronized void register(String key, EventCallback callback, Class sourceType, Class targetType) {
      this.ensureKeyList(key).add(new ListenerRegistry.Registration(sourceType, targetType, callback));
   }

   /**
    * Duplicate registrations give duplicate callbacks; nothing is removed from the result.
    */
   public synchronized List findCallbacks(Class sourceType, Class targetType) {
      List result = new ArrayList();

      for(String key : (List<String>)this.keys) {
         List registrations = (List)this.handlersByKey.get(key);
         if(registrations != null) {
            for(ListenerRegistry.Registration registration : (List<ListenerRegistry.Registration>)registrations) {
               if(registration.matches(sourceType, targetType)) {
                  result.add(registration.callback);
               }
            }
         }
      }

      return result;
   }

   public synchronized List findTargets(Class sourceType, Class targetType) {
      List result = new ArrayList();

      for(String key : (List<String>)this.keys) {
         List registrations = (List)this.handlersByKey.get(key);
         if(registrations != null) {
            for(ListenerRegistry.Registration registration : (List<ListenerRegistry.Registration>)registrations) {
               // Target types are de-duplicated by the first occurrence, keeping key order.
               if(registration.matches(sourceType, targetType) && !result.contains(registration.targetType)) {
                  result.add(registration.targetType);
               }
            }
         }
      }

      return result;
   }

   // Puts the given keys first, in that order, followed by the previously known keys not listed.
   public synchronized void reorderKeys(List newOrder) {
      // A key listed in newOrder that has no registrations is kept in the order but yields nothing
      // in lookups. A key repeated in newOrder appears twice.
      List previous = new ArrayList(this.keys);
      this.keys.clear();

      for(String key : (List<String>)newOrder) {
         this.keys.add(key);
      }

      for(String key : (List<String>)previous) {
         if(!newOrder.contains(key)) {
            this.keys.add(key);
         }
      }
   }

   private static class Registration {
      private final Class sourceType;
      final Class targetType;
      final EventCallback callback;

      public Registration(Class sourceType, Class targetType, EventCallback callback) {
         this.sourceType = sourceType;
         this.targetType = targetType;
         this.callback = callback;
      }

      /**
       * Matching is covariant on both sides. A registration of (Object, String) matches a query of
       * (Integer, CharSequence): Object accepts Integer, and CharSequence accepts String.
       */
      public boolean matches(Class sourceType, Class targetType) {
         return this.sourceType.isAssignableFrom(sourceType) && targetType.isAssignableFrom(this.targetType);
      }
   }
}
