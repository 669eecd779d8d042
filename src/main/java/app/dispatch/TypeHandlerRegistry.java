/*
 * Maps classes to TaskService handlers in registration order. find returns the handler of the
 * first entry whose type is the queried class or one of its supertypes, or null if there is none.
 */
package app.dispatch;

import handler.TaskService;

import java.util.ArrayList;
import java.util.List;

public class TypeHandlerRegistry {
   private final List entries = new ArrayList();

   public synchronized void register(Class type, TaskService handler) {
      this.entries.add(new TypeHandlerRegistry.HandlerEntry(type, handler));
   }

   /**
    * Order matters here: a broad type registered early hides narrower types registered after it.
    */
   public synchronized TaskService find(Class type) {
      int size = this.entries.size();
      for(int i = 0; i < size; ++i) {
         TypeHandlerRegistry.HandlerEntry entry = (TypeHandlerRegistry.HandlerEntry)this.entries.get(i);
         if(entry.accepts(type)) {
            return entry.handler;
         }
      }

      return null;
   }

   private static final class HandlerEntry {
      private final Class type;
      final TaskService handler;

      HandlerEntry(Class type, TaskService handler) {
         this.type = type;
         this.handler = handler;
      }

      boolean accepts(Class type) {
         return this.type.isAssignableFrom(type);
      }
   }
}
