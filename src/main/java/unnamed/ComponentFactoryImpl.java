/*
 * Implements a Firebase ComponentFactory whose create passes the stored object and the container
 * to one of five static Component methods, picked by the kind fixed at construction.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryImpl implements ComponentFactory {
   public final int kind;
   public final Object component;

   public ComponentFactoryImpl(Object component, int kind) {
      this.kind = kind;
      this.component = component;
   }

   @Override
   public final Object create(ComponentContainer container) {
      Object result = null;
      switch(this.kind) {
      case 0:
         result = Component.c(this.component, container);
         break;
      case 1:
         result = Component.e(this.component, container);
         break;
      case 2:
         result = Component.d(this.component, container);
         break;
      case 3:
         result = Component.b(this.component, container);
         break;
      // Kinds 0 to 3 have their own cases; any other value, negative ones included, uses
      // Component.a.
      default:
         result = Component.a(this.component, container);
         break;
      }

      return result;
   }
}
