/*
 * Callback contract exposing a coroutine context and taking one result through resumeWith.
 */
package unnamed;

public interface Continuation2 {
   kotlin.coroutines.CoroutineContext getContext();

   void resumeWith(Object result);
}
