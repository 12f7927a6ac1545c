/*
 * Base for a one-receiver property reference. Invoking the object calls the subclass's get on the
 * receiver. computeReflected returns the object itself, and getDelegate forwards to the property
 * returned by getReflected.
 */
package unnamed;

public abstract class ReflectiveProperty extends PropertyReference implements KProperty1 {
   public ReflectiveProperty() {
   }

   public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   public ReflectiveProperty(Object receiver) {
      super(receiver);
   }

   @Override
   public KProperty computeReflected() {
      Reflection.INSTANCE.getClass();
      return this;
   }

   public abstract Object get(Object receiver);

   @Override
   public Object getDelegate(Object receiver) {
      // Casts getReflected() to KProperty1, so a reflected object of any other type throws
      // ClassCastException here.
      return ((KProperty1)this.getReflected()).getDelegate(receiver);
   }


   @Override
   public KProperty1Getter getGetter() {
      ((KProperty1)this.getReflected()).getGetter();
      return null;
   }

   @Override
   public KPropertyGetter getGetter_2() {
       this.getGetter();
       return null;
   }

   /**
    * Function-call form of the property: invoke(r) returns exactly get(r).
    */
   @Override
   public Object invoke(Object receiver) {
      return this.get(receiver);
   }
}
